package com.branobex.gxw520.model;

import java.io.Serializable;

/**
 * Billing data of an order (pay log id and type), carried in Info.
 */
public class Metadata implements Serializable {

    private String logId;
    private String type;

    public String getLogId() {
        return logId;
    }

    public String getType() {
        return type;
    }
}
