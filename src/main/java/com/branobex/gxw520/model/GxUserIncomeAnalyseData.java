/*
 * Parses the income analysis into a success flag, a total kept as a string, and a list of named
 * scores.
 */
package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the taoke income analysis (pie chart).
 */
public class GxUserIncomeAnalyseData {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String totalShoppingScore;
        private List<ScoreBean> score;

        public String getTotalShoppingScore() {
            return totalShoppingScore;
        }

        public List<ScoreBean> getScore() {
            return score;
        }

        public static class ScoreBean {

            /**
             * A double, unlike the string total, so slice values can be summed or scaled directly;
             * a missing key gives 0.0.
             */
            private double score;
            private String name;

            public double getScore() {
                return score;
            }

            public String getName() {
                return name;
            }
        }
    }
}
