/*
 * Lists goods that can get an after-sale request, optionally limited to one order, ten per page
 * with load-more paging. initData posts the user id, page and optional order id. On success it
 * either replaces the list (a fresh load) or appends to it (a load-more), then refreshes the
 * LoadMoreWrapper. The load-more listener raises currentPage and calls initData until allPage is
 * passed. onCreate, onNewIntent and every onActivityResult start a fresh load, so the list reloads
 * when the request screen opened from a row returns.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.OrderReturnApplayData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请售后的商品列表
 */
public class ApplyAfterSaleListActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView tv_title;
    private RecyclerView recyclerview_request_list;
    /**
     * Read once in onCreate from stored settings; onNewIntent keeps the same value.
     */
    private int userId;
    private ArrayList<OrderReturnApplayData.ApplyListBean> list_good = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1; it is reset to 1 for every fresh load.
     */
    private int currentPage = 1;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Becomes true once the footer asks for a later page. It decides whether a response clears the
     * list and whether an error rolls back currentPage. Only onNewIntent and onActivityResult
     * reset it.
     */
    private boolean isLoadMore;
    /**
     * Total page count from the latest response; it caps load-more requests.
     */
    private int allPage;
    private TextView tv_load_more;
    /**
     * Optional filter; when it is null or empty, initData leaves it out of the request.
     */
    private String orderId;
    private LinearLayout linear_no_data;


    public static void openApplyAfterSalseListActivity(Context mContext, String orderId) {
        Intent intent = new Intent(mContext, ApplyAfterSaleListActivity.class);
        intent.putExtra("orderId", orderId);
        mContext.startActivity(intent);
    }

    /**
     * Needs an Activity context, because the context is cast to start the screen for a result with
     * request code 20.
     */
    public static void openApplyAfterSalseListActivityWithResult(Context mContext, String orderId) {
        Intent intent = new Intent(mContext, ApplyAfterSaleListActivity.class);
        intent.putExtra("orderId", orderId);
        ((Activity) mContext).startActivityForResult(intent, 20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_after_sale);
        userId = SettingUtiles.getUserId(this);
        // initUI must run before initData, because the response handler uses the wrapper, the
        // footer text and the no-data view.
        initUI();
        setUI();
        orderId = getIntent().getStringExtra("orderId");
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new extras, so the reload below uses the new order
        // id.
        setIntent(intent);
        orderId = getIntent().getStringExtra("orderId");
        currentPage = 1;
        isLoadMore = false;
        initData();
    }

    private void initData() {
        CommonData commonData = new CommonData();
        commonData.setUserId(userId + "");
        commonData.setPageSize(10);
        commonData.setPage(currentPage);
        if (!TextUtils.isEmpty(orderId)){
            commonData.setOrderId(orderId);
        }
        String json = new Gson().toJson(commonData);
        ApiClient.request_get_order_return_applay(this, json, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Rolls back the failed page so the next load-more asks for it again. For example,
                // a failed page 3 leaves currentPage at 2, and the next request goes to 3 again. A
                // failed first load leaves the page at 1.
                if (isLoadMore) {
                    currentPage--;
                }
                tv_load_more.setText("加载失败");

            }

            @Override
            public void onResponse(String response) {
                if (!isLoadMore) {
                    // The load-more listener is attached only after a fresh page has arrived and
                    // allPage is known. Clearing the list makes a reload replace the old rows
                    // instead of appending to them.
                    mLoadMoreWrapper.setOnLoadMoreListener(new OnLoadMoreListenner());
                    list_good.clear();
                }
                OrderReturnApplayData returnGoodListData = GsonUtils.parseJSON(response, OrderReturnApplayData.class);
                // With allPage = 3, the footer fetches pages 2 and 3; a fourth request only shows
                // the completed text.
                allPage = returnGoodListData.getTotalPage();
                List<OrderReturnApplayData.ApplyListBean> all_order_list = returnGoodListData.getApplyList();
                list_good.addAll(all_order_list);
                // The no-data view is shown only when the combined list is empty. The adapter is
                // notified in both cases.
                if (list_good.size() <= 0) {
                    linear_no_data.setVisibility(View.VISIBLE);
                } else {
                    linear_no_data.setVisibility(View.GONE);
                }
                mLoadMoreWrapper.notifyDataSetChanged();
            }
        });
    }

    private void initUI() {
        linear_no_data = (LinearLayout) findViewById(R.id.linear_no_data);
        TextView tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        tv_no_data.setText("暂无相关数据");
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recyclerview_request_list = (RecyclerView) findViewById(R.id.recyclerview_request_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_request_list.setLayoutManager(linearLayoutManager);
        // The adapter wraps list_good itself, so the response handlers change that list in place
        // and notify the wrapper; the adapter is never replaced.
        MyRecyclerViewAdapter myRecyclerViewAdapter = new MyRecyclerViewAdapter(this, R.layout.item_recycler_apply_after_sales, list_good);
        mLoadMoreWrapper = new LoadMoreWrapper(myRecyclerViewAdapter);
        // This footer view's text shows loading, failure or completed states for the paging.
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        mLoadMoreWrapper.setLoadMoreView(footView);
        recyclerview_request_list.setAdapter(mLoadMoreWrapper);
    }

    private void setUI() {
        tv_title.setText("申请售后");
        image_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 when any started activity returns, whatever the request or result
        // code.
        currentPage = 1;
        isLoadMore = false;
        initData();
    }


    class MyRecyclerViewAdapter extends CommonAdapter<OrderReturnApplayData.ApplyListBean> {

        public MyRecyclerViewAdapter(Context context, int layoutId, List<OrderReturnApplayData.ApplyListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, OrderReturnApplayData.ApplyListBean allOrderListBean, int position) {
            LinearLayout linear_top = holder.getView(R.id.linear_top);
            TextView tv_request_salses = holder.getView(R.id.tv_request_salses);
            ImageView image_good = holder.getView(R.id.image_good);
            TextView tv_good_name = holder.getView(R.id.tv_good_name);
            TextView tv_num = holder.getView(R.id.tv_num);
            tv_num.setText("数量: " + allOrderListBean.getGoods_number());
            ImageLoaderManager.getInstance(ApplyAfterSaleListActivity.this).displayImage(image_good, allOrderListBean.getGoods_image());
            tv_good_name.setText(allOrderListBean.getGoods_name());
            // Status 0 disables the request button; any other value enables it.
            int applyStatus = allOrderListBean.getApplyStatus();
            if (applyStatus == 0) {
                tv_request_salses.setEnabled(false);
            } else {
                tv_request_salses.setEnabled(true);
            }
            // Each bind creates new listeners that hold the row position, and the item is read
            // from list_good at click time. The row top gets type 1 and the request button gets
            // type 2.
            ClickRequestSalseListenner clickGoodListenner = new ClickRequestSalseListenner();
            clickGoodListenner.setPosition(position, 1);
            linear_top.setOnClickListener(clickGoodListenner);
            ClickRequestSalseListenner clickRequestSalseListenners = new ClickRequestSalseListenner();
            clickRequestSalseListenners.setPosition(position, 2);
            tv_request_salses.setOnClickListener(clickRequestSalseListenners);
        }
    }

    class ClickRequestSalseListenner implements View.OnClickListener {

        private int position;
        private int type;

        public void setPosition(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Type 1 opens the goods detail. Type 2 opens the request screen for a result with the
            // item's rec id and quantity, and its return triggers the reload in onActivityResult.
            switch (type) {
                case 0:
                    StoreDetailActivity.openStoreDetailActivity(ApplyAfterSaleListActivity.this, list_good.get(position).getRu_id(),false);
                    break;
                case 1:
                    GoodDetailActivity.openGoodDetailActivity(ApplyAfterSaleListActivity.this, list_good.get(position).getGoods_id(), false, "1",false,"");
                    break;
                case 2:
                    RequestAfterSaleActivity.openRequestAfterSaleActivityWithResult(ApplyAfterSaleListActivity.this, list_good.get(position).getRec_id(),list_good.get(position).getGoods_number());
                    break;
            }
        }
    }

    class OnLoadMoreListenner implements LoadMoreWrapper.OnLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // currentPage is raised even past allPage. After the last page, each further call only
            // raises it again and shows the completed text.
            currentPage++;
            isLoadMore = true;
            if (currentPage <= allPage) {
                tv_load_more.setText(R.string.tv_load_more_common);
                initData();
            } else {
                tv_load_more.setText(R.string.tv_load_more_complete);
            }
        }
    }
}
