/*
 * Models the buy-member page answer as four independent lists: one of privileges and three of ad
 * rows. The three ad types declare the same five text fields but are separate classes. A list of
 * one cannot be passed where another is expected, and a change to one ad shape must be repeated in
 * the others. No member has a setter, so values come only from deserialization and a list whose
 * key is missing stays null.
 */
package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the buy-member page: privileges and three rows of ads.
 */
public class BuyMemberData {

    /**
     * Each list is null, not empty, when its key is absent, so callers check before binding it.
     */
    private List<VipPrivilegeBean> vipPrivilege;
    private List<VipAdOneBean> vipAdOne;
    private List<VipAdTwoBean> vipAdTwo;
    private List<VipAdThreeBean> vipAdThree;

    public List<VipPrivilegeBean> getVipPrivilege() {
        return vipPrivilege;
    }

    public List<VipAdOneBean> getVipAdOne() {
        return vipAdOne;
    }

    public List<VipAdTwoBean> getVipAdTwo() {
        return vipAdTwo;
    }

    public List<VipAdThreeBean> getVipAdThree() {
        return vipAdThree;
    }

    public static class VipAdOneBean {

        /**
         * All five fields are text, including the ids, so comparing ids means comparing strings.
         */
        private String urlid;
        private String is_type;
        private String ad_name;
        private String ad_id;
        private String image;

        public String getUrlid() {
            return urlid;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getAd_id() {
            return ad_id;
        }

        public String getImage() {
            return image;
        }
    }

    public static class VipAdThreeBean {

        private String urlid;
        private String is_type;
        private String ad_name;
        private String ad_id;
        private String image;

        public String getUrlid() {
            return urlid;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getAd_id() {
            return ad_id;
        }

        public String getImage() {
            return image;
        }
    }

    public static class VipAdTwoBean {

        private String urlid;
        private String is_type;
        private String ad_name;
        private String ad_id;
        private String image;

        public String getUrlid() {
            return urlid;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getAd_id() {
            return ad_id;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Only a name and content pair, with no image field, unlike the ad rows.
     */
    public static class VipPrivilegeBean {

        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
