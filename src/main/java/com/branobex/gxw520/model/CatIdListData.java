package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the classification request: the categories a search can be narrowed to.
 */
public class CatIdListData {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String cat_name;
        private String cat_id;

        public String getCat_name() {
            return cat_name;
        }

        public String getCat_id() {
            return cat_id;
        }
    }
}
