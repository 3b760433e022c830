package com.branobex.model.FollowShop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreList {

    @SerializedName("collect_number")
    @Expose
    private String collectNumber;
    /**
     * Declared as Object, so Gson builds whatever the JSON holds: a LinkedTreeMap for an object,
     * an ArrayList for an array, a Double for any number, otherwise a String or Boolean. Callers
     * must check the type before casting.
     */
    @Expose
    private Object goods;
    @SerializedName("rec_id")
    @Expose
    private String recId;
    /**
     * Kept as the raw string sent, and nothing in this class interprets it.
     */
    @Expose
    private String del;
    @SerializedName("shop_id")
    @Expose
    private String shopId;
    @SerializedName("store_name")
    @Expose
    private String storeName;
    @SerializedName("shop_logo")
    @Expose
    private String shopLogo;
    /**
     * add_time stays as text, and no date parsing happens here.
     */
    @SerializedName("add_time")
    @Expose
    private String addTime;
    /**
     * 店铺评分
     */
    @Expose
    private Double commentrank;
    /**
     * 服务评分
     */
    @Expose
    private Double commentServer;
    /**
     * 物流评分
     */
    @Expose
    private Double commentdelivery;
    /**
     * 店铺好评率
     */
    @Expose
    private String rankgoodReview;
    /**
     * 物流服务好评率
     */
    @Expose
    private String ServergoodReview;
    /**
     * 物流速度评分及评分百分比
     */
    @Expose
    private String deliverygoodReview;
    /**
     * The kf_type, kf_ww and kf_qq values are stored independently as sent. Nothing here checks
     * kf_type against which contact field is filled.
     */
    @SerializedName("kf_type")
    @Expose
    private String kfType;
    @SerializedName("kf_ww")
    @Expose
    private String kfWw;
    @SerializedName("kf_qq")
    @Expose
    private String kfQq;
    @SerializedName("ru_id")
    @Expose
    private String ruId;
    @SerializedName("brand_thumb")
    @Expose
    private String brandThumb;
    @Expose
    private String url;

    /**
     * 
     * @return
     *     The collectNumber
     */
    public String getCollectNumber() {
        return collectNumber;
    }

    /**
     * 
     * @param collectNumber
     *     The collect_number
     */
    public void setCollectNumber(String collectNumber) {
        this.collectNumber = collectNumber;
    }

    /**
     * 
     * @return
     *     The goods
     */
    public Object getGoods() {
        return goods;
    }

    /**
     * 
     * @param goods
     *     The goods
     */
    public void setGoods(Object goods) {
        this.goods = goods;
    }

    /**
     * 
     * @return
     *     The recId
     */
    public String getRecId() {
        return recId;
    }

    /**
     * 
     * @param recId
     *     The rec_id
     */
    public void setRecId(String recId) {
        this.recId = recId;
    }

    /**
     * 
     * @return
     *     The del
     */
    public String getDel() {
        return del;
    }

    /**
     * 
     * @param del
     *     The del
     */
    public void setDel(String del) {
        this.del = del;
    }

    /**
     * 
     * @return
     *     The shopId
     */
    public String getShopId() {
        return shopId;
    }

    /**
     * 
     * @param shopId
     *     The shop_id
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * 
     * @return
     *     The storeName
     */
    public String getStoreName() {
        return storeName;
    }

    /**
     * 
     * @param storeName
     *     The store_name
     */
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * 
     * @return
     *     The shopLogo
     */
    public String getShopLogo() {
        return shopLogo;
    }

    /**
     * 
     * @param shopLogo
     *     The shop_logo
     */
    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    /**
     * 
     * @return
     *     The addTime
     */
    public String getAddTime() {
        return addTime;
    }

    /**
     * 
     * @param addTime
     *     The add_time
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * 
     * @return
     *     The kfType
     */
    public String getKfType() {
        return kfType;
    }

    /**
     * 
     * @param kfType
     *     The kf_type
     */
    public void setKfType(String kfType) {
        this.kfType = kfType;
    }

    /**
     * 
     * @return
     *     The kfWw
     */
    public String getKfWw() {
        return kfWw;
    }

    /**
     * 
     * @param kfWw
     *     The kf_ww
     */
    public void setKfWw(String kfWw) {
        this.kfWw = kfWw;
    }

    /**
     * 
     * @return
     *     The kfQq
     */
    public String getKfQq() {
        return kfQq;
    }

    /**
     * 
     * @param kfQq
     *     The kf_qq
     */
    public void setKfQq(String kfQq) {
        this.kfQq = kfQq;
    }

    /**
     * 
     * @return
     *     The ruId
     */
    public String getRuId() {
        return ruId;
    }

    /**
     * 
     * @param ruId
     *     The ru_id
     */
    public void setRuId(String ruId) {
        this.ruId = ruId;
    }

    /**
     * 
     * @return
     *     The brandThumb
     */
    public String getBrandThumb() {
        return brandThumb;
    }

    /**
     * 
     * @param brandThumb
     *     The brand_thumb
     */
    public void setBrandThumb(String brandThumb) {
        this.brandThumb = brandThumb;
    }

    /**
     * 
     * @return
     *     The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 
     * @param url
     *     The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 店铺评分
     * 
     * @return
     *     The commentrank
     */
    public Double getCommentrank() {
        // The three scores are boxed Double and are null when their key is missing. The matching
        // good-review rates are kept as String, not numbers.
        return commentrank;
    }

    /**
     * 店铺评分
     * 
     * @param commentrank
     *     The commentrank
     */
    public void setCommentrank(Double commentrank) {
        this.commentrank = commentrank;
    }

    /**
     * 服务评分
     * 
     * @return
     *     The commentServer
     */
    public Double getCommentServer() {
        return commentServer;
    }

    /**
     * 服务评分
     * 
     * @param commentServer
     *     The commentServer
     */
    public void setCommentServer(Double commentServer) {
        this.commentServer = commentServer;
    }

    /**
     * 物流评分
     * 
     * @return
     *     The commentdelivery
     */
    public Double getCommentdelivery() {
        return commentdelivery;
    }

    /**
     * 物流评分
     * 
     * @param commentdelivery
     *     The commentdelivery
     */
    public void setCommentdelivery(Double commentdelivery) {
        this.commentdelivery = commentdelivery;
    }

    /**
     * 店铺好评率
     * 
     * @return
     *     The rankgoodReview
     */
    public String getRankgoodReview() {
        return rankgoodReview;
    }

    /**
     * 店铺好评率
     * 
     * @param rankgoodReview
     *     The rankgoodReview
     */
    public void setRankgoodReview(String rankgoodReview) {
        this.rankgoodReview = rankgoodReview;
    }

    /**
     * 物流服务好评率
     * 
     * @return
     *     The ServergoodReview
     */
    public String getServergoodReview() {
        // The field begins with a capital S because Gson reads the key from the field name with
        // that exact case. Changing it to lower case stops it from being filled.
        return ServergoodReview;
    }

    /**
     * 物流服务好评率
     * 
     * @param ServergoodReview
     *     The ServergoodReview
     */
    public void setServergoodReview(String ServergoodReview) {
        this.ServergoodReview = ServergoodReview;
    }

    /**
     * 物流速度评分及评分百分比
     * 
     * @return
     *     The deliverygoodReview
     */
    public String getDeliverygoodReview() {
        return deliverygoodReview;
    }

    /**
     * 物流速度评分及评分百分比
     * 
     * @param deliverygoodReview
     *     The deliverygoodReview
     */
    public void setDeliverygoodReview(String deliverygoodReview) {
        this.deliverygoodReview = deliverygoodReview;
    }

}
