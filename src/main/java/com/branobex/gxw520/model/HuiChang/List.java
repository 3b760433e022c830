/*
 * Maps one JSON object with the keys code, code_id, is_used, real_money and tuan_id onto string
 * fields through Gson, where @SerializedName links each snake_case key to its camelCase field.
 * Every value, real_money included, is kept as text. A caller needing a number or flag must parse
 * it and handle null when the key was absent.
 */
package com.branobex.gxw520.model.HuiChang;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class List {
    @Expose
    private String code;
    @Expose
    @SerializedName("code_id")
    private String codeId;
    @Expose
    @SerializedName("is_used")
    private String isUsed;
    @Expose
    @SerializedName("real_money")
    private String realMoney;
    @Expose
    @SerializedName("tuan_id")
    private String tuanId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTuanId() {
        return tuanId;
    }

    public void setTuanId(String tuanId) {
        this.tuanId = tuanId;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
    }

    public String getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }
}
