package com.branobex.model.User;

import com.google.gson.annotations.Expose;

/**
 * 个人详情里的积分预购记录：订单编号、积分数和时间
 */
public class Myorderlist {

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
