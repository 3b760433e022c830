/*
 * Gson data holder for a reply with an SMS code, message text, phone, id, consult number and
 * Boolean result; sms_mobile_code and msg_info use @SerializedName, and the rest use their field
 * names as keys.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendSmscodeReturn {

    @SerializedName("sms_mobile_code")
    @Expose
    private String smsMobileCode;
    @SerializedName("msg_info")
    @Expose
    private String msgInfo;
    @Expose
    private String tel;
    @Expose
    private String id;
    @Expose
    private Integer consult;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setConsult(Integer consult) {
        this.consult = consult;
    }

    /**
     * Turns a missing consult into 0 so callers never unbox null: an absent key gives 0, and
     * consult 3 gives 3. Gson reads the field, not this getter, so re-serializing still leaves out
     * the null.
     */
    public int getConsult() {
        return consult == null ? 0 : consult;
    }

    @Expose
    private Boolean result;

    /**
     * @return The result
     */
    public Boolean getResult() {
        return result;
    }

    /**
     * @param result The result
     */
    public void setResult(Boolean result) {
        this.result = result;
    }


    public String getSmsMobileCode() {
        return smsMobileCode;
    }

    public void setSmsMobileCode(String smsMobileCode) {
        this.smsMobileCode = smsMobileCode;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
