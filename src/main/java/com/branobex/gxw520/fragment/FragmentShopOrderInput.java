/*
 * Shows one tab of a paged order list by posting a JSON request and appending or replacing rows
 * from the parsed reply. The tab index from getFragment becomes the status sent to the server in
 * onCreate. onCreateView builds the list once and asks for page 1. Each successful reply
 * recomputes the page count and registers LoadMoreListenner, which then advances currentPage and
 * repeats the request with isLoadMore set. currentPage, allPage and isLoadMore are shared between
 * the request callbacks and the listener, so a later page can only be requested after at least one
 * reply has arrived.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.AdapterRecyclerOrderInput;
import com.branobex.gxw520.model.TBKOrderSnListModel;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;

/*
 * 订单查询界面
 */
public class FragmentShopOrderInput extends Fragment {

    private View mLayout;

    private Context mContext;

    /**
     * Backs the row adapter built in initUI; it is mutated in place so the wrappers see the
     * changes after notifyDataSetChanged.
     */
    private ArrayList<TBKOrderSnListModel.DataBean> list_order_input = new ArrayList<>();

    private RecyclerView mRecyclerview_order_input;

    /**
     * Outermost adapter: it adds the footer around the empty-view wrapper, which wraps the row
     * adapter, and is the one notified on updates.
     */
    private LoadMoreWrapper mAdapterNotifity;

    private TextView tv_load_more;

    /**
     * Order status sent with every request, derived from the tab position in onCreate.
     */
    private int status;

    /**
     * 是否属于加载更多
     */
    private boolean isLoadMore;

    private int currentPage = 1;
    private int allPage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext=activity;
    }

    /**
     * Creates the fragment with its tab position in the arguments, which onCreate reads back.
     */
    public static FragmentShopOrderInput getFragment(int currentPosition){
        FragmentShopOrderInput fragmentShopOrderInput=new FragmentShopOrderInput();
        Bundle bundle=new Bundle();
        bundle.putInt("current_position",currentPosition);
        fragmentShopOrderInput.setArguments(bundle);
        return fragmentShopOrderInput;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tab positions map to status values with the last two swapped: 0→0, 1→1, 2→3, 3→2. Any
        // other position leaves status at its default 0.
        int position = getArguments().getInt("current_position", 0);
        switch (position) {
            case 0:
                status = 0;
                break;
            case 1:
                status = 1;
                break;
            case 2:
                status = 3;
                break;
            case 3:
                status = 2;
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across view recreation, so inflation and the first request happen only
        // the first time; later calls return the same layout without reloading.
        if (mLayout == null) {
            isLoadMore=false;
            mLayout = inflater.inflate(R.layout.fragment_fragment_shop_order_input, container, false);
            initUI();
            getOrderData();
        }
        return mLayout;
    }

    /**
     * 请求订单数据
     */
    private void getOrderData() {
        JsonObject jsonObject = new JsonObject();
        // All values, including numbers, are sent as strings; the page size is fixed at 10 per
        // request.
        jsonObject.addProperty("userId", "" + SettingUtiles.getUserId(mContext));
        jsonObject.addProperty("page",""+currentPage);
        jsonObject.addProperty("pageSize","10");
        jsonObject.addProperty("status", "" + status);
        jsonObject.addProperty("action", "getOrderlist");
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The listener increments currentPage before a load-more request, so a failed
                // request steps it back to keep the same page retryable.
                if (isLoadMore) {
                    currentPage--;
                }
            }

            @Override
            public void onResponse(String json) {

                // Registering the listener here means scrolling to the footer does nothing until a
                // reply has arrived.
                mAdapterNotifity.setOnLoadMoreListener(new LoadMoreListenner());

                TBKOrderSnListModel tbkOrderSnListModel =  GsonUtils.parseJSON(json, TBKOrderSnListModel.class);

                // Only result 1 updates the list. Another result code leaves currentPage at
                // whatever the listener already advanced it to.
                if (tbkOrderSnListModel.getResult()==1){
                    setUIContent(tbkOrderSnListModel);
                }
            }
        });
    }

    /**
     * 设置UI数据
     */
    private void setUIContent(TBKOrderSnListModel tbkOrderSnListModel) {

        // pageTotal is treated as a total row count and turned into a page count by ceiling
        // division: 25 rows with pageSize 10 gives 25/10+1 = 3 pages, 20 rows gives exactly 2. An
        // empty pageTotal counts as 0 rows, so allPage becomes 0.
        int pageSize = tbkOrderSnListModel.getPageSize();
        String pageTotal = tbkOrderSnListModel.getPageTotal();
        if (TextUtils.isEmpty(pageTotal))pageTotal="0";
        int allListSize=Integer.valueOf(pageTotal);

        if (allListSize%pageSize==0){
            allPage=allListSize/pageSize;
        }else{
            allPage=(allListSize/pageSize)+1;
        }

        // A first-page reply replaces the rows; a load-more reply appends to them.
        if (!isLoadMore){
            list_order_input.clear();
        }

        list_order_input.addAll(tbkOrderSnListModel.getData());

        SettingUtiles.setLoadType(list_order_input.size(), tv_load_more, currentPage, allPage);

        mAdapterNotifity.notifyDataSetChanged();
    }

    /**
     * 初始化ui
     */
    private void initUI() {
        mRecyclerview_order_input = (RecyclerView) mLayout.findViewById(R.id.recyclerview_order_input);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview_order_input.setLayoutManager(linearLayoutManager);
        AdapterRecyclerOrderInput mAdapterRecyclerOrderInput = new AdapterRecyclerOrderInput(mContext, R.layout.item_recycler_shop_order_input
                , list_order_input);
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(mAdapterRecyclerOrderInput);
        emptyWrapper.setEmptyView(R.layout.layout_no_data);
        mAdapterNotifity = new LoadMoreWrapper(emptyWrapper);
        View loadView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) loadView.findViewById(R.id.tv_load_more);
        mAdapterNotifity.setLoadMoreView(loadView);
        mRecyclerview_order_input.setAdapter(mAdapterNotifity);
        mAdapterRecyclerOrderInput.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 分页加载监听器
     */
    class LoadMoreListenner implements LoadMoreWrapper.OnLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // The page number is advanced before the check. With currentPage 3 and allPage 3 it
            // becomes 4, no request is sent, and the footer shows the complete text.
            currentPage++;
            if (currentPage <= allPage) {
                isLoadMore=true;
                tv_load_more.setText(R.string.tv_load_more_common);
                getOrderData();
            } else {
                tv_load_more.setText(R.string.tv_load_more_complete);
            }
        }
    }
}
