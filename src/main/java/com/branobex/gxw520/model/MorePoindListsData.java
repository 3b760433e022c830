/*
 * Parses the income detail list: a success flag and entries each with a time, content, status and
 * amount, all as strings.
 */
package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the taoke income detail list.
 */
public class MorePoindListsData {

    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Has the same four fields as MyShoppingIntegralData.NewThreeListBean, but the two are
     * separate types.
     */
    public static class DataBean {

        private String tTime;
        private String content;
        private String status;
        private String num;

        public String getTTime() {
            return tTime;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }

        public String getNum() {
            return num;
        }
    }
}
