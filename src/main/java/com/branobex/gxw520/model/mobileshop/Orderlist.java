/*
 * One goods line of a shop order parsed from JSON: order number, goods id, name, image, attributes
 * and quantity, a boxed commission, three status strings and the refund marker.
 */
package com.branobex.gxw520.model.mobileshop;

import com.google.gson.annotations.Expose;

/** 微店订单中的一件商品 */
public class Orderlist {

	@Expose
	private String orderSn;
	@Expose
	private String goodsId;
	@Expose
	private String goodsName;
	@Expose
	private String goodsImage;
	@Expose
	private String goodsAttr;
	@Expose
	private String goodsNumber;
	/**
	 * Boxed Double, so it is null when absent, and unboxing it for a sum throws
	 * NullPointerException.
	 */
	@Expose
	private Double commission;
	/**
	 * The three statuses are raw strings, and this class does not interpret their codes.
	 */
	@Expose
	private String orderStatus;
	@Expose
	private String payStatus;
	@Expose
	private String shippingStatus;
	/** 非空表示退款中 */
	@Expose
	private String returnType;

	public String getOrderSn() {
		return orderSn;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsImage() {
		return goodsImage;
	}

	public String getGoodsAttr() {
		return goodsAttr;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public Double getCommission() {
		return commission;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getShippingStatus() {
		return shippingStatus;
	}

	public String getReturnType() {
		return returnType;
	}
}
