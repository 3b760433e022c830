/*
 * Gson model of one page: totalPages arrives as text, and orderList starts empty, so an absent key
 * still yields a list.
 */
package com.branobex.model.User;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;

/** 待评价商品的一页 */
public class WaitComments {

    @Expose
    private String totalPages;
    @Expose
    private List<OrderList> orderList = new ArrayList<OrderList>();

    public String getTotalPages() {
        return totalPages;
    }

    public List<OrderList> getOrderList() {
        return orderList;
    }
}
