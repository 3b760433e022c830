/*
 * Describes one delivery option at order confirmation, mapped from JSON by Gson. It holds the
 * option's id and name, its fee as a number and as formatted text, the free-shipping amount, an
 * insurance text, and flags that disable insurance and cash on delivery. Each field has only a
 * plain getter and setter.
 */
package com.branobex.model.makesure_order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Shipping {//配送方式
	
	@SerializedName("shipping_id")@Expose
	private String shippingId;
	@SerializedName("shipping_name")@Expose
	private String shippingName;
	/**
	 * Primitive double, so a missing or null fee reads as 0.0 and cannot be told apart from a fee
	 * of zero.
	 */
	@SerializedName("shipping_fee")@Expose
	private double shippingFee;
	/**
	 * Held as text, so comparing it with an order total needs parsing first, and it is null when
	 * absent.
	 */
	@SerializedName("free_money")@Expose
	private String freeMoney;
	
	@SerializedName("format_shipping_fee")@Expose
	private String formatShippingFee;
	@SerializedName("insure_formated")@Expose
	private String insureFormated;
	/**
	 * Both flags are wrapper Booleans that stay null when the key is missing;
	 * Boolean.TRUE.equals(getInsureDisabled()) treats null as false without unboxing.
	 */
	@SerializedName("insure_disabled")@Expose
	private Boolean insureDisabled;
	@SerializedName("cod_disabled")@Expose
	private Boolean codDisabled;

	
	
	/**
	 * 包邮金额
	 * @return
	 */
	public String getFreeMoney() {
		return freeMoney;
	}

	public void setFreeMoney(String freeMoney) {
		this.freeMoney = freeMoney;
	}
	
	/**
	 * 配送id
	 * @return
	 */
	public String getShippingId() {
		return shippingId;
	}

	public void setShippingId(String shippingId) {
		this.shippingId = shippingId;
	}

	/**
	 * 配送名称
	 * @return
	 */
	public String getShippingName() {
		return shippingName;
	}

	public void setShippingName(String shippingName) {
		this.shippingName = shippingName;
	}
	
	public String getFormatShippingFee() {
		return formatShippingFee;
	}

	public void setFormatShippingFee(String formatShippingFee) {
		this.formatShippingFee = formatShippingFee;
	}
	
	/**
	 * 运费
	 * @return
	 */
	public double getShippingFee() {
		return shippingFee;
	}

	public void setShippingFee(double shippingFee) {
		this.shippingFee = shippingFee;
	}
	
	public String getInsureFormated() {
		return insureFormated;
	}

	public void setInsureFormated(String insureFormated) {
		this.insureFormated = insureFormated;
	}
	/**
	 * 是否禁止保险
	 * @return
	 */
	public Boolean getInsureDisabled() {
		return insureDisabled;
	}

	public void setInsureDisabled(Boolean insureDisabled) {
		this.insureDisabled = insureDisabled;
	}
	
	/**
	 * 是否禁止货到付款
	 * @return
	 */
	public Boolean getCodDisabled() {
		// May return null, so unboxing it directly in a condition throws NullPointerException when
		// the key was absent.
		return codDisabled;
	}

	public void setCodDisabled(Boolean codDisabled) {
		this.codDisabled = codDisabled;
	}

}
