/*
 * Parses the submission reply into a flag, a message, the pay Info, and cart and goods strings,
 * each left null when its key is absent.
 */
package com.branobex.gxw520.model;

/**
 * Answer of the order submission: the pay info on success, the goods out of stock otherwise.
 */
public class MakeSureOrderReturn {

    /**
     * A boxed Boolean, so it is null when the key is missing, and unboxing it in a condition then
     * throws a NullPointerException.
     */
    private Boolean result;
    private String message;
    private Info info;
    private String not_cart_id;
    private String cart_id;
    private String goods_name;
    private String goods_number;
    private String goods_thumb;

    public Boolean getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public Info getInfo() {
        return info;
    }

    public String getNot_cart_id() {
        return not_cart_id;
    }

    public String getCart_id() {
        return cart_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }
}
