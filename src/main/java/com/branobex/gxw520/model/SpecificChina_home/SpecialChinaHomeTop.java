/*
 * Gson target for the upper part of a home page, holding six arrays matched by field name because
 * none uses @SerializedName. slide, slide1 and slide2 all hold Slide objects, icon holds Icon
 * entries, and share and list hold their own element types. Every list starts empty, so a missing
 * key gives an empty list instead of null. slide2 is declared after its accessors, but that order
 * does not change which key fills which field, since Gson binds fields by name through reflection.
 */
package com.branobex.gxw520.model.SpecificChina_home;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class SpecialChinaHomeTop {

    @Expose
    private java.util.List<Slide> slide = new ArrayList<Slide>();
    @Expose
    private java.util.List<Share> share = new ArrayList<Share>();
    @Expose
    private java.util.List<Slide> slide1 = new ArrayList<Slide>();

    public java.util.List<Slide> getSlide2() {
        return slide2;
    }

    public void setSlide2(java.util.List<Slide> slide2) {
        this.slide2 = slide2;
    }

    @Expose

    private java.util.List<Slide> slide2 = new ArrayList<Slide>();
    @Expose
    private java.util.List<Icon> icon = new ArrayList<Icon>();
    @Expose
    private java.util.List<List> list = new ArrayList<List>();

    public java.util.List<Share> getShare() {
        return share;
    }

    public void setShare(java.util.List<Share> share) {
        this.share = share;
    }

    public java.util.List<Slide> getSlide() {
        return slide;
    }

    public void setSlide(java.util.List<Slide> slide) {
        this.slide = slide;
    }

    public java.util.List<Slide> getSlide1() {
        return slide1;
    }

    public void setSlide1(java.util.List<Slide> slide1) {
        this.slide1 = slide1;
    }

    public java.util.List<Icon> getIcon() {
        return icon;
    }

    public void setIcon(java.util.List<Icon> icon) {
        this.icon = icon;
    }

    public java.util.List<List> getList() {
        return list;
    }

    public void setList(java.util.List<List> list) {
        this.list = list;
    }

}
