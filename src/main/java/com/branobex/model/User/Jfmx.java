/*
 * Holds one points entry: text content and time, plus a Double amount that is null when absent.
 * The keys match the field names.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;

/** 积分明细 */
public class Jfmx {

    @Expose
    private String content;
    @Expose
    private String time;
    @Expose
    private Double num;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public Double getNum() {
        return num;
    }
}
