/*
 * Wraps the hot keyword list; each DataBean holds one keyword string, and data stays null when
 * never filled.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 淘客热门搜索词 */
public class TaoBaoHotSearchData {

    /** 1 为成功 */
    private int result;
    private List<DataBean> data;

    public int isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
