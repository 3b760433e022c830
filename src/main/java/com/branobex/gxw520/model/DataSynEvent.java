package com.branobex.gxw520.model;

/**
 * EventBus event that tells subscribed screens to reload; count says which change happened.
 */
public class DataSynEvent {

    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
