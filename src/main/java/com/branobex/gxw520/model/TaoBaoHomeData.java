/*
 * Models the home screen answer: result signals success and data gathers every section, each a
 * list of its own bean type, plus the single index_tan object. Only AdArrBean and GoodsArrBean are
 * Serializable, and TaoBaoGoodListData and TaoKeProjectModel reuse AdArrBean. Every type offers
 * getters only, and any section missing from a filled instance reads as null.
 */
package com.branobex.gxw520.model;

import java.io.Serializable;
import java.util.List;

/** 淘客首页数据：广告、分类导航、限时专题、专题入口、猜你喜欢与首页弹窗。 */
public class TaoBaoHomeData {

    /** 1 为成功 */
    private int result;
    private DataBean data;

    /**
     * Returns the int code unchanged despite the is prefix, so callers compare the value rather
     * than test it as a boolean.
     */
    public int isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested, so its beans can be built and serialized without an outer TaoBaoHomeData
     * instance.
     */
    public static class DataBean {

        private List<AdArrBean> adArr;
        private List<CateArrBean> cateArr;
        private List<TopicArrBean> topicArr;
        private List<GoodsArrBean> goodsArr;
        private List<TopicSpecialArrBen> topicSpecialArr;
        /**
         * Mid-page banners share AdArrBean with adArr, so both lists can go through the same
         * handling; either may be null when unset.
         */
        private List<AdArrBean> adMidArr;
        private IndexTan index_tan;

        public List<AdArrBean> getAdArr() {
            return adArr;
        }

        public List<CateArrBean> getCateArr() {
            return cateArr;
        }

        public List<TopicArrBean> getTopicArr() {
            return topicArr;
        }

        public List<GoodsArrBean> getGoodsArr() {
            return goodsArr;
        }

        public List<TopicSpecialArrBen> getTopicSpecialArr() {
            return topicSpecialArr;
        }

        public List<AdArrBean> getAdMidArr() {
            return adMidArr;
        }

        public IndexTan getIndex_tan() {
            return index_tan;
        }

        /** 广告图；作为 TaoKeProjectModel.DataBean 的一部分经 Bundle 传递 */
        public static class AdArrBean implements Serializable {

            /**
             * No serialVersionUID is declared, so Java derives one from the class shape; adding,
             * removing or retyping a field changes it and older serialized copies can no longer be
             * read. All five fields are int or String, which keeps the bean serializable.
             */
            private int ad_id;
            private String ad_name;
            private String ad_img;
            private String urlid;
            /**
             * is_type is a string, so compare it with equals, not ==.
             */
            private String is_type;

            public int getAd_id() {
                return ad_id;
            }

            public String getAd_name() {
                return ad_name;
            }

            public String getAd_img() {
                return ad_img;
            }

            public String getUrlid() {
                return urlid;
            }

            public String getIs_type() {
                return is_type;
            }
        }

        /** 分类导航 */
        public static class CateArrBean {

            /**
             * cate_id is an int while tbk_cate_id is a string; TaoBaoGoodInfo takes both as
             * strings through setCateId and setTbkCateId, so cate_id must be converted first.
             */
            private int cate_id;
            private String cate_name;
            private String cate_img;
            private String tbk_cate_id;

            public int getCate_id() {
                return cate_id;
            }

            public String getCate_name() {
                return cate_name;
            }

            public String getCate_img() {
                return cate_img;
            }

            public String getTbk_cate_id() {
                return tbk_cate_id;
            }
        }

        /** 限时专题 */
        public static class TopicArrBean {

            /**
             * topic_id is an int here but a string in TopicSpecialArrBen and
             * TaoKeProjectGoodListData, so code handling both must convert one side.
             */
            private int topic_id;
            private String topic_name;
            private String topic_img;

            public int getTopic_id() {
                return topic_id;
            }

            public String getTopic_name() {
                return topic_name;
            }

            public String getTopic_img() {
                return topic_img;
            }
        }

        /** 淘客商品；随 GuessYourLikeData.DataBean 经 Bundle 传递 */
        public static class GoodsArrBean implements Serializable {

            /**
             * Like AdArrBean it has no serialVersionUID and stays serializable only because every
             * field is a String; a field of a non-serializable type would make passing it through
             * a Bundle fail.
             */
            private String num_iid;
            private String title;
            private String pict_url;
            private String zk_final_price;
            /** 月销量，整数字符串 */
            private String volume;
            private String coupon_amount;
            /**
             * Snake case here but couponLeftAmount in TaoBaoGoodListData.DataBean.
             */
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

        /** 专题入口 */
        public static class TopicSpecialArrBen {

            private String topic_id;
            private String topic_name;
            private String topic_img;
            private String title;

            public String getTopic_id() {
                return topic_id;
            }

            public String getTopic_name() {
                return topic_name;
            }

            public String getTopic_img() {
                return topic_img;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
