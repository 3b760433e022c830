/*
 * Decodes one icon entry with Gson: cat_id is matched by its field name, and the other four fields
 * through snake_case keys in @SerializedName. techanHot holds, as a String, the id of the techan
 * category the icon refers to. pcCatPic carries a separate image read from "pc_cat_pic" alongside
 * catPic. SpecialChinaHomeTop holds these in its icon list.
 */
package com.branobex.gxw520.model.SpecificChina_home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Icon {

    @Expose
    private String cat_id;
    @SerializedName("cat_name")
    @Expose
    private String catName;// '图标名称',
    @SerializedName("cat_pic")
    @Expose
    private String catPic;// '图标图片',
    @SerializedName("techan_hot")
    @Expose
    private String techanHot;// '关联id是国特分类id',

    @SerializedName("pc_cat_pic")
    @Expose
    private String pcCatPic;

    public String getCatId() {
        return cat_id;
    }

    public void setCatId(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatPic() {
        return catPic;
    }

    public void setCatPic(String catPic) {
        this.catPic = catPic;
    }

    public String getPcCatPic() {
        return pcCatPic;
    }

    public void setPcCatPic(String pcCatPic) {
        this.pcCatPic = pcCatPic;
    }

    public String getTechanHot() {
        return techanHot;
    }

    public void setTechanHot(String techanHot) {
        this.techanHot = techanHot;
    }

}
