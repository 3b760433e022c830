/*
 * A paged list of entered orders: a success code, the page size and a total count come with it,
 * and each DataBean is one order whose values, amounts and times included, are all kept as
 * strings.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 淘客订单录入记录 */
public class TBKOrderSnListModel {

    /** 1 为成功 */
    private int result;
    private int pageSize;
    /** 总条数，整数字符串 */
    private String pageTotal;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * The total is text and must be parsed before any paging arithmetic, e.g. "45" with pageSize
     * 10 gives 5 pages when rounded up.
     */
    public String getPageTotal() {
        return pageTotal;
    }

    /**
     * Returns null, not an empty list, when data was never filled, so check before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String order_sn;
        private String pict_url;
        private String title;
        private String order_type_url;
        private String create_time;
        private String balance_time;
        private String pay_amount;
        private String user_commission_amount;
        /**
         * Status is text, so compare it with equals rather than ==.
         */
        private String order_status;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPict_url() {
            return pict_url;
        }

        public String getTitle() {
            return title;
        }

        public String getOrder_type_url() {
            return order_type_url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getBalance_time() {
            return balance_time;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public String getUser_commission_amount() {
            return user_commission_amount;
        }

        public String getOrder_status() {
            return order_status;
        }
    }
}
