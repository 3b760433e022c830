/*
 * Holds one district or county, carrying only its name from the key name.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;

/**
 * 区县
 */
public class County {

    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
