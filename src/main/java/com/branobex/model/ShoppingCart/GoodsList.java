/*
 * Holds one cart line. rec_id, goods_id, goods_name and goods_image map to camelCase fields, while
 * price, attribute and num match their keys.
 */
package com.branobex.model.ShoppingCart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 购物车中的商品（rec_id为购物车记录id）
 */
public class GoodsList implements Serializable {

    @SerializedName("rec_id")
    @Expose
    private String recId;

    @SerializedName("goods_id")
    @Expose
    private String goodsId;

    @SerializedName("goods_name")
    @Expose
    private String goodsName;

    @SerializedName("goods_image")
    @Expose
    private String goodsImage;

    @Expose
    private String price;

    @Expose
    private String attribute;

    /**
     * Holds the quantity as a boxed Integer, null when the key is missing. Because price is a
     * string, a line total needs the price parsed and a null-checked num; for example, "12.50"
     * with 2 gives 25.00.
     */
    @Expose
    private Integer num;

    public String getRecId() {
        return recId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getPrice() {
        return price;
    }

    public String getAttribute() {
        return attribute;
    }

    public Integer getNum() {
        return num;
    }

}
