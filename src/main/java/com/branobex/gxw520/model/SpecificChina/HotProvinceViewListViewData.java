/*
 * The element type List is this package's own class, so java.util.List is spelled out in full to
 * keep the two apart.
 */
package com.branobex.gxw520.model.SpecificChina;

import com.google.gson.annotations.Expose;

/** 更多热门城市（分页） */
public class HotProvinceViewListViewData {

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
