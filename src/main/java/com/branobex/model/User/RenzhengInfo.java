/*
 * Gson model of a reply with a Boolean result and four string fields; result is a boxed Boolean,
 * so a missing key makes getResult() return null, not false.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;

/** 旧版接口：实名认证信息 */
public class RenzhengInfo {

    @Expose
    private Boolean result;
    @Expose
    private String name;
    @Expose
    private String time;
    @Expose
    private String card;
    @Expose
    private String avatar;

    public Boolean getResult() {
        return result;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getCard() {
        return card;
    }

    public String getAvatar() {
        return avatar;
    }
}
