/*
 * Shows the user's followed items under three tabs (goods, topics, shops) and swaps the fragment
 * below the tab bar when a tab is picked. onCreate fills the titles, builds PublicTabTitleClass
 * over linear_choice with this activity as its listener, and shows the first tab. clickCurrentTab
 * records the index and calls setFragment, which replaces the content of relative_fragment.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PublicTabTitleClass;
import com.branobex.gxw520.fragment.FragmentFocusGood;
import com.branobex.gxw520.fragment.FragmentFocusProject;
import com.branobex.gxw520.fragment.FragmentFocusShop;
import com.branobex.gxw520.utiles.ScreenUtils;

import java.util.ArrayList;

public class FocusActivity extends BaseActivityPermisionActivity implements View.OnClickListener, PublicTabTitleClass.SelectTabListenner {
    private ImageView image_back;
    private TextView tv_title;
    private LinearLayout linear_choice;
    private PublicTabTitleClass publicTabTitleClass;
    private ArrayList<String> list_title = new ArrayList<String>();
    private int currentSelectTab = 0;// 当前选择的tab
    /**
     * One third of the screen width, so the three tabs fill one row; for example, a 1080 px screen
     * gives 360 px per tab.
     */
    private int everyTabWidth;

    public static void openFocusActivity(Context mContext) {
        Intent intent = new Intent(mContext, FocusActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Appends the three fixed titles, and the count arguments do not change them. It is called
     * once from onCreate; a second call would add the titles again.
     */
    public void initTitle(int focus_good_num, int focus_project_num, int focus_shop_num) {
        list_title.add("商品");
        list_title.add("专题");
        list_title.add("店铺");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);
        initUI();
        setUI();
        // The width and titles must be ready before PublicTabTitleClass is built from them.
        everyTabWidth = ScreenUtils.getScreenWidth(this) / 3;
        int focus_good_num = 2;
        int focus_project_num = 2;
        int focus_shop_num = 2;
        initTitle(focus_good_num, focus_project_num, focus_shop_num);
        publicTabTitleClass = new PublicTabTitleClass(this, linear_choice, list_title, this, everyTabWidth);
        publicTabTitleClass.setLayoutId(R.layout.item_tab_focus_linear_layout);
        // Shows tab 0 at start, since currentSelectTab begins at 0.
        setFragment();
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        linear_choice = (LinearLayout) findViewById(R.id.linear_choice);
    }

    private void setUI() {
        tv_title.setText("关注");
        image_back.setOnClickListener(this);
    }

    private void setFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment fragment = null;
        // Only indexes 0, 1 and 2 pick a fragment, in the same order as list_title.
        switch (currentSelectTab) {
            case 0:
                fragment = FragmentFocusGood.getFrgment();
                break;
            case 1:
                fragment = FragmentFocusProject.getFrgment();
                break;
            case 2:
                fragment = FragmentFocusShop.getFrgment();
                break;
        }
        fragmentTransaction.replace(R.id.relative_fragment, fragment);
        fragmentTransaction.commitAllowingStateLoss();// fragmentTransaction.commit()做事务提交操作时，有可能遇到堆栈状态已被存储的情况，因此强制调用以下这个方法
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    public void clickCurrentTab(int currentTab) {
        // Called by PublicTabTitleClass with the picked tab index. Each call replaces the shown
        // fragment, even when the same tab is picked again.
        currentSelectTab = currentTab;
        setFragment();
    }
}
