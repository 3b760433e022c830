/*
 * The bare List is a type of this package because java.util.List is not imported, so the outer
 * list is written fully qualified.
 */
package com.branobex.gxw520.model.mycoupons;

import com.google.gson.annotations.Expose;

/** 微店交易明细的一页（订单商品） */
public class TradDetailData {

    @Expose
    private int totalpage;
    @Expose
    private java.util.List<List> list;

    public int getTotalpage() {
        return totalpage;
    }

    public java.util.List<List> getList() {
        return list;
    }
}
