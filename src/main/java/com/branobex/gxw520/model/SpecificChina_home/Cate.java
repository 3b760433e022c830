/*
 * Both fields bind by exact name under default Gson naming, so the key must read cateId.
 */
package com.branobex.gxw520.model.SpecificChina_home;

import com.google.gson.annotations.Expose;

/** 农业版块商品分类标签 */
public class Cate {

    @Expose
    private String cateId;
    @Expose
    private String title;

    public String getCateId() {
        return cateId;
    }

    public String getTitle() {
        return title;
    }
}
