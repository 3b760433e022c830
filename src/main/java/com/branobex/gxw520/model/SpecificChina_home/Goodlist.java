/*
 * Holds one goods entry decoded by Gson as an element of the goodlist array in
 * SpecialChinaHomeGoodList. Every value is kept as the String received, so the caller must parse
 * prices, stock, sales and the display flag, or compare them as text. Most fields map a snake_case
 * key through @SerializedName, but price, tbcprice and is_show_delstatus are matched by their
 * field names. Unlike the SpecificChina Goodlist, it has no favourite flag, tbcMoney or number
 * field. Instead it carries a flag that chooses which reduction to show.
 */
package com.branobex.gxw520.model.SpecificChina_home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Goodlist {

    @Expose
    @SerializedName("goods_id")
    private String goodsId;// '商品ID',
    @SerializedName("shop_id")
    @Expose
    private String shopId;// '店铺ID',
    @SerializedName("goods_name")
    @Expose
    private String goodsName;// '商品名称',
    @SerializedName("market_price")
    @Expose
    private String marketPrice;// '市场价',
    @SerializedName("goods_number")
    @Expose
    private String goodsNumber;// '商品库存',
    @SerializedName("sales_volume")
    @Expose
    private String salesVolume;// '商品销量',
    @SerializedName("goods_short_name")
    @Expose
    private String goodsShortName;// '商品短名称',
    @SerializedName("goods_brief")
    @Expose
    private String goodsBrief;// '商品简介',
    @SerializedName("goods_image")
    @Expose
    private String goodsImage;// '商品图片',
    /**
     * Matched to the JSON key "price" by field name, so renaming the field would stop Gson from
     * filling it.
     */
    @Expose
    private String price;// '售价',
    /**
     * Also matched by field name, and held as text, so any arithmetic on this cost needs parsing
     * first.
     */
    @Expose
    private String tbcprice;// '兑换所需粒子',
    @SerializedName("del_price")
    @Expose
    private String delPrice;// '减免联前',
    @SerializedName("del_tbcprice")
    @Expose
    private String delTbcprice;// '减免粒子',
    @SerializedName("default_name")
    @Expose
    private String defaultName;// '商品型号',
    @SerializedName("default_spec")
    @Expose
    private String defaultSpec;// '商品规格',
    @SerializedName("pc_goods_url")
    @Expose
    private String pcGoodsUrl;// '电脑端商品详情链接',
    @SerializedName("ht_goods_url")
    @Expose
    private String htGoodsUrl;// '手机端商品详情链接'

    @Expose
    private String is_show_delstatus;//'0代表字体不显示 1代表显示减值 2代表显示减粒'
    /**
     * The accessors for this flag are spelled getIsShowSelstatus and setIsShowSelstatus, and
     * callers must use those names to reach it.
     */
    public String getIsShowSelstatus() {
        return is_show_delstatus;
    }

    public void setIsShowSelstatus(String is_show_delstatus) {
        this.is_show_delstatus = is_show_delstatus;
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

    public String getDelTbcprice() {
        return delTbcprice;
    }

    public void setDelTbcprice(String delTbcprice) {
        this.delTbcprice = delTbcprice;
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
