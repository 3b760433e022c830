/*
 * Parses one page of followed shops, each with an id, logo and name, alongside totalPage.
 * totalPage is an int and reads 0 when the key is absent.
 */
package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the followed shops list.
 */
public class FocusShopData {

    private int totalPage;
    private List<StoreListBean> store_list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<StoreListBean> getStore_list() {
        return store_list;
    }

    public static class StoreListBean {

        private String ru_id;
        private String shop_logo;
        private String rz_shopname;

        public String getRu_id() {
            return ru_id;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public String getRz_shopname() {
            return rz_shopname;
        }
    }
}
