/*
 * Bound-card answer. Test the status with "2".equals(status), which also copes with null, before
 * reading listBankcard.
 */
package com.branobex.gxw520.model.mobileshop;

import com.google.gson.annotations.Expose;

import java.util.List;

/** 我的银行卡 */
public class MyBankData {

	/** 为 "2" 时 listBankcard 有内容 */
	@Expose
	private String status;
	@Expose
	private List<ListBankcard> listBankcard;

	public String getStatus() {
		return status;
	}

	public List<ListBankcard> getListBankcard() {
		return listBankcard;
	}
}
