/*
 * One session entry; left_time is text, so a countdown parses it first, e.g. "3600" gives 3600
 * seconds, one hour.
 */
package com.branobex.gxw520.model;

/** 每日必抢的一个场次 */
public class SpikeBean {

    private String spike_id;
    private String spike_name;
    /** 0 无抢购，1 有抢购 */
    private int is_spike;
    /** 本场剩余秒数 */
    private String left_time;

    public String getSpike_id() {
        return spike_id;
    }

    public String getSpike_name() {
        return spike_name;
    }

    public int getIs_spike() {
        return is_spike;
    }

    public String getLeft_time() {
        return left_time;
    }
}
