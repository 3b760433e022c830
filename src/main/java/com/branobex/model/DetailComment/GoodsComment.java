/*
 * Wraps the review list read from the key comment; a missing key leaves the list empty.
 */
package com.branobex.model.DetailComment;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表
 */
public class GoodsComment {

    @Expose
    private List<Comment> comment = new ArrayList<Comment>();

    public List<Comment> getComment() {
        return comment;
    }

}
