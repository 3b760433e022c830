/*
 * Carries the fee bands for withdrawals and a link, h5Url, to a page about them.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 提现规则：按金额区间收取手续费 */
public class WithdrawlRuleData {

    private String h5Url;
    private List<RuleBean> rule;

    public String getH5Url() {
        return h5Url;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    /**
     * One band holding min, max and fee as doubles; no matching is done here, so overlapping or
     * gapped bands pass through unchanged.
     */
    public static class RuleBean {

        private double min;
        private double max;
        private double fee;

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        public double getFee() {
            return fee;
        }
    }
}
