/*
 * Gson data holder for a reply carrying a path string in "paths" and a Boolean in "result", which
 * is null when absent.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;

public class HeadSucceed {

    @Expose
    private String paths;
    @Expose
    private Boolean result;

    public String getPaths() {
        return paths;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

}
