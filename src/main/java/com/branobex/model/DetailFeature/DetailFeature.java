/*
 * Gson data holder for a JSON object whose "goods_details" key maps to a GoodsDetails object,
 * exposed through one getter and setter pair.
 */
package com.branobex.model.DetailFeature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailFeature {

    /**
     * Stays null when the JSON has no "goods_details" key.
     */
    @SerializedName("goods_details")
    @Expose
    private GoodsDetails goodsDetails;

    /**
     * 
     * @return
     *     The goodsDetails
     */
    public GoodsDetails getGoodsDetails() {
        return goodsDetails;
    }

    /**
     * 
     * @param goodsDetails
     *     The goods_details
     */
    public void setGoodsDetails(GoodsDetails goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

}
