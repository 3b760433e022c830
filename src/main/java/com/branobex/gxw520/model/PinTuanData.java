/*
 * Holds one group-buy response: four link strings, a list of offers (PtuanBean) and a list of
 * records (PlistBean). The outer class and both nested static classes are accessor holders with no
 * logic. Each getter returns the stored reference and each setter replaces it, so lists are shared
 * with the caller, not copied. Both nested types carry pt_id, goods_id, pt_num and pt_day as
 * strings, and comparing those strings is the only link between an offer and a record. Most values
 * are strings; join_num, time and diff_num are ints.
 */
package com.branobex.gxw520.model;

import java.util.List;

public class PinTuanData {

    /**
     * The four link fields are stored exactly as given; nothing here builds, checks or completes
     * them.
     */
    private String ptuan_list_link;
    private String ptuan_detail_link;
    private String ptuan_invite_link;
    private String join_link;
    /**
     * Neither list has an initializer, so both are null until set. Callers iterating getPtuan or
     * getPlist must check for null first.
     */
    private List<PtuanBean> ptuan;
    private List<PlistBean> plist;

    public String getPtuan_list_link() {
        return ptuan_list_link;
    }

    public void setPtuan_list_link(String ptuan_list_link) {
        this.ptuan_list_link = ptuan_list_link;
    }

    public String getPtuan_detail_link() {
        return ptuan_detail_link;
    }

    public void setPtuan_detail_link(String ptuan_detail_link) {
        this.ptuan_detail_link = ptuan_detail_link;
    }

    public String getPtuan_invite_link() {
        return ptuan_invite_link;
    }

    public void setPtuan_invite_link(String ptuan_invite_link) {
        this.ptuan_invite_link = ptuan_invite_link;
    }

    public String getJoin_link() {
        return join_link;
    }

    public void setJoin_link(String join_link) {
        this.join_link = join_link;
    }

    /**
     * Returns the live list, so adding or removing entries through it changes this object.
     */
    public List<PtuanBean> getPtuan() {
        return ptuan;
    }

    public void setPtuan(List<PtuanBean> ptuan) {
        this.ptuan = ptuan;
    }

    /**
     * Same sharing rule as getPtuan: the returned list is the stored one.
     */
    public List<PlistBean> getPlist() {
        return plist;
    }

    public void setPlist(List<PlistBean> plist) {
        this.plist = plist;
    }

    /**
     * One group-buy offer. pt_num is held as a string while join_num is an int, so relating the
     * two needs a parse first. For example, Integer.parseInt("3") gives 3, and against a join_num
     * of 2 that leaves a difference of 1.
     */
    public static class PtuanBean {

        private String pt_id;
        private String pt_title;
        private String pt_subtitle;
        private String pt_desc;
        private String pt_thumb;
        /**
         * pt_price and goods_price are both strings, so arithmetic on them must parse first. A
         * non-numeric value makes Double.parseDouble throw NumberFormatException.
         */
        private String pt_price;
        private String pt_num;
        /**
         * A primitive int defaults to 0, so an offer whose join_num was never set looks the same
         * as one set to 0.
         */
        private int join_num;
        private String goods_id;
        private String goods_name;
        private String pt_day;
        private String is_show;
        private String url;
        /**
         * start_time, end_time and add_time are strings with no format enforced here. Comparing
         * them as strings orders them by characters, not by time, unless every value uses the same
         * fixed-width layout.
         */
        private String start_time;
        private String end_time;
        private String add_time;
        private String lucky_num;
        private String sort_order;
        private String virtual_num;
        private String is_lottery;
        private String goods_price;
        private String default_spec;
        private String default_name;

        public String getPt_id() {
            return pt_id;
        }

        public void setPt_id(String pt_id) {
            this.pt_id = pt_id;
        }

        public String getPt_title() {
            return pt_title;
        }

        public void setPt_title(String pt_title) {
            this.pt_title = pt_title;
        }

        public String getPt_subtitle() {
            return pt_subtitle;
        }

        public void setPt_subtitle(String pt_subtitle) {
            this.pt_subtitle = pt_subtitle;
        }

        public String getPt_desc() {
            return pt_desc;
        }

        public void setPt_desc(String pt_desc) {
            this.pt_desc = pt_desc;
        }

        public String getPt_thumb() {
            return pt_thumb;
        }

        public void setPt_thumb(String pt_thumb) {
            this.pt_thumb = pt_thumb;
        }

        public String getPt_price() {
            return pt_price;
        }

        public void setPt_price(String pt_price) {
            this.pt_price = pt_price;
        }

        public String getPt_num() {
            return pt_num;
        }

        public void setPt_num(String pt_num) {
            this.pt_num = pt_num;
        }

        public int getJoin_num() {
            return join_num;
        }

        public void setJoin_num(int join_num) {
            this.join_num = join_num;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getPt_day() {
            return pt_day;
        }

        public void setPt_day(String pt_day) {
            this.pt_day = pt_day;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getLucky_num() {
            return lucky_num;
        }

        public void setLucky_num(String lucky_num) {
            this.lucky_num = lucky_num;
        }

        public String getSort_order() {
            return sort_order;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        /**
         * virtual_num and lucky_num are strings; nothing in this class relates them to join_num or
         * pt_num.
         */
        public String getVirtual_num() {
            return virtual_num;
        }

        public void setVirtual_num(String virtual_num) {
            this.virtual_num = virtual_num;
        }

        public String getIs_lottery() {
            return is_lottery;
        }

        public void setIs_lottery(String is_lottery) {
            this.is_lottery = is_lottery;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getDefault_spec() {
            return default_spec;
        }

        public void setDefault_spec(String default_spec) {
            this.default_spec = default_spec;
        }

        public String getDefault_name() {
            return default_name;
        }

        public void setDefault_name(String default_name) {
            this.default_name = default_name;
        }
    }

    /**
     * One record, holding its own pt_id, goods_id, pt_num and pt_day strings rather than a
     * PtuanBean reference. To relate a record to an offer, find the PtuanBean whose pt_id equals
     * this one.
     */
    public static class PlistBean {

        private String pt_id;
        private String order_id;
        private String user_id;
        private String user_picture;
        private String nickname;
        private String addtime;
        /**
         * time and diff_num are ints and default to 0 when unset. By contrast, start_time,
         * end_time and before_time are strings that stay null when unset.
         */
        private int time;
        private String start_time;
        private String end_time;
        private String before_time;
        private int diff_num;

        private String goods_id;
        private String pt_num;
        private String pt_day;
        /**
         * pt_sign is stored and returned unchanged; nothing here reads or derives it.
         */
        private String pt_sign;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getPt_sign() {
            return pt_sign;
        }

        public void setPt_sign(String pt_sign) {
            this.pt_sign = pt_sign;
        }

        public String getUser_picture() {
            return user_picture;
        }

        public void setUser_picture(String user_picture) {
            this.user_picture = user_picture;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getPt_id() {
            return pt_id;
        }

        public void setPt_id(String pt_id) {
            this.pt_id = pt_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getPt_num() {
            return pt_num;
        }

        public void setPt_num(String pt_num) {
            this.pt_num = pt_num;
        }

        public String getPt_day() {
            return pt_day;
        }

        public void setPt_day(String pt_day) {
            this.pt_day = pt_day;
        }

        /**
         * Returns the int directly, so an unset value reads as 0.
         */
        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getBefore_time() {
            return before_time;
        }

        public void setBefore_time(String before_time) {
            this.before_time = before_time;
        }

        /**
         * Also 0 when unset, so a caller that treats 0 as meaningful cannot tell it apart from a
         * missing value.
         */
        public int getDiff_num() {
            return diff_num;
        }

        public void setDiff_num(int diff_num) {
            this.diff_num = diff_num;
        }
    }
}
