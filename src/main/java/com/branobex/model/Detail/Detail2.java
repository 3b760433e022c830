/*
 * Holds a goods id and a county id that Gson writes under the snake_case keys below, as the body
 * of a price and stock request.
 */
package com.branobex.model.Detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 按配送地区重新取商品价格与库存的请求参数
 */
public class Detail2 {

    @SerializedName("goods_id")
    @Expose
    private String goodsId;

    @SerializedName("county_id")
    @Expose
    private String countyId;

    public Detail2(String goodsId, String countyId) {
        this.goodsId = goodsId;
        this.countyId = countyId;
    }

}
