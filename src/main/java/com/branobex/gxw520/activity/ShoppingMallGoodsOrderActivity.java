/*
 * Shows the "my orders" screen, with five status tabs above a single fragment holder. It reads the
 * starting tab from the intent, builds the tab strip through CommonPagerSlidingTab and swaps in a
 * new ShoppingMallGoodsOrderFragment for the chosen index. The tab strip reports taps through
 * clickItem, which repeats that swap. On destroy it posts a DataSynEvent with count 0 on the
 * default EventBus.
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
import com.branobex.gxw520.commonclass.CommonPagerSlidingTab;
import com.branobex.gxw520.fragment.ShoppingMallGoodsOrderFragment;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.gxw520.utiles.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class ShoppingMallGoodsOrderActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        CommonPagerSlidingTab.SetClickItemListenner{
    private ImageView image_back;
    private TextView tv_title;
    private ImageView image_search;
    private LinearLayout linear_title;
    private int everyItemWidth;
    private int from_type;

    /**
     * @param mContext
     * @param type 初始选中的订单标签位置
     */
    public static void openGoodsOrderActivity(Context mContext,int type,Fragment mFragment){
        // Only the type is passed to the new screen; the fragment argument is not put into the
        // intent.
        Intent mIntent = new Intent(mContext,ShoppingMallGoodsOrderActivity.class);
        mIntent.putExtra("from_type",type);
        mContext.startActivity(mIntent);
    }

    /**
     * Tab index order: from_type 0 selects "全部", 2 selects "待发货".
     */
    private final String[] titles = {"全部", "待付款", "待发货", "待收货", "待评价"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManagerUtiles.getInstance().finishAllActivity();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_mall_goods_order);

        initActivityData();
    }

    /**
     * Each of the five tabs gets one fifth of the screen width, for example 1080 px gives 216 px
     * per tab.
     */
    private void initActivityData() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        everyItemWidth = screenWidth / 5;
        from_type = getIntent().getIntExtra("from_type", 0);
        initUI();
        setUI();
        CommonPagerSlidingTab mCommonPagerSlidingTab = new CommonPagerSlidingTab(ShoppingMallGoodsOrderActivity.this, linear_title,
                titles, from_type, everyItemWidth);
        mCommonPagerSlidingTab.setClickListenner(this);
        setFragment(from_type);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new extras, so initActivityData reads the new
        // from_type instead of the first one.
        setIntent(intent);
        initActivityData();

    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        image_search = (ImageView) findViewById(R.id.image_search);
        linear_title = (LinearLayout) findViewById(R.id.linear_title);
    }

    private void setUI() {
        image_back.setOnClickListener(this);
        image_search.setOnClickListener(this);

        tv_title.setText("我的订单");
    }

    /**
     * Each call builds a new fragment for the given tab and replaces whatever is in
     * R.id.relative_fragment; commitAllowingStateLoss allows the commit even after the state has
     * been saved.
     */
    private void setFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        ShoppingMallGoodsOrderFragment shoppingMallGoodsOrderFragment = new ShoppingMallGoodsOrderFragment();
        shoppingMallGoodsOrderFragment.setPosition(position);
        mFragmentTransaction.replace(R.id.relative_fragment, shoppingMallGoodsOrderFragment);
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A count of 0 goes to any EventBus subscriber registered for DataSynEvent.
        DataSynEvent dataSynEvent = new DataSynEvent();
        dataSynEvent.setCount(0);
        EventBus.getDefault().post(dataSynEvent);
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
    public void clickItem(int position) {
        setFragment(position);
    }
}
