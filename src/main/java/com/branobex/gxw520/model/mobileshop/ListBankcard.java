/*
 * One bound bank card parsed from JSON. id is a boxed Integer, so it stays null rather than 0 when
 * the key is missing, and the card number and its tail code are separate strings.
 */
package com.branobex.gxw520.model.mobileshop;

import com.google.gson.annotations.Expose;

/** 一张已绑定的银行卡 */
public class ListBankcard {

	@Expose
	private Integer id;
	/** 持卡人姓名 */
	@Expose
	private String name;
	@Expose
	private String bankName;
	@Expose
	private String bankCard;
	@Expose
	private String bankTailCode;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCard() {
		return bankCard;
	}

	public String getBankTailCode() {
		return bankTailCode;
	}
}
