/*
 * Wraps the first-level categories read from category_list; the list stays empty when that key is
 * missing.
 */
package com.branobex.model.Sort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页左侧的一级分类
 */
public class Category {

    @SerializedName("category_list")
    @Expose
    private List<CategoryList> categoryList = new ArrayList<CategoryList>();

    public List<CategoryList> getCategoryList() {
        return categoryList;
    }

}
