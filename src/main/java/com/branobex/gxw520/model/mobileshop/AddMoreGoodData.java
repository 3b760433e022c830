/*
 * Built with setters and serialized to JSON under the keys userid and cart, so renaming a field
 * changes what is sent.
 */
package com.branobex.gxw520.model.mobileshop;

import com.google.gson.annotations.Expose;

import java.util.List;

/** 批量加入微店的请求：用户 id 与所选商品，整体经 Gson 转成 JSON 发出 */
public class AddMoreGoodData {

	@Expose
	private String userid;
	@Expose
	private List<Cart> cart;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setCart(List<Cart> cart) {
		this.cart = cart;
	}
}
