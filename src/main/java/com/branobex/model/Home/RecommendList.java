/*
 * Holds one recommended item and is Serializable, like BrandsList and ShopsList. goods_id maps to
 * goodsId, the other keys match the field names, and price stays text.
 */
package com.branobex.model.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推荐栏中的商品
 */
public class RecommendList implements Serializable {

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
