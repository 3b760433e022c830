/*
 * Gson-mapped store entry for a store listing: logo, store name, owner id, service and delivery
 * ratings, collect, comment count and rank values, and the store's goods. Every scalar field is a
 * String, so numeric-looking values stay text until a caller parses them. The goods list defaults
 * to empty.
 */
package com.branobex.gxw520.model.store_street;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StoreList {

    @SerializedName("shop_logo")
    @Expose
    private String shopLogo;
    @SerializedName("rz_shopname")
    @Expose
    private String rzShopname;
    /**
     * Kept as a String even though it is an id, so comparisons against it must use equals rather
     * than numeric checks.
     */
    @SerializedName("ru_id")
    @Expose
    private String ruId;

    @SerializedName("comment_server")
    @Expose
    private String commentServer;
    @SerializedName("comment_delivery")
    @Expose
    private String commentDelivery;
    /**
     * The collect number, comment count and comment rank come as text. Formatting or sorting by
     * them needs an explicit parse that can fail on non-numeric input.
     */
    @SerializedName("collect_number")
    @Expose
    private String collectNumber;
    @SerializedName("comment_count")
    @Expose
    private String commentCount;
    @SerializedName("comment_rank")
    @Expose
    private String commentRank;

    /**
     * Starts as an empty ArrayList so a store without "good_list" still returns a non-null list. A
     * JSON null or a null setter argument replaces it with null.
     */
    @SerializedName("good_list")
    @Expose
    private List<GoodList> goodList = new ArrayList<GoodList>();

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getRuId() {
        return ruId;
    }

    public void setRuId(String ruId) {
        this.ruId = ruId;
    }

    public String getRzShopname() {
        return rzShopname;
    }

    public void setRzShopname(String rzShopname) {
        this.rzShopname = rzShopname;
    }

    public String getCollectNumber() {
        return collectNumber;
    }

    public void setCollectNumber(String collectNumber) {
        this.collectNumber = collectNumber;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommentRank() {
        return commentRank;
    }

    public void setCommentRank(String commentRank) {
        this.commentRank = commentRank;
    }

    public String getCommentServer() {
        return commentServer;
    }

    public void setCommentServer(String commentServer) {
        this.commentServer = commentServer;
    }

    public String getCommentDelivery() {
        return commentDelivery;
    }

    public void setCommentDelivery(String commentDelivery) {
        this.commentDelivery = commentDelivery;
    }

    public List<GoodList> getGoodList() {
        return goodList;
    }

    public void setGoodList(List<GoodList> goodList) {
        this.goodList = goodList;
    }

}
