/*
 * Wraps the list of ResultManage entries that Gson reads from the JSON key result; Java
 * serialization of an instance works only if each element is serializable too.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Adressmanage implements Serializable {

    @Expose
    private List<ResultManage> result = new ArrayList<ResultManage>();

    /**
     * 
     * @return
     *     The result
     */
    public List<ResultManage> getResult() {
        return result;
    }

    /**
     * 
     * @param result
     *     The result
     */
    public void setResult(List<ResultManage> result) {
        this.result = result;
    }

}
