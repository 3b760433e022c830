/*
 * Holds one points record with three Double values, num, ytbc and ntbc, plus text content and
 * time. Each Double is null when its key is missing.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;

/**
 * 积分明细里的一条记录
 */
public class Mytbclist {

    @Expose
    private String content;
    @Expose
    private Double num;
    @Expose
    private Double ytbc;
    @Expose
    private Double ntbc;
    @Expose
    private String time;

    public String getContent() {
        return content;
    }

    public Double getNum() {
        return num;
    }

    public Double getYtbc() {
        return ytbc;
    }

    public Double getNtbc() {
        return ntbc;
    }

    public String getTime() {
        return time;
    }
}
