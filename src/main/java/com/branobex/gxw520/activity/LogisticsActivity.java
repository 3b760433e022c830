/*
 * Shows tracking for each parcel of an order, and below it a paged list of recommended goods. Both
 * sit as header views of a pull-to-refresh ListView whose own adapter is an EmptyListViewAdapter.
 * onCreate sends the tracking request, and GetCommonRequest answers through getCommonRequestData
 * with type 0 for tracking and 307 for recommendations. Handling a tracking result requests
 * recommendation page 1 in both of its branches. Reaching the last list item asks for further
 * pages while currentPage is below allPage, and isLoadMore decides whether a recommendation result
 * replaces or extends list_love.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.adapter.ListviewAdapterGuessYouLike;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.IntroGoodData;
import com.branobex.gxw520.model.Logistic;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.widget.ListView4ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 追踪物流
 */

public class LogisticsActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetCommonDataJsonListenner {

    private ImageView image_back;
    private TextView tv_title;
    private LinearLayout linear_logitic;
    private RelativeLayout relative_no_logistic;

    /**
     * The two extras are read back in initData. startActivity is used, so no result returns to the
     * caller.
     */
    public static void openLogiticActivity(Context mContext, String logiticId, String logiticCompany) {
        Intent intent = new Intent(mContext, LogisticsActivity.class);
        intent.putExtra("logiticId", logiticId);
        intent.putExtra("logiticCompany", logiticCompany);
        mContext.startActivity(intent);
    }

    private String logiticId, logiticCompany;
    /**
     * Recommended goods from every loaded page, in load order.
     */
    private ArrayList<ShoppingMallHomeData.GoodlistBean> list_love = new ArrayList<>();
    private ArrayList<Logistic.EListBean> list_logistics = new ArrayList<>();
    /**
     * Collects the tracking entries of every parcel built by setLogiticLinear.
     */
    private ArrayList<Logistic.EListBean.InformationBean> list_info = new ArrayList<>();
    private GetCommonRequest commonRequest;
    private PullToRefreshListView pullToRefresh_logistic;
    private TextView tv_load_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        commonRequest = new GetCommonRequest(this, this);
        initData();
        initUI();
        setUI();
    }

    private void initData() {
        logiticId = getIntent().getStringExtra("logiticId");
        logiticCompany = getIntent().getStringExtra("logiticCompany");//物流公司
        // Sent before initUI has built any view. Its answer is handled as fromType 0.
        commonRequest.requestLogiticData(logiticId, logiticCompany);
    }

    /**
     * currentPage counts from 1. allPage stays 0 until the first recommendation result arrives, so
     * reaching the last item before then only shows the complete text.
     */
    private int currentPage = 1;
    private int allPage;

    private ListView mListView;

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        pullToRefresh_logistic = (PullToRefreshListView) findViewById(R.id.pullToRefresh_logistic);
        // Pull gestures are switched off. The widget is used for its last-item-visible callback.
        pullToRefresh_logistic.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefresh_logistic.getRefreshableView();
        // This footer's text is updated by the scroll listener and by SettingUtiles.setLoadType.
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        mListView.addFooterView(footView);
        // The list's own adapter adds no content rows. What the user sees comes from the two
        // headers and the footer.
        EmptyListViewAdapter emptyListViewAdapter = new EmptyListViewAdapter(this);
        mListView.setAdapter(emptyListViewAdapter);
        // Order of adding fixes the layout: tracking first, recommendations beneath it.
        initHeader1();
        initHeader2();
    }

    /** 第一个Header */
    private void initHeader1() {
        View header_logitic = getLayoutInflater().inflate(R.layout.layout_header_logitic, null);
        linear_logitic = (LinearLayout) header_logitic.findViewById(R.id.linear_logitic);
        relative_no_logistic = (RelativeLayout) header_logitic.findViewById(R.id.relative_no_logistic);
        mListView.addHeaderView(header_logitic);
    }

    /** 第2个header */
    private void initHeader2() {
        View header_you_love_layout = getLayoutInflater().inflate(R.layout.layout_guest_you_love, null);
        listview_you_love = (ListView) header_you_love_layout.findViewById(R.id.listview_you_love);
        // The adapter is created here but attached to listview_you_love only once data arrives in
        // dealGuessLikeResult.
        adapterGuessYouLike = new ListviewAdapterGuessYouLike(this, listview_you_love);
        mListView.addHeaderView(header_you_love_layout);
    }

    private void setUI() {
        tv_title.setText("\u8ffd\u8e2a\u7269\u6d41");
        image_back.setOnClickListener(this);
        pullToRefresh_logistic.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The page is advanced only while pages remain, so currentPage names the page
                // being asked for.
                if (currentPage < allPage) {
                    // Example: with allPage 3, reaching the end twice requests pages 2 and 3. A
                    // third time only shows the completed text.
                    currentPage = currentPage + 1;
                    isLoadMore = true;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    commonRequest.getIntroGoodListData("guessLike", currentPage, false);
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }


    /** 物流的Linear */
    private void setLogiticLinear() {
        // Rebuilds the tracking header from list_logistics. Each parcel gets one inflated row with
        // its order ID, carrier name and a ListView4ScrollView of its tracking entries.
        int size = list_logistics.size();
        linear_logitic.removeAllViews();
        for (int i = 0; i < size; i++) {
            View layoutView = getLayoutInflater().inflate(R.layout.item_linearlayout_logictis, null);
            TextView tv_danhao = (TextView) layoutView.findViewById(R.id.tv_logitic_order);
            TextView tv_info_from = (TextView) layoutView.findViewById(R.id.tv_logitic_company);
            ListView4ScrollView listview_info = (ListView4ScrollView) layoutView.findViewById(R.id.listview_logitic);
            Logistic.EListBean logistic = list_logistics.get(i);
            String expressName = logistic.getExpress_name();
            String orderId = logistic.getOrder_id();
            tv_danhao.setText(orderId);
            tv_info_from.setText(expressName);
            ArrayList<Logistic.EListBean.InformationBean> list_info = (ArrayList<Logistic.EListBean.InformationBean>) logistic.getInformation();
            // The reversal changes the bean's own list in place. That is the same list MyAdapter
            // reads, so its position 0 is the newest entry.
            Collections.reverse(list_info);//反转集合的位置，将最新的放到第一个
            this.list_info.addAll(list_info);

            // Each parcel gets its own MyAdapter over its own list, and the myAdapter field ends
            // up holding the last one.
            myAdapter = new MyAdapter(getApplicationContext(), list_info, R.layout.item_listview_logistics);//第三个参数为item样式的ID
            myAdapter.setArrayListData(list_info);//数值适配
            listview_info.setAdapter(myAdapter);
            linear_logitic.addView(layoutView);
        }
    }

    private MyAdapter myAdapter;
    private ListviewAdapterGuessYouLike adapterGuessYouLike;
    private ListView listview_you_love;
    private boolean isLoadMore;

    /** 数据请求成功 */
    @Override
    public void getCommonRequestData(String json, int fromType) {
        switch (fromType) {
            case 0://物流请求
                dealLogisticResult(json);
                break;
            case 307://猜你喜欢
                dealGuessLikeResult(json);
                break;

        }
    }

    private void dealLogisticResult(String json) {
        // Recommendations restart from page one after every tracking result.
        currentPage = 1;
        Logistic logistic = GsonUtils.parseJSON(json, Logistic.class);
        // When result is false, only the no-logistics panel is shown. Parcel rows already in
        // linear_logitic are left as they were.
        boolean result = logistic.isResult();
        if (result) {//如果有返回物流信息
            relative_no_logistic.setVisibility(View.GONE);
            List<Logistic.EListBean> eList = logistic.getEList();
            list_logistics.clear();
            list_logistics.addAll(eList);
            setLogiticLinear();
        } else {
            relative_no_logistic.setVisibility(View.VISIBLE);
        }
        commonRequest.getIntroGoodListData("guessLike", currentPage,true);
    }

    /** 处理猜你喜欢 */
    private void dealGuessLikeResult(String json) {
        IntroGoodData mIntroGoodData = GsonUtils.parseJSON(json, IntroGoodData.class);
        // Total pages, used by the scroll listener and by setLoadType.
        allPage = mIntroGoodData.getTotalpage();//获取总页数
        // A result not started by the scroll listener replaces the list. One started by it appends
        // to the list.
        if (!isLoadMore) {
            list_love.clear();
        }
        list_love.addAll(mIntroGoodData.getGoodlist());
        adapterGuessYouLike.setArrayListData(list_love);
        adapterGuessYouLike.setLoveData(list_love);
        // The adapter is reattached after both setters on every result, so the inner list redraws
        // with the combined data.
        listview_you_love.setAdapter(adapterGuessYouLike);
        // Updates the footer text from the item count and the current and total pages.
        SettingUtiles.setLoadType(list_love.size(), tv_load_more, currentPage, allPage);

    }

    /**
     * Draws one parcel's entries as a timeline. The highlight and connector lines depend on each
     * row's position in list_items.
     */
    class MyAdapter extends CommonAdapter<Logistic.EListBean.InformationBean> {//listview(Bean是所建的list实例类名称)

        // 本适配器所显示的那一个包裹的物流信息
        private ArrayList<Logistic.EListBean.InformationBean> list_items;

        public MyAdapter(Context mContext, ArrayList<Logistic.EListBean.InformationBean> list_items, int layoutid) {
            super(mContext, layoutid);
            this.list_items = list_items;
        }

        @Override
        public void getView(ViewHolder holder, Logistic.EListBean.InformationBean object, int position) {//getView（ViewHodler里是所建的View信息）
            ImageView image_point = holder.getView(R.id.image_point);
            TextView tv_message = holder.getView(R.id.tv_message);
            TextView tv_time = holder.getView(R.id.tv_time);
            TextView tv_line = holder.getView(R.id.tv_line);
            TextView tv_line2 = holder.getView(R.id.tv_line2);
            tv_message.setText(object.getMessage());
            tv_time.setText(object.getTime());
            // Row 0, the newest entry, is highlighted with the current-point icon and has no
            // connector above it.
            if (position == 0) {
                tv_message.setSelected(true);
                image_point.setImageResource(R.mipmap.currentpoint);
                tv_line.setVisibility(View.INVISIBLE);
            } else {
                tv_message.setSelected(false);
                image_point.setImageResource(R.mipmap.commonpoint);
                tv_line.setVisibility(View.VISIBLE);
            }
            // The last row hides the connector below it. With 3 entries, row 0 hides tv_line, row
            // 2 hides tv_line2, and row 1 shows both.
            if (position == list_items.size() - 1) {
                tv_line2.setVisibility(View.GONE);
            } else {
                tv_line2.setVisibility(View.VISIBLE);
            }
        }
    }

}
