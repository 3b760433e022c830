/*
 * Same list shape as HotProvinceViewListViewData but without totalpage, so it carries no paging
 * information.
 */
package com.branobex.gxw520.model.SpecificChina;

import com.google.gson.annotations.Expose;

/** 热门省份（翻页显示） */
public class HotProvinceViewPagerListData {

    @Expose
    private java.util.List<List> list;

    public java.util.List<List> getList() {
        return list;
    }
}
