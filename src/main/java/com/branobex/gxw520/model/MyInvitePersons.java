/*
 * Parses one page of invited users together with totalpage, which reads 0 if missing.
 */
package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the invited people list.
 */
public class MyInvitePersons {

    private int totalpage;
    private List<Userlist> userlist;

    public int getTotalpage() {
        return totalpage;
    }

    public List<Userlist> getUserlist() {
        return userlist;
    }
}
