/*
 * Wraps the invited-user list, read as Userlist entries from the key userlist and left empty when
 * that key is absent.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import com.branobex.gxw520.model.Userlist;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的邀请列表
 */
public class Myinvitation {

    @Expose
    private List<Userlist> userlist = new ArrayList<Userlist>();

    public List<Userlist> getUserlist() {
        return userlist;
    }
}
