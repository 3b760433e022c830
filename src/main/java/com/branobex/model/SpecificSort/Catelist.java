/*
 * Holds one listed goods item whose JSON keys equal the field names pId, pName, image, price,
 * rating and browseNum.
 */
package com.branobex.model.SpecificSort;

import com.google.gson.annotations.Expose;

/**
 * 分类/搜索结果里的一件商品
 */
public class Catelist {

    @Expose
    private String pId;
    @Expose
    private String pName;
    @Expose
    private String image;
    @Expose
    private String price;
    /**
     * rating and browseNum arrive as strings, so sorting by them numerically needs parsing first.
     */
    @Expose
    private String rating;
    @Expose
    private String browseNum;

    public String getPId() {
        return pId;
    }

    public String getPName() {
        return pName;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getRating() {
        return rating;
    }

    public String getBrowseNum() {
        return browseNum;
    }
}
