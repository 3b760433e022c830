/*
 * One page of voucher account changes: account_details holds the rows, each with time, type and
 * amount as strings.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 代金券账户明细 */
public class UserVonuseDetailData {

    /** 总页数 */
    private int count;
    private List<AccountDetailsBean> account_details;

    public int getCount() {
        return count;
    }

    public List<AccountDetailsBean> getAccount_details() {
        return account_details;
    }

    public static class AccountDetailsBean {

        private String change_time;
        private String type;
        /**
         * Text here, while user_money in UserVouchersData is a double, so parse before mixing the
         * two.
         */
        private String user_money;

        public String getChange_time() {
            return change_time;
        }

        public String getType() {
            return type;
        }

        public String getUser_money() {
            return user_money;
        }
    }
}
