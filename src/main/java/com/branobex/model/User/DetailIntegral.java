/*
 * Gson data holder pairing a totalpage count with a list of Jfmx entries, keyed "totalpage" and
 * "jfmx"; the list starts empty and stays so if its key is absent.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class DetailIntegral {
    @Expose
    private Integer totalpage;
    @Expose
    private List<Jfmx> jfmx = new ArrayList<Jfmx>();

    public Integer getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }

    public List<Jfmx> getJfmx() {
        return jfmx;
    }

    public void setJfmx(List<Jfmx> jfmx) {
        this.jfmx = jfmx;
    }

}
