package com.branobex.model.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the home payload. Each list starts empty, so a response missing that key still
 * yields an empty list. An explicit JSON null, or a null passed to a setter, replaces it with
 * null.
 */
public class Home {

    /**
     * end_time is kept as text, and nothing in this class parses it.
     */
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @Expose
    private List<Ad> ads = new ArrayList<Ad>();
    @SerializedName("category_list")
    @Expose
    private List<CategoryList> categoryList = new ArrayList<CategoryList>();
    @Expose
    private String more;
    /**
     * This is a boxed Integer, so a missing key leaves null, and unboxing it to int throws
     * NullPointerException.
     */
    @Expose
    private Integer style;
    @SerializedName("quiz_goods")
    @Expose
    private List<QuizGood> quizGoods = new ArrayList<QuizGood>();
    /**
     * The nested objects have no initializer, so each stays null when its key is absent.
     */
    @Expose
    private Recommend recommend;
    @Expose
    private Brands brands;
    @Expose
    private Shops shops;
    /**
     * Loves2 wraps the same "loves" key on its own, mapped to the same Loves type.
     */
    @Expose
    private Loves loves;
    /**
     * Kept as the string sent, and this class does no comparison on it.
     */
    @Expose
    private String version;

    /**
     * 
     * @return
     *     The endTime
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * 
     * @param endTime
     *     The end_time
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 
     * @return
     *     The ads
     */
    public List<Ad> getAds() {
        return ads;
    }

    /**
     * 
     * @param ads
     *     The ads
     */
    public void setAds(List<Ad> ads) {
        this.ads = ads;
    }

    /**
     * 
     * @return
     *     The categoryList
     */
    public List<CategoryList> getCategoryList() {
        return categoryList;
    }

    /**
     * 
     * @param categoryList
     *     The category_list
     */
    public void setCategoryList(List<CategoryList> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * 
     * @return
     *     The more
     */
    public String getMore() {
        return more;
    }

    /**
     * 
     * @param more
     *     The more
     */
    public void setMore(String more) {
        this.more = more;
    }

    /**
     * 
     * @return
     *     The style
     */
    public Integer getStyle() {
        return style;
    }

    /**
     * 
     * @param style
     *     The style
     */
    public void setStyle(Integer style) {
        this.style = style;
    }

    /**
     * 
     * @return
     *     The quizGoods
     */
    public List<QuizGood> getQuizGoods() {
        return quizGoods;
    }

    /**
     * 
     * @param quizGoods
     *     The quiz_goods
     */
    public void setQuizGoods(List<QuizGood> quizGoods) {
        this.quizGoods = quizGoods;
    }

    /**
     * 
     * @return
     *     The recommend
     */
    public Recommend getRecommend() {
        return recommend;
    }

    /**
     * 
     * @param recommend
     *     The recommend
     */
    public void setRecommend(Recommend recommend) {
        this.recommend = recommend;
    }

    /**
     * 
     * @return
     *     The brands
     */
    public Brands getBrands() {
        return brands;
    }

    /**
     * 
     * @param brands
     *     The brands
     */
    public void setBrands(Brands brands) {
        this.brands = brands;
    }

    /**
     * 
     * @return
     *     The shops
     */
    public Shops getShops() {
        return shops;
    }

    /**
     * 
     * @param shops
     *     The shops
     */
    public void setShops(Shops shops) {
        this.shops = shops;
    }

    /**
     * 
     * @return
     *     The loves
     */
    public Loves getLoves() {
        return loves;
    }

    /**
     * 
     * @param loves
     *     The loves
     */
    public void setLoves(Loves loves) {
        this.loves = loves;
    }

    /**
     * 
     * @return
     *     The version
     */
    public String getVersion() {
        return version;
    }

    /**
     * 
     * @param version
     *     The version
     */
    public void setVersion(String version) {
        this.version = version;
    }

}
