/*
 * Top-level Gson target for a response with two arrays: "techan_list" is decoded into TechanList
 * entries and "techan_hot" into TechanHot entries. Both lists start empty, so a response lacking
 * either key yields an empty list rather than null.
 */
package com.branobex.gxw520.model.SpecificChina;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpecificChinaHomeData {

    @SerializedName("techan_list")
    @Expose
    private java.util.List<TechanList> techanList = new ArrayList<>();
    @SerializedName("techan_hot")
    @Expose
    private java.util.List<TechanHot> techanHot = new ArrayList<>();

    public java.util.List<TechanList> getTechanList() {
        return techanList;
    }

    public void setTechanList(java.util.List<TechanList> techanList) {
        this.techanList = techanList;
    }

    public java.util.List<TechanHot> getTechanHot() {
        return techanHot;
    }

    public void setTechanHot(java.util.List<TechanHot> techanHot) {
        this.techanHot = techanHot;
    }

}
