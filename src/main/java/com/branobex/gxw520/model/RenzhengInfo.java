/*
 * Nested three deep: time at the top, avatar in data, name and card in gxwUserIfor. Each level is
 * null when its key is absent, so chained calls like getData().getGxwUserIfor().getName() throw
 * NullPointerException unless every level is checked.
 */
package com.branobex.gxw520.model;

/** 实名认证信息 */
public class RenzhengInfo {

    /** 认证时间 */
    private String time;
    private DataBean data;

    public String getTime() {
        return time;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private GxwUserIforBean gxwUserIfor;

        public String getAvatar() {
            return avatar;
        }

        public GxwUserIforBean getGxwUserIfor() {
            return gxwUserIfor;
        }

        public static class GxwUserIforBean {

            private String name;
            /** 身份证号 */
            private String card;

            public String getName() {
                return name;
            }

            public String getCard() {
                return card;
            }
        }
    }
}
