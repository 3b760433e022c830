/*
 * Holds one goods-detail response: a single TbjoyGoodsShow object under tbjoy_goods_show and a
 * list of FootprintList entries under footprint_list, both filled by Gson from the keys in the
 * SerializedName annotations.
 */
package com.branobex.model.TBjoy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TbjoyGoods {

    /**
     * Left null when the JSON lacks tbjoy_goods_show, unlike footprintList which starts empty, so
     * callers must check it.
     */
    @SerializedName("tbjoy_goods_show")
    @Expose
    private TbjoyGoodsShow tbjoyGoodsShow;
    @SerializedName("footprint_list")
    @Expose
    private List<FootprintList> footprintList = new ArrayList<FootprintList>();

    /**
     * 淘帮砍商品详细列表
     * @return
     *     The tbjoyGoodsShow
     */
    public TbjoyGoodsShow getTbjoyGoodsShow() {
        return tbjoyGoodsShow;
    }

    /**
     * 
     * @param tbjoyGoodsShow
     *     The tbjoy_goods_show
     */
    public void setTbjoyGoodsShow(TbjoyGoodsShow tbjoyGoodsShow) {
        this.tbjoyGoodsShow = tbjoyGoodsShow;
    }

    public List<FootprintList> getFootprintList() {
        return footprintList;
    }

    public void setFootprintList(List<FootprintList> footprintList) {
        this.footprintList = footprintList;
    }

}
