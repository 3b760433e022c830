/*
 * The answer to a share request: result and msg give the outcome, and data bundles the title, the
 * prices, model, a short link and the goods images.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 淘客商品分享信息 */
public class TaoBaoShareData {

    /** 1 为成功 */
    private int result;
    private String msg;
    private DataBean data;

    public int isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String zk_final_price;
        private String coupon_left_amount;
        /** 淘口令 */
        private String model;
        private String short_good_url;
        /**
         * Images sit one level down: small_images wraps a list named string, so reading them goes
         * through getSmall_images().getString(), and either step may return null.
         */
        private SmallImagesBean small_images;

        public String getTitle() {
            return title;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public String getCoupon_left_amount() {
            return coupon_left_amount;
        }

        public String getModel() {
            return model;
        }

        public String getShort_good_url() {
            return short_good_url;
        }

        public SmallImagesBean getSmall_images() {
            return small_images;
        }

        public static class SmallImagesBean {

            private List<String> string;

            public List<String> getString() {
                return string;
            }
        }
    }
}
