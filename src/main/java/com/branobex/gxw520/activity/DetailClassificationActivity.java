/*
 * Hosts the category-detail screen: a main listing fragment plus a right-side drawer fragment,
 * both given the SpecificSortInfo from the "info" extra. onCreate and onNewIntent both read that
 * extra and rebuild both fragments, so a new launch into an existing instance shows the new
 * category. The drawer cannot be swiped open, and whenever it closes, the drawer fragment's
 * category panel is hidden. onResume reports analytics events through Umeng's MobclickAgent.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.branobex.gxw520.R;
import com.branobex.gxw520.fragment.FragmentDetailClassfication;
import com.branobex.gxw520.fragment.FragmentDrawerLayout;
import com.branobex.gxw520.model.SpecificSortInfo;
import com.branobex.gxw520.utiles.SettingUtiles;

import java.util.HashMap;

/**
 * 全部分类(分类详情)
 */
public class DetailClassificationActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    /**
     * Public. initUI locks it against swipe gestures, so it opens only when code asks it to.
     */
    public DrawerLayout mDrawerLayout;
    private SpecificSortInfo specificSortInfo;

    private FragmentDetailClassfication fragmentDetailClassfication;
    private FragmentDrawerLayout fragmentDrawerLayout;
    private RelativeLayout relative_lateral_spreads;
    public boolean isClickChoice;
    private String cat_id;

    public static void openDetailClassificationActivity(Context mContext, SpecificSortInfo specificSortInfo) {
        Intent intent = new Intent(mContext, DetailClassificationActivity.class);
        intent.putExtra("info", specificSortInfo);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_classification);
        specificSortInfo = (SpecificSortInfo) getIntent().getSerializableExtra("info");
        initUI();
        setUI();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; without it the next line would read the
        // extras of the original launch.
        setIntent(intent);
        specificSortInfo = (SpecificSortInfo) getIntent().getSerializableExtra("info");
        initUI();
        // setUI replaces both fragments with new instances built from the newly read category.
        setUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two city events fire only when a city name is saved. The good_sort_all event fires
        // on every resume.
        String cityName = SettingUtiles.getCityName(this);
        if (!TextUtils.isEmpty(cityName)) {
            HashMap<String, String> map_all = new HashMap<>();
            MobclickAgent.onEvent(this, "specialty_pavilion_all", map_all);
            HashMap<String, String> map_every_one = new HashMap<>();
            map_every_one.put("cityName", cityName);
            MobclickAgent.onEvent(this, "specialty_pavilion_every_one", map_every_one);
        }
        HashMap<String, String> map_good_list = new HashMap<>();
        MobclickAgent.onEvent(this, "good_sort_all", map_good_list);
    }

    private void initUI() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        relative_lateral_spreads = (RelativeLayout) findViewById(R.id.relative_lateral_spreads);
        relative_lateral_spreads.setOnClickListener(this);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Clears the drawer fragment's category panel flag and hides the panel, so the
                // panel is hidden each time the drawer closes.
                mDrawerLayout.closeDrawer(Gravity.END);
                fragmentDrawerLayout.isOpenCatFragment = false;
                fragmentDrawerLayout.isShowCatFragment(fragmentDrawerLayout.isOpenCatFragment);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void setUI() {
        initMainFragment();
        initDrawerFragment();
    }

    /**
     * Forwards a new category to the current main fragment. It relies on initMainFragment having
     * already set fragmentDetailClassfication.
     */
    public void onRefreshData(SpecificSortInfo specificSortInfo) {
        fragmentDetailClassfication.refreshData(specificSortInfo);
    }

    /**
     * 加载主界面的Fragment
     */
    private void initMainFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each call gets a fragment from getFragment and replaces whatever sits in relative_main.
        // commitAllowingStateLoss lets this run from onNewIntent even after state was saved, but
        // the change can be lost if the activity is later restored.
        fragmentDetailClassfication = null;
        fragmentDetailClassfication = FragmentDetailClassfication.getFragment();
        fragmentDetailClassfication.setArgumentData(specificSortInfo);
        transaction.replace(R.id.relative_main, fragmentDetailClassfication);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 加载抽屉中的fragment
     */
    public void initDrawerFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragmentDrawerLayout = null;
        // The drawer fragment replaces the contents of the relative_lateral_spreads container and
        // receives the same SpecificSortInfo as the main fragment.
        fragmentDrawerLayout = FragmentDrawerLayout.getFragment();
        fragmentDrawerLayout.setArgumentData(specificSortInfo);
        transaction.replace(R.id.relative_lateral_spreads, fragmentDrawerLayout);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the end-side drawer is open, back closes it and hides the category panel, then
            // returns true so the screen stays. Otherwise the key falls through to the default
            // handling.
            boolean drawerOpen = mDrawerLayout.isDrawerOpen(Gravity.END);
            if (drawerOpen) {
                mDrawerLayout.closeDrawer(Gravity.END);
                fragmentDrawerLayout.isOpenCatFragment = false;
                fragmentDrawerLayout.isShowCatFragment(fragmentDrawerLayout.isOpenCatFragment);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

    }
}
