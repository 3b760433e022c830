/*
 * Pairs a page of best-selling goods, mapped from loves_list, with totalPage. totalPage has no
 * SerializedName, so its key must match the field name exactly.
 */
package com.branobex.model.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 热销区：一页商品及总页数
 */
public class Loves {

    @Expose
    private Integer totalPage;

    @SerializedName("loves_list")
    @Expose
    private List<LovesList> lovesList = new ArrayList<LovesList>();

    public Integer getTotalPage() {
        return totalPage;
    }

    public List<LovesList> getLovesList() {
        return lovesList;
    }

}
