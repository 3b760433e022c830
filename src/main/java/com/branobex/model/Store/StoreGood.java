/*
 * Holds one goods item shown for a shop. Its keys are goods_img and goods_price, not goods_image
 * and price as in other goods models, so reading this JSON with those models would leave those
 * fields null.
 */
package com.branobex.model.Store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 店铺街中店铺展示的商品
 */
public class StoreGood {

    @SerializedName("goods_id")
    @Expose
    private String goodsId;

    @SerializedName("goods_name")
    @Expose
    private String goodsName;

    @SerializedName("goods_img")
    @Expose
    private String goodsImg;

    @SerializedName("goods_price")
    @Expose
    private String goodsPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

}
