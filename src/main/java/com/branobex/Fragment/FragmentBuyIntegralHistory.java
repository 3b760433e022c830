/*
 * Shows the current user's point-purchase history as a paged list that loads the next page when
 * the user pulls up from the bottom. onCreateView resets paging and calls initData, which posts
 * the user id and page number and appends the parsed rows to list_dhjfHistory, the list the
 * adapter reads from. The pull-up listener advances currentPage and compares it with totalpage
 * from the last response to decide whether the next response is still applied. Rows of style 2 get
 * a refund action that opens ChongZhiPasswordActivity; when that returns, onActivityResult clears
 * the list and reloads from page 1.
 */
package com.branobex.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.ChongZhiPasswordActivity;
import com.branobex.gxw520.R;
import com.branobex.model.User.BuyIntegralHistory;
import com.branobex.model.User.Gmjfkjl;

import java.util.ArrayList;
import java.util.List;

public class FragmentBuyIntegralHistory extends Fragment {
    private PullToRefreshListView listview_buy_history;
    private ListView mlistView;
    private MyAdapter myAdapter;
    private View layout;

    /**
     * Backing list shared by the adapter and the click listener; responses append to it, and each
     * reset clears it before page 1 is requested again.
     */
    private ArrayList<Gmjfkjl> list_dhjfHistory = new ArrayList<Gmjfkjl>();
    /**
     * 1-based page sent with the next request; raised on pull-up and lowered again when a request
     * fails.
     */
    private int currentPage = 1;

    /**
     * Row count before the latest append, used to scroll to where the new rows begin.
     */
    private int currentline;
    /**
     * Page count from the last parsed response; it is 0 until the first response arrives.
     */
    private int totalpage;
    private int currentLoginUserId;
    private TextView tv_no_data;
    private int viewid;
    private RelativeLayout relative_integral;
    /**
     * Set once a pull-up goes past totalpage; while it is true, responses only end the refresh
     * animation and their rows are not added.
     */
    private boolean isAlreadyFinish = false;
    private SetonRefreshListenner refreshListenner;

    public FragmentBuyIntegralHistory(int viewid, RelativeLayout relative_integral) {
        this.viewid = viewid;
        this.relative_integral = relative_integral;
    }

    public FragmentBuyIntegralHistory() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reset before the view check so both a first and a reused view start again from page 1
        // with no rows; notifying the existing adapter empties the old rows on screen at once.
        currentPage = 1;
        list_dhjfHistory.clear();
        isAlreadyFinish = false;
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
        // The view is built only once and reused on later onCreateView calls, so the adapter and
        // the listeners survive; the rows are reloaded from page 1.
        if (layout == null) {
            currentLoginUserId = SettingUtils.getCurrentLoginUserId(getActivity());
            layout = inflater.inflate(R.layout.fragment_buy_integral_history,
                    container, false);
            listview_buy_history = (PullToRefreshListView) layout.findViewById(R.id.listview_buy_history);
            // Only pulling up from the end is enabled, so onPullDownToRefresh is never reached.
            listview_buy_history.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            mlistView = listview_buy_history.getRefreshableView();

            myAdapter = new MyAdapter(getActivity(), list_dhjfHistory, R.layout.item_listview_history);
            mlistView.setAdapter(myAdapter);
            tv_no_data = (TextView) layout.findViewById(R.id.tv_no_data);
            // 设置上拉刷新
            refreshListenner = new SetonRefreshListenner();
            listview_buy_history.setOnRefreshListener(refreshListenner);
        }
        initData();


        return layout;
    }


    /*
     * 设置上拉刷新监听
     */
    class SetonRefreshListenner implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            currentPage++;
            // Example: with totalpage 3, the pull-up from page 3 makes currentPage 4, shows the
            // all-loaded toast and sets isAlreadyFinish, yet initData still runs so that its
            // callback stops the refresh indicator.
            if (currentPage > totalpage) {
                ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "已经加载全部数据", Toast.LENGTH_SHORT);
                isAlreadyFinish = true;
            } else {
                isAlreadyFinish = false;
            }
            initData();
        }

    }

    private void initData() {
        String info = ChangeDataToJsonUtiles.change2DataToJson("userid", "" + currentLoginUserId, "pagenum", ""
                + currentPage);
        ApiClient.request_duihuan_integral_history(getActivity(), info, new VolleyListener() {

            @Override
            public void onResponse(String response) {
                // Runs first on every response so the pull-up indicator stops even when the data
                // is ignored.
                listview_buy_history.onRefreshComplete();
                currentline = list_dhjfHistory.size();
                if (!isAlreadyFinish) {
                    BuyIntegralHistory integralHistory = GsonUtils.parseJSON(response,
                            BuyIntegralHistory.class);
                    if (integralHistory != null) {
                        totalpage = integralHistory.getTotalpage();
                        List<Gmjfkjl> dhjl = integralHistory.getGmjfkjl();
                        list_dhjfHistory.addAll(dhjl);

                        // An empty list after the append swaps the list view for the no-data text.
                        if (list_dhjfHistory.size() > 0) {
                            listview_buy_history.setVisibility(View.VISIBLE);
                            tv_no_data.setVisibility(View.GONE);
                        } else {
                            listview_buy_history.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                        // Scrolls to the row after the old count; e.g. with 10 rows before the
                        // append, position 11 is selected.
                        mlistView.setSelection(currentline + 1);
                        myAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listview_buy_history.onRefreshComplete();
                // Undoes the page increment from the failed pull-up so the next pull asks for the
                // same page again; page 1 never goes below 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                // The fragment may be detached by the time the error arrives, so the toast is
                // shown only while there is an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "数据获取失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returning result, whatever its request or result code, reloads the history from page
        // 1 so changes made in the opened screen appear.
        list_dhjfHistory.clear();
        isAlreadyFinish = false;
        currentPage = 1;
        initData();
    }

    class MyAdapter extends CommonAdapter<Gmjfkjl> {

        public MyAdapter(Context mContext, ArrayList<Gmjfkjl> list_invitePersons, int layoutid) {
            super(mContext, list_invitePersons, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, Gmjfkjl object, int position) {
            TextView tv_time = holder.getView(R.id.tv_time);
            TextView tv_orderId = holder.getView(R.id.tv_orderId);
            TextView tv_num = holder.getView(R.id.tv_num);
            TextView tv_opertion = holder.getView(R.id.tv_opertion);
            TextView tv_state = holder.getView(R.id.tv_state);

            // Reads the row from list_dhjfHistory by position rather than from the passed object.
            Gmjfkjl dhjl = list_dhjfHistory.get(position);
            int style = dhjl.getStyle();
            tv_time.setText(dhjl.getTime());
            tv_orderId.setText(dhjl.getOrderid());
            tv_num.setText("" + dhjl.getNum());

            OnClickBackListenner clickBackListenner = new OnClickBackListenner(position);
            // style 交易类型：0待结算 1已结算 2购入（可退单） 3已退订
            if (style == 0) {
                // Rows are recycled, so the listener is cleared for every style except 2; a style
                // outside 0 to 3 keeps the texts and listener left by the recycled row.
                tv_opertion.setText("无");
                tv_state.setText("待结算");
                tv_opertion.setOnClickListener(null);
            } else if (style == 1) {
                tv_opertion.setText("无");
                tv_state.setText("已结算");
                tv_opertion.setOnClickListener(null);
            } else if (style == 2) {
                tv_opertion.setText("退单");
                tv_state.setText("购入");
                tv_opertion.setOnClickListener(clickBackListenner);
            } else if (style == 3) {
                tv_opertion.setText("无");
                tv_state.setText("已退订");
                tv_opertion.setOnClickListener(null);
            }
        }
    }

    /**
     * Holds the row position captured when the row was bound and, on click, looks up that order in
     * the current list.
     */
    class OnClickBackListenner implements View.OnClickListener {
        int position;

        public OnClickBackListenner(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Gmjfkjl dhjf_history = list_dhjfHistory.get(position);
            String orderid = dhjf_history.getOrderid();
            Intent intent = new Intent(getActivity(), ChongZhiPasswordActivity.class);
            intent.putExtra("order_id", orderid);
            // Request code 1 routes the return through onActivityResult, which reloads the list.
            startActivityForResult(intent, 1);
        }

    }

}
