/*
 * Holds one draw's answer. result is a primitive, so a missing key reads as false, and message and
 * prize fields stay null.
 */
package com.branobex.gxw520.model;

/**
 * Answer of one lottery draw.
 */
public class DrawEventBean {

    private boolean result;
    private String image;
    private String prize_name;
    private String message;

    public boolean isResult() {
        return result;
    }

    public String getImage() {
        return image;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public String getMessage() {
        return message;
    }
}
