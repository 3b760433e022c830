/*
 * Bundles every home-page section in one object parsed from a single response: link strings,
 * section lists, four single grid tiles, and the popup and gif entries. Nothing in the class
 * assigns a field, so a section missing from the response comes back null from its getter, and
 * list getters hand out the stored list itself. Many nested tile classes share the same five
 * string fields but are unrelated types, so each section's list keeps its own element type and
 * cannot be passed where another section's list is expected.
 */
package com.branobex.gxw520.model;

import com.branobex.gxw520.model.store_street.GoodList;

import java.util.List;

/** 商城首页数据（request_shopping_mall_home）：各栏目的列表与链接。 */
public class ShoppingMallHomeData {

    /**
     * These three links are plain strings; an absent key gives null, not an empty string.
     */
    private String local_website;
    private String kefu_link;
    private String chexian_kefu_link;
    private List<BannerBean> banner;
    /**
     * Uses the shared AdDataModel type rather than a nested class, so its shape follows that
     * class.
     */
    private List<AdDataModel> new_index_img;
    private List<MarketBean> market;
    /**
     * Uses the top-level SpikeBean, not a nested type, so its fields follow that class.
     */
    private List<SpikeBean> spike;
    /**
     * The four grid tiles are single objects, not lists; each is null when its key is absent, so
     * assembling them into one grid needs a null check per tile.
     */
    private BannerGoodBean banner_good;
    private BannerNewBean banner_new;
    private BannerNoBean banner_no;
    private BannerWell banner_well;
    private List<IndexAdOneBean> indexAdOne;
    private List<IndexShareLifeBean> indexShareLife;
    private List<IndexShareFashionBean> indexShareFashion;
    private List<IndexShopPingBean> indexShopPing;
    private List<IndexAdTwoBean> indexAdTwo;
    private List<IndexAdThreeBean> indexAdThree;
    private List<IndexAdFourBean> indexAdFour;
    private List<YouXuanListBean> youXuanList;
    private List<IndexAdFiveBean> indexAdFive;
    /**
     * Typed as store_street.GoodList, not the nested GoodlistBean declared below, so edits to
     * GoodlistBean do not change how this field parses.
     */
    private List<GoodList> goodlist;
    private List<IndexAdSexBean> indexAdSex;
    /**
     * Single objects of the top-level IndexTan and IndexGif types, null when absent.
     */
    private IndexTan index_tan;
    private IndexGif index_gif;

    public String getLocal_website() {
        return local_website;
    }

    public String getKefu_link() {
        return kefu_link;
    }

    public String getChexian_kefu_link() {
        return chexian_kefu_link;
    }

    /**
     * Returns the stored list itself, so sorting or removing items through it changes this
     * object's banner data too.
     */
    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<AdDataModel> getNew_index_img() {
        return new_index_img;
    }

    public List<MarketBean> getMarket() {
        return market;
    }

    public List<SpikeBean> getSpike() {
        return spike;
    }

    /**
     * Each of these four getters returns its own tile; BannerNewBean, BannerNoBean and BannerWell
     * can all be handled through the BannerGoodBean type they extend.
     */
    public BannerGoodBean getBanner_good() {
        return banner_good;
    }

    public BannerNewBean getBanner_new() {
        return banner_new;
    }

    public BannerNoBean getBanner_no() {
        return banner_no;
    }

    public BannerWell getBanner_well() {
        return banner_well;
    }

    public List<IndexAdOneBean> getIndexAdOne() {
        return indexAdOne;
    }

    public List<IndexShareLifeBean> getIndexShareLife() {
        return indexShareLife;
    }

    public List<IndexShareFashionBean> getIndexShareFashion() {
        return indexShareFashion;
    }

    public List<IndexShopPingBean> getIndexShopPing() {
        return indexShopPing;
    }

    public List<IndexAdTwoBean> getIndexAdTwo() {
        return indexAdTwo;
    }

    public List<IndexAdThreeBean> getIndexAdThree() {
        return indexAdThree;
    }

    public List<IndexAdFourBean> getIndexAdFour() {
        return indexAdFour;
    }

    public List<YouXuanListBean> getYouXuanList() {
        return youXuanList;
    }

    public List<IndexAdFiveBean> getIndexAdFive() {
        return indexAdFive;
    }

    public List<GoodList> getGoodlist() {
        return goodlist;
    }

    public List<IndexAdSexBean> getIndexAdSex() {
        return indexAdSex;
    }

    public IndexTan getIndex_tan() {
        return index_tan;
    }

    public IndexGif getIndex_gif() {
        return index_gif;
    }

    /** 顶部轮播图 */
    public static class BannerBean {

        /**
         * Same five fields as BannerGoodBean but does not extend it, so a banner cannot go into a
         * BannerGoodBean list without copying.
         */
        private String ad_id;
        private String ad_name;
        private String urlid;
        private String is_type;
        private String image;

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        /**
         * urlid and is_type are kept as raw strings; nothing in this class interprets or validates
         * them.
         */
        public String getUrlid() {
            return urlid;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getImage() {
            return image;
        }
    }

    /** 特产馆入口 */
    public static class MarketBean {

        /**
         * Same fields as ProjectFocusData.GoodlistBean but a separate type, so lists of the two
         * cannot be mixed.
         */
        private String market_id;
        private String title;
        private String titles;
        private String image;

        public String getMarket_id() {
            return market_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitles() {
            return titles;
        }

        public String getImage() {
            return image;
        }
    }

    /** 第二排宫格（找好货）；banner_new、banner_no、banner_well 同形，放进同一个宫格列表。 */
    public static class BannerGoodBean {

        /**
         * The fields are private, yet subclasses still receive values, since Gson fills fields
         * declared in superclasses.
         */
        private String ad_id;
        private String ad_name;
        private String urlid;
        private String is_type;
        private String image;

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getUrlid() {
            return urlid;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Adds nothing to BannerGoodBean; the separate type only gives the banner_new field its own
     * declared class.
     */
    public static class BannerNewBean extends BannerGoodBean {
    }

    /**
     * Empty subclass like BannerNewBean; an instance is also a BannerGoodBean.
     */
    public static class BannerNoBean extends BannerGoodBean {
    }

    /**
     * Drops the Bean suffix its siblings use, but is the same empty subclass of BannerGoodBean.
     */
    public static class BannerWell extends BannerGoodBean {
    }

    /** 第一排广告图，也用于钱包、分类页与秒杀页的广告 */
    public static class IndexAdOneBean {

        /**
         * These five fields are repeated verbatim in IndexAdTwoBean through IndexAdFiveBean and in
         * IndexAdSexBean; a field added to one is not added to the others.
         */
        private String ad_id;
        private String ad_name;
        private String urlid;
        private String is_type;
        private String image;

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getUrlid() {
            return urlid;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Separate from IndexAdOneBean despite identical fields, so an IndexAdOneBean list cannot be
     * assigned to indexAdTwo.
     */
    public static class IndexAdTwoBean {

        private String ad_id;
        private String ad_name;
        private String urlid;
        private String is_type;
        private String image;

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getUrlid() {
            return urlid;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Another copy of the five ad fields, bound by indexAdThree.
     */
    public static class IndexAdThreeBean {

        private String ad_id;
        private String ad_name;
        private String urlid;
        private String is_type;
        private String image;

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getUrlid() {
            return urlid;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Element type of indexAdFour; identical fields, unrelated class.
     */
    public static class IndexAdFourBean {

        private String ad_id;
        private String ad_name;
        private String urlid;
        private String is_type;
        private String image;

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getUrlid() {
            return urlid;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Element type of indexAdFive with the same five string fields.
     */
    public static class IndexAdFiveBean {

        private String ad_id;
        private String ad_name;
        private String urlid;
        private String is_type;
        private String image;

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getUrlid() {
            return urlid;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getImage() {
            return image;
        }
    }

    /** 性价比栏目轮播图 */
    public static class IndexAdSexBean {

        /**
         * Bound by indexAdSex; ad_id and ad_name are kept as strings, as in the other tile
         * classes.
         */
        private String ad_id;
        private String ad_name;
        private String urlid;
        private String is_type;
        private String image;

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getUrlid() {
            return urlid;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getImage() {
            return image;
        }
    }

    /** 益物生活 */
    public static class IndexShareLifeBean {

        /**
         * Adds ad_sub_name to the usual five ad fields; IndexShareFashionBean and
         * IndexShopPingBean carry the same six.
         */
        private String ad_id;
        private String ad_name;
        private String ad_sub_name;
        private String urlid;
        private String is_type;
        private String image;

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getAd_sub_name() {
            return ad_sub_name;
        }

        public String getUrlid() {
            return urlid;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Six-field copy of IndexShareLifeBean, used by indexShareFashion; the two types are
     * unrelated.
     */
    public static class IndexShareFashionBean {

        private String ad_id;
        private String ad_name;
        private String ad_sub_name;
        private String urlid;
        private String is_type;
        private String image;

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getAd_sub_name() {
            return ad_sub_name;
        }

        public String getUrlid() {
            return urlid;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Element type of indexShopPing, again the six share fields.
     */
    public static class IndexShopPingBean {

        private String ad_id;
        private String ad_name;
        private String ad_sub_name;
        private String urlid;
        private String is_type;
        private String image;

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getAd_sub_name() {
            return ad_sub_name;
        }

        public String getUrlid() {
            return urlid;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getImage() {
            return image;
        }
    }

    /** 优选清单的商品 */
    public static class YouXuanListBean {

        /**
         * Adds goods_short_name beside goods_name; price and tbcprice are both strings and need
         * parsing before arithmetic.
         */
        private String goods_id;
        private String goods_name;
        private String goods_short_name;
        private String goods_image;
        private String price;
        private String tbcprice;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_short_name() {
            return goods_short_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getPrice() {
            return price;
        }

        public String getTbcprice() {
            return tbcprice;
        }
    }

    /** 猜你喜欢的商品 */
    public static class GoodlistBean {

        /**
         * Same fields as YouXuanListBean minus goods_short_name.
         */
        private String goods_id;
        private String goods_name;
        private String goods_image;
        private String price;
        private String tbcprice;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getPrice() {
            return price;
        }

        public String getTbcprice() {
            return tbcprice;
        }
    }

    /** 店铺街的店铺与它的商品 */
    public static class IndexStoreListBean {

        /**
         * collect_number arrives as text, so any numeric use needs Integer.parseInt first.
         */
        private String ru_id;
        private String rz_shopname;
        private String collect_number;
        /**
         * Null when absent; each entry carries only an image string.
         */
        private List<GoodListBean> good_list;

        public String getRu_id() {
            return ru_id;
        }

        public String getRz_shopname() {
            return rz_shopname;
        }

        public String getCollect_number() {
            return collect_number;
        }

        public List<GoodListBean> getGood_list() {
            return good_list;
        }

        /**
         * Nested here, so its full name is IndexStoreListBean.GoodListBean, distinct from
         * store_street.GoodList and GoodlistBean despite the similar names.
         */
        public static class GoodListBean {

            /**
             * Holds nothing but the image string; Gson drops any other goods keys in the JSON
             * during parsing.
             */
            private String goods_image;

            public String getGoods_image() {
                return goods_image;
            }
        }
    }
}
