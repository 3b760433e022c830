/*
 * Gson data holder for a list of ApplicationRecord entries under "application_record" plus a boxed
 * count under "count", which is null when missing. Because it is Serializable, it can be passed
 * intact only if ApplicationRecord is serializable too.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecodeHistory implements Serializable{
    @SerializedName("application_record")
    @Expose
    private List<ApplicationRecord> applicationRecord = new ArrayList<ApplicationRecord>();
    @Expose
    private Integer count;

    public List<ApplicationRecord> getApplicationRecord() {
        return applicationRecord;
    }

    public void setApplicationRecord(List<ApplicationRecord> applicationRecord) {
        this.applicationRecord = applicationRecord;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}
