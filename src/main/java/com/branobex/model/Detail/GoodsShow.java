package com.branobex.model.Detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GoodsShow {

    @SerializedName("goods_id")
    @Expose
    private String goodsId;
    /**
     * The empty list stays only when the key is absent. An explicit JSON null, or setImages(null),
     * leaves null here, so callers still need a null check.
     */
    @Expose
    private List<String> images = new ArrayList<String>();
    @SerializedName("goods_name")
    @Expose
    private String goodsName;
    /**
     * This field is in snake case because its name is the JSON key. The accessors use camel case,
     * so keep the field name unchanged when refactoring.
     */
    @Expose
    private String goods_name_style;
    /**
     * Prices arrive and stay as text, and nothing in this class parses them into numbers.
     */
    @SerializedName("shop_price")
    @Expose
    private String shopPrice;
    @SerializedName("tbc_price")
    @Expose
    private String tbcPrice;
    @Expose
    private String sales;
    /**
     * This is a boxed Integer, so a missing key leaves null rather than zero. Unboxing it into an
     * int then throws NullPointerException.
     */
    @SerializedName("goods_number")
    @Expose
    private Integer goodsNumber;
    /**
     * This is filled from a nested JSON object. It stays null when the key is missing, because it
     * has no initializer.
     */
    @Expose
    private Address address;
    @Expose
    private String shipment;
    /**
     * Same rule as images: the empty list covers only a missing key, not an explicit null.
     */
    @Expose
    private List<Service> service = new ArrayList<Service>();
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    @SerializedName("shop_logo")
    @Expose
    private String shopLogo;
    @SerializedName("shop_id")
    @Expose
    private String shopId;
    @SerializedName("attention_num")
    @Expose
    private String attentionNum;
    @SerializedName("good_rate")
    @Expose
    private String goodRate;
    @SerializedName("comment_num")
    @Expose
    private Integer commentNum;
    /**
     * Same rule as images: the initializer covers only a missing key, not an explicit null or a
     * null setter call.
     */
    @SerializedName("top_comments")
    @Expose
    private List<TopComment> topComments = new ArrayList<TopComment>();
    /**
     * Scores are boxed Double, so a missing key yields null, and unboxing that into a double
     * throws NullPointerException.
     */
    @SerializedName("goods_score")
    @Expose
    private Double goodsScore;
    @SerializedName("service_score")
    @Expose
    private Double serviceScore;
    @SerializedName("aging_score")
    @Expose
    private Double agingScore;
    @SerializedName("default_attr")
    @Expose
    private DefaultAttr defaultAttr;
    @Expose
    private Selected selected;

    /**
     * 
     * @return
     *     The goodsId
     */
    public String getGoodsId() {
        return goodsId;
    }

    /**
     * 
     * @param goodsId
     *     The goods_id
     */
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * 
     * @return
     *     The images
     */
    public List<String> getImages() {
        // Returns the stored list itself, not a copy, so changes made through it alter this
        // object.
        return images;
    }

    /**
     * 
     * @param images
     *     The images
     */
    public void setImages(List<String> images) {
        // Stores the passed reference without copying, so later changes by the caller show up
        // here.
        this.images = images;
    }

    /**
     * 
     * @return
     *     The goodsName
     */
    public String getGoodsName() {
        return goodsName;
    }

    /**
     * 
     * @param goodsName
     *     The goods_name
     */
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     *
     * @return
     * The goods_name_style
     */
    public String getGoodsNameStyle() {
        return goods_name_style;
    }

    /**
     *
     * @param goods_name_style
     *   The goods_name_style
     */
    public void setGoodsNameStyle(String goods_name_style) {
        this.goods_name_style = goods_name_style;
    }

    /**
     *
     * @return
     *   The shopPrice
     *
     */
    public String getShopPrice() {
        return shopPrice;
    }

    /**
     *
     * @param shopPrice
     *   The shop_price
     */
    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    /**
     * 
     * @return
     *     The tbcPrice
     */
    public String getTbcPrice() {
        return tbcPrice;
    }

    /**
     * 
     * @param tbcPrice
     *     The tbc_price
     */
    public void setTbcPrice(String tbcPrice) {
        this.tbcPrice = tbcPrice;
    }

    /**
     * 
     * @return
     *     The sales
     */
    public String getSales() {
        return sales;
    }

    /**
     * 
     * @param sales
     *     The sales
     */
    public void setSales(String sales) {
        this.sales = sales;
    }

    /**
     * 
     * @return
     *     The goodsNumber
     */
    public Integer getGoodsNumber() {
        return goodsNumber;
    }

    /**
     * 
     * @param goodsNumber
     *     The goods_number
     */
    public void setGoodsNumber(Integer goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    /**
     * 
     * @return
     *     The address
     */
    public Address getAddress() {
        return address;
    }

    /**
     * 
     * @param address
     *     The address
     */
    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * 
     * @return
     *     The shipment
     */
    public String getShipment() {
        return shipment;
    }

    /**
     * 
     * @param shipment
     *     The shipment
     */
    public void setShipment(String shipment) {
        this.shipment = shipment;
    }

    /**
     * 
     * @return
     *     The service
     */
    public List<Service> getService() {
        return service;
    }

    /**
     * 
     * @param service
     *     The service
     */
    public void setService(List<Service> service) {
        this.service = service;
    }

    /**
     * 
     * @return
     *     The shopName
     */
    public String getShopName() {
        return shopName;
    }

    /**
     * 
     * @param shopName
     *     The shop_name
     */
    public void setShopName(String shopName) {
        this.shopName = shopName;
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
     *     The attentionNum
     */
    public String getAttentionNum() {
        return attentionNum;
    }

    /**
     * 
     * @param attentionNum
     *     The attention_num
     */
    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    /**
     * 
     * @return
     *     The goodRate
     */
    public String getGoodRate() {
        return goodRate;
    }

    /**
     * 
     * @param goodRate
     *     The good_rate
     */
    public void setGoodRate(String goodRate) {
        this.goodRate = goodRate;
    }

    /**
     * 
     * @return
     *     The commentNum
     */
    public Integer getCommentNum() {
        return commentNum;
    }

    /**
     * 
     * @param commentNum
     *     The comment_num
     */
    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * 
     * @return
     *     The topComments
     */
    public List<TopComment> getTopComments() {
        return topComments;
    }

    /**
     * 
     * @param topComments
     *     The top_comments
     */
    public void setTopComments(List<TopComment> topComments) {
        this.topComments = topComments;
    }

    /**
     * 
     * @return
     *     The goodsScore
     */
    public Double getGoodsScore() {
        return goodsScore;
    }

    /**
     * 
     * @param goodsScore
     *     The goods_score
     */
    public void setGoodsScore(Double goodsScore) {
        this.goodsScore = goodsScore;
    }

    /**
     * 
     * @return
     *     The serviceScore
     */
    public Double getServiceScore() {
        return serviceScore;
    }

    /**
     * 
     * @param serviceScore
     *     The service_score
     */
    public void setServiceScore(Double serviceScore) {
        this.serviceScore = serviceScore;
    }

    /**
     * 
     * @return
     *     The agingScore
     */
    public Double getAgingScore() {
        return agingScore;
    }

    /**
     * 
     * @param agingScore
     *     The aging_score
     */
    public void setAgingScore(Double agingScore) {
        this.agingScore = agingScore;
    }

    /**
     * 
     * @return
     *     The defaultAttr
     */
    public DefaultAttr getDefaultAttr() {
        return defaultAttr;
    }

    /**
     * 
     * @param defaultAttr
     *     The default_attr
     */
    public void setDefaultAttr(DefaultAttr defaultAttr) {
        this.defaultAttr = defaultAttr;
    }

    /**
     * 
     * @return
     *     The selected
     */
    public Selected getSelected() {
        return selected;
    }

    /**
     * 
     * @param selected
     *     The selected
     */
    public void setSelected(Selected selected) {
        this.selected = selected;
    }

}
