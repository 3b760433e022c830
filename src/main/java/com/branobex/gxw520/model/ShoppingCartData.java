/*
 * The cart arrives as shops, each with its shipping gap and goods, under top-level totals and
 * check flags. Only editCheck has a setter, so nothing in this class changes any other value after
 * parsing, and edit-mode selection lives in the same row objects as the server data.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 购物车：按店铺分组的商品、合计金额与勾选数 */
public class ShoppingCartData {

    /** 非 0 表示全部勾选 */
    private int isCheck;
    /**
     * Not recomputed here from goods_list or from editCheck changes.
     */
    private int checkNum;
    /**
     * The amount arrives as text and must be parsed before any arithmetic.
     */
    private String totalMoney;
    private List<CartListBean> cartList;

    public int getIsCheck() {
        return isCheck;
    }

    public int getCheckNum() {
        return checkNum;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public List<CartListBean> getCartList() {
        return cartList;
    }

    /** 一个店铺的商品 */
    public static class CartListBean {

        /** "0" 自营，"99" E店，其余为商城店铺 id */
        private String shop_id;
        private String shop_name;
        private ShippingBean shipping;
        private List<GoodsListBean> goods_list;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public ShippingBean getShipping() {
            return shipping;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {

            private String rec_id;
            private String goods_id;
            private String goods_name;
            private String goods_thumb;
            private String goods_attr;
            private String show_price;
            /**
             * A double, unlike the string show_price, so it needs no parsing before arithmetic.
             */
            private double tbc_total_price;
            /** 购买数量与库存 */
            private String number;
            /**
             * Both counts are strings, so compare them after Integer.parseInt: as text "10" sorts
             * before "3", though 10 exceeds 3.
             */
            private String goods_number;
            private String promoteName;
            private String store_shop_name;
            /** "0" 为未勾选，其余为已勾选 */
            private String is_check;
            /** 编辑状态下的勾选，只在本地使用 */
            private boolean editCheck;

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

            public String getShow_price() {
                return show_price;
            }

            public double getTbc_total_price() {
                return tbc_total_price;
            }

            public String getNumber() {
                return number;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public String getPromoteName() {
                return promoteName;
            }

            public String getStore_shop_name() {
                return store_shop_name;
            }

            public String getIs_check() {
                return is_check;
            }

            /**
             * Held apart from is_check, so edit-mode ticks never alter the server check flag;
             * parsing leaves it false unless the JSON has an editCheck key.
             */
            public boolean isEditCheck() {
                return editCheck;
            }

            public void setEditCheck(boolean editCheck) {
                this.editCheck = editCheck;
            }
        }

        /** 店铺的运费差额 */
        public static class ShippingBean {

            /**
             * Both stay 0 when their keys are absent; if the shipping object itself is absent,
             * getShipping() returns null instead.
             */
            private int shipIsDiff;
            private double shipDiffFee;

            public int getShipIsDiff() {
                return shipIsDiff;
            }

            public double getShipDiffFee() {
                return shipDiffFee;
            }
        }
    }
}
