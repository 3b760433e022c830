/*
 * Holds a store listing response as Gson maps it: store categories, the stores themselves, a total
 * page count and a store image. Both lists start empty, so a response lacking either key still
 * gives an empty list.
 */
package com.branobex.model.Store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Store {

    @SerializedName("store_categorys")
    @Expose
    private List<StoreCategory> storeCategorys = new ArrayList<>();
    @SerializedName("store_list")
    @Expose
    private List<StoreList> storeList = new ArrayList<>();
    @Expose
    private Integer totalPage;

    @SerializedName("store_image")
    @Expose
    private String storeImage;


    /**
     * @return The storeImage
     */
    public String getStoreImage() {
        return storeImage;
    }

    /**
     * @param storeImage The store_image
     */
    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    /**
     * @return The storeCategorys
     */
    public List<StoreCategory> getStoreCategorys() {
        // Returns the live list held here; setStoreCategorys(null) makes this return null.
        return storeCategorys;
    }

    /**
     * @param storeCategorys The store_categorys
     */
    public void setStoreCategorys(List<StoreCategory> storeCategorys) {
        this.storeCategorys = storeCategorys;
    }

    /**
     * @return The storeList
     */
    public List<StoreList> getStoreList() {
        return storeList;
    }

    /**
     * @param storeList The store_list
     */
    public void setStoreList(List<StoreList> storeList) {
        this.storeList = storeList;
    }

    /**
     * @return The totalPage
     */
    public Integer getTotalPage() {
        return totalPage;
    }

    /**
     * @param totalPage The totalPage
     */
    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }
}
