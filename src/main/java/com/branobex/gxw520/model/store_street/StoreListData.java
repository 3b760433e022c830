/*
 * totalPage is 0 when absent and storeList stays null rather than empty, so check both before
 * paging.
 */
package com.branobex.gxw520.model.store_street;

import com.google.gson.annotations.Expose;

import java.util.List;

/** 店铺街的一页店铺 */
public class StoreListData {

    @Expose
    private int totalPage;
    @Expose
    private List<StoreList> storeList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<StoreList> getStoreList() {
        return storeList;
    }
}
