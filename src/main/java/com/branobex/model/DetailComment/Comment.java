/*
 * Holds one review as Gson reads it, mapping snake_case keys to fields that are exposed only
 * through getters.
 */
package com.branobex.model.DetailComment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条商品评价（stars为1~5星）
 */
public class Comment {

    @SerializedName("user_image")
    @Expose
    private String userImage;

    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("comment_time")
    @Expose
    private String commentTime;

    @Expose
    private String content;

    @SerializedName("buy_time")
    @Expose
    private String buyTime;

    /**
     * This is a boxed Integer, so a review without a star value reads as null rather than 0, and
     * unboxing it unchecked throws.
     */
    @Expose
    private Integer stars;

    /**
     * Holds the review's image URLs. When Gson builds the object through the implicit no-arg
     * constructor, a missing key leaves this list empty instead of null.
     */
    @SerializedName("comment_image")
    @Expose
    private List<String> commentImage = new ArrayList<String>();

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getContent() {
        return content;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public Integer getStars() {
        return stars;
    }

    public List<String> getCommentImage() {
        return commentImage;
    }

}
