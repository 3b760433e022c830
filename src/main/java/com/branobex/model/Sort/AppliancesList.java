/*
 * Holds a second-level category: cat_name gives its label and cat_list gives its third-level
 * CatList children, which stay empty when that key is absent.
 */
package com.branobex.model.Sort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类及其三级分类
 */
public class AppliancesList {

    @SerializedName("cat_name")
    @Expose
    private String catName;

    @SerializedName("cat_list")
    @Expose
    private List<CatList> catList = new ArrayList<CatList>();

    public String getCatName() {
        return catName;
    }

    public List<CatList> getCatList() {
        return catList;
    }

}
