/*
 * One selectable reason: cause_id identifies it and cause_name is its display text, both strings.
 */
package com.branobex.gxw520.model;

/** 一条退换货原因 */
public class ReturnGoodReasonData {

    private String cause_id;
    private String cause_name;

    public String getCause_id() {
        return cause_id;
    }

    public String getCause_name() {
        return cause_name;
    }
}
