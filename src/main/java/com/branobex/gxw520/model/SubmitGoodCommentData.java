/*
 * Holds two int ratings, the ruId, userId and orderId values, and a list of per-goods comment
 * objects, all read and written through plain accessors.
 */
package com.branobex.gxw520.model;

import java.util.ArrayList;

public class SubmitGoodCommentData {
    //快递服务评分
    private int rankDelivery;
    //客户服务评分
    private int rankServer;
    //被评论人的ID
    private int ruId;
    //用户id
    private int userId;
    //订单id
    private String orderId;
    //每个商品的评论
    private ArrayList<EveryGoodCommentData> commentList;


    /**
     * Accessor names do not match the fields. getRu_id and setRu_id use ruId, the LogisticRank
     * pair uses rankDelivery, and the ServiceRank pair uses rankServer.
     */
    public int getRu_id() {
        return ruId;
    }

    public void setRu_id(int ru_id) {
        this.ruId = ru_id;
    }

    /**
     * Ratings are ints that default to 0, so an unset rating reads as 0.
     */
    public int getLogisticRank() {
        return rankDelivery;
    }

    public void setLogisticRank(int logisticRank) {
        this.rankDelivery = logisticRank;
    }

    public int getServiceRank() {
        return rankServer;
    }

    public void setServiceRank(int serviceRank) {
        this.rankServer = serviceRank;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Null until setCommentList is called; the stored list is returned as is.
     */
    public ArrayList<EveryGoodCommentData> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<EveryGoodCommentData> commentList) {
        this.commentList = commentList;
    }
}
