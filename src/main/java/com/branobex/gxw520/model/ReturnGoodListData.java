/*
 * One page of after-sale records with its page count. Fields bind by name, so totalPage, in camel
 * case here unlike totalpage in the other list models, reads only a key spelled exactly totalPage.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 售后记录列表 */
public class ReturnGoodListData {

    private int totalPage;
    private List<AllOrderListBean> all_order_list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<AllOrderListBean> getAll_order_list() {
        return all_order_list;
    }

    public static class AllOrderListBean {

        private String ret_id;
        private String return_sn;
        private String return_type;
        private String agree_apply;
        private String refound_status;
        /**
         * Reuses AllOrderData's goods type, so any change to that nested class also changes how
         * these records parse.
         */
        private List<AllOrderData.AllOrderListBean.OrderGoodsBean> order_goods;

        public String getRet_id() {
            return ret_id;
        }

        public String getReturn_sn() {
            return return_sn;
        }

        public String getReturn_type() {
            return return_type;
        }

        public String getAgree_apply() {
            return agree_apply;
        }

        public String getRefound_status() {
            return refound_status;
        }

        public List<AllOrderData.AllOrderListBean.OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }
    }
}
