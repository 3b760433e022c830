/*
 * Pairs one page of category goods with the page count. The count's key and field are spelled
 * totalpage in lower case, unlike totalPage in the other paged models.
 */
package com.branobex.model.SpecificSort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品列表的一页及总页数
 */
public class Category {

    @Expose
    private Integer totalpage;

    @SerializedName("cat_list")
    @Expose
    private List<CatList> catList = new ArrayList<CatList>();

    public Integer getTotalpage() {
        return totalpage;
    }

    public List<CatList> getCatList() {
        return catList;
    }

}
