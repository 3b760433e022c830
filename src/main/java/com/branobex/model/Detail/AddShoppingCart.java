/*
 * Holds four string values set once by the constructor; every field carries @Expose, and Gson
 * serializes goodsId under the name goods_id.
 */
package com.branobex.model.Detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 加入购物车的请求参数
 */
public class AddShoppingCart {

    @Expose
    private String userid;

    @SerializedName("goods_id")
    @Expose
    private String goodsId;

    @Expose
    private String spec;

    @Expose
    private String number;

    public AddShoppingCart(String userid, String goodsId, String spec, String number) {
        this.userid = userid;
        this.goodsId = goodsId;
        this.spec = spec;
        this.number = number;
    }

}
