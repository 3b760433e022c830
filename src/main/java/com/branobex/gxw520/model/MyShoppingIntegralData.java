/*
 * One class covers several answer shapes: each screen reads only the keys it expects, and every
 * key absent from a given answer leaves its field at null, or 0 for the ints.
 */
package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of request_get_my_shopping_integral. The three screens that send it read
 * different names: MyShoppingIntegralActivity (isVip, money, scoreMoney, shoppingScore, pointList),
 * ShoppingPointDetailActivity (point_list) and ShoppingPointsActivity (shopping_score, is_vip, vip_rate,
 * new_three_list); the first two also read totalPage.
 */
public class MyShoppingIntegralData {

    private String isVip;
    private String money;
    private String scoreMoney;
    private String shoppingScore;
    private int totalPage;
    /**
     * pointList and point_list are separate fields of the same element type; each is filled only
     * by its own key, so reading the other one gives null.
     */
    private List<PointList> pointList;
    private List<PointList> point_list;
    private List<NewThreeListBean> new_three_list;
    private String shopping_score;
    /**
     * For example, an answer with "is_vip": 1 sets is_vip to 1 while getIsVip stays null, since
     * isVip is a different, string-typed key.
     */
    private int is_vip;
    private String vip_rate;

    public String getIsVip() {
        return isVip;
    }

    public String getMoney() {
        return money;
    }

    public String getScoreMoney() {
        return scoreMoney;
    }

    public String getShoppingScore() {
        return shoppingScore;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<PointList> getPointList() {
        return pointList;
    }

    public List<PointList> getPoint_list() {
        return point_list;
    }

    public List<NewThreeListBean> getNew_three_list() {
        return new_three_list;
    }

    public String getShopping_score() {
        return shopping_score;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getVip_rate() {
        return vip_rate;
    }

    public static class NewThreeListBean {

        private String tTime;
        private String content;
        private String status;
        private String num;

        public String getTTime() {
            return tTime;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }

        public String getNum() {
            return num;
        }
    }
}
