/*
 * One page of balance movements: money_detail holds this page's rows, totalpage the number of
 * pages, and totalIncome with totalSpend the summed amounts.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 余额（现金）明细与收支合计 */
public class UserMoneyDetailData {

    private int totalpage;
    /**
     * The totals are doubles and carry binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004,
     * so format them to two decimals before showing.
     */
    private double totalIncome;
    private double totalSpend;
    private List<MoneyDetailBean> money_detail;

    public int getTotalpage() {
        return totalpage;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public double getTotalSpend() {
        return totalSpend;
    }

    public List<MoneyDetailBean> getMoney_detail() {
        return money_detail;
    }

    public static class MoneyDetailBean {

        private String addTime;
        private String remark;
        /**
         * A row's amount is a string, unlike the double totals, so parse it before comparing.
         */
        private String num;
        private int type;
        private int status;

        public String getAddTime() {
            return addTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getNum() {
            return num;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }
    }
}
