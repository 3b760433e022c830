package com.branobex.gxw520.model;

/**
 * Answer of the article detail request; content is the URL of the article page.
 */
public class ArticleDetail {

    private String addTime;
    private String title;
    private String author;
    private String content;

    public String getAddTime() {
        return addTime;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }
}
