/*
 * Parses a page of after-sales candidates and totalPage. Each entry carries rec_id, the good's id,
 * name and image, a quantity and ru_id, all as strings.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 可申请售后的商品列表 */
public class OrderReturnApplayData {

    private int totalPage;
    private List<ApplyListBean> applyList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ApplyListBean> getApplyList() {
        return applyList;
    }

    public static class ApplyListBean {

        private String rec_id;
        private String goods_id;
        private String goods_name;
        private String goods_image;
        private String goods_number;
        private String ru_id;
        /**
         * The only int in the entry; a missing key reads 0, so 0 cannot be told apart from an
         * absent status.
         */
        private int applyStatus;

        public String getRec_id() {
            return rec_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getRu_id() {
            return ru_id;
        }

        public int getApplyStatus() {
            return applyStatus;
        }
    }
}
