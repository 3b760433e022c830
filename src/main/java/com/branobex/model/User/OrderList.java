/*
 * Holds one goods item awaiting review, mapped from snake_case keys. Unlike the other User models,
 * it has setters, and it implements Serializable, so it can be written through Java serialization.
 */
package com.branobex.model.User;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** 待评价的一件商品 */
public class OrderList implements Serializable {

    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("goods_id")
    @Expose
    private String goodsId;
    @SerializedName("goods_name")
    @Expose
    private String goodsName;
    @SerializedName("goods_image")
    @Expose
    private String goodsImage;

    public String getOrderId() {
        return orderId;
    }

    /**
     * This setter, like the other three, writes its field directly with no checks, so null or
     * empty values are stored as given.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }
}
