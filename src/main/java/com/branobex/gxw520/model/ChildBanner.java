/*
 * Wraps a Gson-exposed list of ShoppingMallHomeData.IndexAdOneBean entries under the JSON key
 * banner.
 */
package com.branobex.gxw520.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ChildBanner {

    @Expose
    private List<ShoppingMallHomeData.IndexAdOneBean> banner = new ArrayList<ShoppingMallHomeData.IndexAdOneBean>();

    public List<ShoppingMallHomeData.IndexAdOneBean> getBanner() {
        return banner;
    }

    public void setBanner(List<ShoppingMallHomeData.IndexAdOneBean> banner) {
        this.banner = banner;
    }

}
