/*
 * Gson-mapped record for one goods or order line: ids, names, image, serial numbers, shipping
 * status, commission, attribute text and quantity. The class is named List, so code in this
 * package has to write java.util.List in full to reach the collection interface.
 */
package com.branobex.gxw520.model.mycoupons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class List {

    /**
     * Boxed Integer, so a missing "goods_id" leaves it null rather than 0.
     */
    @SerializedName("goods_id")
    @Expose
    private Integer goodsId;
    @SerializedName("goods_name")
    @Expose
    private String goodsName;
    @SerializedName("order_sn")
    @Expose
    private String orderSn;
    @SerializedName("goods_image")
    @Expose
    private String goodsImage;
    @SerializedName("goods_sn")
    @Expose
    private String goodsSn;
    /**
     * Primitive int, so an absent or null "shipping_status" leaves the default 0, which callers
     * cannot tell apart from a real 0.
     */
    @SerializedName("shipping_status")
    @Expose
    private int shippingStatus;
    @Expose
    private Double commission;
    /**
     * Kept as a String, so any flag-like value arrives as text and callers must compare strings.
     */
    @SerializedName("is_goods")
    @Expose
    private String isGoods;
    /**
     * The field name itself carries the underscore because it is also the JSON key "goods_attr".
     * Its accessors use the camel-case names getGoodsAttr and setGoodsAttr.
     */
    @Expose
    private String goods_attr;


    /**
     * Matches the JSON key "goods_number" through its own name. Being an Integer, it is null when
     * the key is absent.
     */
    @Expose
    private Integer goods_number;

    public String getGoodsAttr() {
        return goods_attr;
    }

    public void setGoodsAttr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public Integer getGoodsNumber() {
        return goods_number;
    }

    public void setGoodsNumber(Integer goods_number) {
        this.goods_number = goods_number;
    }

    /**
     * @return The goodsId
     */
    public Integer getGoodsId() {
        return goodsId;
    }

    /**
     * @param goodsId The goods_id
     */
    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * @return The goodsName
     */
    public String getGoodsName() {
        return goodsName;
    }

    /**
     * @param goodsName The goods_name
     */
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * @return The orderSn
     */
    public String getOrderSn() {
        return orderSn;
    }

    /**
     * @param orderSn The order_sn
     */
    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    /**
     * @return The goodsImage
     */
    public String getGoodsImage() {
        return goodsImage;
    }

    /**
     * @param goodsImage The goods_image
     */
    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    /**
     * @return The goodsSn
     */
    public String getGoodsSn() {
        return goodsSn;
    }

    /**
     * @param goodsSn The goods_sn
     */
    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    /**
     * @return The shippingStatus
     */
    public int getShippingStatus() {
        return shippingStatus;
    }

    /**
     * @param shippingStatus The shipping_status
     */
    public void setShippingStatus(int shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    /**
     * @return The commission
     */
    public Double getCommission() {
        return commission;
    }

    /**
     * @param commission The commission
     */
    public void setCommission(Double commission) {
        this.commission = commission;
    }

    /**
     * @return The isGoods
     */
    public String getIsGoods() {
        return isGoods;
    }

    /**
     * @param isGoods The is_goods
     */
    public void setIsGoods(String isGoods) {
        this.isGoods = isGoods;
    }
}
