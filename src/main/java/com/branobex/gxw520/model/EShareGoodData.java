/*
 * Holds the parsed answer for sharing a good: picture references, share entries, the good's prices
 * and a display flag, all kept as raw strings. With no setters, fields are filled only by
 * reflective JSON parsing, and a missing key leaves its field null.
 */
package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the micro-store good share request: pictures and share texts.
 */
public class EShareGoodData {

    private String share_goods;
    private List<String> images;
    private List<ContentBean> content;
    private String is_show_delstatus;
    private String shop_price;
    private String price;

    public String getShare_goods() {
        return share_goods;
    }

    public List<String> getImages() {
        return images;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public String getIs_show_delstatus() {
        return is_show_delstatus;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getPrice() {
        return price;
    }

    /**
     * One share entry; each carries its own image, title and body text.
     */
    public static class ContentBean {

        private String share_image;
        private String share_title;
        private String share_content;

        public String getShare_image() {
            return share_image;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_content() {
            return share_content;
        }
    }
}
