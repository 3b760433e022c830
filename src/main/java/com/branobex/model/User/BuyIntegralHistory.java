/*
 * Gson data holder pairing a totalpage count with a list of Gmjfkjl entries; both JSON keys equal
 * the field names because neither field has @SerializedName.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class BuyIntegralHistory {
    @Expose
    private Integer totalpage;
    @Expose
    private List<Gmjfkjl> gmjfkjl = new ArrayList<Gmjfkjl>();

    public Integer getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }

    public List<Gmjfkjl> getGmjfkjl() {
        return gmjfkjl;
    }

    public void setGmjfkjl(List<Gmjfkjl> gmjfkjl) {
        this.gmjfkjl = gmjfkjl;
    }

}
