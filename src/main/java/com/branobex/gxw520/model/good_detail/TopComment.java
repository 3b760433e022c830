/*
 * Serializable bean for one comment on the detail page. Its JSON keys mix camelCase and
 * snake_case, and each must match its field name exactly.
 */
package com.branobex.gxw520.model.good_detail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A comment shown on the good detail page (in GoodsShow).
 */
public class TopComment implements Serializable {

    private String userPicture;
    private String userName;
    private String is_vip;
    private String commentRank;
    private String commentTime;
    private String goods_attr_name;
    private String content;
    /**
     * Null when the comment carries no images.
     */
    private ArrayList<String> commentImage;

    public String getUserPicture() {
        return userPicture;
    }

    public String getUserName() {
        return userName;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getCommentRank() {
        return commentRank;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getGoods_attr_name() {
        return goods_attr_name;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getCommentImage() {
        return commentImage;
    }

    /**
     * Boxed Double, so it is null when the JSON lacks stars. Unboxing that null into a double
     * throws NullPointerException, so check it first.
     */
    private Double stars;//评分，1~5

    public Double getStars() {
        return stars;
    }
}
