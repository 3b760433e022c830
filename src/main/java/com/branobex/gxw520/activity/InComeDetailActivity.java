/*
 * Shows a paged list of the user's account records, filtered by type and fetched from the server.
 * onCreate finds the views, wires the listeners and the adapter, then loads page 1. Tapping a tab
 * sets type and reloads page 1, replacing list_income, while reaching the last row raises
 * currentPage and appends the next page. Both requests send the same parameters and share
 * list_income, currentPage, allPage and isLoadMoreIng, which keeps a second append from starting
 * while one is in flight. After each response, setTypeLoadMore switches between the empty-state
 * text and the footer, and sets the footer text.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import com.branobex.gxw520.model.mobileshop.List;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 收入记录
 */
@SuppressLint("InflateParams")
public class InComeDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    private ImageView image_back;
    /**
     * tv_auto_load_more lives in the list footer inflated in initUI, not in the activity layout.
     */
    private TextView tv_all, tv_income, tv_out, tv_no_data, tv_auto_load_more;
    private PullToRefreshListView pullToRefresh_mobileshop_income_detail;
    private ListView mListView;

    private InComeDetailListViewAdapter mInComeDetailListViewAdapter;// adapter
    private int currentLoginUserId;
    private int currentPage = 1;// 当前页
    /**
     * Total page count from the last response; it stays 0 until one arrives, so a scroll to the
     * end before then shows the complete text and requests nothing.
     */
    private int allPage;
    /**
     * The adapter is given this same list in setUI, so changes here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<List> list_income = new ArrayList<List>();
    /**
     * Set by the tabs in onClick and sent with every request.
     */
    private int type = 1;
    /**
     * True while an append request is pending; set in onLastItemVisible, cleared by the load-more
     * callbacks and by each tab tap.
     */
    private boolean isLoadMoreIng = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_come_detail);
        // Read once; every request reuses this id.
        currentLoginUserId = SettingUtiles.getUserId(this);
        // initUI must run first: setUI attaches listeners to the views it finds and creates the
        // adapter that the response handlers notify.
        initUI();
        setUI();
        initIncomeDetailData();// 初始化 收入明细 数据
    }

    /**
     * 初始化 收入明细 数据
     */
    private void initIncomeDetailData() {
        // Restarts paging, so a tab switch always begins at page 1; the response replaces
        // list_income instead of appending.
        currentPage = 1;
        LoadDialog.show(this);
        // One timestamp feeds both access_token, via getMD5, and the timestamp field, so the two
        // values sent stay consistent.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "" + type);// 类型 1=所有记录 2=收入记录 3=支出记录
        params.put("page", "" + currentPage);
        params.put("user_id", "" + currentLoginUserId);
        params.put("session_id", "" + SettingUtiles.getSessionId(this));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        params.put("client_type", "android");
        HTTPUtils.post(this, IConstants.URL.url_mobile_shop_income_detail, params, new VolleyListener() {

            @Override
            public void onResponse(String response) {
                IncomeDetailData incomeDetailData = GsonUtils.parseJSON(response, IncomeDetailData.class);
                allPage = incomeDetailData.getTotalpage();
                java.util.List<List> listData = incomeDetailData.getList();
                // Clearing before addAll drops the rows of the previous tab or page set.
                list_income.clear();
                list_income.addAll(listData);
                mInComeDetailListViewAdapter.notifyDataSetChanged();
                setTypeLoadMore(list_income);
                // The dialog is dismissed on success here and on failure below, so it never stays
                // up after a response.
                LoadDialog.dismiss(InComeDetailActivity.this);
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                LoadDialog.dismiss(InComeDetailActivity.this);
            }
        });
        isLoadMoreIng = false;
    }

    /**
     * 上拉加载更多 收入明细 数据
     */
    private void loadMoreIncomeDetailData() {
        // Sends currentPage, which onLastItemVisible has already incremented, with the same
        // parameters as the first load.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "" + type);// 类型 1=所有记录 2=收入记录 3=支出记录
        params.put("page", "" + currentPage);
        params.put("user_id", "" + currentLoginUserId);
        params.put("session_id", "" + SettingUtiles.getSessionId(this));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        params.put("client_type", "android");

        HTTPUtils.post(this, IConstants.URL.url_mobile_shop_income_detail, params, new VolleyListener() {

            @Override
            public void onResponse(String response) {
                IncomeDetailData incomeDetailData = GsonUtils.parseJSON(response, IncomeDetailData.class);
                allPage = incomeDetailData.getTotalpage();
                java.util.List<List> listData = incomeDetailData.getList();
                // Clearing the flag lets the next scroll to the end request the following page.
                isLoadMoreIng = false;
                list_income.addAll(listData);
                mInComeDetailListViewAdapter.notifyDataSetChanged();
                setTypeLoadMore(list_income);
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                isLoadMoreIng = false;
                // Rolls back the increment made before the request, so the same page is asked for
                // again: a failed page 3 leaves currentPage at 2.
                currentPage--;
            }
        });
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_income = (TextView) findViewById(R.id.tv_income);
        tv_out = (TextView) findViewById(R.id.tv_out);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        pullToRefresh_mobileshop_income_detail = (PullToRefreshListView) findViewById(R.id.pullToRefresh_mobileshop_income_detail);
        // Pull gestures are off; the widget is used only for its last-item-visible callback.
        pullToRefresh_mobileshop_income_detail.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefresh_mobileshop_income_detail.getRefreshableView();
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_auto_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        // The footer is added before setUI sets the adapter, the order ListView requires on older
        // Android versions.
        mListView.addFooterView(footView);
    }

    private void setUI() {
        image_back.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_income.setOnClickListener(this);
        tv_out.setOnClickListener(this);
        pullToRefresh_mobileshop_income_detail.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // While a page loads, reaching the end again asks for nothing more.
                if (isLoadMoreIng) {
                    return;
                }
                // With allPage 3: at page 3 the footer shows complete; at page 2 currentPage
                // becomes 3 and page 3 is loaded.
                if (currentPage >= allPage) {
                    tv_auto_load_more.setText(R.string.tv_load_more_complete);
                } else {
                    tv_auto_load_more.setText(R.string.tv_load_more_common);
                    currentPage++;
                    if (currentPage <= allPage) {
                        isLoadMoreIng = true;
                        loadMoreIncomeDetailData();
                    }
                }
            }
        });

        // Rows use layout_item_income_detail and are backed directly by list_income.
        mInComeDetailListViewAdapter = new InComeDetailListViewAdapter(this, R.layout.layout_item_income_detail);
        mInComeDetailListViewAdapter.setArrayListData(list_income);
        mListView.setAdapter(mInComeDetailListViewAdapter);
    }

    /**
     * Shows the no-data text for an empty list and the footer otherwise. The footer reads "more"
     * while currentPage < allPage, as on page 2 of 5, and "complete" on page 5 of 5 or when
     * allPage is 0.
     */
    private <T> void setTypeLoadMore(ArrayList<T> list_data) {
        if (list_data.size() <= 0) {
            tv_auto_load_more.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            tv_auto_load_more.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
        }
        if (currentPage < allPage) {
            tv_auto_load_more.setText(R.string.tv_load_more_common);
        } else {
            tv_auto_load_more.setText(R.string.tv_load_more_complete);
        }
    }

    /**
     * Resets all three tabs to the unselected color so onClick can then highlight just one.
     */
    private void initTypeColor() {
        tv_all.setTextColor(getResources().getColor(R.color.text_color_4A4A4A));
        tv_income.setTextColor(getResources().getColor(R.color.text_color_4A4A4A));
        tv_out.setTextColor(getResources().getColor(R.color.text_color_4A4A4A));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_all:// 全部
                // Each tab sets its type, clears the load flag, highlights itself and reloads from
                // page 1.
                type = 1;
                isLoadMoreIng = false;
                initTypeColor();
                tv_all.setTextColor(getResources().getColor(R.color.text_color_B4282D));
                initIncomeDetailData();// 初始化 收入明细 数据
                break;
            case R.id.tv_income:// 收入记录
                type = 2;
                isLoadMoreIng = false;
                initTypeColor();
                tv_income.setTextColor(getResources().getColor(R.color.text_color_B4282D));
                initIncomeDetailData();// 初始化 收入明细 数据
                break;
            case R.id.tv_out:// 支出记录
                type = 3;
                isLoadMoreIng = false;
                initTypeColor();
                tv_out.setTextColor(getResources().getColor(R.color.text_color_B4282D));
                initIncomeDetailData();// 初始化 收入明细 数据
                break;
            default:
                break;
        }
    }

    /**
     * Fills one row with a record's title, money and add time.
     */
    class InComeDetailListViewAdapter extends CommonAdapter<List> {

        public InComeDetailListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, List object, int position) {
            TextView tv_withdrawal_name = holder.getView(R.id.tv_withdrawal_name);// 名字
            TextView tv_time = holder.getView(R.id.tv_time);// 时间
            TextView tv_money = holder.getView(R.id.tv_money);// 金额

            tv_withdrawal_name.setText(object.getTitle());
            // Concatenating with "" turns the money value into text, so setText receives a
            // CharSequence.
            tv_money.setText(object.getMoney() + "");
            tv_time.setText(object.getAddTime());
        }
    }
}
