/*
 * Holds the fields of one JSON response object as Gson maps them: every field carries @Expose, and
 * @SerializedName gives the snake_case key where it differs, while names such as wname, adword or
 * color are matched by field name under Gson's default naming policy. Nested objects such as Store
 * or YourLove are read into their own types. No method computes or checks anything. Every getter
 * returns the stored reference and every setter overwrites it, so values come back exactly as
 * parsed or set.
 */
package com.branobex.model.Detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Serializable means that writing an instance with Java serialization also writes
 * each non-null nested object, which must then be serializable too or writeObject throws
 * NotSerializableException.
 */
public class GongxiangShow implements Serializable{

    @SerializedName("p_id")
    @Expose
    private String pId;
    /**
     * Prices are kept as the String received and are never parsed here, so any formatting or
     * comparison must parse gxwPrice and marketPrice first.
     */
    @SerializedName("gxw_price")
    @Expose
    private String gxwPrice;
    /**
     * These are Integer rather than int, so a key missing from the JSON leaves the field null.
     * Auto-unboxing that null, as in getCanConsultFlag() == 1, throws NullPointerException.
     */
    @SerializedName("can_consult_flag")
    @Expose
    private Integer canConsultFlag;
    @SerializedName("f_id")
    @Expose
    private String fId;
    /**
     * The list starts empty, so an absent key makes the getter return an empty list rather than
     * null. An explicit JSON null or setImgUrlN5(null) replaces it with null.
     */
    @SerializedName("img_url_n5")
    @Expose
    private List<String> imgUrlN5 = new ArrayList<String>();
    @SerializedName("market_price")
    @Expose
    private String marketPrice;

    @Expose
    private String wname;
    @SerializedName("sec_kill")
    @Expose
    private Integer secKill;
    @SerializedName("show_mart_price")
    @Expose
    private Integer showMartPrice;





    /**
     * Returns the live list, not a copy, so callers that add or remove entries change this
     * object's state.
     */
    public List<String> getImgUrlN5() {
        return imgUrlN5;
    }

    public void setImgUrlN5(List<String> imgUrlN5) {
        this.imgUrlN5 = imgUrlN5;
    }


    public String getWname() {
        return wname;
    }

    public void setWname(String wname) {
        this.wname = wname;
    }

    /**
     * Declared among the methods, but it is matched to its JSON key like any other field.
     */
    @Expose
    private String adword;

    public String getAdword() {
        return adword;
    }

    public void setAdword(String adword) {
        this.adword = adword;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public Integer getPromotion() {
        return promotion;
    }

    public void setPromotion(Integer promotion) {
        this.promotion = promotion;
    }

    public String getGxwPrice() {
        return gxwPrice;
    }

    public void setGxwPrice(String gxwPrice) {
        this.gxwPrice = gxwPrice;
    }

    @Expose
    private Integer promotion;

    public Integer getCanConsultFlag() {
        return canConsultFlag;
    }

    public void setCanConsultFlag(Integer canConsultFlag) {
        this.canConsultFlag = canConsultFlag;
    }


    @Expose
    private String vouchers;

    public String getVouchers() {
        return vouchers;
    }

    public void setVouchers(String vouchers) {
        this.vouchers = vouchers;
    }

    /**
     * Nested objects stay null when their key is missing, so null-check getYourLove(), getStore()
     * and the like before reading through them.
     */
    @SerializedName("your_love")
    @Expose
    private YourLove yourLove;
    @Expose
    private Leaderboard leaderboard;

    @SerializedName("product_mix")
    @Expose
    private String productMix;
    @Expose
    private String color;
    @Expose
    private String adress;
    @Expose
    private String shipment;
    @Expose
    private String service;
    @Expose
    private String prompt;
    /**
     * Held as a String like the prices, so it must be parsed before any arithmetic.
     */
    @SerializedName("total_count")
    @Expose
    private String totalCount;
    @Expose
    private String description;
    @SerializedName("praises_order")
    @Expose
    private PraisesOrder praisesOrder;
    @SerializedName("picture_praise")
    @Expose
    private PicturePraise picturePraise;
    @Expose
    private Store store;
    /**
     * Nothing here interprets directShow, secKill, showMartPrice or promotion. Each is null when
     * its key is absent.
     */
    @SerializedName("direct_show")
    @Expose
    private Integer directShow;

    public String getProductMix() {
        return productMix;
    }

    public void setProductMix(String productMix) {
        this.productMix = productMix;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getShipment() {
        return shipment;
    }

    public void setShipment(String shipment) {
        this.shipment = shipment;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public PraisesOrder getPraisesOrder() {
        return praisesOrder;
    }

    public void setPraisesOrder(PraisesOrder praisesOrder) {
        this.praisesOrder = praisesOrder;
    }

    public PicturePraise getPicturePraise() {
        return picturePraise;
    }

    public void setPicturePraise(PicturePraise picturePraise) {
        this.picturePraise = picturePraise;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public YourLove getYourLove() {
        return yourLove;
    }

    public void setYourLove(YourLove yourLove) {
        this.yourLove = yourLove;
    }

    public Leaderboard getLeaderboard() {
        return leaderboard;
    }

    public void setLeaderboard(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public Integer getSecKill() {
        return secKill;
    }

    public void setSecKill(Integer secKill) {
        this.secKill = secKill;
    }

    public Integer getDirectShow() {
        return directShow;
    }

    public void setDirectShow(Integer directShow) {
        this.directShow = directShow;
    }

    public Integer getShowMartPrice() {
        return showMartPrice;
    }

    public void setShowMartPrice(Integer showMartPrice) {
        this.showMartPrice = showMartPrice;
    }

}
