/*
 * Describes the brand section: a title, a banner image from ad_image, the layout values style and
 * num, and the brands read from brands_list.
 */
package com.branobex.model.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌街：每页style个品牌，num列
 */
public class Brands {

    @Expose
    private String title;

    @SerializedName("ad_image")
    @Expose
    private String adImage;

    /**
     * style and num are boxed Integers, so each is null when its key is absent. Unboxing either
     * one for layout arithmetic without a null check throws NullPointerException.
     */
    @Expose
    private Integer style;

    @Expose
    private Integer num;

    @SerializedName("brands_list")
    @Expose
    private List<BrandsList> brandsList = new ArrayList<BrandsList>();

    public String getTitle() {
        return title;
    }

    public String getAdImage() {
        return adImage;
    }

    public Integer getStyle() {
        return style;
    }

    public Integer getNum() {
        return num;
    }

    public List<BrandsList> getBrandsList() {
        return brandsList;
    }

}
