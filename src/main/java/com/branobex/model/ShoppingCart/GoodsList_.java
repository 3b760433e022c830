/*
 * Holds a recommended item on the cart page, with the same keys as a cart line but without rec_id,
 * attribute and num. The trailing underscore keeps it apart from GoodsList in this package.
 */
package com.branobex.model.ShoppingCart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 购物车页的推荐商品
 */
public class GoodsList_ implements Serializable {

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

}
