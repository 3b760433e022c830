/*
 * Carries a review summary as eleven exposed String fields with plain getters and setters. No
 * field has @SerializedName, so each JSON key must match its field name exactly. Counts are kept
 * as Strings as well, so callers parse them before doing arithmetic.
 */
package com.branobex.model.SpecificSort;

import com.google.gson.annotations.Expose;

public class Zconments {

	@Expose
    private String score;
	@Expose
    private String stars;
	@Expose
    private String badReview;
	/**
	 * The JSON keys are exactly "middlReview" and "middlemen"; renaming either field changes its
	 * key, and that value is no longer read.
	 */
	@Expose
    private String middlReview;
	@Expose
    private String goodReview;
	@Expose
    private String allReview;
	@Expose
    private String allmen;
	@Expose
    private String badmen;
	@Expose
    private String middlemen;
	@Expose
    private String goodmen;
	@Expose
    private String left;
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getStars() {
		return stars;
	}
	public void setStars(String stars) {
		this.stars = stars;
	}
	public String getBadReview() {
		return badReview;
	}
	public void setBadReview(String badReview) {
		this.badReview = badReview;
	}
	public String getMiddlReview() {
		return middlReview;
	}
	public void setMiddlReview(String middlReview) {
		this.middlReview = middlReview;
	}
	public String getGoodReview() {
		return goodReview;
	}
	public void setGoodReview(String goodReview) {
		this.goodReview = goodReview;
	}
	public String getAllReview() {
		return allReview;
	}
	public void setAllReview(String allReview) {
		this.allReview = allReview;
	}
	public String getAllmen() {
		return allmen;
	}
	public void setAllmen(String allmen) {
		this.allmen = allmen;
	}
	public String getBadmen() {
		return badmen;
	}
	public void setBadmen(String badmen) {
		this.badmen = badmen;
	}
	public String getMiddlemen() {
		return middlemen;
	}
	public void setMiddlemen(String middlemen) {
		this.middlemen = middlemen;
	}
	public String getGoodmen() {
		return goodmen;
	}
	public void setGoodmen(String goodmen) {
		this.goodmen = goodmen;
	}
	public String getLeft() {
		return left;
	}
	public void setLeft(String left) {
		this.left = left;
	}
	
	
}
