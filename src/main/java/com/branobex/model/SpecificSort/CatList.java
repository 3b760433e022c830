/*
 * Holds one goods entry in a category listing. Its snake_case keys map to camelCase fields, and
 * every value is a string, including the stock and sales counts.
 */
package com.branobex.model.SpecificSort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 分类商品列表中的商品
 */
public class CatList {

    @SerializedName("goods_id")
    @Expose
    private String goodsId;

    @SerializedName("goods_name")
    @Expose
    private String goodsName;

    @SerializedName("goods_image")
    @Expose
    private String goodsImage;

    @SerializedName("shop_price")
    @Expose
    private String shopPrice;

    /**
     * There is no SerializedName here, so the key must be exactly tbcprice. It is a second price
     * string beside shopPrice.
     */
    @Expose
    private String tbcprice;

    /**
     * The stock count is text, so parse it before comparing: as strings, "10" sorts before "9".
     */
    @SerializedName("goods_number")
    @Expose
    private String goodsNumber;

    @SerializedName("sales_volume")
    @Expose
    private String salesVolume;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getTbcprice() {
        return tbcprice;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

}
