package com.branobex.model.Detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for a response whose payload sits under the "goods_detail" key. The field is null when
 * that key is absent.
 */
public class GoodsDetailCommodity {

    @SerializedName("goods_detail")
    @Expose
    private GoodsDetail goodsDetail;

    public GoodsDetail getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(GoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

}
