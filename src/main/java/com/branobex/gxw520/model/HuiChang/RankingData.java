/*
 * Groups three ranked lists from one response, read by Gson from the keys hot_goods, hot_search
 * and hot_shop. Each list begins as an empty ArrayList, so a missing key leaves an empty list
 * rather than null. A setter can still replace any of them with null.
 */
package com.branobex.gxw520.model.HuiChang;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RankingData {
    // java.util.List is written out because this package has its own List class
    @Expose
    @SerializedName("hot_goods")
    private java.util.List<HotGood> hotGoods = new ArrayList<>();
    @Expose
    @SerializedName("hot_search")
    private java.util.List<HotSearch> hotSearch = new ArrayList<>();
    @Expose
    @SerializedName("hot_shop")
    private java.util.List<HotShop> hotShop = new ArrayList<>();

    /**
     * Returns the held list itself, so changes made by the caller alter this object.
     */
    public java.util.List<HotGood> getHotGoods() {
        return hotGoods;
    }

    public void setHotGoods(java.util.List<HotGood> hotGoods) {
        this.hotGoods = hotGoods;
    }

    public java.util.List<HotSearch> getHotSearch() {
        return hotSearch;
    }

    public void setHotSearch(java.util.List<HotSearch> hotSearch) {
        this.hotSearch = hotSearch;
    }

    public java.util.List<HotShop> getHotShop() {
        return hotShop;
    }

    public void setHotShop(java.util.List<HotShop> hotShop) {
        this.hotShop = hotShop;
    }
}
