/*
 * Three parts arrive together: a voucher balance as a double and two coupon lists of different
 * bean types. The class only holds them, and choosing what to apply is left to its users.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 下单时可用与不可用的优惠券，以及代金券余额 */
public class UserVouchersData {

    private double user_money;
    private List<BonusListBean> bonus_list;
    private List<FalseBonusListBean> false_bonus_list;

    public double getUser_money() {
        return user_money;
    }

    public List<BonusListBean> getBonus_list() {
        return bonus_list;
    }

    public List<FalseBonusListBean> getFalse_bonus_list() {
        return false_bonus_list;
    }

    /**
     * Carries bonus_id and gettype on top of the fields it shares with FalseBonusListBean, so only
     * these rows can be told apart by id.
     */
    public static class BonusListBean {

        private String bonus_id;
        private String type_name;
        /**
         * The amount is text, so parse it before comparing it with the double user_money.
         */
        private String type_money;
        private String remark;
        private String gettype;
        /**
         * Dates are kept as text, so any check of the validity window must parse them first.
         */
        private String use_start_date;
        private String use_end_date;

        public String getBonus_id() {
            return bonus_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getType_money() {
            return type_money;
        }

        public String getRemark() {
            return remark;
        }

        public String getGettype() {
            return gettype;
        }

        public String getUse_start_date() {
            return use_start_date;
        }

        public String getUse_end_date() {
            return use_end_date;
        }
    }

    /**
     * Has the same display fields as BonusListBean but no id, so its rows cannot be looked up by
     * one.
     */
    public static class FalseBonusListBean {

        private String type_name;
        private String type_money;
        private String remark;
        private String use_start_date;
        private String use_end_date;

        public String getType_name() {
            return type_name;
        }

        public String getType_money() {
            return type_money;
        }

        public String getRemark() {
            return remark;
        }

        public String getUse_start_date() {
            return use_start_date;
        }

        public String getUse_end_date() {
            return use_end_date;
        }
    }
}
