/*
 * Describes one entry of the second goods list in a shop listing, as Gson reads it from JSON. It
 * shares its keys and mappings with the first list's entries but carries fewer fields: no
 * selection, add time, hot flag, share data or num. Its tbc_money is a boxed Double. Snake-case
 * keys map to camel-case fields through @SerializedName. Every field has @Expose, so Gson reads
 * all of them even when it is set to skip fields without that annotation.
 */
package com.branobex.gxw520.model.mobileshop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Haogoodlist {

	/**
	 * Boxed, so it is null when buy_num is missing.
	 */
	@Expose
	@SerializedName("buy_num")
	private Integer buyNum;
	@Expose
	@SerializedName("goods_id")
	private String goodsId;
	@Expose
	@SerializedName("shop_id")
	private String shopId;
	@Expose
	@SerializedName("goods_name")
	private String goodsName;
	@Expose
	@SerializedName("market_price")
	private String marketPrice;
	@Expose
	@SerializedName("goods_number")
	private String goodsNumber;
	@Expose
	@SerializedName("sales_volume")
	private String salesVolume;
	@Expose
	@SerializedName("goods_short_name")
	private String goodsShortName;
	@Expose
	@SerializedName("goods_brief")
	private String goodsBrief;
	@Expose
	private String is_goods;// 是否是好货圈
	/**
	 * Starts as an empty list, so a reply without goods_thumb still yields a list to iterate.
	 */
	@SerializedName("goods_thumb")
	@Expose
	private List<String> goodsThumb = new ArrayList<String>();
	@Expose
	@SerializedName("goods_image")
	private String goodsImage;
	/**
	 * Kept as a string as sent, so a caller must parse it before doing arithmetic.
	 */
	@Expose
	private String price;
	@Expose
	private String tbcprice;
	@Expose
	@SerializedName("del_price")
	private String delPrice;
	
	/**
	 * Boxed, unlike the primitive in the first list's entries, so an absent tbc_money is null and
	 * not 0.0.
	 */
	@Expose
	@SerializedName("tbc_money")
	private Double tbcMoney;
	@Expose
	@SerializedName("default_name")
	private String defaultName;
	@Expose
	@SerializedName("default_spec")
	private String defaultSpec;
	@Expose
	@SerializedName("pc_goods_url")
	private String pcGoodsUrl;
	@Expose
	@SerializedName("ht_goods_url")
	private String htGoodsUrl;
	

	/**
	 * Primitive, so an absent commission key reads as 0.0.
	 */
	@Expose
	private double commission;


	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public String getIsGoods() {
		return is_goods;
	}

	public void setIsGoods(String is_goods) {
		this.is_goods = is_goods;
	}


	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public String getSalesVolume() {
		return salesVolume;
	}

	public void setSalesVolume(String salesVolume) {
		this.salesVolume = salesVolume;
	}

	public String getGoodsShortName() {
		return goodsShortName;
	}

	public void setGoodsShortName(String goodsShortName) {
		this.goodsShortName = goodsShortName;
	}

	public String getGoodsBrief() {
		return goodsBrief;
	}

	public void setGoodsBrief(String goodsBrief) {
		this.goodsBrief = goodsBrief;
	}

	public String getGoodsImage() {
		return goodsImage;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}

	/**
	 * Hands out the stored list, not a copy.
	 */
	public List<String> getGoodsThumb() {
		return goodsThumb;
	}

	public void setGoodsThumb(List<String> goodsThumb) {
		this.goodsThumb = goodsThumb;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTbcprice() {
		return tbcprice;
	}

	public void setTbcprice(String tbcprice) {
		this.tbcprice = tbcprice;
	}

	public String getDelPrice() {
		return delPrice;
	}

	public void setDelPrice(String delPrice) {
		this.delPrice = delPrice;
	}

	/**
	 * Returns null when tbc_money was absent; assigning it to a double throws
	 * NullPointerException.
	 */
	public Double getTbcMoney() {
		return tbcMoney;
	}

	public void setTbcMoney(Double tbcMoney) {
		this.tbcMoney = tbcMoney;
	}

	public String getDefaultName() {
		return defaultName;
	}

	public void setDefaultName(String defaultName) {
		this.defaultName = defaultName;
	}

	public String getDefaultSpec() {
		return defaultSpec;
	}

	public void setDefaultSpec(String defaultSpec) {
		this.defaultSpec = defaultSpec;
	}

	public String getPcGoodsUrl() {
		return pcGoodsUrl;
	}

	public void setPcGoodsUrl(String pcGoodsUrl) {
		this.pcGoodsUrl = pcGoodsUrl;
	}

	public String getHtGoodsUrl() {
		return htGoodsUrl;
	}

	public void setHtGoodsUrl(String htGoodsUrl) {
		this.htGoodsUrl = htGoodsUrl;
	}

	/**
	 * May be null; check before unboxing.
	 */
	public Integer getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(Integer buyNum) {
		this.buyNum = buyNum;
	}

}
