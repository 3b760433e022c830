/*
 * Parses the followed goods list into one entry per good, holding its id, image, name and two
 * prices; every value stays a string.
 */
package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the followed goods list.
 */
public class FocusGoodData {

    private List<GoodsListBean> goods_list;

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public static class GoodsListBean {

        private String goods_id;
        private String goods_image;
        private String goods_name;
        /**
         * price and tbcprice are separate strings, so parse them before comparing or adding.
         */
        private String price;
        private String tbcprice;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPrice() {
            return price;
        }

        public String getTbcprice() {
            return tbcprice;
        }
    }
}
