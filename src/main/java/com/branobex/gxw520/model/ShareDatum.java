/*
 * Four share strings read as a set; any absent key leaves its getter returning null, so callers
 * check before passing values on.
 */
package com.branobex.gxw520.model;

/** 分享参数 */
public class ShareDatum {

    private String image;
    private String url;
    private String title;
    private String content;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
