/*
 * Wraps the goods_list array of a recommendation response as GoodsList_ items. The list starts
 * empty, so it stays empty rather than null when the key is absent.
 */
package com.branobex.model.ShoppingCart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Recommend implements Serializable {

    @SerializedName("goods_list")
    @Expose
    private List<GoodsList_> goodsList = new ArrayList<GoodsList_>();

    /**
     * 
     * @return
     *     The goodsList
     */
    public List<GoodsList_> getGoodsList() {
        return goodsList;
    }

    /**
     * 
     * @param goodsList
     *     The goods_list
     */
    public void setGoodsList(List<GoodsList_> goodsList) {
        this.goodsList = goodsList;
    }

}
