/*
 * Describes one goods entry of a shop listing as Gson reads it from JSON. Keys in snake case are
 * mapped to camel-case fields through @SerializedName. Fields without that annotation, such as
 * is_goods, tbcprice, add_time, goods_hot, share_url, commission, num and share_content, are
 * matched by their own field name. Every field carries @Expose, so all of them are read and
 * written even when Gson is set to skip fields without that annotation. Prices, counts and stock
 * are kept as the strings the server sends, and callers must parse them.
 */
package com.branobex.gxw520.model.mobileshop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.branobex.gxw520.model.good_detail.Selected;

import java.util.ArrayList;
import java.util.List;

public class Goodlist {
	/**
	 * Boxed, so it is null rather than 0 when buy_num is missing from the JSON.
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
	 * Starts as an empty list, so a reply with no goods_thumb key leaves an empty list rather than
	 * null.
	 */
	@SerializedName("goods_thumb")
	@Expose
	private List<String> goodsThumb = new ArrayList<String>();
	@Expose
	@SerializedName("goods_image")
	private String goodsImage;
	/**
	 * Kept as text, so arithmetic on a price needs parsing first.
	 */
	@Expose
	private String price;
	@Expose
	private String tbcprice;
	@Expose
	@SerializedName("del_price")
	private String delPrice;
	@Expose
	private String add_time;

	/**
	 * A nested object read from the selected key with its own Gson mapping.
	 */
	@Expose
	private Selected selected;
	/**
	 * Primitive, so a missing tbc_money key leaves 0.0, which cannot be told apart from a real
	 * zero.
	 */
	@Expose
	@SerializedName("tbc_money")
	private double tbcMoney;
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
	 * Boxed, so it is null when goods_hot is absent.
	 */
	@Expose
	private Integer goods_hot;
	@Expose
	private String share_url;
	/**
	 * Primitive, so an absent commission key reads as 0.0.
	 */
	@Expose
	private double commission;
	/**
	 * Read from the key num and left at 0 when the key is absent.
	 */
	@Expose
	private int num;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public Selected getSelected() {
		return selected;
	}

	public void setSelected(Selected selected) {
		this.selected = selected;
	}

	/**
	 * Declared between methods, but it is still an exposed field read from the share_content key.
	 */
	@Expose
	private String share_content;

	/**
	 * The getter name is camel case while the JSON key stays share_content.
	 */
	public String getShareContent() {
		return share_content;
	}

	public void setShareContent(String share_content) {
		this.share_content = share_content;
	}

	/**
	 * May return null; unboxing it straight into an int throws NullPointerException.
	 */
	public Integer getGoodsHot() {
		return goods_hot;
	}

	public void setGoodsHot(Integer goods_hot) {
		this.goods_hot = goods_hot;
	}

	public String getShareUrl() {

		return share_url;
	}

	public void setShareUrl(String share_url) {
		this.share_url = share_url;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	/**
	 * Returns the raw is_goods string, with no conversion to a boolean.
	 */
	public String getIsGoods() {
		return is_goods;
	}

	public void setIsGoods(String is_goods) {
		this.is_goods = is_goods;
	}

	public String getAddTime() {
		return add_time;
	}

	public void setAddTime(String add_time) {
		this.add_time = add_time;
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
	 * Returns the stored list itself, so changes made by a caller change this object.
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

	public double getTbcMoney() {
		return tbcMoney;
	}

	public void setTbcMoney(double tbcMoney) {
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
	 * May return null when buy_num was absent; unboxing it into an int throws
	 * NullPointerException.
	 */
	public Integer getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(Integer buyNum) {
		this.buyNum = buyNum;
	}


	
}
