/*
 * Describes the recommended-goods section: a title, a banner from ad_image, the layout values
 * style and num, and the items read from recommend_list.
 */
package com.branobex.model.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐专属商品栏：每页style个商品，num列
 */
public class Recommend {

    @Expose
    private String title;

    @SerializedName("ad_image")
    @Expose
    private String adImage;

    /**
     * style and num are boxed, so either one is null when the server leaves it out. Check both for
     * null before unboxing them to lay out pages or columns.
     */
    @Expose
    private Integer style;

    @Expose
    private Integer num;

    @SerializedName("recommend_list")
    @Expose
    private List<RecommendList> recommendList = new ArrayList<RecommendList>();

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

    public List<RecommendList> getRecommendList() {
        return recommendList;
    }

}
