/*
 * Holds one goods entry that Gson decodes from JSON, with a getter and setter pair giving the rest
 * of the app plain access to each value. Fields that carry @SerializedName take their value from
 * the snake_case key named there. The others are filled from a key spelled exactly like the field.
 * Prices, stock, sales and counts stay Strings as received, so whoever reads them must parse them.
 * The favourite flag and tbcMoney are boxed numbers that stay null whenever their key is absent.
 * Every field carries @Expose, which only matters to a Gson instance set to skip unannotated
 * fields.
 */
package com.branobex.gxw520.model.SpecificChina;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Goodlist {

    @SerializedName("goods_id")
    @Expose
    private String goodsId;//商品id
    @SerializedName("shop_id")
    @Expose
    private String shopId;//店铺id
    @SerializedName("goods_name")
    @Expose
    private String goodsName;//商品名称
    @SerializedName("market_price")
    @Expose
    private String marketPrice;//市场价
    @SerializedName("goods_number")
    @Expose
    private String goodsNumber;//商品库存
    @SerializedName("sales_volume")
    @Expose
    private String salesVolume;//销量
    @SerializedName("goods_short_name")
    @Expose
    private String goodsShortName;//商品短名称
    @SerializedName("goods_brief")
    @Expose
    private String goodsBrief;//商品简介
    @SerializedName("goods_image")
    @Expose
    private String goodsImage;//商品图
    @SerializedName("default_name")
    @Expose
    private String defaultName;
    @SerializedName("default_spec")
    @Expose
    private String defaultSpec;
    @SerializedName("pc_goods_url")
    @Expose
    private String pcGoodsUrl;
    @SerializedName("ht_goods_url")
    @Expose
    private String htGoodsUrl;
    @Expose
    private String price;//售价
    /**
     * Also matched by field name, to the key "tbcprice", unlike delPrice below, which maps the
     * snake_case "del_price".
     */
    @Expose
    private String tbcprice;
    @SerializedName("del_price")
    @Expose
    private String delPrice;//减值
    /**
     * Filled from the key "number" and kept apart from goodsNumber, which comes from
     * "goods_number".
     */
    @Expose
    private String number;//商品数量
    /**
     * Boxed Integer that stays null when the response omits "is_likes", so unboxing it for a
     * comparison without a null check would throw.
     */
    @SerializedName("is_likes")
    @Expose
    private Integer isLikes;//是否收藏
    /**
     * Decoded from a JSON number into a Double, unlike the String price fields, and null when
     * "tbc_money" is missing.
     */
    @SerializedName("tbc_money")
    @Expose
    private Double tbcMoney;

    @Expose
    private String del_tbcprice;

    public String getDelTbcprice() {
        return del_tbcprice;
    }

    public void setDelTbcprice(String del_tbcprice) {
        this.del_tbcprice = del_tbcprice;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Integer getIsLikes() {
        return isLikes;
    }

    public void setIsLikes(Integer isLikes) {
        this.isLikes = isLikes;
    }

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

}
