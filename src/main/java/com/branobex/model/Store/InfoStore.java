/*
 * Carries the request parameters for the shop listing. It is built through one of two
 * constructors, and its setters change type, where or page between requests.
 */
package com.branobex.model.Store;

import com.google.gson.annotations.Expose;

/**
 * 店铺街的请求参数（未登录时没有userid）
 */
public class InfoStore {

    /**
     * userid is boxed, so the three-argument constructor leaves it null. Gson omits null fields
     * unless configured to serialize nulls, so the request then has no userid.
     */
    @Expose
    private Integer userid;

    @Expose
    private String type;

    @Expose
    private String where;

    @Expose
    private int page;

    /**
     * Delegates to the three-argument constructor, then autoboxes the int userid into the field.
     */
    public InfoStore(int userid, String type, String where, int page) {
        this(type, where, page);
        this.userid = userid;
    }

    public InfoStore(String type, String where, int page) {
        this.type = type;
        this.where = where;
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
