/*
 * Pairs one page of followed shops with the total page count. store_list maps to the StoreList
 * entries, which stay empty if the key is missing.
 */
package com.branobex.model.FollowShop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的店铺：一页及总页数
 */
public class FollowShop {

    @Expose
    private Integer totalPage;

    @SerializedName("store_list")
    @Expose
    private List<StoreList> storeList = new ArrayList<StoreList>();

    public Integer getTotalPage() {
        return totalPage;
    }

    public List<StoreList> getStoreList() {
        return storeList;
    }

}
