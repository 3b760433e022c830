package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the article (letters) list: one page of articles and the page count.
 */
public class Acticle {

    private List<ArticleList> articleList;
    private int totalPage;

    public List<ArticleList> getArticleList() {
        return articleList;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
