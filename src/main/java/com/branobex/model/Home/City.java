/*
 * Gson data holder for two city lists, hotcity and allcity, each filled from the JSON key named
 * like its field and exposed through a getter and setter.
 */
package com.branobex.model.Home;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class City {

    /**
     * Both lists start empty, so their getters return an empty list rather than null when the JSON
     * lacks the key, unless a setter was passed null.
     */
    @Expose
    private List<Hotcity> hotcity = new ArrayList<Hotcity>();
    @Expose
    private List<Allcity> allcity = new ArrayList<Allcity>();

    /**
     * 
     * @return
     *     The hotcity
     */
    public List<Hotcity> getHotcity() {
        return hotcity;
    }

    /**
     * 
     * @param hotcity
     *     The hotcity
     */
    public void setHotcity(List<Hotcity> hotcity) {
        this.hotcity = hotcity;
    }

    /**
     * 
     * @return
     *     The allcity
     */
    public List<Allcity> getAllcity() {
        return allcity;
    }

    /**
     * 
     * @param allcity
     *     The allcity
     */
    public void setAllcity(List<Allcity> allcity) {
        this.allcity = allcity;
    }

}
