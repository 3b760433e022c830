/*
 * Serializable order-and-payment record. Gson fills the @Expose fields from a response: order
 * numbers, amounts, pay method, balance and two nested result objects. fromType, isFromEShop,
 * channel, chargeurl and type have no annotations and are set only through setters. Java
 * serialization of an instance succeeds only if the ShoppingResult and Metadata it holds are
 * serializable too.
 */
package com.branobex.gxw520.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Info implements Serializable {

	/**
	 * Starts as an empty list, and setOndersn replaces the reference rather than copying into it.
	 */
	@Expose
	private List<String> ondersn = new ArrayList<String>();
	@SerializedName("order_id")
	@Expose
	private String orderId;
	@SerializedName("need_money")
	@Expose
	private String needMoney;
	@Expose
	private String payondersn;
	/**
	 * Declared as Integer, unlike the primitive surplus, so a missing pay_id stays null, and
	 * callers that unbox it to int must check for null first.
	 */
	@SerializedName("pay_id")
	@Expose
	private Integer payId;
	/**
	 * A primitive double that is 0.0 when never set, while the other money amounts in this class
	 * stay as strings.
	 */
	@Expose
	private double surplus;
	@SerializedName("pay_name")
	@Expose
	private String payName;
	@Expose
	private String money;
	private int fromType;
	private boolean isFromEShop; // true=从电子商城进入，false=不是
	private String channel;// 渠道类型
	private String chargeurl;// 充值页面入口地址
	private int type;
	@Expose
	private ShoppingResult shopping_result;// 商城支付接口返回数据
	@Expose
	private Metadata metadata; // 计费宝接口返回数据
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFromType() {
		return fromType;
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChargeurl() {
		return chargeurl;
	}

	public void setChargeurl(String chargeurl) {
		this.chargeurl = chargeurl;
	}

	public boolean isFromEShop() {
		return isFromEShop;
	}

	/**
	 * The field keeps the is prefix, but the accessor pair is isFromEShop and setFromEShop.
	 */
	public void setFromEShop(boolean isFromEShop) {
		this.isFromEShop = isFromEShop;
	}

	/**
	 * The accessor names drop the underscore, but Gson still maps this value by the field name
	 * shopping_result.
	 */
	public ShoppingResult getShoppingResult() {
		return shopping_result;
	}

	public void setShoppingResult(ShoppingResult shopping_result) {
		this.shopping_result = shopping_result;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayondersn() {
		return payondersn;
	}

	public void setPayondersn(String payondersn) {
		this.payondersn = payondersn;
	}

	public String getNeedMoney() {
		return needMoney;
	}

	public void setNeedMoney(String needMoney) {
		this.needMoney = needMoney;
	}

	public List<String> getOndersn() {
		return ondersn;
	}

	public void setOndersn(List<String> ondersn) {
		this.ondersn = ondersn;
	}

	public Integer getPayId() {
		return payId;
	}

	public void setPayId(Integer payId) {
		this.payId = payId;
	}

	public double getSurplus() {
		return surplus;
	}

	public void setSurplus(double surplus) {
		this.surplus = surplus;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
	public Metadata getMetadata() {
		return metadata;
	}

	public void setMetadata(Metadata metadata) {
		this.metadata = metadata;
	}

}
