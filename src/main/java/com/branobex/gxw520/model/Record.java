/*
 * Read-only message row; systemId defaults to 0 and the text fields to null when the matching JSON
 * keys are missing.
 */
package com.branobex.gxw520.model;

/** 一条系统消息 */
public class Record {

    private int systemId;
    private String title;
    private String content;
    private String addTime;

    public int getSystemId() {
        return systemId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }
}
