/*
 * Holds the outcome of creating a top-up order: a success flag, a message, the amount, and the
 * created order's serial, payment id and order id.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** 旧版接口：充值下单的结果 */
public class ChongzhiRequest {

    /**
     * result is a boxed Boolean, so if (getResult()) throws when the key is missing.
     * Boolean.TRUE.equals(getResult()) treats null as false.
     */
    @Expose
    private Boolean result;
    @SerializedName("msg_info")
    @Expose
    private String msgInfo;
    @Expose
    private String amount;
    @SerializedName("order_sn")
    @Expose
    private String orderSn;
    @SerializedName("payment_id")
    @Expose
    private Integer paymentId;
    @SerializedName("order_id")
    @Expose
    private Integer orderId;

    public Boolean getResult() {
        return result;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public Integer getPaymentId() {
        return paymentId;
    }

    public Integer getOrderId() {
        return orderId;
    }
}
