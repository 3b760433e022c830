/*
 * Holds one favorited item. goods_id, goods_name and goods_thumb map to camelCase fields.
 */
package com.branobex.model.FavoritesGoods;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 收藏的商品
 */
public class GoodsList {

    @SerializedName("goods_id")
    @Expose
    private String goodsId;

    @SerializedName("goods_name")
    @Expose
    private String goodsName;

    @SerializedName("goods_thumb")
    @Expose
    private String goodsThumb;

    /**
     * There is no SerializedName here, so the key must be exactly price. The value stays text, so
     * any arithmetic needs it parsed first.
     */
    @Expose
    private String price;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public String getPrice() {
        return price;
    }

}
