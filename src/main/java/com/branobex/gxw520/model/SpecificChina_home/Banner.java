/*
 * Decodes one carousel entry with Gson: image and urlid are matched by field name, and adName and
 * isType through their snake_case keys. isType tells a reader whether urlid points at a goods item
 * or a category. Because it is held as a String, its codes arrive as text such as "1" rather than
 * as numbers.
 */
package com.branobex.gxw520.model.SpecificChina_home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {

    @Expose
    private String image;// '轮播图片',
    @SerializedName("ad_name")
    @Expose
    private String adName;// '轮播标题',
    @Expose
    private String urlid;// '链接ID',
    @SerializedName("is_type")
    @Expose
    private String isType;// '类型,1商品 2分类'
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getUrlid() {
        return urlid;
    }

    public void setUrlid(String urlid) {
        this.urlid = urlid;
    }

    public String getIsType() {
        return isType;
    }

    public void setIsType(String isType) {
        this.isType = isType;
    }
}
