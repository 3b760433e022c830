/*
 * Describes the shop section: a title, a banner from ad_image, the layout values style and num,
 * and the shops read from shops_list.
 */
package com.branobex.model.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖场街：每页style个店铺，num列
 */
public class Shops {

    @Expose
    private String title;

    @SerializedName("ad_image")
    @Expose
    private String adImage;

    /**
     * style and num are boxed Integers, so either one is null when its key is missing. Check for
     * null before using them in page or column arithmetic.
     */
    @Expose
    private Integer style;

    @Expose
    private Integer num;

    @SerializedName("shops_list")
    @Expose
    private List<ShopsList> shopsList = new ArrayList<ShopsList>();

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

    public List<ShopsList> getShopsList() {
        return shopsList;
    }

}
