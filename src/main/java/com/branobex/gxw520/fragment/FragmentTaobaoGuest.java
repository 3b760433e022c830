/*
 * Builds a shopping home page as a pull-to-refresh list whose content is carried by four header
 * views (top banner with category grid, project row with a second banner, limited topic row,
 * guess-you-like grid) plus a load-more footer. initData posts an "index" request, and on a result
 * of 1, setUIContent refills the lists the adapters were built on, refreshes them, updates the
 * unread count and may show a popup ad. Scrolling to the footer asks initMoreData for further
 * guess-like pages, guarded by currentPage, isCanLoadMore and isLoadingMore. The same scroll
 * callback cross-fades two title bars as the first header scrolls away.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.NewsActivity;
import com.branobex.gxw520.activity.ProjectSelectionActivity;
import com.branobex.gxw520.activity.TaoBaoGoodListActivity;
import com.branobex.gxw520.activity.TaoBaoSearchActivity;
import com.branobex.gxw520.activity.TaoKeHotSalseCakesActivity;
import com.branobex.gxw520.adapter.AdapterGridViewTaoBaoHomeGuessLike;
import com.branobex.gxw520.adapter.AdapterRecyclerTaoBaoLimit;
import com.branobex.gxw520.adapter.AdapterTaoBaoHomeNavigationGridView;
import com.branobex.gxw520.adapter.AdapterTaokeHomeProjectRecyclerView;
import com.branobex.gxw520.adapter.CommonBannerImage;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.model.GuessYourLikeData;
import com.branobex.gxw520.model.IndexTan;
import com.branobex.gxw520.model.TaoBaoHomeData;
import com.branobex.gxw520.popup_window.HomeActivityPopupWindow;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.GridView4ScrollView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：淘宝首页
 */

public class FragmentTaobaoGuest extends BasePermisionFragment implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Set in onAttach to the host Activity, so it is already set when onCreateView inflates views
     * and sends requests; isShowPopupWindow casts it back to Activity.
     */
    private Context mContext;
    /**
     * Inflated once and reused, so a later onCreateView skips inflation and wiring and only calls
     * initData again.
     */
    private View mLayout;
    //头部
    private RelativeLayout relative_home_title_hidden, relative_home_title, relative_search_hidden, relative_message;
    private TextView tv_message_num, tv_message_hidden;
    private ImageView image_message_hidden, image_message_common;
    //下拉刷新
    private PullToRefreshListView mPullToRefresh_taobao_home;
    private ListView mListView;
    private TextView tv_load_more;
    //顶级页面滑动监听控制
    private ImageView image_scroll_top;
    //头部
    private GridView4ScrollView mGridview_navigation, mGridview_guess_like;
    private RecyclerView mRecycler_taobao_limit;
    //数据
    private TaoBaoHomeData mTaoBaoHomeData;
    /**
     * Built on list_limit_data itself, so setUIContent clears and refills that list in place
     * instead of assigning a new one.
     */
    private AdapterRecyclerTaoBaoLimit<TaoBaoHomeData.DataBean.TopicArrBean> mAdapterRecyclerTaoBaoLimit;
    private ArrayList<TaoBaoHomeData.DataBean.CateArrBean> list_navigation_info = new ArrayList<>();
    private ArrayList<TaoBaoHomeData.DataBean.AdArrBean> list_banner = new ArrayList<>();
    private ArrayList<TaoBaoHomeData.DataBean.TopicArrBean> list_limit_data = new ArrayList<>();
    private AdapterTaoBaoHomeNavigationGridView<TaoBaoHomeData.DataBean.CateArrBean> mAdapterTaoBaoHomeNavigationGridView;
    private AdapterGridViewTaoBaoHomeGuessLike<TaoBaoHomeData.DataBean.GoodsArrBean> mAdapterGridViewTaoBaoHomeGuessLike;
    private ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_guess_like = new ArrayList<>();
    //屏幕宽度
    private int screenWidth;
    /**
     * 判断滑动到底部，加载更多数据
     */
    private int currentPage = 1;
    /**
     * True only when the last batch of guess-like goods held at least 10 items, the page size
     * asked for in initMoreData.
     */
    private boolean isCanLoadMore = false;
    /**
     * Set before a page request and cleared in both callbacks, so at most one page request is
     * outstanding at a time.
     */
    private boolean isLoadingMore;
    //标题栏高度
    private int headerHeight;
    //轮播
    private MZBannerView mz_banner_header;
    //标签
    private View limitLayout;
    //是否是第一次打开页面
    private boolean isFirseOpen = true;
    private PublicClass publicClass;
    //活动
    private RecyclerView recycler_project;
    private AdapterTaokeHomeProjectRecyclerView mAdapterTaokeHomeProjectRecyclerView;
    /**
     * The project row's click handler maps item positions 0, 1 and 2 of this list to three
     * different screens.
     */
    private ArrayList<TaoBaoHomeData.DataBean.TopicSpecialArrBen> list_project = new ArrayList<>();
    private RelativeLayout relative_more_project, relative_banner_second;
    private MZBannerView mz_banner_project;
    private ArrayList<TaoBaoHomeData.DataBean.AdArrBean> list_project_banner = new ArrayList<>();
    private TextView tv_line_bottom;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the views and listeners; initUI must run before setUI because
        // setUI attaches listeners to the views initUI looks up.
        if (mLayout == null) {
            publicClass = new PublicClass(mContext);
            mLayout = inflater.inflate(R.layout.fragment_fragment_taobao_guest, container, false);
            screenWidth = ScreenUtils.getScreenWidth(mContext);
            // Scroll distance over which onScroll fades the title bars; for example 158dp on a
            // screen density of 3 is 474 pixels.
            headerHeight = ScreenUtils.convertDpToPixel(mContext, 158);
            initUI();
            setUI();
        }
        // Runs on every onCreateView, so returning to a fragment whose view was cached still
        // reloads the home data.
        initData();
        return mLayout;
    }

    @Override
    protected void getServiceNoReadMessageNum(int num) {
        super.getServiceNoReadMessageNum(num);
        publicClass.setMessageContent(tv_message_num,SettingUtiles.getServiceMessageNum(mContext));
    }

    private void initData() {
        // The request body is the JSON object {"action":"index"}; paging fields are sent only by
        // initMoreData.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "index");
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                relative_home_title.setVisibility(View.VISIBLE);
                mPullToRefresh_taobao_home.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                // The title and refresh indicator are restored on any response, before the result
                // is checked. An error callback restores both as well.
                relative_home_title.setVisibility(View.VISIBLE);
                mPullToRefresh_taobao_home.onRefreshComplete();
                mTaoBaoHomeData = GsonUtils.parseJSON(response, TaoBaoHomeData.class);
                // Any result other than 1 leaves the lists, adapters and badge as they were.
                if (mTaoBaoHomeData.isResult() == 1) {
                    setUIContent();
                    //设置消息数量
                    publicClass.setMessageContent(tv_message_num,SettingUtiles.getServiceMessageNum(mContext));
                    //获得首页弹出广告
                    isShowPopupWindow(mTaoBaoHomeData.getData().getIndex_tan(), tv_message_num);
                }
            }
        });
    }

    /**
     * Shows the popup at most once per fragment instance and only when getTimeRang on the stored
     * popup time returns false; the stored time is updated before the window is built.
     */
    public void isShowPopupWindow(IndexTan indexTan, View mRelativeLayout) {
        // This local instance hides the field of the same name for the rest of the method.
        PublicClass publicClass = new PublicClass(mContext);
        if (indexTan.getAdCode() != null) {
            if (isFirseOpen) {
                isFirseOpen = false;
                //判断上次弹出时间是否仍在限定范围内
                long currentTime = SettingUtiles.getCurrentHomePopupTime(mContext);
                boolean isTimeRang = publicClass.getTimeRang(currentTime);
                if (!isTimeRang) {

                    String popupWindowUrl = indexTan.getUrlid();
                    SettingUtiles.setCurrentHomePopupTime(mContext, publicClass.getCurrentTime());
                    HomeActivityPopupWindow homeActivityPopupWindow = new HomeActivityPopupWindow(mContext, popupWindowUrl);
                    PopupWindow popupWindow = homeActivityPopupWindow.initActivityPopupWindow(indexTan.getAdCode(), indexTan.getIsType());
                    // The popup is only shown while the host Activity is not finishing.
                    if (!((Activity) mContext).isFinishing()) {
                        popupWindow.showAtLocation(mRelativeLayout, Gravity.CENTER, 0, 0);
                    }
                }
            }
        }
    }

    private void setUIContent() {
        // Each list is cleared and refilled rather than replaced because the adapters were given
        // these list objects.
        list_banner.clear();
        List<TaoBaoHomeData.DataBean.AdArrBean> adArr = mTaoBaoHomeData.getData().getAdArr();
        list_banner.addAll(adArr);

        list_navigation_info.clear();
        List<TaoBaoHomeData.DataBean.CateArrBean> cateArr = mTaoBaoHomeData.getData().getCateArr();
        list_navigation_info.addAll(cateArr);

        list_limit_data.clear();
        List<TaoBaoHomeData.DataBean.TopicArrBean> topicArr = mTaoBaoHomeData.getData().getTopicArr();
        list_limit_data.addAll(topicArr);
        // With no topics the whole limit header is hidden; setRecyclerData also hides its row and
        // its more link.
        if (list_limit_data.size() == 0) {
            limitLayout.setVisibility(View.GONE);
        } else {
            limitLayout.setVisibility(View.VISIBLE);
        }

        list_guess_like.clear();
        List<TaoBaoHomeData.DataBean.GoodsArrBean> goodsArr = mTaoBaoHomeData.getData().getGoodsArr();
        list_guess_like.addAll(goodsArr);
        // Ten matches the pageSize of initMoreData: 7 goods means there is no further page, so the
        // footer shows the complete text on the next scroll to the bottom, while 10 goods lets
        // that scroll request page 2.
        if (list_guess_like.size() < 10) {
            isCanLoadMore = false;
        } else {
            isCanLoadMore = true;
        }
        list_project.clear();
        list_project.addAll(mTaoBaoHomeData.getData().getTopicSpecialArr());
        list_project_banner.clear();
        list_project_banner.addAll(mTaoBaoHomeData.getData().getAdMidArr());
        setBannerData();
        setNavigationData();
        setRecyclerData();
        setGuessYourLikeData();
        mAdapterTaokeHomeProjectRecyclerView.notifyDataSetChanged();
        setProjectBannerData();
    }

    /**
     * Looks up the title bar views, sets up the list with its footer and empty view, then adds the
     * headers in the order the helper calls run.
     */
    private void initUI() {
        image_scroll_top = (ImageView) mLayout.findViewById(R.id.image_scroll_top);
        // The scan and cart entries in the shared title layout are hidden on this page.
        mLayout.findViewById(R.id.relative_scan).setVisibility(View.GONE);
        mLayout.findViewById(R.id.relative_cart).setVisibility(View.GONE);
        mLayout.findViewById(R.id.relative_inner_scan).setVisibility(View.GONE);
        relative_home_title_hidden = (RelativeLayout) mLayout.findViewById(R.id.relative_home_title_hidden);
        relative_home_title = (RelativeLayout) mLayout.findViewById(R.id.relative_home_title);
        relative_search_hidden = (RelativeLayout) mLayout.findViewById(R.id.relative_search_hidden);
        //未登录消息
        relative_message = (RelativeLayout) mLayout.findViewById(R.id.relative_message);
        tv_message_num = (TextView) mLayout.findViewById(R.id.tv_message_num);
        tv_message_hidden = (TextView) mLayout.findViewById(R.id.tv_message_hidden);
        image_message_hidden = (ImageView) mLayout.findViewById(R.id.image_message_hidden);
        image_message_common = (ImageView) mLayout.findViewById(R.id.image_message_common);
        mPullToRefresh_taobao_home = (PullToRefreshListView) mLayout.findViewById(R.id.pullToRefresh_taobao_home);
        // Only pull-down refresh is enabled; paging is driven by onScroll reaching the footer.
        mPullToRefresh_taobao_home.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mListView = mPullToRefresh_taobao_home.getRefreshableView();
        EmptyListViewAdapter emptyListViewAdapter = new EmptyListViewAdapter(mContext);
        // The list's own adapter is EmptyListViewAdapter; the visible content is carried by the
        // header views added below.
        mListView.setAdapter(emptyListViewAdapter);

        View loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) loadMoreView.findViewById(R.id.tv_load_more);
        mListView.addFooterView(loadMoreView);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        mListView.setEmptyView(emptyView);
        // The order of these calls is the order of the headers on screen: banner and navigation,
        // project, limit, guess-like.
        initBannerAndNavigationUI();
        initProjectUI();
        initLimitGoodUI();
        initGuessYourLike();
    }

    private void initBannerAndNavigationUI() {
        //头部
        View header_layout = LayoutInflater.from(mContext).inflate(R.layout.layout_taobao_home_navigation, null);
        mz_banner_header = (MZBannerView) header_layout.findViewById(R.id.common_mzBanner);
        // The banner stays hidden until setBannerData finds at least one ad.
        mz_banner_header.setVisibility(View.GONE);
        header_layout.findViewById(R.id.image_zhezao).setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mz_banner_header.getLayoutParams();
        // The banner height is 44 percent of the screen width, for example 1080 pixels wide gives
        // 475 pixels.
        layoutParams.height = (int) (screenWidth * 0.44);
        mz_banner_header.setLayoutParams(layoutParams);
        mGridview_navigation = (GridView4ScrollView) header_layout.findViewById(R.id.gridview_navigation);
        mAdapterTaoBaoHomeNavigationGridView = new AdapterTaoBaoHomeNavigationGridView<TaoBaoHomeData.DataBean.CateArrBean>(mContext, R.layout.item_gridview_home_navigrtion);
        mAdapterTaoBaoHomeNavigationGridView.setArrayListData(list_navigation_info);
        mGridview_navigation.setAdapter(mAdapterTaoBaoHomeNavigationGridView);
        mListView.addHeaderView(header_layout);
    }

    private void initProjectUI() {
        View header_project = LayoutInflater.from(mContext).inflate(R.layout.layout_header_taoke_home_project, null);
        relative_banner_second = (RelativeLayout) header_project.findViewById(R.id.relative_banner_second);
        recycler_project = (RecyclerView) header_project.findViewById(R.id.recycler_project);
        // The second banner lives inside relative_banner_second, whose visibility
        // setProjectBannerData switches against tv_line_bottom.
        mz_banner_project = (MZBannerView) header_project.findViewById(R.id.relative_banner);
        tv_line_bottom = (TextView) header_project.findViewById(R.id.tv_line_bottom);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_project.setLayoutManager(linearLayoutManager);
        mAdapterTaokeHomeProjectRecyclerView = new AdapterTaokeHomeProjectRecyclerView(mContext, R.layout.item_recycler_taoke_home_project, list_project);
        recycler_project.setAdapter(mAdapterTaokeHomeProjectRecyclerView);
        mListView.addHeaderView(header_project);
        mAdapterTaokeHomeProjectRecyclerView.setOnItemClickListener(new OnitemClickListenner());
    }

    /**
     * When mid-page ads exist, the second banner is shown and the bottom line is hidden; with none
     * the line shows in its place.
     */
    private void setProjectBannerData() {
        if (list_project_banner.size() != 0) {
            relative_banner_second.setVisibility(View.VISIBLE);
            tv_line_bottom.setVisibility(View.GONE);
            CommonBannerImage commonBannerImage = new CommonBannerImage(mContext, this);
            commonBannerImage.setType(1, mz_banner_project, list_project_banner);
            commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
        } else {
            tv_line_bottom.setVisibility(View.VISIBLE);
            relative_banner_second.setVisibility(View.GONE);
        }
    }

    private void initLimitGoodUI() {
        // Kept in a field so setUIContent can hide the whole header when there are no topics.
        limitLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_taobao_home_limit, null);
        relative_more_project = (RelativeLayout) limitLayout.findViewById(R.id.relative_more_project);
        relative_more_project.setOnClickListener(this);
        mRecycler_taobao_limit = (RecyclerView) limitLayout.findViewById(R.id.recycler_taobao_limit);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_taobao_limit.setLayoutManager(linearLayoutManager);
        mAdapterRecyclerTaoBaoLimit = new AdapterRecyclerTaoBaoLimit<TaoBaoHomeData.DataBean.TopicArrBean>(mContext, R.layout.item_recycler_taobao_home_limit, list_limit_data);
        mRecycler_taobao_limit.setAdapter(mAdapterRecyclerTaoBaoLimit);
        mListView.addHeaderView(limitLayout);
    }

    private void initGuessYourLike() {
        View guessLikeLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_taobao_home_guess, null);
        mGridview_guess_like = (GridView4ScrollView) guessLikeLayout.findViewById(R.id.gridview_guess_like);
        // Its data list is passed later through setArrayListData in setGuessYourLikeData, not
        // through the constructor.
        mAdapterGridViewTaoBaoHomeGuessLike = new AdapterGridViewTaoBaoHomeGuessLike<TaoBaoHomeData.DataBean.GoodsArrBean>(mContext, R.layout.item_recycler_two_list_taobao);
        mGridview_guess_like.setAdapter(mAdapterGridViewTaoBaoHomeGuessLike);
        mListView.addHeaderView(guessLikeLayout);
    }

    /**
     * With an empty ad list nothing happens, so a banner shown by an earlier load stays visible.
     */
    private void setBannerData() {
        if (list_banner.size() != 0) {
            mz_banner_header.setVisibility(View.VISIBLE);
            CommonBannerImage commonBannerImage = new CommonBannerImage(mContext, this);
            commonBannerImage.setType(1, mz_banner_header, list_banner);
            commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
        }
    }

    private void setNavigationData() {
        mAdapterTaoBaoHomeNavigationGridView.setArrayListData(list_navigation_info);
        mAdapterTaoBaoHomeNavigationGridView.notifyDataSetChanged();
    }

    private void setRecyclerData() {
        // Hides the row and its more link together so an empty topic list leaves no header text
        // behind.
        if (list_limit_data.size() == 0) {
            relative_more_project.setVisibility(View.GONE);
            mRecycler_taobao_limit.setVisibility(View.GONE);
        } else {
            relative_more_project.setVisibility(View.VISIBLE);
            mRecycler_taobao_limit.setVisibility(View.VISIBLE);
        }
        mAdapterRecyclerTaoBaoLimit.notifyDataSetChanged();
    }

    private void setGuessYourLikeData() {
        mAdapterGridViewTaoBaoHomeGuessLike.setArrayListData(list_guess_like);
        mAdapterGridViewTaoBaoHomeGuessLike.notifyDataSetChanged();
    }


    private void setUI() {
        relative_search_hidden.setOnClickListener(this);
        relative_message.setOnClickListener(this);
        image_scroll_top.setOnClickListener(this);
        // A pull-down hides the title bar, turns off paging and restarts from page 1 before
        // reloading; both initData callbacks show the title bar again.
        mPullToRefresh_taobao_home.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                relative_home_title.setVisibility(View.GONE);
                isCanLoadMore = false;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mListView.setOnScrollListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 900 the badge is reloaded from the stored unread count.
        if(requestCode==900){
            publicClass.setMessageContent(tv_message_num,SettingUtiles.getServiceMessageNum(mContext));
        }
    }

    private void initMoreData() {
        // Requests page currentPage of the goods list, 10 per page; onScroll has already moved
        // currentPage to the page wanted.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "getGoodslist");
        jsonObject.addProperty("flag", "1");
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("pageSize", "10");
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoadingMore = false;
                // Moves currentPage back so the next scroll to the bottom asks for the same page
                // again.
                currentPage--;
            }

            @Override
            public void onResponse(String response) {
                isLoadingMore = false;
                GuessYourLikeData guessYourLikeData = GsonUtils.parseJSON(response, GuessYourLikeData.class);
                if (guessYourLikeData.isResult() == 1) {
                    List<TaoBaoHomeData.DataBean.GoodsArrBean> data = guessYourLikeData.getData().getGoodList();
                    // New goods are appended after those from the index response and earlier
                    // pages, then the grid is refreshed.
                    list_guess_like.addAll(data);
                    setGuessYourLikeData();
                    // A short batch ends paging: for example 4 goods sets isCanLoadMore to false
                    // and shows the complete text, while 10 goods keeps paging on.
                    if (data.size() < 10) {
                        isCanLoadMore = false;
                        tv_load_more.setText(R.string.tv_load_more_complete);
                    } else {
                        isCanLoadMore = true;
                        tv_load_more.setText(R.string.tv_load_more_common);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //跳转到消息中心
            case R.id.relative_message:
                // Passes the fragment itself along with the context.
                NewsActivity.openNewsActivity(mContext, FragmentTaobaoGuest.this);
                break;
            case R.id.image_scroll_top:
                // Jumps the list back to its first row; the scroll callback then resets the title
                // bars.
                mListView.setSelection(0);
                break;
            case R.id.relative_more_project:
                //跳转到活动列表
                ProjectSelectionActivity.openProjectSelectionActivity(mContext, 3);
                break;
            case R.id.relative_search_hidden:
                // Opens search with an empty keyword.
                TaoBaoSearchActivity.openTaoBaoSearchActivity(mContext, "");
                break;
        }
    }

    /**
     * Maps project row taps by position; positions past 2 do nothing, and each handled branch
     * reads the tapped item from list_project.
     */
    class OnitemClickListenner implements MultiItemTypeAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                Intent intent = new Intent(mContext, ProjectSelectionActivity.class);
                intent.putExtra("topic_id", list_project.get(position).getTopic_id());
                // fromType 4 is used here, while the more link in the limit header opens the same
                // activity through openProjectSelectionActivity with 3.
                intent.putExtra("fromType", 4);
                intent.putExtra("topic_name", list_project.get(position).getTopic_name());
                startActivity(intent);
            } else if (position == 1) {
                TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, list_project.get(position).getTopic_name(), "", list_project.get(position).getTopic_id(), "");
            } else if (position == 2) {
                TaoKeHotSalseCakesActivity.openTaoKeHotSalseCakesActivity(mContext, list_project.get(position).getTopic_id(), list_project.get(position).getTopic_name());
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Does two jobs on each scroll: asks for the next page when the footer is reached, then
     * updates the title bar fade.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is true on every scroll callback while the footer is on screen, so nothing is asked
        // while a page is on its way. Then isCanLoadMore decides whether another page is requested.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && !isLoadingMore) {
            if (isCanLoadMore) {
                // currentPage is raised before the request; the error callback lowers it again.
                currentPage++;
                isLoadingMore = true;
                tv_load_more.setText(R.string.tv_load_more_common);
                initMoreData();
            } else {
                // At the bottom with paging off, the footer only shows the complete text.
                tv_load_more.setText(R.string.tv_load_more_complete);
            }
        }
        View firstChildView = mListView.getChildAt(0);
        if (firstChildView != null) {
            // Negated so the value grows as the first visible child scrolls up past the top of the
            // list.
            int top = -firstChildView.getTop();
            // The fade only applies while position 1 is the first visible row and has moved up by
            // at most headerHeight pixels.
            if (top > 0 && top <= headerHeight && firstVisibleItem == 1) {
                // Linear cross-fade: with headerHeight 474 and top 237, scale is 0.5 and alpha
                // 127.5, so the main title gets 128 and the hidden bar, its icon, search box and
                // text get 127.
                float scale = (float) top / headerHeight;
                float alpha = (255 * scale);
                relative_home_title.getBackground().mutate().setAlpha(255 - (int) alpha);
                relative_home_title_hidden.getBackground().mutate().setAlpha((int) alpha);
                tv_message_hidden.setTextColor(Color.argb((int) (alpha), 68, 68, 68));

                image_message_hidden.getBackground().mutate().setAlpha((int) alpha);
                relative_search_hidden.getBackground().mutate().setAlpha((int) alpha);
            } else if (top == 0) {
                image_scroll_top.setVisibility(View.GONE);
                relative_home_title.getBackground().mutate().setAlpha(255);
                relative_home_title_hidden.getBackground().mutate().setAlpha(0);
                tv_message_hidden.setTextColor(Color.argb(0, 68, 68, 68));
                image_message_hidden.getBackground().mutate().setAlpha(0);
                relative_search_hidden.getBackground().mutate().setAlpha(0);
            } else if (firstVisibleItem > 1) {
                tv_message_hidden.setVisibility(View.VISIBLE);
                image_scroll_top.setVisibility(View.VISIBLE);
                relative_home_title.getBackground().mutate().setAlpha(0);
                relative_home_title_hidden.getBackground().mutate().setAlpha(255);
                tv_message_hidden.setTextColor(Color.argb(255, 68, 68, 68));
            }
        }
    }
}
