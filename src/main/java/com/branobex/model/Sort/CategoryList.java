/*
 * Holds one first-level category with its id and name, read from cat_id and cat_name and both kept
 * as strings.
 */
package com.branobex.model.Sort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 一级分类
 */
public class CategoryList {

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
