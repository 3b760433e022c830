/*
 * One category together with its goods, decoded by Gson from each element of the "techan_list"
 * array in SpecificChinaHomeData. catId and catName map their snake_case keys explicitly, while
 * the remaining fields are matched by their own names. The goods list starts empty, so it is not
 * null when the key is absent.
 */
package com.branobex.gxw520.model.SpecificChina;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TechanList {

    @SerializedName("cat_id")
    @Expose
    private String catId;//'类别ID'
    @SerializedName("cat_name")
    @Expose
    private String catName;//'类别名称'
    /**
     * The field name must stay cat_desc to match its JSON key, and callers reach it through
     * getCatDec and setCatDec.
     */
    @Expose
    private String cat_desc;//'分类描述'
    @Expose
    private String cat_pic;//'分类图片'
    @Expose
    private java.util.List<Good> goods = new java.util.ArrayList<Good>();

    public String getCatPic() {
        return cat_pic;
    }

    public void setCatPic(String cat_pic) {
        this.cat_pic = cat_pic;
    }

    public String getCatDec() {
        return cat_desc;
    }

    public void setCatDec(String cat_desc) {
        this.cat_desc = cat_desc;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public java.util.List<Good> getGoods() {
        return goods;
    }

    public void setGoods(java.util.List<Good> goods) {
        this.goods = goods;
    }

}
