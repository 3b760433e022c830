/*
 * Gson data holder for a paged list of GoodsRecode entries: totalpage is read from "totalpage",
 * and the entries are read from the JSON key "shopping", which is the list field's own name.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GoodIntegralRecode {
    @Expose
    private Integer totalpage;
    @Expose
    private List<GoodsRecode> shopping = new ArrayList<GoodsRecode>();

    /**
     * @return The totalpage
     */
    public Integer getTotalpage() {
        return totalpage;
    }

    /**
     * @param totalpage The totalpage
     */
    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }

    /**
     * @return The shopping
     */
    public List<GoodsRecode> getShopping() {
        // Returns the live list, so changes made through it show up in this object.
        return shopping;
    }

    /**
     * @param shopping The shopping
     */
    public void setShopping(List<GoodsRecode> shopping) {
        this.shopping = shopping;
    }

}
