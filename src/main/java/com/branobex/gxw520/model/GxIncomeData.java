/*
 * Parses the taoke income summary: a boolean success flag and a data block of totals and monthly
 * figures. All figures stay strings, so they must be parsed before any arithmetic, and each is
 * null when its key is missing.
 */
package com.branobex.gxw520.model;

/**
 * Answer of the taoke income summary.
 */
public class GxIncomeData {

    private DataBean data;
    /**
     * Unlike the int result of GuessYourLikeData, this flag is boolean.
     */
    private boolean result;

    public DataBean getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }

    public static class DataBean {

        private String totalShoppingScore;
        private String shoppingScore;
        private String tbkShoppingScore;
        private String month_amount;
        private String month_order;

        public String getTotalShoppingScore() {
            return totalShoppingScore;
        }

        public String getShoppingScore() {
            return shoppingScore;
        }

        public String getTbkShoppingScore() {
            return tbkShoppingScore;
        }

        public String getMonth_amount() {
            return month_amount;
        }

        public String getMonth_order() {
            return month_order;
        }
    }
}
