/*
 * Parses the taoke topic and category answer into a status code and a data block holding category
 * entries, topic details, a goods list and a template number. The nested beans are plain holders
 * filled by reflective JSON parsing. Only the data block and its two nested beans are marked
 * Serializable, so the block can be put into fragment arguments.
 */
package com.branobex.gxw520.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the taoke topic and category goods requests (request_common_new_interface).
 * result is 1 on success, as in the other taoke answers.
 */
public class GuessYourLikeData {

    private int result;
    private DataBean data;

    /**
     * Returns the raw int despite the is prefix; a missing key yields 0, which is not the success
     * value.
     */
    public int isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Passed to FragmentNinePointNineGood as a Serializable argument.
     */
    public static class DataBean implements Serializable {

        /**
         * Every field of this bundle-bound class must hold a Serializable object at runtime; a
         * field that does not makes writing the argument throw NotSerializableException.
         */
        private ArrayList<CateListBean> cateList;
        private TopicInfoBean topicInfo;
        private List<TaoBaoHomeData.DataBean.GoodsArrBean> goodList;
        private int topic_tmpid;

        public ArrayList<CateListBean> getCateList() {
            return cateList;
        }

        public TopicInfoBean getTopicInfo() {
            return topicInfo;
        }

        public List<TaoBaoHomeData.DataBean.GoodsArrBean> getGoodList() {
            return goodList;
        }

        public int getTopic_tmpid() {
            return topic_tmpid;
        }

        public static class CateListBean implements Serializable {

            private String f_cname;
            private String f_cid;
            private String other_image;
            private String banner_image;

            public String getF_cname() {
                return f_cname;
            }

            public String getF_cid() {
                return f_cid;
            }

            public String getOther_image() {
                return other_image;
            }

            public String getBanner_image() {
                return banner_image;
            }
        }

        public static class TopicInfoBean implements Serializable {

            private String topic_img;
            private String topic_name;
            private String topic_desc;

            public String getTopic_img() {
                return topic_img;
            }

            public String getTopic_name() {
                return topic_name;
            }

            public String getTopic_desc() {
                return topic_desc;
            }
        }
    }
}
