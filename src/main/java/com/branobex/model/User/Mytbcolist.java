/*
 * Holds one prepaid points order with its id, amount and time. Myorderlist extends this class and
 * so shares these fields.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;

/**
 * 积分预存订单（可退回）
 */
public class Mytbcolist {

    @Expose
    private String orderid;
    @Expose
    private Double num;
    @Expose
    private String time;

    public String getOrderid() {
        return orderid;
    }

    public Double getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }
}
