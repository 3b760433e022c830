/*
 * Represents one category record decoded by Gson, mapping five snake_case keys to String fields
 * through @SerializedName, with paired getters and setters. It has the same keys and accessors as
 * List in this package, so a JSON object shaped for one decodes equally into the other.
 * SpecificChinaHomeData collects these from its "techan_hot" array, and no value is checked or
 * converted, so a missing key just leaves its field null.
 */
package com.branobex.gxw520.model.SpecificChina;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TechanHot {

    @SerializedName("cat_id")
    @Expose
    private String catId;//'类别ID'
    @SerializedName("cat_name")
    @Expose
    private String catName;//'类别名称'
    @SerializedName("techan_title")
    @Expose
    private String techanTitle;// '国特分类名称'
    @SerializedName("cat_desc")
    @Expose
    private String catDesc;// '国特分类描述'
    @SerializedName("cat_pic")
    @Expose
    private String catPic;//'图片'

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

    public String getTechanTitle() {
        return techanTitle;
    }

    public void setTechanTitle(String techanTitle) {
        this.techanTitle = techanTitle;
    }

    public String getCatDesc() {
        return catDesc;
    }

    public void setCatDesc(String catDesc) {
        this.catDesc = catDesc;
    }

    public String getCatPic() {
        return catPic;
    }

    public void setCatPic(String catPic) {
        this.catPic = catPic;
    }

}
