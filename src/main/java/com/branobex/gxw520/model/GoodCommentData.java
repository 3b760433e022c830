package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the goods of an order that are to be commented.
 */
public class GoodCommentData {

    private String shopId;
    private List<AllOrderData.AllOrderListBean.OrderGoodsBean> list;

    public String getShopId() {
        return shopId;
    }

    public List<AllOrderData.AllOrderListBean.OrderGoodsBean> getList() {
        return list;
    }
}
