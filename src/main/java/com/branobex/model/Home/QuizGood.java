/*
 * Holds one limited-time item with its id, image URL and price, all strings. goods_id is the only
 * key renamed from snake_case.
 */
package com.branobex.model.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 限时快购商品
 */
public class QuizGood {

    @SerializedName("goods_id")
    @Expose
    private String goodsId;

    @Expose
    private String image;

    @Expose
    private String price;

    public String getGoodsId() {
        return goodsId;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

}
