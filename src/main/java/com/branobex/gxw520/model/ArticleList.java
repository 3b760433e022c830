/*
 * Holds one article entry as three read-only text fields; the id and time stay as server text.
 */
package com.branobex.gxw520.model;

/**
 * One article of the letters list.
 */
public class ArticleList {

    private String title;
    private String addTime;
    private String articleId;

    public String getTitle() {
        return title;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getArticleId() {
        return articleId;
    }
}
