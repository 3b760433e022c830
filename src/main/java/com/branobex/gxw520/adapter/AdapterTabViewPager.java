/*
 * Supplies a tab pager whose page count and tab titles come from a title list, while each page is
 * a TaoKeIncomeDetailFragment chosen only by index. Until setTitleData is called, the count is
 * zero.
 */
package com.branobex.gxw520.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branobex.gxw520.fragment.TaoKeIncomeDetailFragment;

import java.util.ArrayList;

public class AdapterTabViewPager<T> extends FragmentPagerAdapter{
    private   ArrayList<T>list_title_data=new ArrayList<>();

    public AdapterTabViewPager(FragmentManager fm) {
        super(fm);
    }
    /**
     * Copies the given titles into this adapter's own list, so later changes to the caller's list
     * do not affect it.
     */
    public void setTitleData(ArrayList<T>list_title_data){
        this.list_title_data.clear();
        this.list_title_data.addAll(list_title_data);
    }


    @Override
    public Fragment getItem(int position) {
        return TaoKeIncomeDetailFragment.getFragment(position);
    }

    @Override
    public int getCount() {
        return list_title_data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each title object's toString is what the tab displays.
        return list_title_data.get(position).toString();
    }

}
