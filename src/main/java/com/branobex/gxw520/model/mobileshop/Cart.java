/*
 * Write-only bean for one batch item. All three values are strings, so a quantity of 2 goes out as
 * "2" under the key number.
 */
package com.branobex.gxw520.model.mobileshop;

import com.google.gson.annotations.Expose;

/** 批量加入微店的一项：商品、数量与规格 */
public class Cart {

	@Expose
	private String goodsId;
	@Expose
	private String number;
	@Expose
	private String spec;

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}
}
