/*
 * Holds one store's profile as Gson parses it from JSON. Each field is bound to a snake_case key
 * through @SerializedName, or to its own field name where that annotation is absent, and each has
 * a plain getter/setter pair. Every scalar value, counts included, arrives and stays a String, so
 * callers parse numbers themselves and get null for any key the response leaves out. The goodsList
 * field is the only nested structure: a list of GoodsList items that Gson fills from the
 * goods_list array.
 */
package com.branobex.gxw520.model.StoreDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StoreDetail {
    /**
     * Counts are typed as String, not int, so a value such as "12" must be parsed by the caller,
     * and a missing key gives null rather than 0.
     */
    @SerializedName("count_goods")
    @Expose
    private String countGoods;
    @SerializedName("count_goods_new")
    @Expose
    private String countGoodsNew;
    @SerializedName("count_goods_promote")
    @Expose
    private String countGoodsPromote;
    @SerializedName("ru_id")
    @Expose
    private String ruId;
    @SerializedName("shop_logo")
    @Expose
    private String shopLogo;
    @SerializedName("shop_image")
    @Expose
    private String shopImage;
    @SerializedName("count_gaze")
    @Expose
    private String countGaze;
    @Expose
    private String collect;
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    @SerializedName("shop_desc")
    @Expose
    private String shopDesc;
    @SerializedName("shop_start")
    @Expose
    private String shopStart;
    @SerializedName("shop_address")
    @Expose
    private String shopAddress;
    @SerializedName("shop_wangwang")
    @Expose
    private String shopWangwang;
    @SerializedName("shop_qq")
    @Expose
    private String shopQq;
    @SerializedName("shop_tel")
    @Expose
    private String shopTel;
    @Expose
    private String code;
    @Expose
    private String share_link;
    @Expose
    private String company_name;
    /**
     * The field starts as an empty ArrayList, so a response without goods_list yields an empty
     * list rather than null, because Gson runs the no-argument constructor before it fills fields.
     * An explicit JSON null, or a call to setGoodsList(null), still leaves null here.
     */
    @SerializedName("goods_list")
    @Expose
    private List<GoodsList> goodsList = new ArrayList<>();

    public String getShareLink() {
        return share_link;
    }

    public void setShareLink(String share_link) {
        this.share_link = share_link;
    }

    public String getCompanyName() {
        return company_name;
    }

    public void setCompanyName(String company_name) {
        this.company_name = company_name;
    }

    public String getCountGoods() {
        return countGoods;
    }

    public void setCountGoods(String countGoods) {
        this.countGoods = countGoods;
    }

    public String getCountGoodsNew() {
        return countGoodsNew;
    }

    public void setCountGoodsNew(String countGoodsNew) {
        this.countGoodsNew = countGoodsNew;
    }

    public String getCountGoodsPromote() {
        return countGoodsPromote;
    }

    public void setCountGoodsPromote(String countGoodsPromote) {
        this.countGoodsPromote = countGoodsPromote;
    }

    public String getRuId() {
        return ruId;
    }

    public void setRuId(String ruId) {
        this.ruId = ruId;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public String getCountGaze() {
        return countGaze;
    }

    public void setCountGaze(String countGaze) {
        this.countGaze = countGaze;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public String getShopStart() {
        return shopStart;
    }

    public void setShopStart(String shopStart) {
        this.shopStart = shopStart;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopWangwang() {
        return shopWangwang;
    }

    public void setShopWangwang(String shopWangwang) {
        this.shopWangwang = shopWangwang;
    }

    public String getShopQq() {
        return shopQq;
    }

    public void setShopQq(String shopQq) {
        this.shopQq = shopQq;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this object's contents.
     */
    public List<GoodsList> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the given reference as is, replacing the default empty list. Later changes to the
     * caller's list therefore show up here.
     */
    public void setGoodsList(List<GoodsList> goodsList) {
        this.goodsList = goodsList;
    }

}
