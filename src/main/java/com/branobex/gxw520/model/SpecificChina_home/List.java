/*
 * A class named List shadows java.util.List in this package, so code here needing a collection
 * must qualify it. Unlike the read-only tiles, likes and isLikes have setters.
 */
package com.branobex.gxw520.model.SpecificChina_home;

import com.google.gson.annotations.Expose;

/** 农业版块的一个特产专题，可点赞 */
public class List {

    @Expose
    private String marketId;
    @Expose
    private String title;
    @Expose
    private String titles;
    @Expose
    private String image;
    @Expose
    private String titleImg;
    @Expose
    private int likes;
    /** 1 已点赞，0 未点赞 */
    @Expose
    private int isLikes;

    public String getMarketId() {
        return marketId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitles() {
        return titles;
    }

    public String getImage() {
        return image;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * After a like, a caller can set isLikes 0 to 1 and likes, say, 8 to 9 on this same object, so
     * the list shows it without refetching.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getIsLikes() {
        return isLikes;
    }

    public void setIsLikes(int isLikes) {
        this.isLikes = isLikes;
    }
}
