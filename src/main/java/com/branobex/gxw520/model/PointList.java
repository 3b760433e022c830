/*
 * Read-only record of one points entry: no setter or constructor assigns the fields, so unmatched
 * JSON keys leave strings null and utype 0.
 */
package com.branobex.gxw520.model;

/** 一条积分明细 */
public class PointList {

    private String createTime;
    private String orderId;
    private String num;
    private String money;
    private int utype;

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getNum() {
        return num;
    }

    public String getMoney() {
        return money;
    }

    public int getUtype() {
        return utype;
    }
}
