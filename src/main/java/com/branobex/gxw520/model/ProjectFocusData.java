/*
 * Wraps one page of followed halls: totalpage bounds paging and goodlist holds that page's
 * entries. Absent keys leave totalpage 0 and goodlist null, so callers check for null before
 * iterating.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 我关注的特产馆 */
public class ProjectFocusData {

    private int totalpage;
    private List<GoodlistBean> goodlist;

    public int getTotalpage() {
        return totalpage;
    }

    public List<GoodlistBean> getGoodlist() {
        return goodlist;
    }

    /**
     * Same four fields as ProjectListData.ListBean without the like counters, but an unrelated
     * type.
     */
    public static class GoodlistBean {

        private String market_id;
        private String title;
        private String titles;
        private String image;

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
    }
}
