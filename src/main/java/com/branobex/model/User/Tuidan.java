/*
 * Gson model of a result flag and its msg_info text; an absent result key reads back as null.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** 旧版接口：退单、绑定等操作的结果 */
public class Tuidan {

    @Expose
    private Boolean result;
    @SerializedName("msg_info")
    @Expose
    private String msgInfo;

    public Boolean getResult() {
        return result;
    }

    public String getMsgInfo() {
        return msgInfo;
    }
}
