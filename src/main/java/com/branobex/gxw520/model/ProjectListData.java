/*
 * One response carries the slide ads and a page of halls, and totalpage tells the caller whether
 * another page exists. Both list getters return the stored list itself, so a caller that edits it
 * edits this object.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 众筹（特产馆）列表与头部广告 */
public class ProjectListData {

    private int totalpage;
    private List<SlideBean> slide;
    private List<ListBean> list;

    public int getTotalpage() {
        return totalpage;
    }

    public List<SlideBean> getSlide() {
        return slide;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String market_id;
        private String title;
        private String titles;
        private String image;
        private int likes;
        /** 1 已点赞，0 未点赞 */
        private int is_likes;

        public String getMarket_id() {
            return market_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitles() {
            return titles;
        }

        public String getImage() {
            return image;
        }

        public int getLikes() {
            return likes;
        }

        /**
         * likes and is_likes are the only fields with setters, so a like can update the row in
         * place, e.g. is_likes 0 to 1 and likes 12 to 13, without reloading the page.
         */
        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getIs_likes() {
            return is_likes;
        }

        public void setIs_likes(int is_likes) {
            this.is_likes = is_likes;
        }
    }

    public static class SlideBean {

        /** 广告图地址 */
        private String ad_code;

        public String getAd_code() {
            return ad_code;
        }
    }
}
