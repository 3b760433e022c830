/*
 * Holds the topic categories: data pairs banner ads with a list of categories, and the whole
 * DataBean is Serializable so it can be handed on as one object.
 */
package com.branobex.gxw520.model;

import com.branobex.gxw520.model.TaoBaoHomeData.DataBean.AdArrBean;

import java.io.Serializable;
import java.util.List;

/** 淘客专题分类（topicList） */
public class TaoKeProjectModel {

    /** 1 为成功 */
    private int result;
    private DataBean data;

    public int isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    /** 经 Bundle 传给 FragmentTaoKeProjectListDetail */
    public static class DataBean implements Serializable {

        private List<AdArrBean> ad_arr;
        private List<TopicArrBean> topic_arr;

        public List<AdArrBean> getAd_arr() {
            return ad_arr;
        }

        public List<TopicArrBean> getTopic_arr() {
            return topic_arr;
        }

        /**
         * Must stay Serializable, because serializing DataBean also serializes each category in
         * topic_arr, and a single non-serializable element would make that fail.
         */
        public static class TopicArrBean implements Serializable {

            private String cid;
            private String cate_name;

            public String getCid() {
                return cid;
            }

            public String getCate_name() {
                return cate_name;
            }
        }
    }
}
