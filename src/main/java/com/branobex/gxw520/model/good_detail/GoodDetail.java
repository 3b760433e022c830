/*
 * Wraps the goods_show object of a response, which Gson parses into a GoodsShow; getGoodsShow
 * returns null when that key is absent.
 */
package com.branobex.gxw520.model.good_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoodDetail {

    @SerializedName("goods_show")
    @Expose
    private GoodsShow goodsShow;

    public GoodsShow getGoodsShow() {
        return goodsShow;
    }

    public void setGoodsShow(GoodsShow goodsShow) {
        this.goodsShow = goodsShow;
    }

}
