/*
 * Wraps one Loves object, so that Gson can map a JSON object that holds it under the key loves.
 */
package com.branobex.model.Home;

import com.google.gson.annotations.Expose;

public class Loves2 {

    @Expose
    private Loves loves;

    /**
     * 
     * @return
     *     The loves
     */
    public Loves getLoves() {
        return loves;
    }

    /**
     * 
     * @param loves
     *     The loves
     */
    public void setLoves(Loves loves) {
        this.loves = loves;
    }

}
