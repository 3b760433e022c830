package com.branobex.model.www;

import com.google.gson.annotations.Expose;

/**
 * The www generation's reply to a request that sends an SMS code: a numeric result (0 = sent)
 * and the code that was sent. The older root screens read model.User.SendSmscodeReturn, whose
 * result is a Boolean.
 */
public class SendSmscodeReturn {

    @Expose
    private Integer result;
    @Expose
    private String sjyzm;

    public Integer getResult() {
        return result;
    }

    public String getSjyzm() {
        return sjyzm;
    }
}
