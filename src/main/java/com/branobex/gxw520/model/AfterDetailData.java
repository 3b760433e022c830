/*
 * Holds the after-sale detail answer as five read-only text fields. There are no setters, so
 * values come only from deserialization and stay null when a key is missing.
 */
package com.branobex.gxw520.model;

/**
 * Answer of the after-sale (return) detail request.
 */
public class AfterDetailData {

    private String agree_apply;
    private String return_type;
    private String return_status;
    private String refound_status;
    private String return_sn;

    public String getAgree_apply() {
        return agree_apply;
    }

    public String getReturn_type() {
        return return_type;
    }

    public String getReturn_status() {
        return return_status;
    }

    public String getRefound_status() {
        return refound_status;
    }

    public String getReturn_sn() {
        return return_sn;
    }
}
