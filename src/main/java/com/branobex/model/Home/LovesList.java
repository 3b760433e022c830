/*
 * Holds one best-selling item. goods_id maps to goodsId, while image, name and price use their own
 * names as keys, and all of them stay strings, including the price.
 */
package com.branobex.model.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 热销商品
 */
public class LovesList {

    @SerializedName("goods_id")
    @Expose
    private String goodsId;

    @Expose
    private String image;

    @Expose
    private String name;

    @Expose
    private String price;

    public String getGoodsId() {
        return goodsId;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

}
