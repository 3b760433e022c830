/*
 * Unlike CommonData, result is a primitive boolean here, so an answer without it reads as false.
 */
package com.branobex.gxw520.model;

/**
 * Answer of the points conversion request.
 */
public class ConvertResult {

    private boolean result;
    private String message;
    private Data data;

    public boolean getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
