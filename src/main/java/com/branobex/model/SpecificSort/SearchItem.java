/*
 * Holds one page of category search results read by Gson: the catelist entries plus the totalpage
 * value as text.
 */
package com.branobex.model.SpecificSort;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class SearchItem {

    /**
     * Empty by default, so a response without a catelist key still yields an empty list, not null.
     */
    @Expose
    private List<Catelist> catelist = new ArrayList<Catelist>();
    /**
     * Kept as a String; callers that parse it as a number must handle null when the key is
     * missing.
     */
    @Expose
    private String totalpage;

    /**
     * 
     * @return
     *     The catelist
     */
    public List<Catelist> getCatelist() {
        return catelist;
    }

    /**
     * 
     * @param catelist
     *     The catelist
     */
    public void setCatelist(List<Catelist> catelist) {
        this.catelist = catelist;
    }

    /**
     * 
     * @return
     *     The totalpage
     */
    public String getTotalpage() {
        return totalpage;
    }

    /**
     * 
     * @param totalpage
     *     The totalpage
     */
    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

}
