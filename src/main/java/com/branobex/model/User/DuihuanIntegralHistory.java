/*
 * Gson data holder pairing a totalpage count with a list of Dhjl entries, keyed by the field
 * names; totalpage is a boxed Integer, so it is null when missing.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class DuihuanIntegralHistory {
    @Expose
    private Integer totalpage;
    @Expose
    private List<Dhjl> dhjl = new ArrayList<Dhjl>();

    public Integer getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }

    public List<Dhjl> getDhjl() {
        return dhjl;
    }

    public void setDhjl(List<Dhjl> dhjl) {
        this.dhjl = dhjl;
    }

}
