/*
 * Parses the page's payment request: order number and amount as strings, plus the Metadata block
 * with its pay log id and type.
 */
package com.branobex.gxw520.model;

/** H5 页面调起支付时传来的数据（payWith） */
public class PayDataFromH5 {

    private String orderSn;
    private String money;
    private Metadata metadata;

    public String getOrderSn() {
        return orderSn;
    }

    public String getMoney() {
        return money;
    }

    public Metadata getMetadata() {
        return metadata;
    }
}
