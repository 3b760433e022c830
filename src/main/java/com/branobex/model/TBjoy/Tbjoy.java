/*
 * Wraps the list of entries that Gson reads from the JSON key tbjoy_list, each entry a TbjoyList.
 */
package com.branobex.model.TBjoy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 淘帮砍列表数据接口格式
 */
public class Tbjoy {

    /**
     * Empty by default, so getTbjoyList returns an empty list when the JSON has no tbjoy_list key.
     */
    @SerializedName("tbjoy_list")
    @Expose
    private List<TbjoyList> tbjoyList = new ArrayList<TbjoyList>();

    /**
     * 
     * @return
     *     The tbjoyList
     */
    public List<TbjoyList> getTbjoyList() {
        return tbjoyList;
    }

    /**
     * 
     * @param tbjoyList
     *     The tbjoy_list
     */
    public void setTbjoyList(List<TbjoyList> tbjoyList) {
        this.tbjoyList = tbjoyList;
    }

}
