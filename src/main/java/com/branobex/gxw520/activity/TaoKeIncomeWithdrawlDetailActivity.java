/*
 * Shows income or withdrawal details as a titled page with two tabs. The static opener puts an int
 * type into the Intent, and onCreate reads it back to pick the title and, for type 1, the starting
 * tab. The tab labels come from a string array handed to AdapterTabViewPager, whose pager is then
 * linked to the TabLayout.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.AdapterTabViewPager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 收入/提现明细：两个标签页（0 优惠券，1 淘客佣金）各是一个 TaoKeIncomeDetailFragment。
 * type 0 购物积分的交易明细，1 分享赚的收入明细（打开佣金页），2 提现记录
 */
public class TaoKeIncomeWithdrawlDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView tv_title;
    private TabLayout tablayout;
    private ViewPager viewpager;

    public static void openTaoKeIncomeWithdrawlDetailActivity(Context mContext, int type) {
        Intent intent = new Intent(mContext, TaoKeIncomeWithdrawlDetailActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_ke_income_withdrawl_detail);
        // A missing extra falls back to 0. The value is used as an index into
        // taoke_income_withdrawl_title, so it must lie inside that array.
        int type = getIntent().getIntExtra("type", 0);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tv_title.setText(getResources().getStringArray(R.array.taoke_income_withdrawl_title)[type]);
        image_back.setOnClickListener(this);
        AdapterTabViewPager<String> adapterTabViewPager = new AdapterTabViewPager<>(getSupportFragmentManager());
        adapterTabViewPager.setTitleData(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.taoke_income_tab))));
        viewpager.setAdapter(adapterTabViewPager);
        // Linked after setAdapter, so the TabLayout builds its tabs from the adapter's page
        // titles.
        tablayout.setupWithViewPager(viewpager);
        //分享赚进入时显示佣金页
        if (type == 1) {
            // Runs after the pager is linked to the TabLayout, so the selected tab follows the
            // page.
            viewpager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }
}
