/*
 * Holds only the boxed result code, which is null if the JSON lacks result.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;

/**
 * 找回/设置密码的结果（1 = 成功）
 */
public class Findpsw {

    @Expose
    private Integer result;

    public Integer getResult() {
        return result;
    }
}
