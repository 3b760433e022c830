/*
 * Builds a second fixed set of ten navigation entries, shaped like NavigationData but with its own
 * category labels. Image id i from the caller's list goes with the i-th hard-coded label. Entries
 * are appended to a field list that is never cleared, and that list itself is returned.
 */
package com.branobex.gxw520.model;

import java.util.ArrayList;

public class TaoBaoHomeNavigationData {
    /**
     * Shared across calls on one instance: two calls give twenty entries, with the labels in the
     * same order twice.
     */
    private ArrayList<NavigationInfo> list_invitePersons = new ArrayList<>();

    /**
     * Needs at least ten ids. With nine, get(9) throws IndexOutOfBoundsException after nine
     * entries are already in the list. A null list throws NullPointerException at the first get.
     * Ids past index 9 are ignored.
     */
    public ArrayList<NavigationInfo> getNavigationData(ArrayList<String> list_naviga) {
        NavigationInfo navigationInfo1 = new NavigationInfo();
        navigationInfo1.setImageId(list_naviga.get(0));
        navigationInfo1.setTypeName("女装");
        list_invitePersons.add(navigationInfo1);
        NavigationInfo navigationInfo2 = new NavigationInfo();
        navigationInfo2.setImageId(list_naviga.get(1));
        navigationInfo2.setTypeName("家居");
        list_invitePersons.add(navigationInfo2);
        NavigationInfo navigationInfo3 = new NavigationInfo();
        navigationInfo3.setImageId(list_naviga.get(2));
        navigationInfo3.setTypeName("美妆个护");
        list_invitePersons.add(navigationInfo3);
        NavigationInfo navigationInfo4 = new NavigationInfo();
        navigationInfo4.setImageId(list_naviga.get(3));
        navigationInfo4.setTypeName("母婴");
        list_invitePersons.add(navigationInfo4);
        NavigationInfo navigationInfo5 = new NavigationInfo();
        navigationInfo5.setImageId(list_naviga.get(4));
        navigationInfo5.setTypeName("数码家电");
        list_invitePersons.add(navigationInfo5);
        NavigationInfo navigationInfo6 = new NavigationInfo();
        navigationInfo6.setImageId(list_naviga.get(5));
        navigationInfo6.setTypeName("男装");
        list_invitePersons.add(navigationInfo6);
        NavigationInfo navigationInfo7 = new NavigationInfo();
        navigationInfo7.setImageId(list_naviga.get(6));
        navigationInfo7.setTypeName("食品");
        list_invitePersons.add(navigationInfo7);
        NavigationInfo navigationInfo8 = new NavigationInfo();
        navigationInfo8.setImageId(list_naviga.get(7));
        navigationInfo8.setTypeName("鞋包配饰");
        list_invitePersons.add(navigationInfo8);
        NavigationInfo navigationInfo9 = new NavigationInfo();
        navigationInfo9.setImageId(list_naviga.get(8));
        navigationInfo9.setTypeName("内衣");
        list_invitePersons.add(navigationInfo9);
        NavigationInfo navigationInfo10 = new NavigationInfo();
        navigationInfo10.setImageId(list_naviga.get(9));
        navigationInfo10.setTypeName("运动户外");
        list_invitePersons.add(navigationInfo10);
        // The caller gets the field itself, so edits to it show up in the results of later calls.
        return list_invitePersons;
    }
}
