/*
 * A product home screen built from one pull-to-refresh ListView that stacks every section as a
 * header view: three banners, a navigation grid, a featured list, a horizontal category strip and
 * a paged goods grid. initSpecialChinaHomeData loads the top sections. Its callback then calls
 * initBottomData for page 1 of goods in the current catId. onScroll fetches later pages through
 * loadMoreBottomData, and a category click reloads from page 1. A "change" broadcast reloads only
 * the featured list. A second category strip in an overlay mirrors the first and appears once the
 * list scrolls past a fixed position.
 */
package com.branobex.gxw520.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.NewsActivity;
import com.branobex.gxw520.activity.SearchActivity;
import com.branobex.gxw520.activity.ShoppingCartActivity;
import com.branobex.gxw520.adapter.CommonBannerImage;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.adapter.ListViewAdapterUtiles;
import com.branobex.gxw520.adapter.SpecialChinaMoreGoodRecyclerViewAdapter;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.SpecificChina_home.Cate;
import com.branobex.gxw520.model.SpecificChina_home.Goodlist;
import com.branobex.gxw520.model.SpecificChina_home.Icon;
import com.branobex.gxw520.model.SpecificChina_home.List;
import com.branobex.gxw520.model.SpecificChina_home.Share;
import com.branobex.gxw520.model.SpecificChina_home.Slide;
import com.branobex.gxw520.model.SpecificChina_home.SpecialChinaHomeGoodList;
import com.branobex.gxw520.model.SpecificChina_home.SpecialChinaHomeTop;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.GridView4ScrollView;
import com.branobex.gxw520.widget.ListView4ScrollView;
import com.branobex.gxw520.widget.MyGridView;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聚农业货源
 */
@SuppressLint("InflateParams")
public class FragmentGatherAgriculture extends BasePermisionFragment implements AbsListView.OnScrollListener, View.OnClickListener, SpecialChinaMoreGoodRecyclerViewAdapter.OnRecyclerItemClickListener {
    /**
     * Set in onAttach and used for inflation, requests and analytics, so every later callback
     * depends on onAttach having run first.
     */
    private Activity mContext;
    /**
     * Cached root view. onCreateView inflates and wires the UI only while this is null. Later
     * calls return the same tree and skip the initial data load.
     */
    private View layout;
    private PullToRefreshListView pullToRefresh_scroll_chinaHome;
    /**
     * The inner ListView that receives every header and the footer; its scroll events drive the
     * overlay strip and paging.
     */
    private ListView mrefreshableView;
    /**
     * Footer label shown once the end of the list is reached; its text tells whether more pages
     * remain.
     */
    private TextView tv_auto_load_more;
    private int currentLoginUserId;
    /**
     * Overlay holding the hidden category strip; onScroll toggles it against firstVisiableItem.
     */
    private RelativeLayout relative_hidden;
    private TextView tv_shoppingcart_num_hidden, tv_message_num_hidden;
    private RelativeLayout relative_scan, relative_search, relative_shoppingcart, relative_message;
    /**
     * Last unread count received through getServiceNoReadMessageNum; 0 until that arrives, and
     * reused by getMessageAndCartNum.
     */
    private int serviceMessageNum;
    private MZBannerView mzBanner_top;
    private MZBannerView mzBanner_today_banner;
    private MZBannerView mzBanner_other;
    private GridView4ScrollView specialChinalGridView_navigation;
    private RelativeLayout relative_special_china;
    private ListView4ScrollView listview_special_china;
    /**
     * Visible and overlay category strips; both are fed the same list_recyclerViewTitle and keep
     * the same selected index.
     */
    private RecyclerView recyclerview_more_choice, recyclerview_more_choice_hidden;
    private LinearLayoutManager mLinearLayoutManager, mLinearLayoutManagerHidden;
    private SpecialChinaMoreGoodRecyclerViewAdapter chinaMoreGoodRecyclerViewAdapter, chinaMoreGoodRecyclerViewAdapterHidden;
    private MyGridView specialChinalGridView_moreGood;
    private RelativeLayout relative_today_good;
    private LayoutInflater mInflater;
    /**
     * Heights are derived from the screen width, e.g. width 1080 gives 475 (×0.44) and 330
     * (×0.306); the top height is applied in initHomeBannerUI.
     */
    private int screenWidth, specialChinaHomeBannerHeight, TodayGoodBannerHeight, ChinaOtherBannerHeight;
    private PublicClass publicClass;
    /**
     * These lists are cleared and refilled in place, never reassigned, so the instances passed to
     * the adapter helpers during setup are the ones later refreshed.
     */
    private ArrayList<Slide> list_homeBanner = new ArrayList<>();
    private ArrayList<Slide> list_TodayGoodBanner = new ArrayList<>();
    private ArrayList<Slide> list_OtherBanner = new ArrayList<>();
    private ArrayList<Icon> list_navigation = new ArrayList<>();
    private ArrayList<List> list_specialChina = new ArrayList<>();
    private ArrayList<Cate> list_recyclerViewTitle = new ArrayList<>();
    private ArrayList<Goodlist> list_moreGood = new ArrayList<>();
    /**
     * First element of the top response's share list; passed to the navigation and featured-list
     * helpers, so it must be set before they render.
     */
    private Share share;
    private ListViewAdapterUtiles.ListViewOrGridViewAdapter specialChinaListViewAdapter;
    private EmptyListViewAdapter emptyListViewAdapter;
    private ListViewAdapterUtiles.MoreGoodGridViewAdapter goodGridViewAdapter;
    /**
     * currentPage is the last goods page requested, allPage the total from the latest goods
     * response, and seclecPosition the selected category index (0 until a click).
     */
    private int currentPage, allPage = 0, seclecPosition;
    /**
     * Empty at start, so the first goods request sends an empty cate_id; after a click it keeps
     * the chosen category across refreshes.
     */
    private String catId = "";
    /**
     * isFirst lets initBottomData replace the category titles; isFromBroatCast narrows a top
     * response to the featured list; isLoadingMore blocks a second next-page request while one is
     * pending.
     */
    private boolean isFirst = true, isFromBroatCast = false, isLoadingMore = false;
    private BroadcastReceiver receiver_buy;//广播接收器
    /**
     * Set when a pull-down starts and cleared after a full top reload completes.
     */
    boolean isPullDown = false;// 下拉加载中
    /**
     * Visible-position threshold: once the first visible row index exceeds 6, the overlay strip is
     * shown.
     */
    private int firstVisiableItem = 6;
    /**
     * Mirrors whether the overlay strip is showing; onItemClick uses it to reposition the list.
     */
    private boolean isScrollTop = false;

    @Override
    public void onAttach(Activity activity) {
        // Keeps the activity as the context; reading it here gives onCreateView a non-null
        // context.
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * Builds the UI on the first call only. It registers EventBus and the receiver on every call,
     * matching onDestroyView, which undoes both. initUI must precede setUI, which sets listeners
     * on the views it finds. The data load comes last because its callback uses adapters both
     * create.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        currentLoginUserId = SettingUtiles.getUserId(mContext);
        EventBus.getDefault().register(this);
        if (layout == null) {
            publicClass = new PublicClass(mContext);
            layout = inflater.inflate(R.layout.fragment_fragment_gather_agriculture, container, false);
            mInflater = mContext.getLayoutInflater();
            //获取屏幕宽度
            screenWidth = ScreenUtils.getScreenWidth(getActivity());
            // Only this height is pushed onto a banner's layout params, in initHomeBannerUI.
            specialChinaHomeBannerHeight = (int) (screenWidth * 0.44);
            TodayGoodBannerHeight = (int) (screenWidth * 0.306);
            ChinaOtherBannerHeight = (int) (screenWidth * 0.306);
            initUI();
            setUI();
            initSpecialChinaHomeData();
        }
        // A new receiver is registered per view creation and unregistered in onDestroyView, so
        // registrations stay paired.
        registerBroatCast();
        // Refreshes both badges each time the view is created, including when the cached layout is
        // reused.
        getMessageAndCartNum(true, true);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a general analytics event on every resume, plus a second event carrying the user id
        // only for a logged-in user.
        boolean isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
        HashMap<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(mContext, "home_agriculture_all", map);
        if (isAlreadyLogin) {
            HashMap<String, String> map_vip = new HashMap<>();
            map_vip.put("userId", "" + SettingUtiles.getUserId(mContext));
            MobclickAgent.onEvent(mContext, "home_agriculture_vip", map_vip);
        }
    }

    private void registerBroatCast() {
        //注册广播接收器
        receiver_buy = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isFromBroatCast = true;
                initSpecialChinaHomeData();
            }
        };
        //创建意图过滤器
        IntentFilter filter = new IntentFilter();
        //为意图过滤器添加动作
        filter.addAction("change");
        //注册广播接收器
        getActivity().registerReceiver(receiver_buy, filter);
    }

    //EventBus有订阅者，就调用此方法
//线程模式，MAIN为在UI线程执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent dataSynEvent) {
        // Only a count of 5 refreshes the cart badge; events with any other count are ignored
        // here.
        if (dataSynEvent.getCount() == 5) {
            publicClass.setShoppingCartNum(tv_shoppingcart_num_hidden);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations from onCreateView; the cached layout survives, so the next
        // onCreateView reuses it.
        EventBus.getDefault().unregister(this);
        if (receiver_buy != null) {
            getActivity().unregisterReceiver(receiver_buy);
        }
    }


    /**
     * 获取轮播图、分类等
     */
    private void initSpecialChinaHomeData() {
        // Request body built from two key/value pairs: the current user id and a client_type
        // value.
        String info = ChangeDataToJsonUtiles.change2DataToJson("user_id", currentLoginUserId + "", "client_type", "317");
        ApiClient.request_Special_China_home_top_url(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String arg0) {
                // Reset so the goods request started below replaces the category titles again.
                isFirst = true;
                SpecialChinaHomeTop chinaHomeTop = GsonUtils.parseJSON(arg0, SpecialChinaHomeTop.class);
                // The refresh indicator is stopped before either branch runs.
                pullToRefresh_scroll_chinaHome.onRefreshComplete();
                // Broadcast mode swaps only the featured list. Banners, navigation and goods keep
                // their content, and the flag stays true until a pull-down clears it.
                if (isFromBroatCast) {
                    list_specialChina.clear();
                    ArrayList<List> list = (ArrayList<List>) chinaHomeTop.getList();
                    list_specialChina.addAll(list);
                    setSpecialChinaUI();
                } else {
                    // Full mode clears every top list, refills it from the response and renders
                    // each section. share is assigned before setNavigationUI and
                    // setSpecialChinaUI, which both take it.
                    list_homeBanner.clear();
                    list_TodayGoodBanner.clear();
                    list_OtherBanner.clear();
                    list_navigation.clear();
                    list_specialChina.clear();
                    ArrayList<Slide> slide = (ArrayList<Slide>) chinaHomeTop.getSlide();
                    ArrayList<Slide> slide1 = (ArrayList<Slide>) chinaHomeTop.getSlide1();
                    ArrayList<Slide> slide2 = (ArrayList<Slide>) chinaHomeTop.getSlide2();
                    java.util.List<Share> list_share = chinaHomeTop.getShare();
                    share = list_share.get(0);
                    java.util.List<Icon> icon = chinaHomeTop.getIcon();
                    ArrayList<List> list = (ArrayList<List>) chinaHomeTop.getList();
                    list_homeBanner.addAll(slide);
                    list_TodayGoodBanner.addAll(slide1);
                    list_OtherBanner.addAll(slide2);
                    setBanner();
                    list_navigation.addAll(icon);
                    setNavigationUI();
                    list_specialChina.addAll(list);
                    setSpecialChinaUI();
                    // Goods load only after top data, using the current catId and seclecPosition,
                    // so a refresh keeps the chosen category.
                    initBottomData();
                    emptyListViewAdapter.notifyDataSetChanged();
                    isPullDown = false;
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // On failure only the indicator stops; all sections keep their previous content.
                pullToRefresh_scroll_chinaHome.onRefreshComplete();
            }
        });
    }

    /**
     * 获取推荐产品
     */
    private void initBottomData() {
        // Always requests page 1. The response clears list_moreGood first, so the grid is
        // replaced, not appended. Titles are replaced only when isFirst is true, which holds after
        // a top reload but not after a category click.
        currentPage = 1;
        String info = ChangeDataToJsonUtiles.change2DataToJson("cate_id", catId, "page", currentPage + "");
        ApiClient.request_Special_China_home_good_url(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String arg0) {
                list_moreGood.clear();
                SpecialChinaHomeGoodList chinaHomeGoodList = GsonUtils.parseJSON(arg0, SpecialChinaHomeGoodList.class);
                ArrayList<Cate> cate = (ArrayList<Cate>) chinaHomeGoodList.getCate();
                ArrayList<Goodlist> goodlist = (ArrayList<Goodlist>) chinaHomeGoodList.getGoodlist();
                // Total pages drive both onScroll paging and the footer text in setMoreGoodUI.
                allPage = chinaHomeGoodList.getTotalpage();
                if (isFirst) {
                    list_recyclerViewTitle.clear();
                    list_recyclerViewTitle.addAll(cate);
                }
                list_moreGood.addAll(goodlist);
                setMoreGoodUI();
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        });
    }

    /**
     * 加载更多产品异步请求
     */
    private void loadMoreBottomData() {
        // Sends the currentPage that onScroll already advanced. The response appends to
        // list_moreGood and replaces the category titles.
        isFirst = false;
        isLoadingMore = true;
        String info = ChangeDataToJsonUtiles.change2DataToJson("cate_id", catId, "page", currentPage + "");
        ApiClient.request_Special_China_home_good_url(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String arg0) {
                isLoadingMore = false;
                list_recyclerViewTitle.clear();
                SpecialChinaHomeGoodList chinaHomeGoodList = GsonUtils.parseJSON(arg0, SpecialChinaHomeGoodList.class);
                ArrayList<Cate> cate = (ArrayList<Cate>) chinaHomeGoodList.getCate();
                ArrayList<Goodlist> goodlist = (ArrayList<Goodlist>) chinaHomeGoodList.getGoodlist();
                allPage = chinaHomeGoodList.getTotalpage();
                list_recyclerViewTitle.addAll(cate);
                list_moreGood.addAll(goodlist);
                setMoreGoodUI();
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Rolls currentPage back one and clears the guard, so reaching the end again asks
                // for the same page, e.g. a failed page 3 leaves currentPage 2.
                currentPage = currentPage - 1;
                isLoadingMore = false;
            }
        });
    }

    /**
     * Renders the three banners from their lists; each one hides itself when its list is empty.
     */
    private void setBanner() {
        setHomeBannerUI();
        setMiddleBannerUI();
        setOtherBnnerUI();
    }

    @Override
    protected void getServiceNoReadMessageNum(int count) {
        super.getServiceNoReadMessageNum(count);
        // Caches the count so later badge refreshes without a new value still show it.
        serviceMessageNum = count;
        publicClass.setMessageContent(tv_message_num_hidden, serviceMessageNum);
    }

    /**
     * 从接口获取购物车数量和系统消息数量
     *
     * @param isGetMessageNum false不获取系统消息数量，true获取系统消息数量
     * @param isGetCartNum    false不获取购物车数量，true获取购物车数量
     */
    private void getMessageAndCartNum(boolean isGetMessageNum, boolean isGetCartNum) {
        // Logged out: only the cart badge is hidden and the message badge is left as is. Logged
        // in: the cart count is fetched, while the message badge reuses the cached
        // serviceMessageNum.
        if (SettingUtiles.getIsAlreadyLogin(mContext)) {
            int currentLoginUserId = SettingUtiles.getUserId(mContext);
            if (isGetCartNum) {
                publicClass.getShoppingCartNum(currentLoginUserId, tv_shoppingcart_num_hidden);
            }
            if (isGetMessageNum) {
                publicClass.setMessageContent(tv_message_num_hidden, serviceMessageNum);
            }
        } else {
            tv_shoppingcart_num_hidden.setVisibility(View.GONE);
        }

    }

    private void initUI() {
        // Each init adds its header in call order, which fixes the list's section order.
        // Pull-to-refresh comes first because the others add headers to mrefreshableView. All
        // headers and the footer are added before setUI sets the adapter, which older ListView
        // versions require.
        initPullToRefreshUI();
        initActionBarUI();
        initHomeBannerUI();
        initNavigationUI();
        initMiddleBannerUI();
        initSpecialChinaUI();
        initOtherBnnerUI();
        initMoreGoodUI();
    }

    private void setUI() {
        setPullToRefreshUI();
        setActionBarUI();
    }

    private void initPullToRefreshUI() {
        pullToRefresh_scroll_chinaHome = (PullToRefreshListView) layout.findViewById(R.id.pullToRefresh_scroll_chinaHome);
        mrefreshableView = pullToRefresh_scroll_chinaHome.getRefreshableView();
        // Only pull-down is enabled; loading further goods is done by onScroll instead.
        pullToRefresh_scroll_chinaHome.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        relative_hidden = (RelativeLayout) layout.findViewById(R.id.relative_hidden);
        recyclerview_more_choice_hidden = (RecyclerView) layout.findViewById(R.id.recyclerview_more_choice_hidden);
        View footerView = mInflater.inflate(R.layout.layout_load_more, null);
        tv_auto_load_more = (TextView) footerView.findViewById(R.id.tv_load_more);
        // Hidden until onScroll sees the last row.
        tv_auto_load_more.setVisibility(View.GONE);
        mrefreshableView.addFooterView(footerView);
    }

    private void setPullToRefreshUI() {
        // The adapter is set after all headers and the footer exist; the sections themselves live
        // in the headers.
        emptyListViewAdapter = new EmptyListViewAdapter(mContext);
        mrefreshableView.setAdapter(emptyListViewAdapter);
        pullToRefresh_scroll_chinaHome.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down clears isFromBroatCast so the response takes the full-reload branch,
                // and also refreshes both badges.
                isPullDown = true;
                isFromBroatCast = false;
                initSpecialChinaHomeData();
                getMessageAndCartNum(true, true);
            }
        });
        mrefreshableView.setOnScrollListener(this);
    }

    private void initActionBarUI() {
        relative_scan = (RelativeLayout) layout.findViewById(R.id.relative_scan);
        relative_search = (RelativeLayout) layout.findViewById(R.id.relative_search);
        relative_shoppingcart = (RelativeLayout) layout.findViewById(R.id.relative_shoppingcart);
        tv_shoppingcart_num_hidden = (TextView) layout.findViewById(R.id.tv_shoppingcart_num_hidden);
        relative_message = (RelativeLayout) layout.findViewById(R.id.relative_message);
        tv_message_num_hidden = (TextView) layout.findViewById(R.id.tv_message_num_hidden);
    }

    private void setActionBarUI() {
        relative_scan.setOnClickListener(this);
        relative_search.setOnClickListener(this);
        relative_shoppingcart.setOnClickListener(this);
        relative_message.setOnClickListener(this);
    }

    private void initHomeBannerUI() {
        View headerView1 = mInflater.inflate(R.layout.shoppingmall_home_banner, null);
        mzBanner_top = (MZBannerView) headerView1.findViewById(R.id.mzBanner_top);
        ViewGroup.LayoutParams layoutParams = mzBanner_top.getLayoutParams();
        // Overrides the banner's layout height with the width-derived value before the header is
        // added.
        layoutParams.height = specialChinaHomeBannerHeight;
        mzBanner_top.setLayoutParams(layoutParams);
        mrefreshableView.addHeaderView(headerView1);
    }

    private void setHomeBannerUI() {
        // An empty list hides the banner. Otherwise a new CommonBannerImage is built on every
        // render and given the list, the timing argument and two indicator drawables.
        if (list_homeBanner.size() == 0) {
            mzBanner_top.setVisibility(View.GONE);
        } else {
            mzBanner_top.setVisibility(View.VISIBLE);
            CommonBannerImage commonBannerImage = new CommonBannerImage(mContext, null);
            commonBannerImage.setType(4, mzBanner_top, list_homeBanner);
            commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
        }
    }

    private void initNavigationUI() {
        View headerView2 = mInflater.inflate(R.layout.special_china_navigation_layout, null);
        specialChinalGridView_navigation = (GridView4ScrollView) headerView2.findViewById(R.id.specialChinalGridView_navigation);
        // Kept non-focusable so the nested grid does not take focus inside the scrolling list.
        specialChinalGridView_navigation.setFocusable(false);
        mrefreshableView.addHeaderView(headerView2);
    }

    private void setNavigationUI() {
        // Hands the cart badge, share, grid and navigation list to the helper, which binds the
        // grid.
        publicClass.setListViewAdapter(tv_shoppingcart_num_hidden, share, mContext, specialChinalGridView_navigation, list_navigation, R.layout.item_special_china_gridvierw_navigation);
    }

    private void initMiddleBannerUI() {
        // Reuses the same banner layout as the top banner; its relative_today_good view is shown
        // and hidden together with this banner.
        View headrView3 = mInflater.inflate(R.layout.shoppingmall_home_banner, null);
        relative_today_good = (RelativeLayout) headrView3.findViewById(R.id.relative_today_good);
        mzBanner_today_banner = (MZBannerView) headrView3.findViewById(R.id.mzBanner_top);
        mrefreshableView.addHeaderView(headrView3);
    }

    private void setMiddleBannerUI() {
        if (list_TodayGoodBanner.size() == 0) {
            mzBanner_today_banner.setVisibility(View.GONE);
            relative_today_good.setVisibility(View.GONE);
        } else {
            mzBanner_today_banner.setVisibility(View.VISIBLE);
            relative_today_good.setVisibility(View.VISIBLE);
            CommonBannerImage commonBannerImage = new CommonBannerImage(mContext, null);
            commonBannerImage.setType(4, mzBanner_today_banner, list_TodayGoodBanner);
            commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
        }
    }

    private void initSpecialChinaUI() {
        View headerView4 = mInflater.inflate(R.layout.special_chinal_layout, null);
        relative_special_china = (RelativeLayout) headerView4.findViewById(R.id.relative_special_china);
        listview_special_china = (ListView4ScrollView) headerView4.findViewById(R.id.listview_special_china);
        ListViewAdapterUtiles listViewAdapterUtiles = ListViewAdapterUtiles.getInstance();
        listview_special_china.setFocusable(false);
        // The adapter is created once here over list_specialChina; setSpecialChinaUI later only
        // updates the helper's data and notifies it.
        specialChinaListViewAdapter = listViewAdapterUtiles.setListViewAdapter(mContext, listview_special_china, list_specialChina, R.layout.item_listview_special_china_middle);
        mrefreshableView.addHeaderView(headerView4);
    }

    private void setSpecialChinaUI() {
        ListViewAdapterUtiles listViewAdapterUtiles = ListViewAdapterUtiles.getInstance();
        // Passes the latest share and list to the helper before notifying the adapter.
        listViewAdapterUtiles.setSpecialChinaData(share, list_specialChina);
        specialChinaListViewAdapter.notifyDataSetChanged();
    }

    private void initOtherBnnerUI() {
        View headerView5 = mInflater.inflate(R.layout.shoppingmall_home_banner, null);
        mzBanner_other = (MZBannerView) headerView5.findViewById(R.id.mzBanner_top);
        mrefreshableView.addHeaderView(headerView5);
    }

    private void setOtherBnnerUI() {
        if (list_OtherBanner.size() == 0) {
            mzBanner_other.setVisibility(View.GONE);
        } else {
            mzBanner_other.setVisibility(View.VISIBLE);
            CommonBannerImage commonBannerImage = new CommonBannerImage(mContext, null);
            commonBannerImage.setType(4, mzBanner_other, list_OtherBanner);
            commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
        }
    }

    private void initMoreGoodUI() {
        // The first header here is inflated and added with no further setup; the second holds the
        // visible category strip and the goods grid.
        View headerView6 = mInflater.inflate(R.layout.headerview_china, null);
        mrefreshableView.addHeaderView(headerView6);
        View headerView7 = mInflater.inflate(R.layout.special_china_more_good_layout, null);
        recyclerview_more_choice = (RecyclerView) headerView7.findViewById(R.id.recyclerview_more_choice);
        if (mLinearLayoutManager == null)
            mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Clears any manager before attaching the horizontal one.
        recyclerview_more_choice.setLayoutManager(null);
        recyclerview_more_choice.setLayoutManager(mLinearLayoutManager);
        chinaMoreGoodRecyclerViewAdapter = new SpecialChinaMoreGoodRecyclerViewAdapter();
        chinaMoreGoodRecyclerViewAdapter.setRecyclerViewAndLinearLayoutManager(recyclerview_more_choice, mLinearLayoutManager);
        chinaMoreGoodRecyclerViewAdapter.addOnItemClickListener(this);
        chinaMoreGoodRecyclerViewAdapter.setArrayListData(list_recyclerViewTitle);
        recyclerview_more_choice.setAdapter(chinaMoreGoodRecyclerViewAdapter);
        specialChinalGridView_moreGood = (MyGridView) headerView7.findViewById(R.id.specialChinalGridView_moreGood);
        specialChinalGridView_moreGood.setFocusable(false);
        mrefreshableView.addHeaderView(headerView7);

        // The overlay strip gets its own manager but the same title list and this fragment as
        // click listener, so a click in either strip runs onItemClick.
        if (mLinearLayoutManagerHidden == null)
            mLinearLayoutManagerHidden = new LinearLayoutManager(mContext);
        chinaMoreGoodRecyclerViewAdapterHidden = new SpecialChinaMoreGoodRecyclerViewAdapter();
        chinaMoreGoodRecyclerViewAdapterHidden.setRecyclerViewAndLinearLayoutManager(recyclerview_more_choice_hidden, mLinearLayoutManagerHidden);
        mLinearLayoutManagerHidden.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_more_choice_hidden.setLayoutManager(null);
        recyclerview_more_choice_hidden.setLayoutManager(mLinearLayoutManagerHidden);
        chinaMoreGoodRecyclerViewAdapterHidden.addOnItemClickListener(this);
        chinaMoreGoodRecyclerViewAdapterHidden.setArrayListData(list_recyclerViewTitle);
        recyclerview_more_choice_hidden.setAdapter(chinaMoreGoodRecyclerViewAdapterHidden);
    }

    private void setMoreGoodUI() {
        ListViewAdapterUtiles listViewAdapterUtiles = ListViewAdapterUtiles.getInstance();
        // Each strip gets the titles, then its adapter is detached and reattached so every row
        // rebinds with the new selection, and the strip is moved to seclecPosition.
        chinaMoreGoodRecyclerViewAdapter.setArrayListData(list_recyclerViewTitle);
        recyclerview_more_choice.setAdapter(null);
        chinaMoreGoodRecyclerViewAdapter.setSelectPosition(seclecPosition);
        recyclerview_more_choice.setAdapter(chinaMoreGoodRecyclerViewAdapter);
        chinaMoreGoodRecyclerViewAdapter.move(seclecPosition);

        chinaMoreGoodRecyclerViewAdapterHidden.setArrayListData(list_recyclerViewTitle);
        recyclerview_more_choice_hidden.setAdapter(null);
        chinaMoreGoodRecyclerViewAdapterHidden.setSelectPosition(seclecPosition);
        recyclerview_more_choice_hidden.setAdapter(chinaMoreGoodRecyclerViewAdapterHidden);
        chinaMoreGoodRecyclerViewAdapterHidden.move(seclecPosition);

        // The grid adapter is created on the first goods response. Later responses push
        // list_moreGood through the helper and notify it.
        if (goodGridViewAdapter == null) {
            goodGridViewAdapter = listViewAdapterUtiles.setGridViewAdapter(tv_shoppingcart_num_hidden, mContext, specialChinalGridView_moreGood, list_moreGood, R.layout.item_gridview_special_china_moregood);
        } else {
            listViewAdapterUtiles.setMoreGoodData(list_moreGood);
            goodGridViewAdapter.notifyDataSetChanged();
        }
        // Footer text follows paging, e.g. currentPage 2 of allPage 3 shows the load-more text,
        // while 3 of 3 shows the completed text.
        if (currentPage < allPage) {
            tv_auto_load_more.setText(R.string.tv_load_more_common);
        } else {
            tv_auto_load_more.setText(R.string.tv_load_more_complete);
        }
    }

    /**
     * 判断相机权限
     */
    private void judgeHaveCameraPermission() {
        // With the camera permission the scanner opens at once. Otherwise the base class is asked
        // to request it with code 2, and the override of callCamera below also opens the scanner.
        boolean hasPermission = hasPermission(Manifest.permission.CAMERA);
        if (hasPermission) {
            btnMsg();
        } else {
            requestPermision(2, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void callCamera() {
        super.callCamera();
        btnMsg();
    }

    private void btnMsg() {
        Intent openCameraIntent = new Intent(mContext, CaptureActivity.class);
        // Request code 666 is the one matched in onActivityResult.
        startActivityForResult(openCameraIntent, 666);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scanner result with RESULT_OK is used. Its "result" string is passed to
        // SettingUtiles.delScanCodeUrl.
        if (requestCode == 666) {
            if (resultCode == Activity.RESULT_OK) {
                String scanResultUrl = data.getExtras().getString("result");
                SettingUtiles.delScanCodeUrl(mContext, scanResultUrl);
            }
        } else if (requestCode == 900) {
            getMessageAndCartNum(true, true);
        } else if (requestCode == 307) {
            getMessageAndCartNum(true, true);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id. The scan button goes through the permission check
        // rather than opening the scanner directly.
        switch (v.getId()) {
            case R.id.relative_search:
                SearchActivity.openSearchActivityNoResult(mContext, 0, "", "");
                break;
            case R.id.relative_scan:
                judgeHaveCameraPermission();
                break;
            case R.id.relative_shoppingcart:
                ShoppingCartActivity.openShoppingCartActivity(mContext);
                break;
            case R.id.relative_message:
                NewsActivity.openNewsActivity(mContext, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Stores the index and category id. isFirst becomes false so the goods reload keeps the
        // current titles, and the goods restart at page 1.
        seclecPosition = position;
        Cate cate = list_recyclerViewTitle.get(position);
        catId = cate.getCateId();
        isFirst = false;
        if (isScrollTop) {
            // Position 7 is just past the threshold of 6, so the overlay strip stays shown while
            // the list jumps back to a fixed place.
            mrefreshableView.setSelection(7);
        }
        initBottomData();
    }


    /**
     * Only onScroll is used; the interface requires this method.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // E.g. first visible row 7 shows the overlay strip and sets isScrollTop; 6 or below hides
        // it.
        if (firstVisibleItem > firstVisiableItem) {
            isScrollTop = true;
            relative_hidden.setVisibility(View.VISIBLE);
        } else {
            isScrollTop = false;
            relative_hidden.setVisibility(View.GONE);
        }
        // Runs when the last row is in view; totalItemCount > 0 skips an empty list. currentPage
        // is advanced only while pages remain, so with allPage 3 and currentPage 1 reaching the
        // end requests page 2. Once currentPage reaches allPage, only the completed text is shown.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 0 && !isLoadingMore) {
            // The footer becomes visible the first time the end is reached and stays visible
            // afterwards.
            tv_auto_load_more.setVisibility(View.VISIBLE);
            if (currentPage < allPage) {
                currentPage = currentPage + 1;
                tv_auto_load_more.setText(R.string.tv_load_more_common);
                loadMoreBottomData();
            } else {
                tv_auto_load_more.setText(R.string.tv_load_more_complete);
            }
        }

    }
}
