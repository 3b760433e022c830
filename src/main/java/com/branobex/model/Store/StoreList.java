package com.branobex.model.Store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StoreList {

    @SerializedName("shop_id")
    @Expose
    private String shopId;
    @Expose
    private String url;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    @SerializedName("shop_logo")
    @Expose
    private String shopLogo;
    @Expose
    private String collect;
    /**
     * The three ratings are boxed Doubles and null when their key is missing. Unboxing one into a
     * double then throws NullPointerException.
     */
    @Expose
    private Double commentrank;
    @Expose
    private Double commentserver;
    @Expose
    private Double commentdelivery;
    /**
     * The *_font values are separate String keys. Nothing here derives them from the numeric
     * ratings, so the two can disagree.
     */
    @SerializedName("commentrank_font")
    @Expose
    private String commentrankFont;
    @SerializedName("commentserver_font")
    @Expose
    private String commentserverFont;
    @SerializedName("commentdelivery_font")
    @Expose
    private String commentdeliveryFont;
    /**
     * gaze_number and gaze_status arrive as Strings; parse them before counting or comparing.
     */
    @SerializedName("gaze_number")
    @Expose
    private String gazeNumber;
    @SerializedName("gaze_status")
    @Expose
    private String gazeStatus;
    /**
     * Starts empty. An explicit JSON null or setStoreGoods(null) leaves null. The getter returns
     * this same list, so changes made through it change the object.
     */
    @SerializedName("store_goods")
    @Expose
    private List<StoreGood> storeGoods = new ArrayList<>();
    @Expose
    private String title;

    /**
     * @return The shopId
     */
    public String getShopId() {
        return shopId;
    }

    /**
     * @param shopId The shop_id
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId The user_id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return The shopName
     */
    public String getShopName() {
        return shopName;
    }

    /**
     * @param shopName The shop_name
     */
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * @return The shopLogo
     */
    public String getShopLogo() {
        return shopLogo;
    }

    /**
     * @param shopLogo The shop_logo
     */
    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    /**
     * @return The collect
     */
    public String getCollect() {
        return collect;
    }

    /**
     * @param collect The collect
     */
    public void setCollect(String collect) {
        this.collect = collect;
    }

    /**
     * @return The commentrank
     */
    public Double getCommentrank() {
        return commentrank;
    }

    /**
     * @param commentrank The commentrank
     */
    public void setCommentrank(Double commentrank) {
        this.commentrank = commentrank;
    }

    /**
     * @return The commentserver
     */
    public Double getCommentserver() {
        return commentserver;
    }

    /**
     * @param commentserver The commentserver
     */
    public void setCommentserver(Double commentserver) {
        this.commentserver = commentserver;
    }

    /**
     * @return The commentdelivery
     */
    public Double getCommentdelivery() {
        return commentdelivery;
    }

    /**
     * @param commentdelivery The commentdelivery
     */
    public void setCommentdelivery(Double commentdelivery) {
        this.commentdelivery = commentdelivery;
    }

    /**
     * @return The commentrankFont
     */
    public String getCommentrankFont() {
        return commentrankFont;
    }

    /**
     * @param commentrankFont The commentrank_font
     */
    public void setCommentrankFont(String commentrankFont) {
        this.commentrankFont = commentrankFont;
    }

    /**
     * @return The commentserverFont
     */
    public String getCommentserverFont() {
        return commentserverFont;
    }

    /**
     * @param commentserverFont The commentserver_font
     */
    public void setCommentserverFont(String commentserverFont) {
        this.commentserverFont = commentserverFont;
    }

    /**
     * @return The commentdeliveryFont
     */
    public String getCommentdeliveryFont() {
        return commentdeliveryFont;
    }

    /**
     * @param commentdeliveryFont The commentdelivery_font
     */
    public void setCommentdeliveryFont(String commentdeliveryFont) {
        this.commentdeliveryFont = commentdeliveryFont;
    }

    /**
     * @return The gazeNumber
     */
    public String getGazeNumber() {
        return gazeNumber;
    }

    /**
     * @param gazeNumber The gaze_number
     */
    public void setGazeNumber(String gazeNumber) {
        this.gazeNumber = gazeNumber;
    }

    /**
     * @return The gazeStatus
     */
    public String getGazeStatus() {
        return gazeStatus;
    }

    /**
     * @param gazeStatus The gaze_status
     */
    public void setGazeStatus(String gazeStatus) {
        this.gazeStatus = gazeStatus;
    }

    /**
     * @return The storeGoods
     */
    public List<StoreGood> getStoreGoods() {
        return storeGoods;
    }

    /**
     * @param storeGoods The store_goods
     */
    public void setStoreGoods(List<StoreGood> storeGoods) {
        this.storeGoods = storeGoods;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
