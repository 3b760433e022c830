/*
 * Builds a fixed list of ten navigation entries. Each entry pairs an image id, taken by position
 * from the caller's list, with a hard-coded category label, in a set order. The single method
 * appends to a list held in a field and returns that same list. Entries therefore pile up on the
 * instance across calls.
 */
package com.branobex.gxw520.model;

import java.util.ArrayList;

public class NavigationData {
    /**
     * Created once per instance and never cleared. The method returns this object itself, so a
     * caller that edits the returned list is editing this field.
     */
    private ArrayList<NavigationInfo> list_invitePersons = new ArrayList<>();

    /**
     * Reads only indexes 0 through 9. If the list is shorter than ten, get throws
     * IndexOutOfBoundsException partway, after the earlier entries are already added. Elements
     * past index 9 are ignored. Calling this twice on one instance gives twenty entries, with the
     * second ten repeating the labels.
     */
    public ArrayList<NavigationInfo> getNavigationData(ArrayList<String> list_naviga) {
        NavigationInfo navigationInfo1 = new NavigationInfo();
        navigationInfo1.setImageId(list_naviga.get(0));
        navigationInfo1.setTypeName("美食街");
        list_invitePersons.add(navigationInfo1);

        NavigationInfo navigationInfo2 = new NavigationInfo();
        navigationInfo2.setImageId(list_naviga.get(1));
        navigationInfo2.setTypeName("美妆馆");
        list_invitePersons.add(navigationInfo2);

        NavigationInfo navigationInfo3 = new NavigationInfo();
        navigationInfo3.setImageId(list_naviga.get(2));
        navigationInfo3.setTypeName("电脑办公");
        list_invitePersons.add(navigationInfo3);

        NavigationInfo navigationInfo4 = new NavigationInfo();
        navigationInfo4.setImageId(list_naviga.get(3));
        navigationInfo4.setTypeName("手机数码");
        list_invitePersons.add(navigationInfo4);

        NavigationInfo navigationInfo5 = new NavigationInfo();
        navigationInfo5.setImageId(list_naviga.get(4));
        navigationInfo5.setTypeName("电器城");
        list_invitePersons.add(navigationInfo5);

        NavigationInfo navigationInfo6 = new NavigationInfo();
        navigationInfo6.setImageId(list_naviga.get(5));
        navigationInfo6.setTypeName("服装城");
        list_invitePersons.add(navigationInfo6);

        NavigationInfo navigationInfo7 = new NavigationInfo();
        navigationInfo7.setImageId(list_naviga.get(6));
        navigationInfo7.setTypeName("店铺街");
        list_invitePersons.add(navigationInfo7);

        NavigationInfo navigationInfo8 = new NavigationInfo();
        navigationInfo8.setImageId(list_naviga.get(7));
        navigationInfo8.setTypeName("领券中心");
        list_invitePersons.add(navigationInfo8);

        NavigationInfo navigationInfo9 = new NavigationInfo();
        navigationInfo9.setImageId(list_naviga.get(8));
        navigationInfo9.setTypeName("客户服务");
        list_invitePersons.add(navigationInfo9);

        NavigationInfo navigationInfo10 = new NavigationInfo();
        navigationInfo10.setImageId(list_naviga.get(9));
        navigationInfo10.setTypeName("全部分类");
        list_invitePersons.add(navigationInfo10);
        return list_invitePersons;
    }
}
