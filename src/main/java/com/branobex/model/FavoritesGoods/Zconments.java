package com.branobex.model.FavoritesGoods;

import com.google.gson.annotations.Expose;

public class Zconments {
	
	/**
	 * All counts are boxed Integer. A key missing from the response stays null, and auto-unboxing
	 * it throws NullPointerException.
	 */
	@Expose
    private Integer score;
    @Expose
    private Integer stars;
    @Expose
    private Integer badReview;
    @Expose
    private Integer middlReview;
    @Expose
    private Integer goodReview;
    /**
     * Nothing here ties allReview to the sum of badReview, middlReview and goodReview, or allmen
     * to the other counts; each value is taken as sent.
     */
    @Expose
    private Integer allReview;
    @Expose
    private Integer allmen;
    @Expose
    private Integer badmen;
    @Expose
    private Integer middlemen;
    @Expose
    private Integer goodmen;
    @Expose
    private Integer left;
	
    /**
     * 
     * @return
     *     The score
     */
    public Integer getScore() {
        return score;
    }

    /**
     * 
     * @param score
     *     The score
     */
    public void setScore(Integer score) {
        this.score = score;
    }

    /**
     * 
     * @return
     *     The stars
     */
    public Integer getStars() {
        return stars;
    }

    /**
     * 
     * @param stars
     *     The stars
     */
    public void setStars(Integer stars) {
        this.stars = stars;
    }

    /**
     * 
     * @return
     *     The badReview
     */
    public Integer getBadReview() {
        return badReview;
    }

    /**
     * 
     * @param badReview
     *     The badReview
     */
    public void setBadReview(Integer badReview) {
        this.badReview = badReview;
    }

    /**
     * 
     * @return
     *     The middlReview
     */
    public Integer getMiddlReview() {
        return middlReview;
    }

    /**
     * 
     * @param middlReview
     *     The middlReview
     */
    public void setMiddlReview(Integer middlReview) {
        this.middlReview = middlReview;
    }

    /**
     * 
     * @return
     *     The goodReview
     */
    public Integer getGoodReview() {
        return goodReview;
    }

    /**
     * 
     * @param goodReview
     *     The goodReview
     */
    public void setGoodReview(Integer goodReview) {
        this.goodReview = goodReview;
    }

    /**
     * 
     * @return
     *     The allReview
     */
    public Integer getAllReview() {
        return allReview;
    }

    /**
     * 
     * @param allReview
     *     The allReview
     */
    public void setAllReview(Integer allReview) {
        this.allReview = allReview;
    }

    /**
     * 
     * @return
     *     The allmen
     */
    public Integer getAllmen() {
        return allmen;
    }

    /**
     * 
     * @param allmen
     *     The allmen
     */
    public void setAllmen(Integer allmen) {
        this.allmen = allmen;
    }

    /**
     * 
     * @return
     *     The badmen
     */
    public Integer getBadmen() {
        return badmen;
    }

    /**
     * 
     * @param badmen
     *     The badmen
     */
    public void setBadmen(Integer badmen) {
        this.badmen = badmen;
    }

    /**
     * 
     * @return
     *     The middlemen
     */
    public Integer getMiddlemen() {
        return middlemen;
    }

    /**
     * 
     * @param middlemen
     *     The middlemen
     */
    public void setMiddlemen(Integer middlemen) {
        this.middlemen = middlemen;
    }

    /**
     * 
     * @return
     *     The goodmen
     */
    public Integer getGoodmen() {
        return goodmen;
    }

    /**
     * 
     * @param goodmen
     *     The goodmen
     */
    public void setGoodmen(Integer goodmen) {
        this.goodmen = goodmen;
    }

    /**
     * 
     * @return
     *     The left
     */
    public Integer getLeft() {
        return left;
    }

    /**
     * 
     * @param left
     *     The left
     */
    public void setLeft(Integer left) {
        this.left = left;
    }
	
}
