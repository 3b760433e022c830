package com.branobex.gxw520.model;

/**
 * Conversion result of ConvertResult: points converted and the balance afterwards.
 */
public class Data {

    private String afterMoney;
    private String num;

    public String getAfterMoney() {
        return afterMoney;
    }

    public String getNum() {
        return num;
    }
}
