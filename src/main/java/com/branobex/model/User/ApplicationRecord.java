/*
 * Holds one top-up or withdrawal request. add_time and pay_status map to camelCase fields, while
 * id, amount and type match their keys, all kept as strings.
 */
package com.branobex.model.User;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** 充值/提现申请记录的一条 */
public class ApplicationRecord implements Serializable {

    @Expose
    private String id;
    @SerializedName("add_time")
    @Expose
    private String addTime;
    /**
     * The payment status is text, so check it against a status with equals rather than ==.
     */
    @SerializedName("pay_status")
    @Expose
    private String payStatus;
    @Expose
    private String amount;
    @Expose
    private String type;

    public String getId() {
        return id;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
