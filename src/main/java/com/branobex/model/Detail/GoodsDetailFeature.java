package com.branobex.model.Detail;

import com.google.gson.annotations.Expose;

/**
 * ClassName: GoodsDetailFeature
 * Function: 商品详情 商品功效的javabean
 *
 */
public class GoodsDetailFeature {


    @Expose
    private String productdetail;

    /**
     * 商品详情。
     * @return
     * The productdetail
     */
    public String getProductdetail() {
        return productdetail;
    }

    /**
     *
     * @param productdetail
     * The productdetail
     */
    public void setProductdetail(String productdetail) {
        this.productdetail = productdetail;
    }


}
