/*
 * Answer for the guess-you-like list: a result flag and a list of DataBean entries. Each entry
 * carries num_iid, title and pict_url plus the same price, volume, coupon and commission strings
 * as the detail bean, but no share_amount or small_images.
 */
package com.branobex.gxw520.model.taoke;

import java.util.List;

/** 淘客商品详情页的猜你喜欢 */
public class TaoKeGoodDetailGuessLikeDataBen {

    /**
     * False when the key is absent, the same as a failed answer.
     */
    private boolean result;
    /**
     * Null, not empty, when the answer has no data array.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * num_iid and pict_url are the two values here that the detail bean lacks.
         */
        private String num_iid;
        private String title;
        private String pict_url;
        private String zk_final_price;
        private String volume;
        private String coupon_amount;
        private String coupon_left_amount;
        private String coupon_click_url;
        private String commission_amount;
        private String vip_commission_amount;

        public String getNum_iid() {
            return num_iid;
        }

        public String getTitle() {
            return title;
        }

        public String getPict_url() {
            return pict_url;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public String getVolume() {
            return volume;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public String getCoupon_left_amount() {
            return coupon_left_amount;
        }

        public String getCoupon_click_url() {
            return coupon_click_url;
        }

        public String getCommission_amount() {
            return commission_amount;
        }

        public String getVip_commission_amount() {
            return vip_commission_amount;
        }
    }
}
