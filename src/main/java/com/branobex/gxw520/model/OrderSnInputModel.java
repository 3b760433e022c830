/*
 * A missing result reads 0, which is not the success code.
 */
package com.branobex.gxw520.model;

/** 淘客订单号录入的结果 */
public class OrderSnInputModel {

    /** 1 为成功 */
    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
