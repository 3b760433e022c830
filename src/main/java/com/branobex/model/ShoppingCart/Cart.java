/*
 * Holds the cart payload. cart_list maps to the per-shop CartList entries, and recommend maps to a
 * Recommend object that stays null when its key is absent.
 */
package com.branobex.model.ShoppingCart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：各店铺的商品及推荐商品
 */
public class Cart {

    @SerializedName("cart_list")
    @Expose
    private List<CartList> cartList = new ArrayList<CartList>();

    @Expose
    private Recommend recommend;

    public List<CartList> getCartList() {
        return cartList;
    }

    public Recommend getRecommend() {
        return recommend;
    }

}
