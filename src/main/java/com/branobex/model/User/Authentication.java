/*
 * Holds the verification details, read with keys equal to the field names. result is the only
 * number; the name, time, address, card and three image fields are strings.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;

/**
 * 实名认证信息：result 为认证状态（2 = 已认证）
 */
public class Authentication {

    /**
     * result is a boxed Integer, so a missing value is null and unboxing it in a comparison
     * throws. Check for null first, or use equals.
     */
    @Expose
    private Integer result;
    @Expose
    private String name;
    @Expose
    private String time;
    @Expose
    private String add;
    @Expose
    private String card;
    @Expose
    private String image1;
    @Expose
    private String image2;
    @Expose
    private String image3;

    public Integer getResult() {
        return result;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getAdd() {
        return add;
    }

    public String getCard() {
        return card;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }
}
