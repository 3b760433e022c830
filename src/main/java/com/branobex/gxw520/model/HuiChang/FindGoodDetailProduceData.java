/*
 * Holds one page of a goods list as Gson reads it: totalpage is the page count and goodlist the
 * items. The list starts empty, so a response without goodlist still yields an empty, non-null
 * list.
 */
package com.branobex.gxw520.model.HuiChang;

import com.google.gson.annotations.Expose;
import com.branobex.gxw520.model.SpecificChina.Goodlist;

import java.util.ArrayList;

public class FindGoodDetailProduceData {
    @Expose
    private Integer totalpage;
    @Expose
    private ArrayList<Goodlist> goodlist = new ArrayList<>();

    public ArrayList<Goodlist> getGoodlist() {
        return goodlist;
    }

    public void setGoodlist(ArrayList<Goodlist> goodlist) {
        this.goodlist = goodlist;
    }

    public Integer getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }
}
