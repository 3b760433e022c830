/*
 * Models a goods record bound from JSON by Gson, with prices, stock, sales and status values all
 * kept as raw strings. Several accessors do not match their field or key name. getPrice reads
 * shop_price, getBeforePrice reads before_price, getIsActivity reads activity, and the xiangou
 * accessors read keys whose spellings differ only slightly. Three fields (show_share_url,
 * shop_score and show_share_award) lack @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation leaves them null while still filling the rest.
 */
package com.branobex.gxw520.model.good_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailData2 {

    @SerializedName("goods_image")
    @Expose
    private String goodsImage;
    @SerializedName("goods_id")
    @Expose
    private String goodsId;
    @SerializedName("goods_name")
    @Expose
    private String goodsName;
    /**
     * The field is named price but is bound to the JSON key shop_price, so getPrice returns the
     * shop_price value. A key literally named price is not read into this field.
     */
    @SerializedName("shop_price")
    @Expose
    private String price;
    @Expose
    private String tbcprice;
    @SerializedName("goods_number")
    @Expose
    private String goodsNumber;
    @SerializedName("sales_volume")
    @Expose
    private String salesVolume;
    @SerializedName("is_on_sale")
    @Expose
    private String isOnSale;
    @SerializedName("review_status")
    @Expose
    private String reviewStatus;
    @Expose
    private String address;
    /**
     * Reached through getBeforePrice/setBeforePrice. The setter's parameter is named shopPrice,
     * but it writes this before_price field, not the price field that is bound to shop_price.
     */
    @SerializedName("before_price")
    @Expose
    private String before_price;
    @Expose
    private String shipment;
    /**
     * Exposed through getIsActivity and setIsActivity rather than through getActivity.
     */
    @Expose
    private String activity;
    /**
     * Bound to is_xiangou and read through getIsXiangou. It is kept as a String, so callers
     * compare text rather than test a boolean.
     */
    @SerializedName("is_xiangou")
    @Expose
    private String is_xiangou;

    public String getShow_share_url() {
        return show_share_url;
    }

    public void setShow_share_url(String show_share_url) {
        this.show_share_url = show_share_url;
    }

    public String getShow_share_award() {
        return show_share_award;
    }

    public void setShow_share_award(String show_share_award) {
        this.show_share_award = show_share_award;
    }

    private String show_share_url;
    /**
     * Bound to is_show_delstatus and reached through getIsShowDelstatus/setIsShowDelstatus.
     */
    @SerializedName("is_show_delstatus")
    @Expose
    private String is_show_delstatus;
    private String shop_score;
    private String show_share_award;

    public String getShop_score() {
        return shop_score;
    }

    public void setShop_score(String shop_score) {
        this.shop_score = shop_score;
    }

    public String getBeforePrice() {
        return before_price;
    }

    public void setBeforePrice(String shopPrice) {
        this.before_price = shopPrice;
    }

    public String getXiangGouOrderNum() {
        return xianggou_order_num;
    }

    public void setXiangGouOrderNum(String xianggou_order_num) {
        this.xianggou_order_num = xianggou_order_num;
    }

    /**
     * xianggou_order_num here and xiangou_num below are two different keys with near-identical
     * spelling. Each accessor pair (getXiangGouOrderNum, getXiangouNum) is tied to its own key, so
     * mixing them up reads the wrong value.
     */
    @SerializedName("xianggou_order_num")
    @Expose
    private String xianggou_order_num;
    @SerializedName("xiangou_num")
    @Expose
    private String xiangou_num;

    public String getXiangouNum() {
        return xiangou_num;
    }

    public void setXiangouNum(String xiangou_num) {
        this.xiangou_num = xiangou_num;
    }


    public String getIsXiangou() {
        return is_xiangou;
    }

    public void setIsXiangou(String is_xiangou) {
        this.is_xiangou = is_xiangou;
    }

    public String getIsShowDelstatus() {
        return is_show_delstatus;
    }

    public void setIsShowDelstatus(String is_show_delstatus) {
        this.is_show_delstatus = is_show_delstatus;
    }


    public String getIsActivity() {
        return activity;
    }

    public void setIsActivity(String activity) {
        this.activity = activity;
    }


    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }


    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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

    public String getIsOnSale() {
        return isOnSale;
    }

    public void setIsOnSale(String isOnSale) {
        this.isOnSale = isOnSale;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getShipment() {
        return shipment;
    }

    public void setShipment(String shipment) {
        this.shipment = shipment;
    }

}
