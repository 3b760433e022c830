/*
 * Parsed in one pass into three category lists plus two string flags. The flags are strings, so
 * callers compare against "0" as text; a missing key leaves them null, which is neither "0" nor an
 * id. Each list is null when its key is absent.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 搜索联想结果：相关分类、精确分类、模糊分类，以及是否有店铺、品牌 */
public class SearchResultData {

    /** "0" 表示没有匹配的店铺 */
    private String hasshop;
    /** "0" 表示没有匹配的品牌，否则为品牌 id */
    private String hasbrand;
    private List<RelatedCateBean> related_cate;
    private List<PreciseCateBean> precise_cate;
    private List<FuzzyCateBean> fuzzy_cate;

    public String getHasshop() {
        return hasshop;
    }

    public String getHasbrand() {
        return hasbrand;
    }

    public List<RelatedCateBean> getRelated_cate() {
        return related_cate;
    }

    public List<PreciseCateBean> getPrecise_cate() {
        return precise_cate;
    }

    public List<FuzzyCateBean> getFuzzy_cate() {
        return fuzzy_cate;
    }

    public static class RelatedCateBean {

        private String cat_id;
        private String cat_name;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }

    /**
     * Only this kind carries full_name alongside the short cat_name.
     */
    public static class PreciseCateBean {

        private String cat_id;
        private String cat_name;
        private String full_name;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getFull_name() {
            return full_name;
        }
    }

    /**
     * Same fields as RelatedCateBean but a separate type, so one list cannot stand in for the
     * other without conversion.
     */
    public static class FuzzyCateBean {

        private String cat_id;
        private String cat_name;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }
}
