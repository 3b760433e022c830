/*
 * One response holds the hall header plus a goods page; every field carries @Expose, so each still
 * binds if Gson is set to exclude unannotated fields.
 */
package com.branobex.gxw520.model.SpecificChina;

import com.google.gson.annotations.Expose;

/** 特产馆详情：馆的介绍与一页商品 */
public class CityDetailData {

    @Expose
    private Market market;
    @Expose
    private int totalpage;
    @Expose
    private java.util.List<Goodlist> goodlist;

    public Market getMarket() {
        return market;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public java.util.List<Goodlist> getGoodlist() {
        return goodlist;
    }
}
