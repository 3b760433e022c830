/*
 * One page of topics for a topic category: data lists topics with id, name, image and description,
 * and pageTotal with pageSize lets callers work out further pages.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 某个专题分类下的专题列表（getTopiclist） */
public class TaoKeProjectGoodListData {

    /** 1 为成功 */
    private int result;
    /** 总条数，整数字符串 */
    private String pageTotal;
    private int pageSize;
    private List<DataBean> data;

    public int isResult() {
        return result;
    }

    public String getPageTotal() {
        return pageTotal;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A string here but an int in TaoBaoHomeData.DataBean.TopicArrBean, so shared topic code
         * must convert one of them.
         */
        private String topic_id;
        private String topic_name;
        private String topic_img;
        private String topic_desc;

        public String getTopic_id() {
            return topic_id;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public String getTopic_img() {
            return topic_img;
        }

        public String getTopic_desc() {
            return topic_desc;
        }
    }
}
