/*
 * Holds one point-card purchase line, and Dhjl reuses these fields by extending it.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;

/** 购买积分卡记录，style 0待结算 1已结算 2购入（可退单） 3已退订 */
public class Gmjfkjl {

    /**
     * style is boxed, so a missing value throws NullPointerException when unboxed in a switch or
     * comparison.
     */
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
