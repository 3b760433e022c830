/*
 * Supplies a pager of image pages. It keeps its own copy of the URL list, and every page fragment
 * receives its index, the whole list and an empty string.
 */
package com.branobex.gxw520.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branobex.gxw520.fragment.FragmentDetailCommodityViewPager;

import java.util.ArrayList;

public class AdapterViewPagerBannerImage extends FragmentPagerAdapter{
    private ArrayList<String>list_images=new ArrayList<>();

    public AdapterViewPagerBannerImage(FragmentManager fm) {
        super(fm);
    }
    /**
     * Copies the given list, so the caller may reuse or change its own list afterwards; the count
     * stays zero until this is called.
     */
    public void setImageData(ArrayList<String>list_images){
        this.list_images.clear();
        this.list_images.addAll(list_images);
    }
    @Override
    public Fragment getItem(int position) {
        return FragmentDetailCommodityViewPager.getFragment(position,list_images,"");
    }

    @Override
    public int getCount() {
        return list_images.size();
    }
}
