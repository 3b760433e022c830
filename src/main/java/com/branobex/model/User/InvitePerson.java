package com.branobex.model.User;

import com.google.gson.annotations.Expose;

/**
 * The JSON key stays "name". The accessors' inviter naming does not change it.
 */
public class InvitePerson {
    @Expose
    private String name;

    /**
     * @return The name
     */
    public String getInviterName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setInviterName(String name) {
        this.name = name;
    }
}
