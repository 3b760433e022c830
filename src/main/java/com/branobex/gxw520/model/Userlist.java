/*
 * Maps one user entry of a list response, where code, maxcredit, o_nums, storeName and userName
 * are marked @Expose and o_nums is read into oNums through @SerializedName. isVip has no @Expose,
 * so a Gson instance that excludes unexposed fields neither reads nor writes it, and it stays 0.
 */
package com.branobex.gxw520.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Userlist {
    @Expose
    private String code;
    @Expose
    private Integer maxcredit;
    @Expose
    @SerializedName("o_nums")
    private Integer oNums;
    @Expose
    private String storeName;
    @Expose
    private String userName;
    private int isVip;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    /**
     * Returns a boxed Integer that is null when o_nums is absent, so unboxing it without a check
     * throws NullPointerException.
     */
    public Integer getONums() {
        return oNums;
    }

    public void setONums(Integer oNums) {
        this.oNums = oNums;
    }

    public Integer getMaxcredit() {
        return maxcredit;
    }

    public void setMaxcredit(Integer maxcredit) {
        this.maxcredit = maxcredit;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
