/*
 * Builds the shopping mall home screen as one pull-to-refresh ListView made of stacked header
 * sections, fills those sections from a home-data response, and pages in more recommended goods as
 * the user scrolls. onCreateView registers with EventBus, creates the request helper and
 * presenter, starts the home load, and then inflates every header in initUI and wires clicks in
 * setUI. The presenter answers through updataHome or updataHomeFailed. updataHome copies each part
 * of the response into this fragment's lists, calls one setter per section, and asks for group-buy
 * data, which returns through updataPinTuanModel. GetCommonRequest replies through
 * getCommonRequestData, where a request type selects either a recommend page or flash-sale goods.
 * onScroll both requests the next recommend page and crossfades two overlapping title bars, and
 * the end of the flash-sale countdown reloads the whole home.
 */
package com.branobex.gxw520.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.EveryDaySnapUpActivity;
import com.branobex.gxw520.activity.FindGoodActivity;
import com.branobex.gxw520.activity.NewGoodRecomentActivity;
import com.branobex.gxw520.activity.NewsActivity;
import com.branobex.gxw520.activity.ProjectSelectionActivity;
import com.branobex.gxw520.activity.RankingActivity;
import com.branobex.gxw520.activity.SearchActivity;
import com.branobex.gxw520.activity.ShopStreetActivity;
import com.branobex.gxw520.activity.ShoppingCartActivity;
import com.branobex.gxw520.activity.WebViewH5Activity;
import com.branobex.gxw520.adapter.AdapterRecyclerShoppingMallHomeNavigrtion;
import com.branobex.gxw520.adapter.AdapterRecyclerViewMallHome;
import com.branobex.gxw520.adapter.CommonBannerImage;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.adapter.HomeListViewRecommendAdapter;
import com.branobex.gxw520.adapter.RecyclerAdapterEveryDaySnapUp;
import com.branobex.gxw520.adapter.RecyclerAdapterLimitBuy;
import com.branobex.gxw520.adapter.ViewFlitterAdapter;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.model.AdDataModel;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.PinTuanData;
import com.branobex.gxw520.model.ProductList;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.model.SpikeBean;
import com.branobex.gxw520.model.SplikGoodData;
import com.branobex.gxw520.model.store_street.GoodList;
import com.branobex.gxw520.presenter.PresenterFragmentShoppingMallHome;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SecondKillUtiles;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.FragmentShoppingMallHomeViewInterface;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.widget.ListView4ScrollView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城首页
 */

public class FragmentShoppingMall extends BasePermisionFragment implements View.OnClickListener,SecondKillUtiles.SecondKillFinishListenner
		,GetCommonDataJsonListenner,FragmentShoppingMallHomeViewInterface,RecyclerAdapterEveryDaySnapUp.SelectItemRecyclerListenner
		,AbsListView.OnScrollListener{

	/**
	 * Set in onAttach and used for every inflation, helper construction and activity launch, so it
	 * must be assigned before onCreateView runs.
	 */
	private Context mContext;
	/**
	 * Root view inflated in onCreateView; initActionBarUI looks up the title bar, scan, cart,
	 * message and pull-to-refresh views in it, while each section's views come from that section's
	 * own inflated header.
	 */
	private View layout;
	private PullToRefreshListView pullToRefresh_home;
	//滚动的listview
	private ListView mListViewBottom;
	//1.顶部可滚动的头部
	private LinearLayout linear_snap_up;
	private RelativeLayout relative_go_every_day;
	private ImageView imageView_activity;
	private ImageView image_scroll_top;
	/**
	 * The opaque title bar shown at the top of the list. onScroll lowers its background alpha as
	 * the first banner scrolls away, and a pull-down hides it until the reload finishes.
	 */
	private RelativeLayout relative_home_title;
	private RecyclerView recycler_every_day;
	private RelativeLayout relative_splik_time;
	private TextView tv_dis_splik;
	private TextView tv_time;
	private ImageView image_findGood;
	private ImageView image_newgood;
	private ImageView image_listgood;
	/**
	 * Refreshes the cart count badge and the unread-message badge each time those numbers may have
	 * changed.
	 */
	private PublicClass publicClass;
	//上三个标题
	private RelativeLayout reltive_title_life;
	private RelativeLayout reltive_title_fashion;
	private RelativeLayout reltive_title_shopping;
	//三个banner
	private TextView tv_share_lif;
	private RelativeLayout relative_share_life_banner;
	private MZBannerView mzBannerShareLife;
	private TextView tv_share_fashion_line;
	private RelativeLayout relative_share_fashion_banner;
	private MZBannerView mzBannerShareFashion;
	private TextView tv_share_shopping;
	private RelativeLayout relative_go_shopping_banner;
	private MZBannerView mzBannerGoShopping;
	/**
	 * Target of the floating activity image, taken from the response's index_gif in updataHome and
	 * opened in onClick.
	 */
	private String gitUrl;
	/**
	 * String form of the activity type; onClick parses it to an int and uses 0 when it is empty.
	 */
	private String activityType;
	private TextView tv_project_line;
	private RelativeLayout relative_banner_second;
	private MZBannerView mzBannerSecond_newGood;
	private TextView tv_three_line;
	//头部1--商城头部广告
	private MZBannerView mz_banner_header1;
	/**
	 * 头部2--九宫格
	 */
	private RecyclerView recycler_naviugation;
	/**
	 * 头部3--my精选
	 */
	private RecyclerView recycler_project_select;
	private RelativeLayout relative_project;
	/**
	 * 头部4--优选清单
	 */
	private RelativeLayout relative_select_banner;
	private MZBannerView mzBannerSelectList;
	private RelativeLayout relative_go_shop_street;
	private ListView4ScrollView listview_select_list;
	/**
	 * 头部5--每日必抢
	 */
	private RecyclerView recycler_every_day_snap;
	/**
	 * 头部6--新鲜好物
	 */
	private RelativeLayout relative_find_good_goods;
	private RelativeLayout relative_newgoods;
	private RelativeLayout relative_listgoods;
	/**
	 * 头部7--滚动拼团通知消息
	 */
	private TextView tv_line_pintuan;
	private RelativeLayout relative_pinTuan;
	private RelativeLayout relative_pintuan_view;
	private ViewFlipper viewFlipper_pinTuan;
	private MZBannerView mzBannerPinTuan;
	/**
	 * 头部8--益物推荐
	 */
	private ListView4ScrollView listview_recommend;		//推荐
	private RelativeLayout relative_banner_recommend;	//广告
	private MZBannerView mzBannerRecommend;

	/**
	 * The navigation grid's data. It is cleared and refilled on each home update, and
	 * initNavigationData then builds a new adapter over it.
	 */
	private ArrayList<AdDataModel> list_navigation_info = new ArrayList<>();
	//1.3-我的精选数据源
	private ArrayList<ShoppingMallHomeData.MarketBean> list_project_select  = new ArrayList<>();
	private RelativeLayout relative_search;
	private RelativeLayout relative_scan;
	private ImageView image_scan_common;
	private ImageView image_scan_hidden;
	private TextView tv_scan_common;
	private TextView tv_scan_hidden;
	private RelativeLayout relative_search_hidden;
	private FrameLayout frame_search;
	private RelativeLayout relative_cart;
	private ImageView image_cart_common;
	private ImageView image_cart_hidden;
	private TextView tv_cart_common;
	private TextView tv_shopping_cart_num;
	private TextView tv_cart_hidden;
	private RelativeLayout relative_message;
	private ImageView image_message_common;
	private ImageView image_message_hidden;
	private TextView tv_message_common;
	private TextView tv_message_hidden;
	private RelativeLayout relative_home_title_hidden;
	private RecyclerAdapterEveryDaySnapUp recyclerAdapterEveryDaySnapUp;
	/**
	 * Flash-sale time slots. The time-strip adapter was given this exact list instance, so updates
	 * clear and refill it in place instead of assigning a new list. Index 0 decides the initial
	 * countdown.
	 */
	private ArrayList<SpikeBean> list_snap_up_time = new ArrayList<>();
	/**
	 * Goods for the selected time slot. It is held by recyclerAdapterEveryDayGood, so
	 * dealSnapUpResult clears and refills it in place before notifying.
	 */
	private ArrayList<SplikGoodData> list_snap_up_good  = new ArrayList<>();
	private RecyclerAdapterLimitBuy<SplikGoodData> recyclerAdapterEveryDayGood;
	/**
	 * Countdown for the first time slot, or null when none runs. dealEveryDaySnapContent cancels
	 * it before starting another one, and onDestroyView cancels it as well.
	 */
	private SecondKillUtiles secondKillUtiles;
	private GetCommonRequest commonRequest;
	/**
	 * updataHome refills it in getter order: banner_good, banner_new, banner_no, banner_well.
	 * setSecondBannerData reads positions 0 to 2 to fill the three image tiles.
	 */
	private ArrayList<ShoppingMallHomeData.BannerGoodBean> list_second_banner_gridview = new ArrayList<>();
	private ArrayList<ShoppingMallHomeData.IndexAdOneBean> list_second_banner  = new ArrayList<>();
	/**
	 * 拼团ViewFlipper的适配器
	 */
	private ViewFlitterAdapter<PinTuanData.PlistBean> pinTuanViewFlitterAdapter;
	//banner数组
	private ArrayList<PinTuanData.PlistBean> list_pinTuan_ViewFlipper =  new ArrayList<>();
	/**
	 * Group-buy banner pages. The same list is passed to the banner's setPages and indexed by
	 * MyBannerPageClickListener, so a click position maps straight to an entry here.
	 */
	private ArrayList<PinTuanData.PtuanBean> list_pinTuan_banner =  new ArrayList<>();
	private PresenterFragmentShoppingMallHome mPresenterHome;
	//拼团需要的链接
	private String ptuanListLink;
	/**
	 * Base of the group-buy detail URL; MyBannerPageClickListener appends id and goodsId query
	 * parameters to it.
	 */
	private String ptuanDetailLink;
	private String ptuanInviteLink;
	private String joinLink;
	//益物推荐3大区域
	private ArrayList<ShoppingMallHomeData.IndexShareLifeBean> list_share_lise = new ArrayList<>();
	/**
	 * These three lists are replaced by the response's own lists on each update, which works only
	 * because setListViewShareData builds new adapters over whatever lists they hold at that time.
	 */
	private ArrayList<ShoppingMallHomeData.IndexShareFashionBean> list_share_fashion = new ArrayList<>();
	private ArrayList<ShoppingMallHomeData.IndexShopPingBean> list_share_go_shopping = new ArrayList<>();
	private RecyclerView gridview_share_life;
	private RecyclerView gridview_share_fashion;
	private RecyclerView gridview_go_shopping;
	//广告
	private ArrayList<ShoppingMallHomeData.IndexAdTwoBean> list_two_banne = new ArrayList<>();
	/**
	 * Banners for the three recommendation blocks; an empty list hides a block's banner and shows
	 * its plain line text instead.
	 */
	private ArrayList<ShoppingMallHomeData.IndexAdThreeBean> list_three_banne = new ArrayList<>();
	private ArrayList<ShoppingMallHomeData.IndexAdFourBean> list_four_banne = new ArrayList<>();
	//优选列表数据
	private ArrayList<ShoppingMallHomeData.YouXuanListBean> list_select_list = new ArrayList<>();
	/**
	 * The select-list adapter was handed list_select_list in initShopStreetUI, so that list is
	 * refilled in place, whereas this banner list is simply reassigned per update.
	 */
	private ArrayList<ShoppingMallHomeData.IndexAdFiveBean> list_select_banner = new ArrayList<>();
	private PresenterFragmentShoppingMallHome.ListViewSelectListAdapter listViewSelectListAdapter;
	private ArrayList<ShoppingMallHomeData.IndexAdSexBean> list_recommend_banner = new ArrayList<>();
	/**
	 * First page of recommended goods comes from the home response; dealRecommendResult appends
	 * each further page to the same list.
	 */
	private ArrayList<GoodList> list_recommend_list = new ArrayList<>();
	private HomeListViewRecommendAdapter homeListViewRecommendAdapter;
	/**
	 * 1.头部数据
	 */
	private ArrayList<ShoppingMallHomeData.BannerBean> list_top_banner;

	/**
	 * 未读消息和头部高度
	 */
	private TextView tv_message_num;
	/**
	 * Scroll distance, 158 dp in pixels, over which the two title bars crossfade. At a density of
	 * 3 it is 474 px.
	 */
	private int headerHeight;
	private int serviceMessageNum;
	/**
	 * Screen width in pixels; the top banner's height is derived from it.
	 */
	private int screenWidth;
	@Override
	public void onAttach(Activity activity) {
		// The activity serves as the context for all later inflation, requests and activity
		// launches.
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in onCreateView, so each created view holds exactly one
		// EventBus subscription.
		EventBus.getDefault().unregister(this);
		// onCreateView reloads the home data, which starts a new countdown.
		if (secondKillUtiles != null) {
			secondKillUtiles.cancel();
			secondKillUtiles = null;
		}
	}

	//接收数据
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataSynEvent(DataSynEvent dataSynEvent) {
		// Runs on the main thread because it touches views. A count of 5 re-reads the cart badge,
		// 9 jumps the list back to its first row, and any other count is ignored.
		int count = dataSynEvent.getCount();
		if (count == 5) {
			publicClass.setShoppingCartNum(tv_shopping_cart_num);
		}
		else if(count == 9)
        {
            mListViewBottom.setSelection(0);
        }
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// EventBus rejects registering the same subscriber twice, so this depends on onDestroyView
		// having unregistered the previous view.
		EventBus.getDefault().register(this);
		layout = inflater.inflate(R.layout.fragment_fragment_shopping_mall, container, false);
		// Replies from this helper arrive in getCommonRequestData, keyed by request type.
		commonRequest = new GetCommonRequest(mContext,this);
		mPresenterHome = new PresenterFragmentShoppingMallHome(mContext,this);
		screenWidth = ScreenUtils.getScreenWidth(mContext);
		// For example, at a density of 2 this gives 316 px, so the title bars finish crossfading
		// after 316 px of scroll into the first banner.
		headerHeight = ScreenUtils.convertDpToPixel(mContext, 158);
		// Starts the home load. Its result arrives through updataHome, which fills the header
		// views that initUI creates below.
		mPresenterHome.initShoppingMallHomeData();
		publicClass = new PublicClass(mContext);
		// initUI must run before setUI, because setUI attaches listeners to views that initUI
		// looks up.
		initUI();
		setUI();
		return layout;
	}
	/**
	 * Each init method inflates one section and appends it with addHeaderView, so the call order
	 * below is the on-screen order. initActionBarUI must come first because it obtains
	 * mListViewBottom, to which every later header is added.
	 */
	private void initUI() {
		//顶部可滚动的头部及其悬浮固定的头部
		initActionBarUI();
		//商城顶部广告轮播图
		initHeader1BannerUI();
		//九宫格
		initNavigationUI();
		//我的精选区域
		initProjectSelectUI();
		//每日必抢
		initEveryDayUI();
		//找好货
		initSecondBannerUI();
		//拼团
		initPinTuanUI();
		//益物推荐3大区域菜单标题区域
		initShareLiveUI();
		//优选清单
		initShopStreetUI();
		initRecommendUI();
	}
	/**
	 * 初始化标题栏UI
	 */
	private void initActionBarUI() {
		//最上端的活动框
		imageView_activity = (ImageView) layout.findViewById(R.id.imageView_activity);
		//点击返回到顶部的View
		image_scroll_top = (ImageView) layout.findViewById(R.id.image_scroll_top);
		//标题栏布局
		relative_home_title = (RelativeLayout) layout.findViewById(R.id.relative_home_title);
		// The hidden twin of the title bar. It starts fully transparent, and onScroll raises its
		// alpha as the visible bar fades, so the two swap smoothly.
		relative_home_title_hidden = (RelativeLayout) layout.findViewById(R.id.relative_home_title_hidden);
		relative_scan = (RelativeLayout) layout.findViewById(R.id.relative_scan);
		image_scan_common = (ImageView) layout.findViewById(R.id.image_scan_common);
		image_scan_hidden = (ImageView) layout.findViewById(R.id.image_scan_hidden);
		tv_scan_common = (TextView) layout.findViewById(R.id.tv_scan_common);
		tv_scan_hidden = (TextView) layout.findViewById(R.id.tv_scan_hidden);
		//搜索框
		relative_search = (RelativeLayout) layout.findViewById(R.id.relative_search);
		relative_search_hidden = (RelativeLayout) layout.findViewById(R.id.relative_search_hidden);
		frame_search = (FrameLayout) layout.findViewById(R.id.frame_search);
		//购物车
		relative_cart = (RelativeLayout) layout.findViewById(R.id.relative_cart);
		image_cart_common = (ImageView) layout.findViewById(R.id.image_cart_common);
		image_cart_hidden = (ImageView) layout.findViewById(R.id.image_cart_hidden);
		tv_cart_common = (TextView) layout.findViewById(R.id.tv_cart_common);
		tv_shopping_cart_num = (TextView) layout.findViewById(R.id.tv_shopping_cart_num);
		tv_cart_hidden = (TextView) layout.findViewById(R.id.tv_cart_hidden);
		//消息
		relative_message = (RelativeLayout) layout.findViewById(R.id.relative_message);
		image_message_common = (ImageView) layout.findViewById(R.id.image_message_common);
		image_message_hidden = (ImageView) layout.findViewById(R.id.image_message_hidden);
		tv_message_common = (TextView) layout.findViewById(R.id.tv_message_common);
		tv_message_hidden = (TextView) layout.findViewById(R.id.tv_message_hidden);
		tv_message_num = (TextView) layout.findViewById(R.id.tv_message_num);
		//下拉刷新的PullToRefresh
		pullToRefresh_home = (PullToRefreshListView) layout.findViewById(R.id.pullToRefresh_home);
		//关闭上拉加载动作
		pullToRefresh_home.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		// Every section header and the load-more footer are added to this inner ListView, not to
		// the pull-to-refresh wrapper.
		mListViewBottom = pullToRefresh_home.getRefreshableView();
		//初始化UI的背景颜色
		initUIBackGround();
		//设置底部加载更多的View
		View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
		// Footer text that onScroll and SettingUtiles.setLoadType switch between the loading and
		// finished messages.
		tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
		mListViewBottom.addFooterView(footView);
		// The list's adapter contributes no content of its own. All visible content lives in the
		// headers, and recommended goods are shown by listview_recommend inside the last header.
		EmptyListViewAdapter emptyListViewAdapter = new EmptyListViewAdapter(mContext);
		mListViewBottom.setAdapter(emptyListViewAdapter);
	}
	/**
	 * 初始化UI的背景颜色
	 */
	private void initUIBackGround() {
		// mutate() gives each view its own drawable state, so changing the alpha does not spread
		// to other views that share the same drawable. This starting state matches what onScroll
		// sets when the list is at its very top.
		relative_home_title.getBackground().mutate().setAlpha(255);
		relative_home_title_hidden.getBackground().mutate().setAlpha(0);
		relative_search_hidden.getBackground().mutate().setAlpha(0);
		image_scan_hidden.getBackground().mutate().setAlpha(0);
		image_cart_hidden.getBackground().mutate().setAlpha(0);
		image_message_hidden.getBackground().mutate().setAlpha(0);
	}
	/**
	 * 商城头部广告轮播图
	 */
	private void initHeader1BannerUI() {
		// Inflated without a parent and then added as a list header, which supplies its layout
		// parameters.
		View header1_layout = LayoutInflater.from(mContext).inflate(R.layout.header_layout_common_banner, null);
		mz_banner_header1 = (MZBannerView) header1_layout.findViewById(R.id.common_mzBanner);
		ImageView image_zhezao = (ImageView) header1_layout.findViewById(R.id.image_zhezao);
		// Makes the overlay image on top of the banner visible; other users of this shared banner
		// layout may keep it hidden.
		image_zhezao.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams layoutParams = mz_banner_header1.getLayoutParams();
		// The height is 0.44 of the screen width, truncated to an int. For example, 720 px gives
		// 316 px (316.8 truncated) and 1080 px gives 475 px.
		layoutParams.height = (int)(screenWidth * 0.44);
		mz_banner_header1.setLayoutParams(layoutParams);
		mListViewBottom.addHeaderView(header1_layout);
	}
	/**
	 * 设置轮播数据
	 */
	private void setTopBannerData(){
		// A new helper is built on each update, and type code 1 selects how it treats the top
		// banner's data.
		CommonBannerImage commonBannerImage = new CommonBannerImage(mContext,this);
		//5000=轮播时间，shape_couponse_no_select=小点未选中,shape_couponse_selected=小点选中
		commonBannerImage.setType(1,mz_banner_header1,list_top_banner);
		commonBannerImage.setBannerData(5000,R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
	}
	//初始化九宫头布局
	private void initNavigationUI() {
		View header2_layout = LayoutInflater.from(mContext).inflate(R.layout.header_layout_home_navigation, null);
		recycler_naviugation = (RecyclerView) header2_layout.findViewById(R.id.recycler_naviugation);
		// The grid has five columns, so ten navigation entries fill two rows.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,5);
		recycler_naviugation.setLayoutManager(gridLayoutManager);
		mListViewBottom.addHeaderView(header2_layout);
	}
	/**
	 * 设置九宫格数据
	 */
	private void initNavigationData() {
		// A new adapter is built on each update over the same refilled list.
		AdapterRecyclerShoppingMallHomeNavigrtion mRecyclerViewAdapter = new AdapterRecyclerShoppingMallHomeNavigrtion(mContext,R.layout.item_gridview_home_navigrtion, list_navigation_info);
		recycler_naviugation.setAdapter(mRecyclerViewAdapter);
	}

	/**
	 * 我的精选UI
	 */
	private void initProjectSelectUI() {
		View header3_layout = LayoutInflater.from(mContext).inflate(R.layout.header_layout_project_select, null);
		tv_project_line = (TextView) header3_layout.findViewById(R.id.tv_project_line);
		relative_project = (RelativeLayout) header3_layout.findViewById(R.id.relative_project);
		relative_project.setOnClickListener(this);
		recycler_project_select = (RecyclerView) header3_layout.findViewById(R.id.recycler_project_select);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycler_project_select.setLayoutManager(linearLayoutManager);
		// The presenter builds this adapter over list_project_select, so later updates need only
		// refill that list and call notifyDataSetChanged.
		projectSelectRecyclerViewAdapter = mPresenterHome.getProjectSelectRecyclerAdapter(R.layout.item_recycler_project_select_home, list_project_select);
		recycler_project_select.setAdapter(projectSelectRecyclerViewAdapter);
		mListViewBottom.addHeaderView(header3_layout);
	}

	/**
	 * Created in initProjectSelectUI and refreshed by setProjectSelectData.
	 */
	private PresenterFragmentShoppingMallHome.ProjectSelectRecyclerViewAdapter projectSelectRecyclerViewAdapter;

	/**
	 * 设置数据
	 */
	private void setProjectSelectData(){
		// Works only because the adapter holds the same list instance that updataHome just
		// refilled.
		projectSelectRecyclerViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 每日必抢UI
	 */
	private void initEveryDayUI() {
		View header4_layout = LayoutInflater.from(mContext).inflate(R.layout.layout_every_snup_up, null);
		linear_snap_up = (LinearLayout) header4_layout.findViewById(R.id.linear_snap_up);
		relative_go_every_day = (RelativeLayout) header4_layout.findViewById(R.id.relative_go_every_day);
		relative_go_every_day.setOnClickListener(this);
		relative_go_every_day.setVisibility(View.VISIBLE);
		recycler_every_day = (RecyclerView) header4_layout.findViewById(R.id.recycler_every_day);
		relative_splik_time = (RelativeLayout) header4_layout.findViewById(R.id.relative_splik_time);
		//无抢购时间提醒
		tv_dis_splik = (TextView) header4_layout.findViewById(R.id.tv_dis_splik);
		tv_time= (TextView) header4_layout.findViewById(R.id.tv_time);
		recycler_every_day_snap = (RecyclerView) header4_layout.findViewById(R.id.recycler_every_day_snap);
		recycler_every_day_snap.setVisibility(View.VISIBLE);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycler_every_day.setLayoutManager(linearLayoutManager);
		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
		linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycler_every_day_snap.setLayoutManager(linearLayoutManager2);
		// The time-strip adapter is given this fragment as its selection listener, so a tapped
		// slot comes back through selectPosition.
		recyclerAdapterEveryDaySnapUp = new RecyclerAdapterEveryDaySnapUp(mContext, R.layout.item_recyclerview_every_day,list_snap_up_time, this, recycler_every_day);
		recycler_every_day.setAdapter(recyclerAdapterEveryDaySnapUp);
		recyclerAdapterEveryDayGood = new RecyclerAdapterLimitBuy<>(mContext, R.layout.item_recycler_every_day_snap, list_snap_up_good);
		recyclerAdapterEveryDayGood.setType(0);
		recycler_every_day_snap.setAdapter(recyclerAdapterEveryDayGood);
		mListViewBottom.addHeaderView(header4_layout);
	}

	/**
	 * 每日必抢设置时间轴数据
	 */
	private void setRecyclerViewSpanTimeData(){
		//刷新数据
		recyclerAdapterEveryDaySnapUp.notifyDataSetChanged();
	}

	/**
	 * 每日必抢设置商品数据
	 */
	private void setRecyclerViewSpanGoodData(){
		// Scrolls back to the first product, so a newly chosen slot's goods start from the
		// beginning rather than at the old scroll offset.
		recycler_every_day_snap.scrollToPosition(0);
		recyclerAdapterEveryDayGood.notifyDataSetChanged();
	}

	@Override
	public void selectPosition(int position) {
		// position indexes list_snap_up_time. This shows either the countdown row or the no-sale
		// text and then asks for that slot's goods, but unlike dealEveryDaySnapContent it neither
		// starts nor cancels a countdown.
		SpikeBean spikeBean = list_snap_up_time.get(position);
		int is_spike = spikeBean.getIs_spike();//is_spike: 0 无抢购 1 有抢购
		if (is_spike == 0) {
			relative_splik_time.setVisibility(View.GONE);
			tv_dis_splik.setVisibility(View.VISIBLE);
		}else {
			relative_splik_time.setVisibility(View.VISIBLE);
			tv_dis_splik.setVisibility(View.GONE);
		}
		String spike_id = spikeBean.getSpike_id();
		// The goods reply returns through getCommonRequestData with type 312 and is handled by
		// dealSnapUpResult.
		commonRequest.getSplikGoodData(spike_id);
	}

	/**
	 * 每日必抢商品
	 */
	private void dealSnapUpResult(String json){
		// A TypeToken keeps the element type SplikGoodData, which a plain class literal would lose
		// to erasure, so Gson can build the right objects.
		Type type = new TypeToken<ArrayList<SplikGoodData>>(){}.getType();
		//先清除数据
		list_snap_up_good.clear();
		// Clearing first and then adding the whole parsed array means each reply replaces the
		// previous slot's goods instead of adding to them.
		ArrayList<SplikGoodData> list_good = (ArrayList<SplikGoodData>) GsonUtils.parseJSONArray(json,type);
		list_snap_up_good.addAll(list_good);
		//设置数据
		setRecyclerViewSpanGoodData();
	}

	/********************************每日必抢结束********************************/

	/**
	 * 找好货布局
	 */
	private void initSecondBannerUI() {
		View header5_layout = LayoutInflater.from(mContext).inflate(R.layout.shoppingmall_home_find_good, null);
		tv_three_line = (TextView) header5_layout.findViewById(R.id.tv_three_line);
		relative_banner_second = (RelativeLayout) header5_layout.findViewById(R.id.relative_banner_second);
		mzBannerSecond_newGood = (MZBannerView) header5_layout.findViewById(R.id.mzBannerSecond);
		relative_find_good_goods = (RelativeLayout) header5_layout.findViewById(R.id.relative_find_good_goods);
		image_findGood = (ImageView) header5_layout.findViewById(R.id.image_findGood);
		relative_newgoods = (RelativeLayout) header5_layout.findViewById(R.id.relative_newgoods);
		image_newgood = (ImageView) header5_layout.findViewById(R.id.image_newgood);
		relative_listgoods = (RelativeLayout) header5_layout.findViewById(R.id.relative_listgoods);
		image_listgood = (ImageView) header5_layout.findViewById(R.id.image_listgood);
		// The three tiles open the find-good, new-goods and sales-ranking screens in onClick.
		relative_find_good_goods.setOnClickListener(this);
		relative_newgoods.setOnClickListener(this);
		relative_listgoods.setOnClickListener(this);
		mListViewBottom.addHeaderView(header5_layout);
	}
	/**
	 * 设置找好货数据
	 */
	private void setSecondBannerData() {
		//Banner
		if (list_second_banner.size() == 0) {
			relative_banner_second.setVisibility(View.GONE);
			tv_three_line.setVisibility(View.VISIBLE);
			tv_project_line.setVisibility(View.VISIBLE);
		}else {
			relative_banner_second.setVisibility(View.VISIBLE);
			tv_three_line.setVisibility(View.GONE);
			tv_project_line.setVisibility(View.GONE);
			CommonBannerImage commonBannerImage = new CommonBannerImage(mContext,this);
			//5000=轮播时间，shape_couponse_no_select=小点未选中,shape_couponse_selected=小点选中
			commonBannerImage.setType(2,mzBannerSecond_newGood,list_second_banner);
			commonBannerImage.setBannerData(5000,R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
		}

		//三个Gridview图片
		//找好货商品
		ShoppingMallHomeData.BannerGoodBean bannerGoodBean =  list_second_banner_gridview.get(0);
		GlideUtile.disImage(mContext,bannerGoodBean.getImage(),image_findGood);
		//精选新品
		ShoppingMallHomeData.BannerGoodBean bannerNewGoodBean =  list_second_banner_gridview.get(1);
		GlideUtile.disImage(mContext,bannerNewGoodBean.getImage(),image_newgood);
		//销售排行榜
		ShoppingMallHomeData.BannerGoodBean bannerlistGoodBean =  list_second_banner_gridview.get(2);
		GlideUtile.disImage(mContext,bannerlistGoodBean.getImage(),image_listgood);
	}

	/**
	 * 拼团UI
	 */
	private void initPinTuanUI() {
		View header6_layout = LayoutInflater.from(mContext).inflate(R.layout.header_layout_home_pintuan, null);
		relative_pinTuan = (RelativeLayout) header6_layout.findViewById(R.id.relative_pinTuan);
		relative_pinTuan.setOnClickListener(this);
		mzBannerPinTuan = (MZBannerView) header6_layout.findViewById(R.id.mzBannerPinTuan);
		relative_pintuan_view = (RelativeLayout) header6_layout.findViewById(R.id.relative_pintuan_view);
		tv_line_pintuan = (TextView) header6_layout.findViewById(R.id.tv_line_pintuan);
		viewFlipper_pinTuan = (ViewFlipper) header6_layout.findViewById(R.id.viewFlipper_pinTuan);
		// The flipper adapter holds the item layout and the push-up in and out animations;
		// setPinTuanViewFlipper later gives it data.
		pinTuanViewFlitterAdapter = new ViewFlitterAdapter<PinTuanData.PlistBean>(1,mContext, R.layout.item_viewflipper, viewFlipper_pinTuan, R.anim.push_up_in, R.anim.push_up_out);
		mListViewBottom.addHeaderView(header6_layout);
	}

	/**
	 * 设置拼团Viewflipper
	 */
	private void setPinTuanViewFlipper() {
		//拼团消息是否显示
		if (list_pinTuan_ViewFlipper.size() == 0) {
			relative_pintuan_view.setVisibility(View.GONE);
		}else {
			relative_pintuan_view.setVisibility(View.VISIBLE);
			// The invite and join links go along with the entries, so the flipper items can build
			// their own targets.
			pinTuanViewFlitterAdapter.setData(list_pinTuan_ViewFlipper,ptuanInviteLink,joinLink);
			pinTuanViewFlitterAdapter.notifyData();
		}
		if (list_pinTuan_banner.size() == 0) {
			relative_pinTuan.setVisibility(View.GONE);
			mzBannerPinTuan.setVisibility(View.GONE);
		}else {
			//设置banner
			//设置指示器(禁用即隐藏)
			mzBannerPinTuan.setIndicatorVisible(false);
			relative_pinTuan.setVisibility(View.VISIBLE);
			mzBannerPinTuan.setVisibility(View.VISIBLE);
			// A delay of 6000 ms is set only when there are at least two pages; a single page
			// never turns.
			if (list_pinTuan_banner.size()>1) {
				mzBannerPinTuan.setDelayedTime(6000);
			}
			//设置监听
			mzBannerPinTuan.setBannerPageClickListener(null);
			mzBannerPinTuan.setBannerPageClickListener(new MyBannerPageClickListener());
			//设置数据，这里的泛型即为PinTuanBannerViewHolder里的泛型
			mzBannerPinTuan.setPages(list_pinTuan_banner, new MZHolderCreator() {
				@Override
				public MZViewHolder createViewHolder() {
					return new PinTuanBannerViewHolder();
				}
			});
			// Auto-play starts only when there is more than one page.
			if (list_pinTuan_banner.size()>1) {
				mzBannerPinTuan.start();
			}
		}
	}

	/**
	 * 益物推荐UI
	 */
	private void initShareLiveUI() {
		View header7_layout = LayoutInflater.from(mContext).inflate(R.layout.header_layout_share_life, null);
		//益享生活
		RelativeLayout relative_share_life = (RelativeLayout) header7_layout.findViewById(R.id.relative_share_life);
		// The three blocks reuse one sub-layout, so every lookup is done inside that block's
		// container to get its own copy of each repeated id.
		reltive_title_life = (RelativeLayout) relative_share_life.findViewById(R.id.reltive_title);
		tv_share_lif = (TextView) header7_layout.findViewById(R.id.tv_share_lif);
		relative_share_life_banner = (RelativeLayout) relative_share_life.findViewById(R.id.relative_banner);
		mzBannerShareLife = (MZBannerView) relative_share_life.findViewById(R.id.mzBannerOther);
		// This is the same view as reltive_title_life, stored in a second field for the click
		// listener set below.
		reltive_share_lifetitle = (RelativeLayout) relative_share_life.findViewById(R.id.reltive_title);
		ImageView image_more = (ImageView) relative_share_life.findViewById(R.id.image_more);
		image_more.setVisibility(View.GONE);
		TextView tv_title = (TextView) relative_share_life.findViewById(R.id.tv_title);
		tv_title.setText("益享生活");
		gridview_share_life = (RecyclerView) relative_share_life.findViewById(R.id.recycler_project);
		// Each recommendation grid has two columns.
		GridLayoutManager gridLayoutManagerLift  = new GridLayoutManager(mContext, 2);
		gridview_share_life.setLayoutManager(gridLayoutManagerLift);

		//品质优选
		RelativeLayout relative_share_fashion = (RelativeLayout) header7_layout.findViewById(R.id.relative_share_fashion);
		reltive_title_fashion = (RelativeLayout) relative_share_fashion.findViewById(R.id.reltive_title);
		tv_share_fashion_line = (TextView) header7_layout.findViewById(R.id.tv_share_fashion_line);
		relative_share_fashion_banner = (RelativeLayout) relative_share_fashion.findViewById(R.id.relative_banner);
		mzBannerShareFashion = (MZBannerView) relative_share_fashion.findViewById(R.id.mzBannerOther);
		reltive_share_fashion_title = (RelativeLayout) relative_share_fashion.findViewById(R.id.reltive_title);
		TextView tv_share_fashion_title = (TextView) relative_share_fashion.findViewById(R.id.tv_title);
		ImageView image_share_fashion_more = (ImageView) relative_share_fashion.findViewById(R.id.image_more);
		image_share_fashion_more.setVisibility(View.GONE);
		tv_share_fashion_title.setText("品质优选");
		gridview_share_fashion = (RecyclerView) relative_share_fashion.findViewById(R.id.recycler_project);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
		gridview_share_fashion.setLayoutManager(gridLayoutManager);

		//潮流尖货
		RelativeLayout relative_go_shopping = (RelativeLayout) header7_layout.findViewById(R.id.relative_go_shopping);
		reltive_title_shopping = (RelativeLayout) relative_go_shopping.findViewById(R.id.reltive_title);
		tv_share_shopping = (TextView) header7_layout.findViewById(R.id.tv_share_shopping);
		relative_go_shopping_banner = (RelativeLayout) relative_go_shopping.findViewById(R.id.relative_banner);
		mzBannerGoShopping = (MZBannerView) relative_go_shopping.findViewById(R.id.mzBannerOther);
		reltive_go_shopping_title = (RelativeLayout) relative_go_shopping.findViewById(R.id.reltive_title);
		tv_go_shopping_title = (TextView) relative_go_shopping.findViewById(R.id.tv_title);
		ImageView image_share_shopping_more = (ImageView) relative_go_shopping.findViewById(R.id.image_more);
		image_share_shopping_more.setVisibility(View.GONE);
		tv_go_shopping_title.setText("潮流尖货");
		gridview_go_shopping = (RecyclerView) relative_go_shopping.findViewById(R.id.recycler_project);
		GridLayoutManager gridLayoutManagerShopping = new GridLayoutManager(mContext, 2);
		gridview_go_shopping.setLayoutManager(gridLayoutManagerShopping);

		// Listeners on the three title rows are set after the header is added; each row's
		// visibility is changed separately in setListViewShareData.
		mListViewBottom.addHeaderView(header7_layout);
		//设置标题点击事件
		reltive_share_lifetitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//空实现，防止点击穿透
			}
		});
		reltive_share_fashion_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//空实现，防止点击穿透
			}
		});
		reltive_go_shopping_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//空实现，防止点击穿透
			}
		});
	}
	/**
	 * Title text of the third block, set during init.
	 */
	private TextView tv_go_shopping_title;

	/**
	 * 设置益物生活数据
	 */
	private void setListViewShareData() {
		//设置三个label数据
		AdapterRecyclerViewMallHome<ShoppingMallHomeData.IndexShareLifeBean> shareLifeGridViewAdapter = new AdapterRecyclerViewMallHome<ShoppingMallHomeData.IndexShareLifeBean>(mContext, R.layout.item_recycler_share_life, list_share_lise);
		// New adapters are built on each update because updataHome reassigns these three lists
		// instead of refilling them, so the old adapters would still point at the old lists.
		gridview_share_life.setAdapter(shareLifeGridViewAdapter);
		AdapterRecyclerViewMallHome<ShoppingMallHomeData.IndexShareFashionBean> shareFashionGridViewAdapter = new AdapterRecyclerViewMallHome<ShoppingMallHomeData.IndexShareFashionBean>(mContext, R.layout.item_recycler_share_life,list_share_fashion);
		gridview_share_fashion.setAdapter(shareFashionGridViewAdapter);
		AdapterRecyclerViewMallHome<ShoppingMallHomeData.IndexShopPingBean> goShoppingGridViewAdapter = new AdapterRecyclerViewMallHome<ShoppingMallHomeData.IndexShopPingBean>(mContext, R.layout.item_recycler_share_life, list_share_go_shopping);
		gridview_go_shopping.setAdapter(goShoppingGridViewAdapter);
		//是否显示标题

		if (list_share_lise.size() == 0) {
			reltive_title_life.setVisibility(View.GONE);
		}else {
			reltive_title_life.setVisibility(View.VISIBLE);
		}

		if (list_share_fashion.size() == 0) {
			reltive_title_fashion.setVisibility(View.GONE);
		}else {
			reltive_title_fashion.setVisibility(View.VISIBLE);
		}

		if (list_share_go_shopping.size() == 0) {
			reltive_title_shopping.setVisibility(View.GONE);
		}else {
			reltive_title_shopping.setVisibility(View.VISIBLE);
		}

		//设置三个banner
		if (list_two_banne.size() == 0) {
			tv_share_lif.setVisibility(View.VISIBLE);
			relative_share_life_banner.setVisibility(View.GONE);
		}else {
			tv_share_lif.setVisibility(View.GONE);
			relative_share_life_banner.setVisibility(View.VISIBLE);
			CommonBannerImage commonBannerImage = new CommonBannerImage(mContext,this);
			//5000=轮播时间，shape_couponse_no_select=小点未选中,shape_couponse_selected=小点选中
			commonBannerImage.setType(6,mzBannerShareLife,list_two_banne);
			commonBannerImage.setBannerData(5000,R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
		}

		if (list_three_banne.size() == 0) {
			tv_share_fashion_line.setVisibility(View.VISIBLE);
			relative_share_fashion_banner.setVisibility(View.GONE);
		}else {
			tv_share_fashion_line.setVisibility(View.GONE);
			relative_share_fashion_banner.setVisibility(View.VISIBLE);
			CommonBannerImage commonBannerImage = new CommonBannerImage(mContext,this);
			//5000=轮播时间，shape_couponse_no_select=小点未选中,shape_couponse_selected=小点选中
			commonBannerImage.setType(7,mzBannerShareFashion,list_three_banne);
			commonBannerImage.setBannerData(5000,R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
		}

		if (list_four_banne.size() == 0) {
			tv_share_shopping.setVisibility(View.VISIBLE);
			relative_go_shopping_banner.setVisibility(View.GONE);
		}else {
			tv_share_shopping.setVisibility(View.GONE);
			relative_go_shopping_banner.setVisibility(View.VISIBLE);
			CommonBannerImage commonBannerImage = new CommonBannerImage(mContext,this);
			//5000=轮播时间，shape_couponse_no_select=小点未选中,shape_couponse_selected=小点选中
			commonBannerImage.setType(7,mzBannerGoShopping,list_four_banne);
			commonBannerImage.setBannerData(5000,R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
		}
	}

	/**********************************益物推荐结束********************************/
	private RelativeLayout reltive_share_lifetitle;
	private RelativeLayout reltive_share_fashion_title;
	private RelativeLayout reltive_go_shopping_title;
	/**
	 * 优选清单UI
	 */
	private void initShopStreetUI() {
		View header7_layout = LayoutInflater.from(mContext).inflate(R.layout.header_layout_shop_street_home, null);
		relative_go_shop_street = (RelativeLayout) header7_layout.findViewById(R.id.relative_go_shop_street);
		relative_go_shop_street.setOnClickListener(this);
		relative_select_banner = (RelativeLayout) header7_layout.findViewById(R.id.relative_banner);
		mzBannerSelectList = (MZBannerView) header7_layout.findViewById(R.id.mzBannerOther);
		RelativeLayout reltive_title = (RelativeLayout) header7_layout.findViewById(R.id.reltive_title);
		RelativeLayout relative_gridview = (RelativeLayout) header7_layout.findViewById(R.id.relative_gridview);
		// In this section the grid is hidden and the vertical list below is shown instead.
		relative_gridview.setVisibility(View.GONE);
		TextView tv_title = (TextView) header7_layout.findViewById(R.id.tv_title);
		tv_title.setText("优选清单");
		//清单--自定义listview
		listview_select_list = (ListView4ScrollView) header7_layout.findViewById(R.id.listview_select_list);
		// The presenter builds the adapter, and it is given list_select_list, so setShopStreetData
		// needs only to notify after updataHome refills that list.
		listViewSelectListAdapter = mPresenterHome.getListViewSelectListAdapter(R.layout.item_recycler_project_select);
		listViewSelectListAdapter.setArrayListData(list_select_list);
		listview_select_list.setAdapter(listViewSelectListAdapter);
		listview_select_list.setVisibility(View.VISIBLE);
		mListViewBottom.addHeaderView(header7_layout);
		// The title opens ProjectSelectionActivity with 1, while the header clicked through
		// relative_project opens it with 0.
		reltive_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProjectSelectionActivity.openProjectSelectionActivity(mContext,1);
			}
		});
	}

	/**
	 * 设置优选清单数据
	 */
	private void setShopStreetData() {
		// The adapter holds list_select_list, which updataHome has just refilled in place.
		listViewSelectListAdapter.notifyDataSetChanged();
		//设置banner
		if (list_select_banner.size() == 0) {
			relative_select_banner.setVisibility(View.GONE);
		}else {
			relative_select_banner.setVisibility(View.VISIBLE);
			CommonBannerImage commonBannerImage = new CommonBannerImage(mContext,this);
			//5000=轮播时间，shape_couponse_no_select=小点未选中,shape_couponse_selected=小点选中
			commonBannerImage.setType(4,mzBannerSelectList,list_select_banner);
			commonBannerImage.setBannerData(5000,R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
		}
	}

	/**
	 * 推荐清单UI
	 */
	private void initRecommendUI() {
		View header8_layout = LayoutInflater.from(mContext).inflate(R.layout.header_layout_recommend_home, null);
		//推荐
		relative_banner_recommend = (RelativeLayout) header8_layout.findViewById(R.id.relative_banner);
		mzBannerRecommend = (MZBannerView) header8_layout.findViewById(R.id.mzBannerOther);
		listview_recommend = (ListView4ScrollView)header8_layout.findViewById(R.id.listview_recommend);
		// The adapter is given the list view but no data yet; setRecommendData supplies the list
		// on each home update.
		homeListViewRecommendAdapter = new HomeListViewRecommendAdapter(mContext,R.layout.item_listview_common_layout,listview_recommend);
		mListViewBottom.addHeaderView(header8_layout);
	}

	/**
	 * 设置推荐清单数据
	 */
	private void setRecommendData() {
		// The adapter is given the list currently stored in list_recommend_list, which updataHome
		// has just replaced; later pages are appended to that same instance by
		// dealRecommendResult.
		homeListViewRecommendAdapter.setArrayListData(list_recommend_list);
		listview_recommend.setAdapter(homeListViewRecommendAdapter);
		if (list_recommend_banner.size() == 0) {
			relative_banner_recommend.setVisibility(View.GONE);
		}else {
			relative_banner_recommend.setVisibility(View.VISIBLE);
			CommonBannerImage commonBannerImage = new CommonBannerImage(mContext,this);
			//5000=轮播时间，shape_couponse_no_select=小点未选中,shape_couponse_selected=小点选中
			commonBannerImage.setType(5,mzBannerRecommend,list_recommend_banner);
			commonBannerImage.setBannerData(5000,R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
		}
	}


	private void setUI(){
		//点击事件
		imageView_activity.setOnClickListener(this);
		relative_scan.setOnClickListener(this);
		frame_search.setOnClickListener(this);
		relative_cart.setOnClickListener(this);
		relative_message.setOnClickListener(this);
		image_scroll_top.setOnClickListener(this);
		//刷新事件
		pullToRefresh_home.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The title bar stays hidden during the pull, and updataHome or updataHomeFailed
				// shows it again. A full reload also resets paging.
				relative_home_title.setVisibility(View.GONE);
				mPresenterHome.initShoppingMallHomeData();
			}
			// The mode is limited to pull-down in initActionBarUI, so this is never used; paging
			// is handled by onScroll instead.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
	}

	private void btnMsg() {
		// Request code 666 is handled in onActivityResult when the scanner returns.
		Intent openCameraIntent = new Intent(mContext, CaptureActivity.class);
		startActivityForResult(openCameraIntent, 666);
	}
	private void judgeHaveCameraPermission(){
		// Without camera permission, this asks the base fragment to request it with code 2; the
		// callCamera override below then opens the scanner.
		boolean hasPermission = hasPermission(Manifest.permission.CAMERA);
		if (hasPermission) {
			btnMsg();
		}else {
			requestPermision(2, Manifest.permission.CAMERA);
		}
	}
	@Override
	public void callCamera() {
		super.callCamera();
		btnMsg();
	}
	@Override
	protected void getServiceNoReadMessageNum(int messageNum) {
		super.getServiceNoReadMessageNum(messageNum);
		// The count is saved to settings first, and the badge then reads it back, so the badge and
		// the stored value stay the same.
		serviceMessageNum = messageNum;
		SettingUtiles.setServiceMessageNum(mContext,serviceMessageNum);
		//设置未读消息
		publicClass.setMessageContent(tv_message_num,SettingUtiles.getServiceMessageNum(mContext));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For 666, the scanner's "result" extra goes to SettingUtiles.delScanCodeUrl only when the
		// user finished with RESULT_OK.
		if (requestCode == 666) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				String scanResultUrl = bundle.getString("result");
				SettingUtiles.delScanCodeUrl(mContext,scanResultUrl);
			}
		}
		else if(requestCode == 900)
		{
			publicClass.setMessageContent(tv_message_num,SettingUtiles.getServiceMessageNum(mContext));
		}
		else if(requestCode == 778)
        {
            publicClass.setShoppingCartNum(tv_shopping_cart_num);
        }
	}

	@Override
	public void updataHome(ShoppingMallHomeData shoppingHomeData) {
		// Shows the title bar again after a pull-down hid it.
		relative_home_title.setVisibility(View.VISIBLE);
		SettingUtiles.setO2OHomeUrl(mContext,shoppingHomeData.getLocal_website());
		// Clearing isLoadMore lets onScroll request pages again after a reload, and it also makes
		// the badge refresh below run on every update.
		isLoadMore = false;
		if (!isLoadMore) {
			//设置未读消息
			publicClass.setMessageContent(tv_message_num,SettingUtiles.getServiceMessageNum(mContext));
			//商城购物:设置购物数量
			publicClass.setShoppingCartNum(tv_shopping_cart_num);
		}
		SettingUtiles.setKeLinkUrl(mContext,shoppingHomeData.getKefu_link());
		SettingUtiles.setCarKeLinkUrl(mContext,shoppingHomeData.getChexian_kefu_link());
		//刷新完毕
		pullToRefresh_home.onRefreshComplete();
		currentPage = 1;
		allPage = 2;
		// onScroll is attached only here, so neither paging nor the title fade runs before the
		// first successful home load.
		mListViewBottom.setOnScrollListener(null);
		mListViewBottom.setOnScrollListener(this);

		// The cast requires the response to hold an ArrayList; the same holds for every cast of a
		// getter result below.
		list_top_banner = (ArrayList<ShoppingMallHomeData.BannerBean>) shoppingHomeData.getBanner();
		//设置数据
		setTopBannerData();
		list_navigation_info.clear();
		list_navigation_info.addAll(shoppingHomeData.getNew_index_img());
		//初始化九宫格数据
		initNavigationData();
		list_project_select.clear();
		list_project_select.addAll(shoppingHomeData.getMarket());
		setProjectSelectData();
		// The slot list is refilled in place because the time-strip adapter holds this instance;
		// dealEveryDaySnapContent then uses its first entry.
		list_snap_up_time.clear();
		//时间段
		list_snap_up_time.addAll(shoppingHomeData.getSpike());
		//处理每日必抢：清除计时器并请求商品
		dealEveryDaySnapContent();
		// The add order below sets the positions that setSecondBannerData reads: good is 0, new is
		// 1, no is 2, and well is 3.
		list_second_banner_gridview.clear();
		ShoppingMallHomeData.BannerGoodBean banner_good = shoppingHomeData.getBanner_good();
		list_second_banner_gridview.add(banner_good);
		ShoppingMallHomeData.BannerNewBean banner_new = shoppingHomeData.getBanner_new();
		list_second_banner_gridview.add(banner_new);
		ShoppingMallHomeData.BannerNoBean banner_no = shoppingHomeData.getBanner_no();
		list_second_banner_gridview.add(banner_no);
		ShoppingMallHomeData.BannerWell banner_well = shoppingHomeData.getBanner_well();
		list_second_banner_gridview.add(banner_well);
		list_second_banner = (ArrayList<ShoppingMallHomeData.IndexAdOneBean>) shoppingHomeData.getIndexAdOne();
		setSecondBannerData();
		//获取拼团数据
		mPresenterHome.initPinTuanData();

		//益物生活数据
		list_share_lise = (ArrayList<ShoppingMallHomeData.IndexShareLifeBean>) shoppingHomeData.getIndexShareLife();
		list_share_fashion = (ArrayList<ShoppingMallHomeData.IndexShareFashionBean>) shoppingHomeData.getIndexShareFashion();
		list_share_go_shopping = (ArrayList<ShoppingMallHomeData.IndexShopPingBean>) shoppingHomeData.getIndexShopPing();

		list_two_banne = (ArrayList<ShoppingMallHomeData.IndexAdTwoBean>) shoppingHomeData.getIndexAdTwo();
		list_three_banne = (ArrayList<ShoppingMallHomeData.IndexAdThreeBean>) shoppingHomeData.getIndexAdThree();
		list_four_banne = (ArrayList<ShoppingMallHomeData.IndexAdFourBean>) shoppingHomeData.getIndexAdFour();

		setListViewShareData();

		//优选清单
		list_select_list.clear();
		list_select_list.addAll(shoppingHomeData.getYouXuanList());
		list_select_banner = (ArrayList<ShoppingMallHomeData.IndexAdFiveBean>) shoppingHomeData.getIndexAdFive();
		setShopStreetData();

		//推荐清单
		//先加载第一页数据
		list_recommend_list = (ArrayList<GoodList>) shoppingHomeData.getGoodlist();
		list_recommend_banner = (ArrayList<ShoppingMallHomeData.IndexAdSexBean>) shoppingHomeData.getIndexAdSex();
		setRecommendData();

		// The presenter decides from index_tan whether to show a popup, anchored to the cart icon.
		mPresenterHome.isShowPopupWindow(shoppingHomeData.getIndex_tan(), image_cart_common);
		//活动图片
		gitUrl = shoppingHomeData.getIndex_gif().getUrlid();
		activityType = shoppingHomeData.getIndex_gif().getIsType();
		mPresenterHome.isShowActivity(shoppingHomeData.getIndex_gif(),imageView_activity);
	}

	/**
	 * The home request failed: ends the pull-to-refresh and shows the bar that it hid.
	 */
	@Override
	public void updataHomeFailed() {
		relative_home_title.setVisibility(View.VISIBLE);
		pullToRefresh_home.onRefreshComplete();
	}

	/**
	 * 每日必抢内容处理
	 */
	private void dealEveryDaySnapContent(){
		//每次刷新先清除计时器
		if (secondKillUtiles != null) {
			secondKillUtiles.cancel();
			secondKillUtiles = null;
		}
		// With no time slots, the whole flash-sale section is hidden and no goods are requested.
		if (list_snap_up_time.size() == 0) {
			linear_snap_up.setVisibility(View.GONE);
		}else {
			//先设置顶部时间
			setRecyclerViewSpanTimeData();
			linear_snap_up.setVisibility(View.VISIBLE);
			//这里去获取每日必抢的商品数据
			SpikeBean spikeBean = list_snap_up_time.get(0);
			String spike_id = spikeBean.getSpike_id();
			//有抢购商品
			int is_spike = spikeBean.getIs_spike();//is_spike: 0 无抢购 1 有抢购
			if (is_spike == 0) {
				relative_splik_time.setVisibility(View.GONE);
				tv_dis_splik.setVisibility(View.VISIBLE);
			}else {
				relative_splik_time.setVisibility(View.VISIBLE);
				tv_dis_splik.setVisibility(View.GONE);
				//获取首个秒杀时间
				String left_time = spikeBean.getLeft_time();
				// An empty left_time returns at once, so no countdown starts and no goods request
				// is sent for this slot.
				if (TextUtils.isEmpty(left_time)) {
					//没有剩余时间则不计时
					return;
				}
				Long secondTime = Long.valueOf(spikeBean.getLeft_time());
				//开始计时
				secondKillUtiles = new SecondKillUtiles(secondTime*1000,1000,tv_time,"本场还剩: ");
				secondKillUtiles.setSecondKillListenner(null);
				// This fragment's onFinish reloads the home when the count reaches zero, and that
				// reload cancels this timer and starts the next slot's timer.
				secondKillUtiles.setSecondKillListenner(this);
				secondKillUtiles.start();
			}
			//获取抢购商品
			commonRequest.getSplikGoodData(spike_id);
		}
	}

	@Override
	public void updataPinTuanModel(PinTuanData pinTuanData) {
		// All four links are stored before the lists are filled, because setPinTuanViewFlipper and
		// the banner click handler read them.
		ptuanListLink = pinTuanData.getPtuan_list_link();
		ptuanDetailLink = pinTuanData.getPtuan_detail_link();
		ptuanInviteLink = pinTuanData.getPtuan_invite_link();
		joinLink = pinTuanData.getJoin_link();
		//设置拼团信息
		List<PinTuanData.PlistBean> plist = pinTuanData.getPlist();
		// Both lists are refilled in place, so the banner's click positions keep matching
		// list_pinTuan_banner.
		list_pinTuan_ViewFlipper.clear();
		list_pinTuan_ViewFlipper.addAll(plist);
		//设置拼团Banner
		list_pinTuan_banner.clear();
		list_pinTuan_banner.addAll(pinTuanData.getPtuan());
		setPinTuanViewFlipper();
	}

	/**
	 * 1.3服务器返回的总共页数
	 */
	private int allPage = 2;
	/**
	 * 1.4当前页码
	 */
	private int currentPage = 1;

	/**
	 * Footer text in the load-more view added in initActionBarUI.
	 */
	private TextView tv_load_more;
	/**
	 * 1.1记录当前是否在加载更多
	 */
	private boolean isLoadMore;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		//滑到底部时加载更多
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && !isLoadMore) {
			//没有剩余页数时不再请求
			// A bottom hit while no page is loading advances the page. After updataHome resets to
			// page 1 of 2, it requests page 2. Once dealRecommendResult has set allPage from the
			// server, a hit on the last page only switches the footer to the completion text.
			if (currentPage<allPage) {
				// isLoadMore blocks further requests until dealRecommendResult clears it. For
				// example, with currentPage 1 and allPage 2, one bottom hit moves to page 2 and
				// later hits wait for that reply.
				currentPage++;
				isLoadMore = true;
				tv_load_more.setText(R.string.tv_load_more_common);
				// The reply comes back through getCommonRequestData with type 301.
				commonRequest.requestRecommend(currentPage,"index","sales_volume",false);
			}else {
				tv_load_more.setText(R.string.tv_load_more_complete);
			}
		}

		// Child 0 is the top visible row; the negative of its top is how many pixels have scrolled
		// past its upper edge.
		View sview = mListViewBottom.getChildAt(0);
		if (sview != null) {
			int top = -sview.getTop();
			// The fade runs only while the first visible position is 1, within the first
			// headerHeight pixels. For example, with headerHeight 474 and top 237, scale is 0.5
			// and alpha 127.5 truncates to 127, so the visible bar gets 128 and the hidden bar
			// 127.
			if (top > 0 && top <= headerHeight && firstVisibleItem == 1) {
				float scale = (float) top / headerHeight;
				float alpha = 255 * scale;
				relative_home_title.getBackground().mutate().setAlpha(255 - (int) alpha);
				relative_home_title_hidden.getBackground().mutate().setAlpha((int) alpha);
				tv_scan_hidden.setTextColor(Color.argb((int) alpha, 68, 68, 68));
				tv_cart_hidden.setTextColor(Color.argb((int) alpha, 68, 68, 68));
				tv_message_hidden.setTextColor(Color.argb((int) alpha, 68, 68, 68));
				image_cart_hidden.getBackground().mutate().setAlpha((int) alpha);
				image_message_hidden.getBackground().mutate().setAlpha((int) alpha);
				image_scan_hidden.getBackground().mutate().setAlpha((int) alpha);
				relative_search_hidden.getBackground().mutate().setAlpha((int) alpha);
			}else if (top == 0){
				// At the very top, the back-to-top button is hidden and every piece is reset to
				// the same state initUIBackGround sets.
				image_scroll_top.setVisibility(View.GONE);
				relative_home_title.getBackground().mutate().setAlpha(255);
				relative_home_title_hidden.getBackground().mutate().setAlpha(0);
				tv_scan_hidden.setTextColor(Color.argb(0, 68, 68, 68));
				tv_cart_hidden.setTextColor(Color.argb(0, 68, 68, 68));
				tv_message_hidden.setTextColor(Color.argb(0, 68, 68, 68));
				image_cart_hidden.getBackground().mutate().setAlpha(0);
				image_message_hidden.getBackground().mutate().setAlpha(0);
				image_scan_hidden.getBackground().mutate().setAlpha(0);
				relative_search_hidden.getBackground().mutate().setAlpha(0);
			}else if (firstVisibleItem > 1){
				// Past the first banner, the hidden bar is fully opaque and its texts fully dark.
				// The icon and search backgrounds keep whatever alpha the fade last gave them.
				image_scroll_top.setVisibility(View.VISIBLE);
				relative_home_title.getBackground().mutate().setAlpha(0);
				relative_home_title_hidden.getBackground().mutate().setAlpha(255);
				//设置颜色
				tv_scan_hidden.setTextColor(Color.argb(255, 68, 68, 68));
				tv_cart_hidden.setTextColor(Color.argb(255, 68, 68, 68));
				tv_message_hidden.setTextColor(Color.argb(255, 68, 68, 68));
			}
		}
	}


	@Override
	public void getCommonRequestData(String jsonData, int requestType) {
		// 301 is a recommend page and 312 is flash-sale goods for a slot; any other type is
		// ignored.
		switch (requestType)
		{
			//商城推荐清单
			case 301:
				dealRecommendResult(jsonData);
				break;
			//每日必抢
			case 312:
				dealSnapUpResult(jsonData);
				break;
			default:
				break;
		}
	}

	/**
	 * 商城推荐清单
	 */
	private void dealRecommendResult(String jsonData){
		ProductList productList = GsonUtils.parseJSON(jsonData, ProductList.class);
		// The server's page count replaces the starting value of 2. For example, a total of 5 lets
		// onScroll go on to request pages 3, 4 and 5.
		allPage =productList.getTotalpage();
		List<GoodList> goodlist = productList.getGoodlist();
		// Appended, not replaced, so earlier pages stay visible above the new items.
		list_recommend_list.addAll(goodlist);
		// Clearing the flag lets the next bottom hit request another page.
		isLoadMore = false;
		//刷新数据
		homeListViewRecommendAdapter.setArrayListData(list_recommend_list);
		homeListViewRecommendAdapter.notifyDataSetChanged();
		// SettingUtiles picks the footer text from the item count and the current and total pages.
		SettingUtiles.setLoadType(list_recommend_list.size(),tv_load_more, currentPage, allPage);
	}

	/**
	 * Called when the countdown ends. Reloading the home fetches fresh time slots, and
	 * dealEveryDaySnapContent then replaces the finished timer.
	 */
	@Override
	public void onFinish() {
		//重新获取时间段
		mPresenterHome.initShoppingMallHomeData();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids without a case do nothing.
		switch (v.getId()) {
			case R.id.relative_scan:
				judgeHaveCameraPermission();
				break;
			case R.id.relative_message:
				NewsActivity.openNewsActivity(mContext, this);
				break;
			case R.id.image_scroll_top:
				mListViewBottom.setSelection(0);
				break;
			case R.id.imageView_activity:{
				// fromType stays 0 unless activityType holds text; for example, "3" gives 3.
				int fromType = 0;
				if (!TextUtils.isEmpty(activityType)) {
					fromType = Integer.valueOf(activityType);
				}
				WebViewH5Activity.openWebViewH5Activity(mContext, gitUrl,fromType);
			}
				break;
			case R.id.relative_project:
				//我的精选
				ProjectSelectionActivity.openProjectSelectionActivity(mContext,0);
				break;
			case R.id.relative_pinTuan:
				//拼团列表
				WebViewH5Activity.openWebViewH5Activity(mContext,ptuanListLink,7);
				break;
			case R.id.relative_go_shop_street:
			//优选清单--全部
			ShopStreetActivity.openShopStreetActivity(mContext, 0,"","");
			break;
			case R.id.relative_go_every_day:
				//每日必抢全部
				EveryDaySnapUpActivity.openEveryDaySnapUpActivity(mContext);
				break;
			case R.id.frame_search:
				//搜索
				SearchActivity.openSearchActivityNoResult(mContext, 0,"","");
				break;
			case R.id.relative_cart:
            {
                //返回时更新购物车数量
                Intent intent = new Intent(mContext,ShoppingCartActivity.class);
                // Returning from the cart with code 778 refreshes the cart badge in
                // onActivityResult.
                startActivityForResult(intent,778);
            }
            break;
			case R.id.relative_find_good_goods:
				FindGoodActivity.openFindGoodActivity(mContext);
				break;
			case R.id.relative_newgoods:
				//新品推荐
				NewGoodRecomentActivity.openNewGoodRecomentActivity(mContext);
				break;
			case R.id.relative_listgoods:
				RankingActivity.openRankingActivity(mContext, 0);
				//销量排行
				break;
		}
	}
	/**
	 * position indexes list_pinTuan_banner, the same list passed to setPages, so each click opens
	 * that page's group-buy detail.
	 */
	class MyBannerPageClickListener implements MZBannerView.BannerPageClickListener {
		@Override
		public void onPageClick(View view, int position) {
			//拼团banner
			PinTuanData.PtuanBean ptuanBean = list_pinTuan_banner.get(position);
			String goodsId = ptuanBean.getGoods_id();
			String ptId = ptuanBean.getPt_id();
			// For example, pt_id "12" and goods_id "34" give the detail link followed by
			// ?id=12&goodsId=34.
			String url = ptuanDetailLink+"?id="+ptId+"&goodsId="+goodsId;
			WebViewH5Activity.openWebViewH5Activity(mContext,url,7);
		}
	}

	/**
	  * 轮播逻辑
	  */
	class PinTuanBannerViewHolder implements MZViewHolder<PinTuanData.PtuanBean> {
			/**
			 * The library calls createView first, then onBind. Each page gets its own holder, so
			 * this field refers to that page's image only.
			 */
			private ImageView image_pintuan;
			@Override
			public View createView(Context context) {
				// 返回页面布局
				View layout = LayoutInflater.from(context).inflate(R.layout.layout_pintuan, null);
				image_pintuan = (ImageView) layout.findViewById(R.id.image_pintuan);
				return layout;
			}
			/**
			 * Loads the group-buy thumbnail into the image view that createView found.
			 */
			@Override
			public void onBind(Context context, int position, PinTuanData.PtuanBean ptuanBean) {
				// 数据绑定
				ImageLoaderManager.getInstance(mContext).displayImage(image_pintuan, ptuanBean.getPt_thumb());
			}
	}

}
