/*
 * Pairs one page of favorited goods, mapped from goods_list, with totalPage, whose key must be
 * exactly totalPage. The list stays empty when its key is absent.
 */
package com.branobex.model.FavoritesGoods;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的商品：一页及总页数
 */
public class FavoritesGoods {

    @Expose
    private Integer totalPage;

    @SerializedName("goods_list")
    @Expose
    private List<GoodsList> goodsList = new ArrayList<GoodsList>();

    public Integer getTotalPage() {
        return totalPage;
    }

    public List<GoodsList> getGoodsList() {
        return goodsList;
    }

}
