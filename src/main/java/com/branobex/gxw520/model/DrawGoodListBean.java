/*
 * Models the lottery page answer as a result flag wrapping one data object with three lists and a
 * draws-left count. Nothing has setters, so all values come from deserialization. data, each list
 * and the count are null when their keys are missing, and result then reads false.
 */
package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the lottery page: prizes, latest winners, the user's prizes and draws left.
 */
public class DrawGoodListBean {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PrizeListBean> prize_list;
        private List<OtherPrizeListBean> other_prize_list;
        /**
         * Parse it before comparing with zero. When the key is absent it is null, and
         * Integer.parseInt then throws NumberFormatException.
         */
        private String left_prize_num; // draws left, as a number text
        private List<UserPrizeListBean> user_prize_list;

        public List<PrizeListBean> getPrize_list() {
            return prize_list;
        }

        public List<OtherPrizeListBean> getOther_prize_list() {
            return other_prize_list;
        }

        public String getLeft_prize_num() {
            return left_prize_num;
        }

        public List<UserPrizeListBean> getUser_prize_list() {
            return user_prize_list;
        }

        public static class OtherPrizeListBean {

            private String username;
            private String prize_name;

            public String getUsername() {
                return username;
            }

            public String getPrize_name() {
                return prize_name;
            }
        }

        public static class PrizeListBean {

            /**
             * Prize entries carry only an image; names appear only in the winner and user lists.
             */
            private String image;

            public String getImage() {
                return image;
            }
        }

        public static class UserPrizeListBean {

            private String image;
            private String prize_name;
            /**
             * A count kept as text, like left_prize_num, so it needs parsing before use as a
             * number.
             */
            private String num;

            public String getImage() {
                return image;
            }

            public String getPrize_name() {
                return prize_name;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
