package com.branobex.model.User;

import com.google.gson.annotations.Expose;

/** 兑换积分卡记录，style 同 Gmjfkjl */
public class Dhjl {

    @Expose
    private Integer style;
    @Expose
    private String time;
    @Expose
    private String orderid;
    @Expose
    private Integer num;

    public Integer getStyle() {
        return style;
    }

    public String getTime() {
        return time;
    }

    public String getOrderid() {
        return orderid;
    }

    public Integer getNum() {
        return num;
    }
}
