/*
 * Wraps one GoodDetail read from the goods_detail JSON key. It stays null when that key is absent,
 * and the accessors pass the reference through unchanged.
 */
package com.branobex.model.Detail;

import com.branobex.gxw520.model.good_detail.GoodDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoodsDetailCommodity {

    @SerializedName("goods_detail")
    @Expose
    private GoodDetail goodsDetail;

    public GoodDetail getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(GoodDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

}
