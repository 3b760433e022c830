/*
 * Holds a parsed push payload. Because type is an int, a payload without it reads 0 and is treated
 * as the home-page case.
 */
package com.branobex.gxw520.model;

/** 个推透传消息的内容 */
public class NotificationData {

    /** 通知编号，同号的通知互相覆盖 */
    private int system_id;
    private String title;
    private String content;
    /** 0 首页，其余为各跳转页 */
    private int type;
    /** 随 type 而定：商品 id、网址、店铺 id、分类 id 或搜索词 */
    private String id;

    public int getSystem_id() {
        return system_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
