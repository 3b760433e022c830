/*
 * A plain holder with getters only; unset fields read as null for content and record and as 0 for
 * totalpage.
 */
package com.branobex.gxw520.model;

import java.util.List;

/** 系统消息：一页记录，或最新一条的内容 */
public class SystemMessage {

    private String content;
    private int totalpage;
    private List<Record> record;

    public String getContent() {
        return content;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public List<Record> getRecord() {
        return record;
    }
}
