/*
 * Holds one page of a good's comments parsed from JSON: the CommentListBean entries, the page
 * count and the count for each comment kind. There are only getters, so reflection-based parsing
 * such as Gson fills every field from the JSON key of the same name. A key missing from the JSON
 * leaves an int at 0 and a list or string at null.
 */
package com.branobex.gxw520.model.good_detail;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the good comment list, with the counts of each comment kind.
 */
public class GoodsComment {

    /**
     * 0 when the key is absent, so paging code sees no pages at all.
     */
    private int totalPage;
    /**
     * Null, not empty, when the JSON has no comment_list key, so check it before iterating.
     */
    private List<CommentListBean> comment_list;
    private int comment_all_count;
    private int comment_good_count;
    private int comment_notbad_count;
    private int comment_bad_count;
    private int comment_has_image;

    public int getTotalPage() {
        return totalPage;
    }

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public int getComment_all_count() {
        return comment_all_count;
    }

    public int getComment_good_count() {
        return comment_good_count;
    }

    public int getComment_notbad_count() {
        return comment_notbad_count;
    }

    public int getComment_bad_count() {
        return comment_bad_count;
    }

    public int getComment_has_image() {
        return comment_has_image;
    }

    /**
     * One comment as the server sends it. Every value, rank and time included, stays a raw string,
     * so any numeric use needs parsing first.
     */
    public static class CommentListBean {

        private String user_picture;
        private String user_name;
        private String comment_rank;
        private String comment_time;
        private String content;
        private String is_vip;
        /**
         * Null when the JSON carries no comment_image for this comment.
         */
        private ArrayList<String> comment_image;

        public String getUser_picture() {
            return user_picture;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getComment_rank() {
            return comment_rank;
        }

        public String getComment_time() {
            return comment_time;
        }

        public String getContent() {
            return content;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public ArrayList<String> getComment_image() {
            return comment_image;
        }
    }
}
