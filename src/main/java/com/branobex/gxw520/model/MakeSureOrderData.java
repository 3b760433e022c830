/*
 * Parses the order confirmation answer: shops each with their goods, the invoice content choices,
 * the delivery address, fee and amount figures, the user's balance and a bonus count. Money comes
 * in mixed types: user_money and shipInsureFee are doubles, while shipping_fee, shipTotalFee,
 * goods_amount and order_amount stay strings. Only the shop and goods beans are Serializable, so
 * only a shop's part can travel in an intent.
 */
package com.branobex.gxw520.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the order confirmation page: shops with their goods, address, fees and balance.
 */
public class MakeSureOrderData {

    private String shipping_fee;
    /**
     * An int, so a missing key reads as 0.
     */
    private int bonusNum;
    private List<ShopBean> shop;
    private List<String> inv_content_list;
    /**
     * Null when the answer has no address_info key, so reads of the address fields must be
     * guarded.
     */
    private AddressInfoBean address_info;
    private String goods_amount;
    private String order_amount;
    /**
     * Comparing the balance with a string amount needs parsing first: for order_amount "12.50" and
     * user_money 10.0, Double.parseDouble gives 12.5, which exceeds the balance.
     */
    private double user_money;
    private String shipTotalFee;
    private double shipInsureFee;

    public String getShipping_fee() {
        return shipping_fee;
    }

    public int getBonusNum() {
        return bonusNum;
    }

    public List<ShopBean> getShop() {
        return shop;
    }

    public List<String> getInv_content_list() {
        return inv_content_list;
    }

    public AddressInfoBean getAddress_info() {
        return address_info;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public double getUser_money() {
        return user_money;
    }

    public String getShipTotalFee() {
        return shipTotalFee;
    }

    public double getShipInsureFee() {
        return shipInsureFee;
    }

    public static class AddressInfoBean {

        private String address_id;
        private String consignee;
        private String telephone;
        private String shipping_address;

        public String getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getShipping_address() {
            return shipping_address;
        }
    }

    /**
     * One shop of the order; handed to GoodCommodityListActivity as a Serializable extra.
     */
    public static class ShopBean implements Serializable {

        private String shop_id;
        private List<GoodsListBean> goods_list;

        public String getShop_id() {
            return shop_id;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * Serializable because ShopBean holds a list of these; a non-Serializable element would
         * make writing the shop extra fail.
         */
        public static class GoodsListBean implements Serializable {

            private String number;
            private String goods_thumb;
            private String goods_name;
            private String goods_attr;
            private String price;
            private String goods_number;

            public String getNumber() {
                return number;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_attr() {
                return goods_attr;
            }

            public String getPrice() {
                return price;
            }

            public String getGoods_number() {
                return goods_number;
            }
        }
    }
}
