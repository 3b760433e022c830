/*
 * Adds only two @Expose string fields; inherited fields bind as Slide1 declares them.
 */
package com.branobex.gxw520.model.SpecificChina_home;

import com.google.gson.annotations.Expose;

/** 农业版块轮播图：Slide1 的字段加上广告 id 与名称（点击统计用） */
public class Slide extends Slide1 {

    @Expose
    private String ad_id;
    @Expose
    private String ad_name;

    public String getAd_id() {
        return ad_id;
    }

    public String getAd_name() {
        return ad_name;
    }
}
