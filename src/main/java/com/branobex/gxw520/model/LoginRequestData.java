/*
 * Holds every field either login may send, filled through setters only. Gson skips null fields by
 * default, so a field that is never set never appears in the JSON; logintype and login_type are
 * separate keys and each must be set on its own.
 */
package com.branobex.gxw520.model;

/**
 * Request of the password and SMS logins, sent as new Gson().toJson(this).
 */
public class LoginRequestData {

    private String username;
    private String pw;
    private String logintype;
    private String login_type;
    private String client_id;
    private String tel;
    private String smscode;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
