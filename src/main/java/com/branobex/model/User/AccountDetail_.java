/*
 * Holds one account change line. change_time, change_desc and user_money map to string fields, so
 * the money value arrives as text and needs parsing before any arithmetic.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** 账户明细的一条 */
public class AccountDetail_ {

    @SerializedName("change_time")
    @Expose
    private String changeTime;
    @SerializedName("change_desc")
    @Expose
    private String changeDesc;
    @SerializedName("user_money")
    @Expose
    private String userMoney;

    public String getChangeTime() {
        return changeTime;
    }

    public String getChangeDesc() {
        return changeDesc;
    }

    public String getUserMoney() {
        return userMoney;
    }
}
