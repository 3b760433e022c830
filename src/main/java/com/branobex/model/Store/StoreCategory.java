/*
 * Holds one shop-listing category with its id and name, mapped from cat_id and cat_name and both
 * kept as strings.
 */
package com.branobex.model.Store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 店铺街的分类
 */
public class StoreCategory {

    @SerializedName("cat_id")
    @Expose
    private String catId;

    @SerializedName("cat_name")
    @Expose
    private String catName;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

}
