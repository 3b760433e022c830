/*
 * Gson data holder for one page of orders: the total page count comes from "total_pages" and the
 * AllOrderList entries come from "all_order_list".
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable lets the object pass through Java serialization, but that only succeeds if every
 * AllOrderList in the list is serializable too.
 */
public class AllOrderData implements Serializable {
    @SerializedName("total_pages")
    @Expose
    private Integer totalPages;
    @SerializedName("all_order_list")
    @Expose
    private List<AllOrderList> allOrderList = new ArrayList<AllOrderList>();

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public List<AllOrderList> getAllOrderList() {
        return allOrderList;
    }

    public void setAllOrderList(List<AllOrderList> allOrderList) {
        this.allOrderList = allOrderList;
    }
}
