/*
 * Shows the goods of one topic, whose id and name arrive in the launching intent, as a horizontal
 * category strip above a list. The list has no rows of its own; it holds two header views (a short
 * hot list and a grid) and a load-more footer. onCreate builds the views and calls
 * initHotSalseGood, which posts a getGoodslist request; updateData puts the first three goods of a
 * fresh load in the hot list and the rest in the grid, and fills the category strip only on the
 * first reply with data. Reaching the last item raises currentPage and appends the next page to
 * the grid, while picking a category resets paging and reloads page 1. The flags isRequesting,
 * isLoadMore and isCanLoadMore are shared by the scroll listener, the request callbacks and
 * selectItem to gate paging and to undo it when a request fails.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.AdapterGridViewTaoBaoHomeGuessLike;
import com.branobex.gxw520.adapter.AdapterListViewHotSalse;
import com.branobex.gxw520.adapter.AdapterRecyclerSort;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.commonclass.GetShareArgumentUtile;
import com.branobex.gxw520.model.GuessYourLikeData;
import com.branobex.gxw520.model.TaoBaoHomeData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.GridView4ScrollView;
import com.branobex.gxw520.widget.ListView4ScrollView;

import java.util.ArrayList;
import java.util.List;

public class TaoKeHotSalseCakesActivity extends BaseActivityPermisionActivity implements View.OnClickListener, AdapterRecyclerSort.SelectRecyclerItemListenner, GetShareArgumentUtile.ShareArgumentInterface {
    private static final String PROJECT_ID_KEY = "project_id";
    private static final String PROJECT_NAME_KEY = "project_name";
    private ImageView image_back;
    private TextView tv_title;
    private RecyclerView recycler_sort;
    private PullToRefreshListView pullToRefresh_taobao_sentiment;
    private AdapterGridViewTaoBaoHomeGuessLike<TaoBaoHomeData.DataBean.GoodsArrBean> mAdapterGridViewTaoBaoHomeGuessLike;
    private AdapterRecyclerSort<GuessYourLikeData.DataBean.CateListBean> mAdapterRecyclerSort;
    private AdapterListViewHotSalse<TaoBaoHomeData.DataBean.GoodsArrBean> mAdapterListViewHotSalse;
    private ArrayList<GuessYourLikeData.DataBean.CateListBean> list_sort = new ArrayList<>();
    private ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_hot_salse = new ArrayList<>();
    private ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_sentiment = new ArrayList<>();
    private ListView4ScrollView listview_hot_salse;
    private GridView4ScrollView gridview_hot_salse;
    private LinearLayout linear_bottom_no_data;
    /**
     * Stays true until the first reply with data; only that reply fills the category strip, so
     * later category picks keep the same strip.
     */
    private boolean isFirstIn = true;
    private String mProjectId;
    private String mProjectName;
    /**
     * One-based page number; a failed load-more lowers it again so the same page is retried on the
     * next scroll to the bottom.
     */
    private int currentPage = 1;
    /**
     * Recomputed before each request; updateData compares the reply size with it to decide whether
     * more pages exist.
     */
    private int pageSize = 10;
    private ListView mListView;
    private boolean isLoadMore;
    /**
     * False until a reply returns a full page, so no load-more can fire before the first reply
     * arrives.
     */
    private boolean isCanLoadMore;
    private boolean isRequesting;
    /**
     * Both stay null until a category is picked; only then are they sent as filters.
     */
    private String mCatId;
    private String mCatName;
    private TextView tv_load_more;
    private LinearLayout linear_no_data;
    private ImageView image_share;
    private ShareUtile shareUtile;
    private GetShareArgumentUtile shareArgumentUtile;
    private Context mContext;

    /**
     * Puts the project id and name in the intent as extras; init reads them back and setView shows
     * the name as the title.
     */
    public static void openTaoKeHotSalseCakesActivity(Context mContext, String projectId, String topicName) {
        Intent intent = new Intent(mContext, TaoKeHotSalseCakesActivity.class);
        intent.putExtra(PROJECT_ID_KEY, projectId);
        intent.putExtra(PROJECT_NAME_KEY, topicName);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initHotSalseGood();
    }

    private void init() {
        setContentView(R.layout.activity_tao_ke_hot_salse_cakes);
        mProjectId = getIntent().getStringExtra(PROJECT_ID_KEY);
        mProjectName = getIntent().getStringExtra(PROJECT_NAME_KEY);
        // Must be set before findView, which passes mContext to the layout manager, the adapters
        // and the header inflaters.
        mContext = this;
        findView();
        setView();
    }

    private void findView() {
        linear_no_data = (LinearLayout) findViewById(R.id.linear_no_data);
        findViewById(R.id.tv_title_line).setVisibility(View.GONE);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.relative_message_popup).setVisibility(View.VISIBLE);
        findViewById(R.id.image_more).setVisibility(View.GONE);
        image_share = (ImageView) findViewById(R.id.image_share);

        recycler_sort = (RecyclerView) findViewById(R.id.recycler_sort);
        pullToRefresh_taobao_sentiment = (PullToRefreshListView) findViewById(R.id.pullToRefresh_taobao_sentiment);
        // Pull gestures are off; the widget is used only for its last-item-visible callback, which
        // drives paging.
        pullToRefresh_taobao_sentiment.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefresh_taobao_sentiment.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_sort.setLayoutManager(linearLayoutManager);
        mAdapterRecyclerSort = new AdapterRecyclerSort<GuessYourLikeData.DataBean.CateListBean>(mContext, R.layout.layout_item_recycler_sort, list_sort, this);
        recycler_sort.setAdapter(mAdapterRecyclerSort);
        // Placeholder adapter so the list can show its headers and footer; all goods live in the
        // two header views.
        EmptyListViewAdapter emptyListViewAdapter = new EmptyListViewAdapter(mContext);
        mListView.setAdapter(emptyListViewAdapter);
        // Header order fixes the on-screen order: the hot list first, then the grid, then the
        // footer.
        initHeaderAllHotGood();
        initHeaderSentiment();
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        mListView.addFooterView(footView);

        pullToRefresh_taobao_sentiment.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Ignores the callback while a request is in flight, so repeated callbacks at the
                // bottom do not ask for the same page twice.
                if (isRequesting) {
                    return;
                }
                // Example: after page 1 returns 9 of 9 goods, reaching the bottom requests page 2
                // with isLoadMore set; once a page returns fewer than asked, the footer shows the
                // completed text instead.
                if (isCanLoadMore) {
                    isRequesting = true;
                    isLoadMore = true;
                    currentPage++;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initHotSalseGood();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
    }

    private void initHeaderAllHotGood() {
        View allHotSalseLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_taobao_home_guess, null);
        allHotSalseLayout.findViewById(R.id.linear_hot_salse).setVisibility(View.VISIBLE);
        allHotSalseLayout.findViewById(R.id.tv_guess).setVisibility(View.GONE);
        TextView tv_item = (TextView) allHotSalseLayout.findViewById(R.id.tv_item_title);
        tv_item.setText(R.string.all_hot_good);
        listview_hot_salse = (ListView4ScrollView) allHotSalseLayout.findViewById(R.id.listview_hot_salse);
        listview_hot_salse.setVisibility(View.VISIBLE);
        mAdapterListViewHotSalse = new AdapterListViewHotSalse<>(mContext, R.layout.layout_item_listview_all_hot_salse);
        mAdapterListViewHotSalse.setArrayListData(list_hot_salse);
        listview_hot_salse.setAdapter(mAdapterListViewHotSalse);
        mListView.addHeaderView(allHotSalseLayout);
    }

    private void initHeaderSentiment() {
        View hotSalseLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_taobao_home_guess, null);
        linear_bottom_no_data = (LinearLayout) hotSalseLayout.findViewById(R.id.linear_bottom_no_data);
        hotSalseLayout.findViewById(R.id.tv_line_top).setVisibility(View.VISIBLE);
        hotSalseLayout.findViewById(R.id.linear_hot_salse).setVisibility(View.VISIBLE);
        hotSalseLayout.findViewById(R.id.tv_guess).setVisibility(View.GONE);
        TextView tv_item = (TextView) hotSalseLayout.findViewById(R.id.tv_item_title);
        tv_item.setText(R.string.people_good);
        gridview_hot_salse = (GridView4ScrollView) hotSalseLayout.findViewById(R.id.gridview_guess_like);
        mAdapterGridViewTaoBaoHomeGuessLike = new AdapterGridViewTaoBaoHomeGuessLike<>(mContext, R.layout.item_recycler_two_list_taobao);
        mAdapterGridViewTaoBaoHomeGuessLike.setArrayListData(list_sentiment);
        gridview_hot_salse.setAdapter(mAdapterGridViewTaoBaoHomeGuessLike);
        mListView.addHeaderView(hotSalseLayout);
    }

    private void initHotSalseGood() {
        // The first page asks for 9 goods, 3 for the hot list and 6 for the grid; each later page
        // asks for 10, which all go to the grid.
        pageSize = currentPage <= 1 ? 9 : 10;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "getGoodslist");
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("pageSize", pageSize);
        jsonObject.addProperty("topicId", mProjectId);
        // Category filters are added only after selectItem has set them, and the name is sent
        // through SettingUtiles.getEncodeResult.
        if (!TextUtils.isEmpty(mCatId)) {
            jsonObject.addProperty("cateId", mCatId);
        }
        if (!TextUtils.isEmpty(mCatName)) {
            jsonObject.addProperty("cateName", SettingUtiles.getEncodeResult(mCatName));
        }
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                // Cleared on both paths so the next scroll to the bottom can request again.
                isRequesting = false;
                GuessYourLikeData guessYourLikeData = GsonUtils.parseJSON(s, GuessYourLikeData.class);
                // A reply without data is handled like a network failure, so a load-more rolls its
                // page number back.
                if (null == guessYourLikeData.getData()) {
                    onErrorResponse(null);
                    return;
                }
                updateData(guessYourLikeData);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isRequesting = false;
                // Only a load-more raised currentPage, so only then is it lowered; a failed fresh
                // load keeps page 1.
                if (isLoadMore) {
                    isLoadMore = false;
                    currentPage--;
                }
            }
        });
    }

    private void updateData(GuessYourLikeData guessYourLikeData) {
        if (isFirstIn) {
            isFirstIn = false;
            ArrayList<GuessYourLikeData.DataBean.CateListBean> cateList = guessYourLikeData.getData().getCateList();
            list_sort.clear();
            list_sort.addAll(cateList);
            mAdapterRecyclerSort.notifyDataSetChanged();
        }
        List<TaoBaoHomeData.DataBean.GoodsArrBean> goodList = guessYourLikeData.getData().getGoodList();
        // A fresh load (first open or category pick) replaces both lists; a load-more leaves the
        // hot list alone.
        if (!isLoadMore) {
            list_hot_salse.clear();
            list_sentiment.clear();
            // first three goods go to the hot list, the rest to the grid
            for (int i = 0; i < goodList.size(); i++) {
                if (i < 3) {
                    list_hot_salse.add(goodList.get(i));
                }
            }
            // Copies goods from index 3 on. Example: 9 goods give i = 0..5 adding goods 3..8,
            // while i = 6..8 fail the bound check; with 2 goods the hot list takes both and the
            // grid stays empty.
            for (int i = 0; i < goodList.size(); i++) {
                if (list_hot_salse.size() + i < goodList.size()) {
                    list_sentiment.add(goodList.get(list_hot_salse.size() + i));
                }
            }
            mAdapterListViewHotSalse.notifyDataSetChanged();
            // Scrolls back to the top so a new category starts at its first goods.
            mListView.setSelection(0);
        } else {
            // A load-more appends the whole page to the grid.
            list_sentiment.addAll(goodList);
        }
        // A short page ends paging. Example: pageSize 10 and 7 goods returned sets isCanLoadMore
        // to false.
        if (goodList.size() < pageSize) {
            isCanLoadMore = false;
        } else {
            isCanLoadMore = true;
        }
        // The grid changes on both paths, so it is notified here; the hot list changes only on a
        // fresh load and is notified there.
        mAdapterGridViewTaoBaoHomeGuessLike.notifyDataSetChanged();
        // The decision is based on all goods shown so far, so only an empty fresh load hides the
        // whole list and shows the no-data view.
        if (list_hot_salse.size() == 0) {
            linear_no_data.setVisibility(View.VISIBLE);
            pullToRefresh_taobao_sentiment.setVisibility(View.GONE);
        } else {
            linear_no_data.setVisibility(View.GONE);
            pullToRefresh_taobao_sentiment.setVisibility(View.VISIBLE);
            // A grid holding items means the load-more footer is shown. Otherwise the no-data
            // hint inside the grid header is shown.
            if (list_sentiment.size() > 0) {
                tv_load_more.setVisibility(View.VISIBLE);
                linear_bottom_no_data.setVisibility(View.GONE);
            } else {
                tv_load_more.setVisibility(View.GONE);
                linear_bottom_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setView() {
        tv_title.setText(mProjectName);
        image_back.setOnClickListener(this);
        image_share.setOnClickListener(this);
    }

    /**
     * Share lazily creates the helper, fetches share arguments for the "topichot" key, and
     * receives them through getShareArgument below.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_share:
                if (shareArgumentUtile == null) {
                    shareArgumentUtile = new GetShareArgumentUtile();
                }
                shareArgumentUtile.setGetShareArgumentListenner(this);
                shareArgumentUtile.getShareArgument(this, "topichot");
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    public void selectItem(int position) {
        // position indexes list_sort, the list the category adapter was built on.
        mCatId = list_sort.get(position).getF_cid();
        mCatName = list_sort.get(position).getF_cname();
        // Resets paging so updateData treats the reply as a fresh load, and disables load-more
        // until that reply shows a full page.
        isLoadMore = false;
        isCanLoadMore = false;
        currentPage = 1;
        initHotSalseGood();
    }

    @Override
    public void getShareArgument(String icon, String shareUrl, String title, String content) {
        if (shareUtile == null) {
            shareUtile = new ShareUtile(this, image_back);
        }
        shareUtile.openShare(icon, shareUrl, content, title);
    }
}
