/*
 * Detail answer for one goods item: a result flag and one DataBean holding the string fields below
 * and a nested image object. There are no @Expose marks or setters, so reflection fills the fields
 * from JSON keys identical to the snake_case names.
 */
package com.branobex.gxw520.model.taoke;

import java.util.List;

/** 淘客商品详情 */
public class TaoKeGoodDetailDataBen {

    /**
     * A primitive boolean, so it is false when the key is missing, and a missing flag looks the
     * same as a failed answer.
     */
    private boolean result;
    /**
     * Null when the answer has no data object, so check it before reading its fields.
     */
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String zk_final_price;
        private String volume;
        private String coupon_amount;
        private String coupon_left_amount;
        private String coupon_click_url;
        private String commission_amount;
        private String vip_commission_amount;
        private String share_amount;
        /**
         * A nested object, not a list: the JSON must be shaped small_images: {string: [...]}, so
         * the image list sits one level down.
         */
        private SmallImagesBean small_images;

        public String getTitle() {
            return title;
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

        public String getShare_amount() {
            return share_amount;
        }

        public SmallImagesBean getSmall_images() {
            return small_images;
        }

        public static class SmallImagesBean {

            /**
             * Null when the nested object has no string key.
             */
            private List<String> string;

            public List<String> getString() {
                return string;
            }
        }
    }
}
