/*
 * Models one order's detail answer: ids, state codes, consignee, payment amounts, invoice data and
 * the goods list. Every field is read-only and filled only by deserialization, so a missing key
 * leaves its string or list null and its int code 0.
 */
package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the order detail request.
 */
public class DetailOrder {

    private String orderId;
    private String shopName;
    /**
     * status, applyStatus and isConfirm are int codes whose absence reads as 0; their meanings are
     * set by the server.
     */
    private int status;
    private int applyStatus;
    private int isConfirm;
    /**
     * All amounts are server text, so parse before summing, and expect null for any fee the answer
     * omits.
     */
    private String money;
    private String needMoney;
    private String consignee;
    private String telephone;
    private String shippingAddress;
    private String orderSn;
    private String addTime;
    private String payName;
    private String goodsAmount;
    private String shippingFee;
    private String bonus;
    /**
     * A snake_case name among camelCase ones, like invoice_id below. Under default Gson naming
     * each field name is its JSON key, so it cannot be renamed to match without changing the key.
     */
    private String ship_insure_fee;
    private String discount;
    private String balance;
    private String surplus;
    /**
     * Null, not empty, when the answer has no goods key.
     */
    private List<OrderGood> orderGoods;
    private String invPayee;
    private String invContent;
    private String invoice_id;
    private String isFlagship;
    private Metadata metadata;
    private ShoppingResult shoppingResult;
    private String invoiceNo;
    private String shippingName;

    public String getOrderId() {
        return orderId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getStatus() {
        return status;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public String getMoney() {
        return money;
    }

    public String getNeedMoney() {
        return needMoney;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getPayName() {
        return payName;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public String getBonus() {
        return bonus;
    }

    public String getShip_insure_fee() {
        return ship_insure_fee;
    }

    public String getDiscount() {
        return discount;
    }

    public String getBalance() {
        return balance;
    }

    public String getSurplus() {
        return surplus;
    }

    public List<OrderGood> getOrderGoods() {
        return orderGoods;
    }

    public String getInvPayee() {
        return invPayee;
    }

    public String getInvContent() {
        return invContent;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public String getIsFlagship() {
        return isFlagship;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public ShoppingResult getShoppingResult() {
        return shoppingResult;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getShippingName() {
        return shippingName;
    }
}
