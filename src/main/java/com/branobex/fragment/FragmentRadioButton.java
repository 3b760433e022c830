/*
 * Splits a list of items into pages of six shown in a ViewPager, with a MyIndicator that tracks
 * the pages. The constructor copies the caller's list into list_data. onCreateView then works out
 * the page count, sizes the indicator and hides it when there is only one page, and installs the
 * adapter and the page-change listener. The adapter's getCount recomputes the same page count from
 * list_data and writes it back into the shared num field. The listener feeds scroll progress to
 * the indicator.
 */
package com.branobex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.view.MyIndicator;

import java.util.ArrayList;

public class FragmentRadioButton extends Fragment {

    private RadioButtonViewPagerAdapter buttonViewPagerAdapter;
    private MyIndicator myIndicator_commodity_radioButton;
    private ViewPager viewPager_commodity_RadioButton;
    /**
     * Page count shared by onCreateView and the adapter's getCount; it holds 4 only until
     * onCreateView overwrites it.
     */
    int num = 4;
    ArrayList<Object> list_data = new ArrayList<>();
    private TextView tv_commodity_radioButton;

    public FragmentRadioButton() {
    }

    public FragmentRadioButton(ArrayList<Object> list, int flag, TextView tv_commodity_radioButton) {
        list_data.clear();
        // The elements are copied into this fragment's own list, so adding to or removing from the
        // caller's list later does not change the pages.
        list_data.addAll(list);
        this.tv_commodity_radioButton = tv_commodity_radioButton;
    }

    /**
     * 界面设置
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_fragment_radio_button, container, false);
        viewPager_commodity_RadioButton = (ViewPager) layout.findViewById(R.id.pager_Commodity);
        myIndicator_commodity_radioButton = (MyIndicator) layout.findViewById(R.id.myIndicator_commodity_radioButton);
        // 每页6项
        num = Math.max(1, (list_data.size() + 5) / 6);
        // The count above rounds up: 13 items give (13+5)/6 = 3 pages, and an empty list gives 0,
        // which Math.max raises to 1, so there is always at least one page.
        myIndicator_commodity_radioButton.setIndicatorNum(num);
        showAndHiddenIndicator(num);
        setViewPagerAdapter();
        return layout;
    }

    /**
     * 显示与隐藏Indicator
     *
     * @param num 小标总数
     */
    private void showAndHiddenIndicator(int num) {
        // With a single page there is nothing to switch between, so the indicator is removed from
        // the layout rather than just made invisible.
        if (num == 1) {
            myIndicator_commodity_radioButton.setVisibility(View.GONE);
        } else {
            myIndicator_commodity_radioButton.setVisibility(View.VISIBLE);
        }
    }

    /* 设置ViewPager的adapter和监听事件 */
    private void setViewPagerAdapter() {
        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        buttonViewPagerAdapter = new RadioButtonViewPagerAdapter(getChildFragmentManager());
        viewPager_commodity_RadioButton.setAdapter(buttonViewPagerAdapter);
        CommodityRadioButtonViewPagerListenner radioButtonViewPagerListenner = new
                CommodityRadioButtonViewPagerListenner();
        viewPager_commodity_RadioButton.setOnPageChangeListener(radioButtonViewPagerListenner);
    }

    /* RadioButonViewPager的adapter */
    class RadioButtonViewPagerAdapter extends FragmentPagerAdapter {

        public RadioButtonViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return null;
        }

        @Override
        public int getCount() {
            // Recomputed on every call so the count follows list_data, using the same six-per-page
            // rounding as onCreateView.
            num = Math.max(1, (list_data.size() + 5) / 6);
            return num;
        }
    }

    /* CommodityRadioButtonViewPagerListenner */
    class CommodityRadioButtonViewPagerListenner implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float percent, int positionOffsetPixels) {

            // Passes the left page index and the fraction scrolled toward the next page, so the
            // indicator moves with the swipe.
            myIndicator_commodity_radioButton.setOffet(position, percent);

        }

        @Override
        public void onPageSelected(int position) {
        }
    }
}
