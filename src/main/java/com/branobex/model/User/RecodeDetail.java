/*
 * Holds one record as Gson reads it from JSON. Only @Expose fields take part when Gson is built to
 * require that annotation, and @SerializedName maps snake-case keys such as order_sn and
 * pay_status onto camel-case fields. Every value, amounts and flags included, is kept as a String,
 * so callers parse or compare the text themselves. With getters only, the fields are filled just
 * by Gson's reflection.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** 充值/提现申请的详情 */
public class RecodeDetail {

    @Expose
    private String id;
    @SerializedName("order_sn")
    @Expose
    private String orderSn;
    @Expose
    private String type;
    @SerializedName("add_time")
    @Expose
    private String addTime;
    @Expose
    private String amount;
    @SerializedName("pay_status")
    @Expose
    private String payStatus;
    /**
     * Kept as the raw JSON text; nothing here turns it into a boolean.
     */
    @SerializedName("is_paid")
    @Expose
    private String isPaid;
    @Expose
    private String payment;
    @SerializedName("pay_channel")
    @Expose
    private String payChannel;
    @SerializedName("charge_url")
    @Expose
    private String chargeUrl;
    @SerializedName("user_note")
    @Expose
    private String userNote;
    @SerializedName("admin_note")
    @Expose
    private String adminNote;

    public String getId() {
        return id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getType() {
        return type;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getPayment() {
        return payment;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getChargeUrl() {
        return chargeUrl;
    }

    public String getUserNote() {
        return userNote;
    }

    public String getAdminNote() {
        return adminNote;
    }
}
