/*
 * Holds one element of the items array in DetailComment1, mapped by Gson from snake_case keys
 * through @SerializedName, with content and color bound by field name. Each accessor stores or
 * returns the reference as is, and the nested reply is read into ReplyContent.
 */
package com.branobex.model.DetailComment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Item {

    @SerializedName("head_portrait")
    @Expose
    private String headPortrait;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * userLevel, gfScore and isGood are Integer, so each is null when absent and throws
     * NullPointerException if unboxed to int.
     */
    @SerializedName("user_level")
    @Expose
    private Integer userLevel;
    /**
     * addTime and buyTime are kept as raw Strings, so any date handling must parse them in the
     * caller.
     */
    @SerializedName("add_time")
    @Expose
    private String addTime;
    @SerializedName("gf_score")
    @Expose
    private Integer gfScore;
    @Expose
    private String content;
    /**
     * The list starts empty, so an entry without the key yields no images rather than null. An
     * explicit JSON null or setCommentImgs(null) makes it null.
     */
    @SerializedName("comment_imgs")
    @Expose
    private List<String> commentImgs = new ArrayList<String>();
    @SerializedName("address_id")
    @Expose
    private String addressId;
    @SerializedName("address_name")
    @Expose
    private String addressName;

    /**
     * likeNum is a String, unlike the Integer score fields, so incrementing it means parsing and
     * rewriting the text.
     */
    @SerializedName("like_num")
    @Expose
    private String likeNum;
    @SerializedName("is_good")
    @Expose
    private Integer isGood;
    @Expose
    private String color;
    @SerializedName("buy_time")
    @Expose
    private String buyTime;



    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(Integer userLevel) {
        this.userLevel = userLevel;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public Integer getGfScore() {
        return gfScore;
    }

    public void setGfScore(Integer gfScore) {
        this.gfScore = gfScore;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the list itself, so changes made by the caller show up in this Item.
     */
    public List<String> getCommentImgs() {
        return commentImgs;
    }

    public void setCommentImgs(List<String> commentImgs) {
        this.commentImgs = commentImgs;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Declared after the methods, but mapped like any other field. It is null when the JSON has no
     * reply_content key.
     */
    @SerializedName("reply_content")
    @Expose
    private ReplyContent replyContent;

    public ReplyContent getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(ReplyContent replyContent) {
        this.replyContent = replyContent;
    }

    public Integer getIsGood() {
        return isGood;
    }

    public void setIsGood(Integer isGood) {
        this.isGood = isGood;
    }

}
