package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the recommended goods ("guess you like") request.
 */
public class IntroGoodData {

    private List<ShoppingMallHomeData.GoodlistBean> goodlist;
    private int totalpage;

    public List<ShoppingMallHomeData.GoodlistBean> getGoodlist() {
        return goodlist;
    }

    public int getTotalpage() {
        return totalpage;
    }
}
