/*
 * Describes one cart line in the order-confirmation data, mapped by Gson, where @SerializedName
 * turns the server's snake_case keys into camelCase fields. Nearly every value, ids, prices and
 * quantities alike, is held as the server's text, so arithmetic needs parsing first. disAmount is
 * the one primitive double and deposit is an untyped Object. Prices come both raw (goodsPrice,
 * marketPrice, shopPrice, subtotal) and as formated_ strings, and the getters and setters only
 * store and return these values.
 */
package com.branobex.model.makesure_order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoodsList {
	@Expose@SerializedName("rec_id")
	private String recId;
	@Expose@SerializedName("user_id")
	private String userId;
	@Expose@SerializedName("warehouse_id")
	private String warehouseId;
	@Expose@SerializedName("goods_id")
	private String goodsId;
	@Expose@SerializedName("ru_id")
	private String ruId;
	@Expose@SerializedName("goods_name")
	private String goodsName;
	@Expose@SerializedName("goods_thumb")
	private String goodsThumb;
	@Expose@SerializedName("goods_sn")
	private String goodsSn;
	/**
	 * Quantity kept as text, for example "2"; Integer.parseInt is needed before using it as a
	 * number.
	 */
	@Expose@SerializedName("goods_number")
	private String goodsNumber;
	@SerializedName("default_shipping")@Expose
	private String defaultShipping;
	@Expose
	private String goodsWeight;
	@SerializedName("market_price")@Expose
	private String marketPrice;
	@SerializedName("goods_price")@Expose
	private String goodsPrice;
	@Expose@SerializedName("goods_attr")
	private String goodsAttr;
	@Expose@SerializedName("is_real")
	private String isReal;
	@SerializedName("extension_code")@Expose
	private String extensionCode;
	@SerializedName("parent_id")@Expose
	private String parentId;
	@Expose@SerializedName("is_gift")
	private String isGift;
	@Expose@SerializedName("is_shipping")
	private String isShipping;
	@Expose@SerializedName("rec_type")
	private String recType;
	@Expose
	private String subtotal;
	@Expose@SerializedName("goods_attr_id")
	private String goodsAttrId;
	@Expose@SerializedName("group_id")
	private String groupId;
	@SerializedName("shop_price")@Expose
	private String shopPrice;
	/**
	 * Declared as Object, so its runtime type follows the JSON: a String for a string, a Double
	 * for any number, a Map for an object, a List for an array, null for null. Check the type
	 * before casting.
	 */
	@Expose
	private Object deposit;
	/**
	 * Primitive double, unlike the string-valued discountAmount beside it; an absent key reads as
	 * 0.0.
	 */
	@SerializedName("dis_amount")@Expose
	private double disAmount;
	@SerializedName("discount_amount")@Expose
	private String discountAmount;
	@SerializedName("formated_market_price")@Expose
	private String formatedMarketPrice;
	@SerializedName("formated_goods_price")@Expose
	private String formatedGoodsPrice;
	/**
	 * The key spelling formated_ must match the server's exactly, or these fields stay null.
	 */
	@SerializedName("formated_presale_deposit")@Expose
	private String formatedPresaleDeposit;
	@SerializedName("formated_subtotal")@Expose
	private String formatedSubtotal;
	/**
	 * Read from region_name, whereas UserInfo reads its region from the key regionname.
	 */
	@SerializedName("region_name")@Expose
	private String regionName;
	@SerializedName("rec_txt")@Expose
	private String recTxt;
	@Expose
	private String url;
	@SerializedName("goods_image")@Expose
	private String goodsImage;
	
	/**
	 * Read from the key num, separate from goodsNumber, which comes from goods_number.
	 */
	@Expose
	private String num;
	
	public String getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}

	/**
	 * 购物车ID
	 */
	public String getRecId() {
		return recId;
	}

	public void setRecId(String recId) {
		this.recId = recId;
	}
	/**
	 * user_id
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	
	public String getRuId() {
		return ruId;
	}

	public void setRuId(String ruId) {
		this.ruId = ruId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	
	public String getGoodsThumb() {
		return goodsThumb;
	}

	public void setGoodsThumb(String goodsThumb) {
		this.goodsThumb = goodsThumb;
	}
	
	public String getGoodsSn() {
		return goodsSn;
	}

	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public String getDefaultShipping() {
		return defaultShipping;
	}

	public void setDefaultShipping(String defaultShipping) {
		this.defaultShipping = defaultShipping;
	}
	
	/**
	 * 商品重量
	 */
	public String getGoodsWeight() {
		return goodsWeight;
	}

	public void setGoodsWeight(String goodsWeight) {
		this.goodsWeight = goodsWeight;
	}
	
	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	
	public String getGoodsAttr() {
		return goodsAttr;
	}

	public void setGoodsAttr(String goodsAttr) {
		this.goodsAttr = goodsAttr;
	}

	public String getIsReal() {
		return isReal;
	}

	public void setIsReal(String isReal) {
		this.isReal = isReal;
	}

	public String getExtensionCode() {
		return extensionCode;
	}

	public void setExtensionCode(String extensionCode) {
		this.extensionCode = extensionCode;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	/**
	 * 是否是礼品 0不是礼品 1是礼品
	 */
	public String getIsGift() {
		return isGift;
	}

	public void setIsGift(String isGift) {
		this.isGift = isGift;
	}
	
	public String getIsShipping() {
		return isShipping;
	}

	public void setIsShipping(String isShipping) {
		this.isShipping = isShipping;
	}
	/**
	 * 购物车类型 0普通商品
	 */
	public String getRecType() {
		return recType;
	}

	public void setRecType(String recType) {
		this.recType = recType;
	}
	
	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}
	/**
	 * 商品属性id 0
	 */
	public String getGoodsAttrId() {
		return goodsAttrId;
	}

	public void setGoodsAttrId(String goodsAttrId) {
		this.goodsAttrId = goodsAttrId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	/**
	 * 商品当前售价
	 */
	public String getShopPrice() {
		return shopPrice;
	}

	public void setShopPrice(String shopPrice) {
		this.shopPrice = shopPrice;
	}

	/**
	 * Returns whatever Gson built for deposit, so callers need an instanceof check before using it
	 * as a number or string.
	 */
	public Object getDeposit() {
		return deposit;
	}

	public void setDeposit(Object deposit) {
		this.deposit = deposit;
	}
	
	/**
	 * 优惠店铺直接减免的价格
	 */
	public double getDisAmount() {
		return disAmount;
	}

	public void setDisAmount(double disAmount) {
		this.disAmount = disAmount;
	}
	
	/**
	 * 满减减免的价格
	 */
	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}
	
	/**
	 * 商品格式化后原价
	 */
	public String getFormatedMarketPrice() {
		return formatedMarketPrice;
	}

	public void setFormatedMarketPrice(String formatedMarketPrice) {
		this.formatedMarketPrice = formatedMarketPrice;
	}
	/**
	 * 格式化后的商品售价
	 */
	public String getFormatedGoodsPrice() {
		return formatedGoodsPrice;
	}

	public void setFormatedGoodsPrice(String formatedGoodsPrice) {
		this.formatedGoodsPrice = formatedGoodsPrice;
	}

	public String getFormatedPresaleDeposit() {
		return formatedPresaleDeposit;
	}

	public void setFormatedPresaleDeposit(String formatedPresaleDeposit) {
		this.formatedPresaleDeposit = formatedPresaleDeposit;
	}
	
	/**
	 * 格式化后的，商品单件的小计总价
	 */
	public String getFormatedSubtotal() {
		return formatedSubtotal;
	}

	public void setFormatedSubtotal(String formatedSubtotal) {
		this.formatedSubtotal = formatedSubtotal;
	}

	/**
	 * 地区名
	 */
	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	
	/**
	 * 商品属性描述 “商品属性：”
	 */
	public String getRecTxt() {
		return recTxt;
	}

	public void setRecTxt(String recTxt) {
		this.recTxt = recTxt;
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getGoodsImage() {
		return goodsImage;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}

	/**
	 * Returns the raw text of num, or null when the key was absent.
	 */
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
