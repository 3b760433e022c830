/*
 * Holds only the invalid rows, in objects separate from ShoppingCartData, so selecting or clearing
 * them cannot touch the valid cart's check state.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 购物车中的失效商品 */
public class ShoppingCartInValidData {

    private List<InvalidListBean> invalidList;

    public List<InvalidListBean> getInvalidList() {
        return invalidList;
    }

    public static class InvalidListBean {

        private String rec_id;
        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        private String goods_attr;
        /**
         * Price is text, unlike tbc_total_price in the valid cart, so it must be parsed before use
         * in sums.
         */
        private String price;
        /** 1、2 为不同的失效原因 */
        private int goodsStatus;
        /** 编辑状态下的勾选，只在本地使用 */
        private boolean check;

        public String getRec_id() {
            return rec_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_attr() {
            return goods_attr;
        }

        public String getPrice() {
            return price;
        }

        public int getGoodsStatus() {
            return goodsStatus;
        }

        /**
         * check is the only writable field; it starts false after parsing and is the sole
         * selection state for these rows, which carry no server check flag.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
