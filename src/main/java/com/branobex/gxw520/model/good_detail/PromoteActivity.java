/*
 * Promotion bean with name, type and id kept as raw JSON strings. It is Serializable, so it can
 * travel in an Intent or a Bundle.
 */
package com.branobex.gxw520.model.good_detail;

import java.io.Serializable;

/**
 * A promotion of a good (in GoodsShow).
 */
public class PromoteActivity implements Serializable {

    private String actName;
    private String actType;
    private String actId;

    public String getActName() {
        return actName;
    }

    public String getActType() {
        return actType;
    }

    public String getActId() {
        return actId;
    }
}
