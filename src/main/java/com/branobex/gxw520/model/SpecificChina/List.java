/*
 * Carries one category entry as Gson decodes it, with each field mapped from the snake_case key in
 * its @SerializedName and reached through a plain getter and setter. It declares the same five
 * keys as TechanHot. Its class name shadows java.util.List within this package, which is why the
 * collections in SpecificChinaHomeData are written as java.util.List.
 */
package com.branobex.gxw520.model.SpecificChina;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class List {

    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    @SerializedName("techan_title")
    @Expose
    private String techanTitle;
    @SerializedName("cat_desc")
    @Expose
    private String catDesc;
    @SerializedName("cat_pic")
    @Expose
    private String catPic;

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
