/*
 * Holds one goods list page: data has the goods, cateList the sub-categories, and adArr banners of
 * the same AdArrBean type the home data uses. Its goods keep volume as a long and name the coupon
 * balance couponLeftAmount, whereas TaoBaoHomeData.GoodsArrBean keeps volume as a string and uses
 * coupon_left_amount, so the two item types are not interchangeable. Only getters exist, and unset
 * lists read as null.
 */
package com.branobex.gxw520.model;

import com.branobex.gxw520.model.TaoBaoHomeData.DataBean.AdArrBean;

import java.util.List;

/** 淘客商品列表（searchTbkGoodslist / getGoodslist）：商品、子分类与广告。 */
public class TaoBaoGoodListData {

    /** 1 为成功 */
    private int result;
    /** 是否显示排序栏 */
    private boolean is_use;
    private List<DataBean> data;
    private List<CateListBean> cateList;
    private List<AdArrBean> adArr;

    /**
     * Returns the int code itself despite the is prefix, so callers compare it with a value rather
     * than use it as a condition.
     */
    public int isResult() {
        return result;
    }

    /**
     * An unfilled instance reads false here.
     */
    public boolean is_use() {
        return is_use;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<CateListBean> getCateList() {
        return cateList;
    }

    public List<AdArrBean> getAdArr() {
        return adArr;
    }

    public static class DataBean {

        private String num_iid;
        private String title;
        private String pict_url;
        private String zk_final_price;
        /** 月销量 */
        private long volume;
        private String coupon_amount;
        /**
         * Camel case, unlike the other fields of this bean and unlike coupon_left_amount in
         * TaoBaoHomeData.GoodsArrBean.
         */
        private String couponLeftAmount;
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

        public long getVolume() {
            return volume;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public String getCouponLeftAmount() {
            return couponLeftAmount;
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

    /** 子分类 */
    public static class CateListBean {

        /**
         * id is a string here, whereas cate_id in TaoBaoHomeData.CateArrBean is an int.
         */
        private String id;
        private String name;
        private String image;
        private String tbk_cid;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getTbk_cid() {
            return tbk_cid;
        }
    }
}
