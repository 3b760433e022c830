package com.branobex.gxw520.model;

import java.util.ArrayList;

/**
 * A titled group of text rows for an ExpandableListView (coupon and company lists).
 */
public class Group {

    private ArrayList<String> list_user;
    private String groupName;

    public ArrayList<String> getList_user() {
        return list_user;
    }

    public void setList_user(ArrayList<String> list_user) {
        this.list_user = list_user;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
