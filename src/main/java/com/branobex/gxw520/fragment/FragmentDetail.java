/*
 * Shows a product's detail page in a WebView that serves as the header of a pull-to-refresh list.
 * The list's adapter is empty, and its footer prompts the user to see comments. onCreateView
 * builds the views with pulling turned off, reads the product id and asks the server for the page
 * address. Pulling is turned on, and the address loaded, only once that reply arrives. Pulling and
 * the top button reload nothing: each asks GoodDetailActivity to show another item, 0 for
 * pull-down and the button, and 2 for pull-up.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.PullRefreshCustomListView;
import com.branobex.gxw520.widget.PullToRefreshLayout;

public class FragmentDetail extends Fragment implements View.OnClickListener,
        AbsListView.OnScrollListener, PullToRefreshLayout.OnRefreshListener {
    private View layout;
    private WebView mWebview;
    private PullRefreshCustomListView listview_detail;
    private PullToRefreshLayout refresh_view;

    private String goodId;
    private ImageView image_top;

    private Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    /**
     * Passes the product id through the arguments Bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static FragmentDetail getFragment(String goodId) {
        FragmentDetail mFragment = new FragmentDetail();
        Bundle bundle = new Bundle();
        bundle.putString("goodId", goodId);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_fragment_detail, container,
                false);
        // initUI does not need goodId, so reading it afterwards is enough; initData, which sends
        // it, runs last.
        initUI();
        goodId = getArguments().getString("goodId", "");
        initData();
        return layout;
    }

    // 初始化UI
    private void initUI() {
        listview_detail = (PullRefreshCustomListView) layout
                .findViewById(R.id.listview_detail);
        // Turned off here and turned on with (true, true) in the success callback, so pulling
        // depends on the detail reply having arrived.
        listview_detail.setIsCanRefreshAndLoad(false, false);
        refresh_view = (PullToRefreshLayout) layout
                .findViewById(R.id.refresh_view);
        refresh_view.setOnRefreshListener(this);
        refresh_view.setRefreshTitle("下拉查看更多评论", "松开查看更多评论");
        image_top = (ImageView) layout.findViewById(R.id.image_top);
        image_top.setOnClickListener(this);

        EmptyListViewAdapter emptyListViewAdapter = new EmptyListViewAdapter(mContext);
        View header_layout = LayoutInflater.from(mContext).inflate(R.layout.header_good_detail_webview, null);
        mWebview = (WebView) header_layout.findViewById(R.id.webview);
        listview_detail.addHeaderView(header_layout);
        // With a WebViewClient set, links load inside this WebView, and SSL errors go to
        // MyWebViewClient.
        mWebview.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings = mWebview.getSettings();
        // Mixed-content mode exists only from Lollipop (API 21) on; compatibility mode lets an
        // HTTPS page load some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        View footView = LayoutInflater.from(mContext).inflate(R.layout.load_more_next_page, null);
        TextView loadstate_tv = (TextView) footView.findViewById(R.id.loadstate_tv);
        loadstate_tv.setText(R.string.tv_see_more_comment);
        // The adapter is empty, so only the WebView header and the comments footer are shown.
        listview_detail.setAdapter(emptyListViewAdapter);
        listview_detail.addFooterView(footView);
        listview_detail.setOnScrollListener(this);
    }

    private void initData() {
        CommonData commonData = new CommonData();
        commonData.setId(goodId);
        String info = new Gson().toJson(commonData);
        ApiClient.request_get_good_detail_url(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure pulling stays off and the WebView stays blank; only a short centered
                // toast is shown.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "数据加载失败，请检查当前网络是否流畅！", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response) {
                listview_detail.setIsCanRefreshAndLoad(true, true);
                CommonData resultData = GsonUtils.parseJSON(response, CommonData.class);
                // The page address comes back in the desc field of the same CommonData type used
                // for the request.
                String detail_url = resultData.getDesc();
                mWebview.loadUrl(detail_url);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_top:
                ((GoodDetailActivity) getActivity()).setCurrentItem(0);
                break;

            default:
                break;
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The top button is shown once SettingUtiles.getScrollY reports 400 or more for this list.
        if (SettingUtiles.getScrollY(listview_detail) >= 400) {
            image_top.setVisibility(View.VISIBLE);
        } else {
            image_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        GoodDetailActivity activity = (GoodDetailActivity) getActivity();
        // Pull-down sends the host to item 0 and ends the refresh at once with state 0.
        activity.setCurrentItem(0);
        pullToRefreshLayout.refreshFinish(0);
    }

    /**
     * Pull-up sends the host to item 2 instead of loading data, then ends the gesture with state
     * 0.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        ((GoodDetailActivity) getActivity()).setCurrentItem(2);
        pullToRefreshLayout.loadmoreFinish(0);
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Defers to the default handling; no error text is shown here.
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling on any certificate error stops that load, so a page with such an error is
            // not shown.
            handler.cancel();
        }
    }

}
