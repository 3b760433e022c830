package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the brand filter request (by category or by keyword).
 */
public class BrandData {

    private List<BrandsBean> brands;

    public List<BrandsBean> getBrands() {
        return brands;
    }

    public static class BrandsBean {

        private String brand_name;
        private String brand_id;

        public String getBrand_name() {
            return brand_name;
        }

        public String getBrand_id() {
            return brand_id;
        }
    }
}
