/*
 * Shows a paged list that holds either the shop's in-trade orders or the user's past withdrawals,
 * chosen by an intent flag, in one pull-to-refresh list view whose pull gestures are turned off.
 * onCreate reads the flag and the login identifiers, builds the views, attaches the matching
 * adapter, then fetches page 1 from the matching endpoint. That first response replaces the
 * backing list and records the total page count. Scrolling to the last item moves currentPage
 * forward and fetches the next page, which is appended; isLoadMoreIng blocks overlapping requests,
 * and a failed request rolls the page back. setLoadType then sets the empty-state text and the
 * footer wording from the list size and the page counters.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.mobileshop.IncomeDetailData;
import com.branobex.gxw520.model.mycoupons.List;
import com.branobex.gxw520.model.mycoupons.TradDetailData;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MobileShopTradingActivity extends Activity implements View.OnClickListener
{
    /**
     * Read once in onCreate and sent as user_id in every request, in both modes.
     */
    private int currentLoginUserId;
    private TextView tv_title;
    private ImageView image_back;
    private TextView tv_no_data;
    private PullToRefreshListView pullToRefresh_trading;

    /**
     * Holds zero until the first response arrives, so a last-item event before then counts as the
     * final page and sends nothing.
     */
    private int allPage;// 总页数
    /**
     * Sent as shop_id only by the trading requests; the withdrawal requests leave it out.
     */
    private String shopId;
    /**
     * One-based page number of the last request: reset to 1 by the first-page loads, raised before
     * a load-more request and lowered again when that request fails.
     */
    private int currentPage = 1;// 当前页
    private TextView tv_auto_load_more;// 加载更多UI
    /**
     * True from the moment onLastItemVisible raises currentPage until the load-more callback
     * returns, so repeated last-item events cannot skip pages.
     */
    private boolean isLoadMoreIng;// 是否正在加载更多数据

    private ListView mListView;
    private TradingListViewAdapter mTradingListViewAdapter;
    private WithdrawalListViewAdapter mWithdrawalListViewAdapter;
    /**
     * Passed to the trading adapter in setUI; every change here is followed by
     * notifyDataSetChanged so the rows follow the list.
     */
    private ArrayList<List> list_order = new ArrayList<List>();
    private ArrayList<com.branobex.gxw520.model.mobileshop.List> list_withdrawal = new ArrayList<>();

    /**
     * Selects the endpoint, adapter, row layout and title; it defaults to true when the intent
     * carries no extra.
     */
    private boolean isFromTrading = true;// 是否是从交易型列表界面进入

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The call order matters: initUI must come before setUI, which uses mListView, and setUI
        // must come before initTypeData, whose callbacks notify the adapter that setUI creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_shop_trading);
        isFromTrading = getIntent().getBooleanExtra("isFromTrading",true);
        currentLoginUserId = SettingUtiles.getUserId(this);
        shopId = SettingUtiles.getShopId(this);
        initUI();
        setUI();
        initTypeData();
    }

    /**
     * 初始化数据
     */
    private void initTypeData()
    {
        if (isFromTrading)
            initTradingData();// 初始化交易型数据
        else
            initAlreadyWithdrawalData();// 初始化已提现数据
    }

    /**
     * 已提现数据
     */
    private void initAlreadyWithdrawalData()
    {
        // Starting from page 1 means the response below replaces the list rather than appending to
        // it.
        currentPage = 1;
        LoadDialog.show(MobileShopTradingActivity.this);
        // One timestamp feeds both access_token and timestamp, so the hash and the value sent with
        // it come from the same instant.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + currentPage);
        params.put("user_id", "" + currentLoginUserId);
        params.put("session_id", "" + SettingUtiles.getSessionId(MobileShopTradingActivity.this));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        params.put("client_type", "android");

        HTTPUtils.post(MobileShopTradingActivity.this, IConstants.URL.url_mobile_shop_already_tixian, params, new VolleyListener()
        {
            @Override
            public void onResponse(String response)
            {
                IncomeDetailData incomeDetailData = GsonUtils.parseJSON(response,IncomeDetailData.class);
                allPage = incomeDetailData.getTotalpage();
                java.util.List<com.branobex.gxw520.model.mobileshop.List> listData = incomeDetailData.getList();
                // Clear before adding so a repeated first-page load cannot leave duplicate rows.
                list_withdrawal.clear();
                list_withdrawal.addAll(listData);
                mWithdrawalListViewAdapter.notifyDataSetChanged();
                // Runs after allPage is updated, because setLoadType compares currentPage with it
                // to pick the footer text.
                setLoadType(list_withdrawal);
                // Only a successful parse reaches this line; the error callback dismisses the
                // dialog on its own.
                LoadDialog.dismiss(MobileShopTradingActivity.this);
            }

            @Override
            public void onErrorResponse(VolleyError error)
            {
                LoadDialog.dismiss(MobileShopTradingActivity.this);
            }
        });
        isLoadMoreIng = false;
    }

    private void initTradingData()
    {
        currentPage = 1;
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + currentPage);
        params.put("user_id", "" + currentLoginUserId);
        params.put("shop_id", "" + shopId);
        params.put("session_id", "" + SettingUtiles.getSessionId(MobileShopTradingActivity.this));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        params.put("client_type", "android");
        LoadDialog.show(MobileShopTradingActivity.this);
        HTTPUtils.post(MobileShopTradingActivity.this, IConstants.URL.url_mobile_shop_trad_detail, params, new VolleyListener()
        {
            @Override
            public void onResponse(String response)
            {
                // Dismissed before parsing here, unlike the withdrawal path, which dismisses after
                // updating the list.
                LoadDialog.dismiss(MobileShopTradingActivity.this);
                TradDetailData tradDetailData = GsonUtils.parseJSON(response,TradDetailData.class);
                allPage = tradDetailData.getTotalpage();
                java.util.List<List> list = tradDetailData.getList();
                list_order.clear();
                list_order.addAll(list);
                mTradingListViewAdapter.notifyDataSetChanged();
                setLoadType(list_order);
            }

            @Override
            public void onErrorResponse(VolleyError error)
            {
                LoadDialog.dismiss(MobileShopTradingActivity.this);
            }
        });
    }

    /**
     * 初始化View
     */
    private void initUI()
    {
        tv_title = (TextView) findViewById(R.id.tv_title);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        pullToRefresh_trading = (PullToRefreshListView) findViewById(R.id.pullToRefresh_trading);
        // Pull gestures are off; the widget supplies only the inner ListView and the last-item
        // callback that drives paging.
        pullToRefresh_trading.setMode(PullToRefreshBase.Mode.DISABLED);//下拉刷新disable
        mListView = pullToRefresh_trading.getRefreshableView();
        // The footer is inflated without a parent and added before setAdapter; its text is then
        // changed by setLoadType and onLastItemVisible.
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_auto_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        mListView.addFooterView(footView);
        if (isFromTrading)
            tv_title.setText("交易中");
        else
            tv_title.setText("已提现");
    }

    /**
     * 设置UI
     */
    private void setUI()
    {
        // Only the adapter for the current mode is built and the other stays null, which is why
        // initTypeData and setLoadMoreType also branch on isFromTrading.
        if (isFromTrading)
        {
            mTradingListViewAdapter = new TradingListViewAdapter(MobileShopTradingActivity.this, R.layout.layout_ordermanage_item);
            mTradingListViewAdapter.setArrayListData(list_order);
            mListView.setAdapter(mTradingListViewAdapter);
        } else
        {
            mWithdrawalListViewAdapter = new WithdrawalListViewAdapter(MobileShopTradingActivity.this, R.layout.layout_item_already_withdrawal);
            mWithdrawalListViewAdapter.setArrayListData(list_withdrawal);
            mListView.setAdapter(mWithdrawalListViewAdapter);
        }
        image_back.setOnClickListener(this);

        /**----------------------- 加载更多数据 ---------------------------*/
        pullToRefresh_trading.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
        {
            @Override
            public void onLastItemVisible()
            {
                // Example: with allPage 3 and currentPage 3, only the footer changes to the
                // finished text and no request is sent.
                if (currentPage >= allPage)// 已经是最后一页
                {
                    tv_auto_load_more.setText(R.string.tv_load_more_complete);
                } else if (!isLoadMoreIng)
                {
                    // Example: with currentPage 1 and allPage 3, the page becomes 2 and page 2 is
                    // requested; the flag then blocks further increments until the callback clears
                    // it.
                    currentPage++;
                    if (currentPage <= allPage)
                    {
                        tv_auto_load_more.setText(R.string.tv_load_more_common);
                        isLoadMoreIng = true;// 开始加载更多
                        setLoadMoreType();
                    }
                }
            }
        });
    }

    /**
     * Picks the load-more request for the current mode, matching the adapter that setUI created.
     */
    private void setLoadMoreType()
    {
        if (isFromTrading)
            loadMoreTradingData();// 加载更多交易型数据
        else
            loadMoreAlreadyWithdrawalData();// 加载更多已提现数据
    }

    /**
     * 加载更多已提现数据
     */
    private void loadMoreAlreadyWithdrawalData()
    {
        // Same parameters as the first-page withdrawal request, but page carries the raised
        // currentPage and no loading dialog is shown.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + currentPage);
        params.put("user_id", "" + currentLoginUserId);
        params.put("session_id", "" + SettingUtiles.getSessionId(MobileShopTradingActivity.this));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        params.put("client_type", "android");

        HTTPUtils.post(MobileShopTradingActivity.this, IConstants.URL.url_mobile_shop_already_tixian, params, new VolleyListener()
        {
            @Override
            public void onResponse(String response)
            {
                IncomeDetailData incomeDetailData = GsonUtils.parseJSON(response,IncomeDetailData.class);
                allPage = incomeDetailData.getTotalpage();
                java.util.List<com.branobex.gxw520.model.mobileshop.List> listData = incomeDetailData.getList();
                // Appends, so earlier pages stay on screen above the new rows.
                list_withdrawal.addAll(listData);
                mWithdrawalListViewAdapter.notifyDataSetChanged();
                // Cleared only after the new rows are in, so the next last-item event can request
                // the following page.
                isLoadMoreIng = false;
                setLoadType(list_withdrawal);
            }

            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Rolls the page back so the next last-item event asks for the same page again;
                // for example, a failed page 2 returns currentPage to 1 and the next scroll
                // requests 2.
                currentPage--;
                isLoadMoreIng = false;
            }
        });
    }

    /**
     * 加载更多交易中
     */
    private void loadMoreTradingData()
    {
        // Like the first-page trading request but carries the raised currentPage and shows no
        // dialog.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + currentPage);
        params.put("user_id", "" + currentLoginUserId);
        params.put("shop_id", "" + shopId);
        params.put("session_id", "" + SettingUtiles.getSessionId(MobileShopTradingActivity.this));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        params.put("client_type", "android");

        HTTPUtils.post(MobileShopTradingActivity.this, IConstants.URL.url_mobile_shop_trad_detail, params, new VolleyListener()
        {
            @Override
            public void onResponse(String response)
            {
                TradDetailData tradDetailData = GsonUtils.parseJSON(response,TradDetailData.class);
                allPage = tradDetailData.getTotalpage();
                java.util.List<List> list = tradDetailData.getList();
                // Appends the new page to the trading rows already shown.
                list_order.addAll(list);
                mTradingListViewAdapter.notifyDataSetChanged();
                isLoadMoreIng = false;
                setLoadType(list_order);
            }

            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Same rollback as the withdrawal path, so a failed trading page is retried on the
                // next scroll.
                currentPage--;
                isLoadMoreIng = false;
            }
        });
    }

    /**
     * 加载更多提示
     */
    private <T> void setLoadType(ArrayList<T> list_data)
    {
        // Only the size is read, so the generic method serves both list types; an empty list shows
        // the no-data text and hides the footer.
        if (list_data.size() <= 0)
        {
            tv_no_data.setVisibility(View.VISIBLE);
            tv_auto_load_more.setVisibility(View.GONE);
        } else
        {
            tv_no_data.setVisibility(View.GONE);
            tv_auto_load_more.setVisibility(View.VISIBLE);
        }

        // Example: after page 2 of 2 loads, currentPage equals allPage and the footer shows the
        // finished text; with 1 of 3 it shows the load-more text.
        if (currentPage < allPage) tv_auto_load_more.setText(R.string.tv_load_more_common);
        else tv_auto_load_more.setText(R.string.tv_load_more_complete);
    }

    @Override
    public void onClick(View v)
    {
        // Only the back image has this listener registered, so that is the only id handled.
        switch (v.getId())
        {
            case R.id.image_back:
                finish();
                break;
        }
    }

    // 交易中数据
    class TradingListViewAdapter extends CommonAdapter<List>
    {
        /**
         * Builds trading-order rows from the layout id passed in; getView fills each row from one
         * order item.
         */
        public TradingListViewAdapter(Context mContext, int layoutid)
        {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, List object, int position)
        {
            TextView tv_orderId = holder.getView(R.id.tv_orderId);
            TextView tv_type = holder.getView(R.id.tv_type);
            ImageView image_good = holder.getView(R.id.image_good);
            TextView tv_goodName = holder.getView(R.id.tv_goodName);
            TextView tv_spec = holder.getView(R.id.tv_spec);
            TextView tv_num = holder.getView(R.id.tv_num);
            TextView tv_yongjin_price = holder.getView(R.id.tv_yongjin_price);
            tv_orderId.setText(object.getOrderSn());
            // The goods image is loaded through GlideUtile into the row's image view using this
            // activity as context.
            GlideUtile.disImage(MobileShopTradingActivity.this, object.getGoodsImage(), image_good);
            tv_goodName.setText(object.getGoodsName());
            tv_spec.setText(object.getGoodsAttr());
            // The goods count and commission are concatenated into fixed label text around the raw
            // numbers.
            tv_num.setText("共" + object.getGoodsNumber() + "件商品");
            tv_yongjin_price.setText("￥" + object.getCommission() + "元");
            // Only codes 0 to 3 get a label; any other value sets no text on tv_type.
            int shippingStatus = object.getShippingStatus();// 发货状态--0未发货，1已发货，2已收货，3备货中
            switch (shippingStatus)
            {
                case 0:
                    tv_type.setText("未发货");
                    break;
                case 1:
                    tv_type.setText("已发货");
                    break;
                case 2:
                    tv_type.setText("已收货");
                    break;
                case 3:
                    tv_type.setText("备货中");
                    break;
            }
        }
    }

    /**
     * Opens goods detail for a tapped trading row, passing goods id, the isGoods flag and the
     * commission as strings.
     */
    class MyAdapterItemListenner implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // A position equal to the list size plus one is not handled; every other position is
            // turned into a list index.
            if (position != list_order.size() + 1)
            {
                // Subtracting the header count turns the ListView position into an index into
                // list_order.
                position = position - mListView.getHeaderViewsCount();// 获得在集合中的位置(原数据)
                List list = list_order.get(position);
                Integer goodsId = list.getGoodsId();// 商品ID
                String isGoods = list.getIsGoods();//是否是普通商品
                Double commission = list.getCommission();//佣金
                GoodDetailActivity.openGoodDetailActivity(MobileShopTradingActivity.this,""+goodsId,true,isGoods,false,""+commission);
            }
        }
    }

    // 已提现数据
    class WithdrawalListViewAdapter extends CommonAdapter<com.branobex.gxw520.model.mobileshop.List>
    {
        /**
         * Builds withdrawal rows; getView fills the title, time, amount and status of one record.
         */
        public WithdrawalListViewAdapter(Context mContext, int layoutid)
        {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, com.branobex.gxw520.model.mobileshop.List object, int position)
        {
            TextView tv_time = holder.getView(R.id.tv_time);
            TextView tv_withdrawal_money = holder.getView(R.id.tv_withdrawal_money);
            TextView tv_withdrawal_name = holder.getView(R.id.tv_withdrawal_name);
            TextView tv_withdrawal_type = holder.getView(R.id.tv_withdrawal_type);
            tv_withdrawal_name.setText(object.getTitle());
            tv_time.setText(object.getAddTime());
            // Prefixing an empty string turns the numeric amount into text for setText.
            tv_withdrawal_money.setText("" + object.getMoney());
            // Only codes 0, 1 and 2 get a label; any other value sets no text on
            // tv_withdrawal_type.
            int status = object.getStatus();//状态--0提现中，1已提现，2提现失败
            switch (status)
            {
                case 0:
                    tv_withdrawal_type.setText("提现中");
                    break;
                case 1:
                    tv_withdrawal_type.setText("已提现");
                    break;
                case 2:
                    tv_withdrawal_type.setText("提现失败");
                    break;
            }
        }
    }
}
