/*
 * Holds one page of goods: a total page count and the GoodList entries, both marked @Expose for
 * Gson.
 */
package com.branobex.gxw520.model;

import com.google.gson.annotations.Expose;
import com.branobex.gxw520.model.store_street.GoodList;

import java.util.ArrayList;
import java.util.List;

public class ProductList {
    @Expose
    private Integer totalpage;
    /**
     * Starts as an empty ArrayList. When the key is absent, that list remains, because Gson uses
     * the no-arg constructor. It becomes null only if null is passed to setGoodlist.
     */
    @Expose
    private List<GoodList> goodlist = new ArrayList<GoodList>();

    public List<GoodList> getGoodlist() {
        return goodlist;
    }

    public void setGoodlist(List<GoodList> goodlist) {
        this.goodlist = goodlist;
    }

    /**
     * Returns the boxed Integer, which is null when never set; unboxing that into an int throws
     * NullPointerException.
     */
    public Integer getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }

}
