/*
 * Parses one page of review-list entries and the total page count, which stays 0 if the answer
 * omits it. Each entry carries the good's image and name together with both order_id and rec_id,
 * all as strings.
 */
package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the commented / to-comment goods list.
 */
public class GoodCommentListData {

    private int totalPage;
    private List<OrderListBean> order_list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<OrderListBean> getOrder_list() {
        return order_list;
    }

    public static class OrderListBean {

        private String goods_image;
        private String goods_name;
        private String order_id;
        private String rec_id;

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getRec_id() {
            return rec_id;
        }
    }
}
