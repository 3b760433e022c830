/*
 * Carries the recharge order returned by the server, with the amount kept as text. There are no
 * setters, so every field comes from deserialization and stays null if absent.
 */
package com.branobex.gxw520.model;

/**
 * Answer of the recharge request: the recharge order that is then paid.
 */
public class ChongzhiRequest {

    private String orderSn;
    private String amount;
    private String chargeUrl;
    private String paymentName;
    private Metadata metadata;
    private String id;

    public String getOrderSn() {
        return orderSn;
    }

    public String getAmount() {
        return amount;
    }

    public String getChargeUrl() {
        return chargeUrl;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public String getId() {
        return id;
    }
}
