package com.branobex.model.TBjoy;

import com.google.gson.annotations.Expose;

/**
 * The countdown of the current guess round, as the text the screen shows.
 */
public class Time_PanicBuyt {

    @Expose
    private String time;

    public String getTime() {
        return time;
    }

}
