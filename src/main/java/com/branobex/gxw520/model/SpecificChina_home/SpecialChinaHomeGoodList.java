/*
 * Gson target for one page of a goods listing, with every key matched by field name because no
 * field has @SerializedName. cate and goodlist are decoded into Cate and Goodlist objects, total
 * arrives as a String, and totalpage arrives as a boxed Integer. Both lists start empty, so absent
 * keys give empty lists. totalpage is null when missing, so paging code must check it before
 * unboxing.
 */
package com.branobex.gxw520.model.SpecificChina_home;

import com.google.gson.annotations.Expose;

public class SpecialChinaHomeGoodList {

    @Expose
    private java.util.List<Cate> cate = new java.util.ArrayList<Cate>();
    @Expose
    private String total;
    @Expose
    private java.util.List<Goodlist> goodlist = new java.util.ArrayList<Goodlist>();
    @Expose
    private Integer totalpage;

    public java.util.List<Cate> getCate() {
        return cate;
    }

    public void setCate(java.util.List<Cate> cate) {
        this.cate = cate;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public java.util.List<Goodlist> getGoodlist() {
        return goodlist;
    }

    public void setGoodlist(java.util.List<Goodlist> goodlist) {
        this.goodlist = goodlist;
    }

    public Integer getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }

}
