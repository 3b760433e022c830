/*
 * Holds the top-level category list that Gson reads from the JSON key f_list.
 */
package com.branobex.model.Sort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类中的一级分类
 */
public class SortList {

    /**
     * Starts empty, so the getter returns an empty list, not null, when the JSON has no f_list
     * key.
     */
    @SerializedName("f_list")
    @Expose
    private List<FList> fList = new ArrayList<FList>();

    /**
     * 
     * @return
     *     The fList
     */
    public List<FList> getFList() {
        return fList;
    }

    /**
     * 
     * @param fList
     *     The f_list
     */
    public void setFList(List<FList> fList) {
        this.fList = fList;
    }

}
