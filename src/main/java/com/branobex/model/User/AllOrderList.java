/*
 * Holds one order as Gson reads it. No field has SerializedName, so each JSON key must match its
 * camelCase field name exactly, such as orderSn or needMoney. The order's goods arrive as
 * OrderGood entries, with orderGoodsNum carried as a separate count. The class implements
 * Serializable, so instances can be written through Java serialization.
 */
package com.branobex.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.branobex.gxw520.model.OrderGood;
import com.google.gson.annotations.Expose;

/** 订单列表的一个订单 */
public class AllOrderList implements Serializable {

    @Expose
    private String orderId;
    @Expose
    private String orderSn;
    @Expose
    private String shopName;
    @Expose
    private String orderTime;
    /**
     * money and needMoney are both text amounts, so parse them before any arithmetic or
     * comparison.
     */
    @Expose
    private String money;
    @Expose
    private String needMoney;
    /**
     * The order, payment and shipping statuses are strings, so compare them with equals rather
     * than ==.
     */
    @Expose
    private String orderStatus;
    @Expose
    private String payStatus;
    @Expose
    private String shippingStatus;
    @Expose
    private String shippingName;
    @Expose
    private String invoiceNo;
    @Expose
    private String payment;
    @Expose
    private String channel;
    @Expose
    private String chargeUrl;
    /**
     * This is a boxed count, null when absent. It is read apart from orderGoods, so nothing here
     * ties it to orderGoods.size().
     */
    @Expose
    private Integer orderGoodsNum;
    @Expose
    private List<OrderGood> orderGoods = new ArrayList<OrderGood>();

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getShopName() {
        return shopName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getMoney() {
        return money;
    }

    public String getNeedMoney() {
        return needMoney;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    public String getShippingName() {
        return shippingName;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getPayment() {
        return payment;
    }

    public String getChannel() {
        return channel;
    }

    public String getChargeUrl() {
        return chargeUrl;
    }

    public Integer getOrderGoodsNum() {
        return orderGoodsNum;
    }

    public List<OrderGood> getOrderGoods() {
        return orderGoods;
    }
}
