/*
 * Builds the shop's home screen as a pull-to-refresh list whose visible content is a stack of
 * header views (banner, navigation grid, quick-buy strip, recommended pager, shop-street pager,
 * hot-sale grid) above a single list row. onCreateView inflates the layout and, on the first
 * creation only, calls initUI to attach the headers; every call then runs initData to fetch the
 * home JSON. The response handler refills shared lists and model fields, and setUI binds them to
 * the headers, creating adapters lazily. Pull-down re-requests the whole home payload, while
 * pull-up fetches further hot-sale pages into lovesData, which the hot-sale grid adapter reads
 * directly. Clicks route through onClick to search, to "more" screens, or to the scanner after a
 * camera permission check, and a scan result is confirmed in a dialog before being opened as a
 * link.
 */
package com.branobex.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.karics.library.zxing.android.CaptureActivity;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.GridView4ScrollView;
import com.branobex.IContance.IConstants;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.View.Banner_home;
import com.branobex.View.ViewPagerIndicator_header;
import com.branobex.gxw520.DetailActivity;
import com.branobex.gxw520.FollowFavoritesActivity;
import com.branobex.gxw520.GoodsOrderInterfaceActivity;
import com.branobex.gxw520.MyMoneyActivity;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.ShoppingCartActivity;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.activity.AllSortActivity;
import com.branobex.gxw520.activity.SearchActivity;
import com.branobex.gxw520.SpecificSortActivity;
import com.branobex.gxw520.StoreActivity;
import com.branobex.model.Home.Ad;
import com.branobex.model.Home.Brands;
import com.branobex.model.Home.BrandsList;
import com.branobex.model.Home.CategoryList;
import com.branobex.model.Home.Home;
import com.branobex.model.Home.Loves;
import com.branobex.model.Home.Loves2;
import com.branobex.model.Home.LovesList;
import com.branobex.model.Home.QuizGood;
import com.branobex.model.Home.Recommend;
import com.branobex.model.Home.RecommendList;
import com.branobex.model.Home.Shops;
import com.branobex.model.Home.ShopsList;
import com.branobex.gxw520.model.SpecificSortInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
@SuppressLint("ShowToast")
public class FragmentHome extends Fragment implements View.OnClickListener{
	/**获取屏幕宽度*/
	private int windowwidth;
	/**页面布局*/
	private View layout;
	/**actionbar布局id*/
	private View actionbar_home;
	/**扫码按钮id*/
	private View btn_msg;
	/**消息id*/
	private View btn_news;
	/**搜索框id*/
	private TextView edt_search;
	/**下拉刷新listView控件*/
	private PullToRefreshListView ptrListView;
	/**listView控件*/
	private ListView mListView;
	/**设置listView自定义设配器*/
	private HomeListViewBaseAdapter myAdapter;
	/**返回顶部按钮*/
	private View btn_rollback;
	/**返回顶部按钮是否显示标记*/
	private boolean isVisibility_rollback;
	/**输入布局器，用于加载header*/
	private LayoutInflater mInflater;
	/**banner布局*/
	private View mBanner;
	/**banner数据布局*/
	private Banner_home banner_home;
	/**listviewHeader2导航数据布局*/
	private View header2;
	/**导航gridview*/
	private GridView4ScrollView navigationGridview;
	/**navigationgridview自定义适配器*/
	private HomeGridViewBaseAdapter_navigation navigationBaseAdapter;
	/**navigationgridview监听事件*/
	private GridViewItemClickListener_navigation gridViewItemClickListener_navigation;
	/**listviewHeader3快速购买数据布局*/
	private View header3;
	/**header3倒计时*/
	private TextView countdown_hour,countdown_minute,countdown_Seconds;
	/**header3in布局容器*/
	private LinearLayout countdown_linearLayout;
	/**listviewHeader4数据布局*/
	private View header4;
	/**header4左边海报布局*/
	private ImageView header4_imageView; 
	/**header4标题*/
	private TextView header4_title;
	/**header4查看更多按钮*/
	private TextView header4_more;
	/**header4Indicator*/
	private ViewPagerIndicator_header header4_Indicator;
	/**header4viewpager*/
	private ViewPager header4_viewPager;
	/**header4数据适配器*/
	private FragmentPagerAdapter_homeHeader4 pagerAdpter_header4;
	/**header4中Indicator监听事件*/
	private PageChangeListener_homeHeader4 pageChangeListener_homeHeader4;
	/**listviewHeader5数据布局*/
	private View header5;
	/**listviewHeader6数据布局*/
	private View header6;
	/**header6左边海报布局*/
	private ImageView header6_imageView; 
	/**header6标题*/
	private TextView header6_title;
	/**header6查看更多按钮*/
	private TextView header6_more;
	/**header6viewpager*/
	private ViewPager header6_viewPager;
	/**header6Indicator*/
	private ViewPagerIndicator_header header6_Indicator;
	/**header6数据适配器*/
	private FragmentPagerAdapter_homeHeader6 fragmentPagerAdapter_homeHeader6;
	/**header6中Indicator监听事件*/
	private PageChangeListener_homeHeader6 pageChangeListener_homeHeader6;
	/**listviewHeader7数据布局*/
	private View header7;
	/**header7数据布局*/
	private GridView4ScrollView header7_gridView;
	/**header7数据适配器*/
	private GridViewBaseAdapter_homeLove gridViewBaseAdapter_home;
	/**header7监听事件*/
	private ItemClickListener_homeHeader7 itemClickListener_homeHeader7;
	/**网络请求回掉数据*/
	private Home homeData;
	/**首页广告数据*/
	private ArrayList<Ad> mBannerData = new ArrayList<Ad>();
	/**首页获取商品图标*/
	private ArrayList<CategoryList> categoryData = new ArrayList<CategoryList>();
	/**限时快购数据*/
	private ArrayList<QuizGood> quizGoodsData = new ArrayList<QuizGood>();
	/**推荐专属商品栏*/
	private Recommend recommend;
	/**栏中商品数据*/
	private List<RecommendList> recommendList;
	/**品牌街*/
	private Brands brands;
	/**卖场街*/
	private Shops shops;
	/**
	 * Shop entries from the latest home response; the shop-street pager adapter and its page
	 * listener read this field for the page count and for each page's slice.
	 */
	private List<ShopsList> shopsList;
	/**热销区*/
	private Loves loves;
	/**热销区所有数据*/
	private List<LovesList> lovesData = new ArrayList<LovesList>();
	/**网络加载动画对话框*/
	private SelectDialog selectDialog;
	/**热销区最大页码*/
	private int maxPage = 2;
	/**热销区已清除的页数*/
	private int lovesPageOffset = 0;
	/**扫码请求码*/
	public static final int REQUEST_CODE_SCAN = 0;
	/**相机权限请求码*/
	private final int MSG = 13;

	/**
	 * The inflated layout is kept in a field across view recreation, so the null check means
	 * header views are added to the ListView only once. Calling addHeaderView again would stack
	 * duplicates. initData still runs on every call, so the home data reloads each time the view
	 * is recreated.
	 */
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stored before initUI runs, because header and adapter code inflate their item layouts
		// through this inflater later.
		mInflater = inflater;
		if(layout==null){
			layout = mInflater.inflate(R.layout.fragment_home, null);	
			// Read once; setHeader3 uses it to size each quick-buy image to a quarter of the
			// width.
			windowwidth = SettingUtils.getWindowWidth(getActivity());
			//初始化UI
			initUI(layout);
		}
		//初始化数据
		initData();
		//返回根布局
		return layout;
	}

	/**
	 * 初始化数据，监听网络请求全部数据
	 */
	private void initData() {
		// initData, DownToRefreshData and UpToRefreshData all share one lazily created loading
		// dialog.
		if(selectDialog==null){
			selectDialog = new SelectDialog(getActivity(), "");
		}
		selectDialog.show();
		// Everything after this point runs in the listener callbacks once request_home answers.
		ApiClient.request_home(getActivity(), new VolleyListener() {

			@Override
			public void onResponse(String response) {
				// The dialog is dismissed before parsing, so it is already gone whatever the
				// parsing below does.
				selectDialog.dismiss();
				/**解析JSON数据*/
				homeData = GsonUtils.parseJSON(response, Home.class);
				/**banner海报数据*/
				mBannerData.clear();
				// Lists are cleared and refilled rather than replaced, because the navigation
				// adapter and the header setters read these same list objects.
				mBannerData.addAll(homeData.getAds());
				/**获取导航图标数据*/
				categoryData.clear();
				categoryData.addAll(homeData.getCategoryList());
				/**限时购买快速购物数据*/
				quizGoodsData.clear();
				quizGoodsData.addAll(homeData.getQuizGoods());
				/**推荐数据*/
				recommend = homeData.getRecommend();
				/**品牌街*/
				brands = homeData.getBrands();
				/**卖场街*/
				shops = homeData.getShops();
				/**热销区*/
				loves = homeData.getLoves();
				lovesData.clear();
				// A fresh first page restarts hot-sale paging, so the count of pages dropped by
				// UpToRefreshData goes back to zero.
				lovesPageOffset = 0;
				// lovesData backs the hot-sale grid adapter and now holds only the first page.
				lovesData.addAll(loves.getLovesList());
				//初始化数据（应该放在这里，方便刷新）
				setUI();
				/**已获取最大页码*/
				maxPage = loves.getTotalPage();
				// maxPage is assigned from this response before the check, so the comparison uses
				// the new total. Example: 10 items with totalPage 3 gives 10/10 = 1 < 3, so the
				// mode is BOTH. 20 items with totalPage 2 gives 2 >= 2, so the mode is DISABLED.
				if(lovesData.size()<=1||lovesData.size()/10>=maxPage){
					// DISABLED turns off both directions, so pull-down reload is unavailable too
					// until a later response sets another mode.
					ptrListView.setMode(PullToRefreshBase.Mode.DISABLED);//禁止刷新
				}else{
					// BOTH allows pull-down reload and pull-up paging.
					ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure only the dialog closes. The previous data and list mode stay as they
				// were, and no message is shown.
				selectDialog.dismiss();
			}

		});
	}

	/**
	 * 下拉刷新，重新请求全部数据
	 */
	private void DownToRefreshData() {
		// Follows the same parse-and-bind path as initData. The differences are the
		// onRefreshComplete call on success and a toast on failure.
		if(selectDialog==null){
			selectDialog = new SelectDialog(getActivity(), "");
		}
		selectDialog.show();
		ApiClient.request_home(getActivity(), new VolleyListener() {

			@Override
			public void onResponse(String response) {
				selectDialog.dismiss();
				/**解析JSON数据*/
				homeData = GsonUtils.parseJSON(response, Home.class);
				/**banner海报数据*/
				mBannerData.clear();
				mBannerData.addAll(homeData.getAds());
				/**获取导航图标数据*/
				categoryData.clear();
				categoryData.addAll(homeData.getCategoryList());
				/**限时购买快速购物数据*/
				quizGoodsData.clear();
				quizGoodsData.addAll(homeData.getQuizGoods());
				/**推荐数据*/
				recommend = homeData.getRecommend();
				/**品牌街*/
				brands = homeData.getBrands();
				/**卖场街*/
				shops = homeData.getShops();
				/**热销区*/
				loves = homeData.getLoves();
				lovesData.clear();
				lovesPageOffset = 0;
				lovesData.addAll(loves.getLovesList());
				//初始化数据（应该放在这里，方便刷新）
				setUI();
				/**已获取最大页码*/
				maxPage = loves.getTotalPage();
				if(lovesData.size()<=1||lovesData.size()/10>=maxPage){
					ptrListView.setMode(PullToRefreshBase.Mode.DISABLED);//禁止刷新
				}else{
					ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				// Ends the pull indicator after the data is bound. The delayed runnable that
				// called this method also ends it right after the request is queued.
				ptrListView.onRefreshComplete();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Unlike initData, a failed reload shows a centred toast, and the old data stays
				// on screen.
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "数据获取失败", Toast.LENGTH_SHORT);
				selectDialog.dismiss();
			}

		});
	}

	/**
	 * 拼接上拉加载的URL，每页请求10条数据
	 * @return 拼接的URL
	 */
	private String UpToRefreshInfo(int size,int page){
		// Appends the JSON object straight onto the base URL, without encoding. Example: size 10
		// and page 3 yield the base URL followed by {"size":10,"page":3}.
		return IConstants.URL.url_LOVE_HOME+"{"+"\"size\":"+size+","+"\"page\":"+page+"}";
	}
	/**
	 * 根据上拉刷新请求不同网址数据
	 */
	private void UpToRefreshData() {
		// Pages dropped earlier are added back through lovesPageOffset. Example: with offset 5, 20
		// items held and maxPage 8, 2 + 5 = 7 < 8, so loading continues. A list of 0 or 1 item
		// always goes to the last-page branch.
		if(lovesData.size()>1&&lovesData.size()/10+lovesPageOffset<maxPage){
			// page is the number of full 10-item pages held; pages already cleared are counted in
			// lovesPageOffset. The request asks for the next page, so 20 held items fetch page 3.
			int page = lovesData.size()/10;
			// Caps the held list: once 5 full pages (50 items) are held, the list is emptied, the
			// offset grows by 5 and page restarts at 0. The request below then asks for page 6,
			// and the grid shows only that page afterwards.
			if(page>=5){
				lovesData.clear();
				lovesPageOffset += page;
				page = 0;
			}
			// Page numbers sent to the server are 1-based: pages dropped, plus full pages held,
			// plus one.
			final String upToRefreshURL = UpToRefreshInfo(10,lovesPageOffset+page+1);
			if(selectDialog==null){
				selectDialog = new SelectDialog(getActivity(), "");
			}
			selectDialog.show();
			ApiClient.request_home_upToRefreshData(getActivity(),upToRefreshURL,new VolleyListener() {

				@Override
				public void onResponse(String response) {
					selectDialog.dismiss();
					// Stops the pull-up indicator as soon as the answer arrives, before the data
					// is bound.
					ptrListView.onRefreshComplete();
					/**加载数据*/
					Loves2 loves2 = GsonUtils.parseJSON(response, Loves2.class);
					// The paging response wraps Loves inside Loves2, unlike the home response,
					// which exposes getLoves directly.
					Loves loves = loves2.getLoves();
					/**已获取最大页码*/
					maxPage = loves.getTotalPage();
					/**添加热销列表*/
					lovesData.addAll(loves.getLovesList());
					// The grid adapter reads lovesData by position, so notifying it draws the
					// appended items.
					gridViewBaseAdapter_home.notifyDataSetChanged();
					//显示上拉提示
					prompt_pull_up.setVisibility(View.VISIBLE);
					myAdapter.notifyDataSetChanged();
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					selectDialog.dismiss();
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "数据获取失败", Toast.LENGTH_SHORT);
				}

			});
		}else{
			// At the last page only pull-up is switched off, so the user can still pull down to
			// reload from page one.
			ptrListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
			Toast.makeText(getActivity(), "这已经是最后一页了！亲~", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * The call order fixes the header order in the ListView: banner, navigation, quick buy,
	 * recommended, shop street, then hot sale. initListView must come before the header methods,
	 * because they all add to mListView.
	 */
	private void initUI(View layout) {
		initActionbar(layout);
		initListView(layout);
		initRollback(layout);
		/**ListView设置Bannner*/
		initHeader1();
		/**ListView设置导航菜单*/
		initHeader2();
		/**ListView设置快速购物*/
		initHeader3();
		/**ListView设置推荐商品*/
		initHeader4();
		/**ListView设置卖场街*/
		initHeader6();
		/**ListView设置热销区*/
		initHeader7();
	}
	/**
	 * 设置首页上面布局数据
	 */
	private void setUI() {
		// Runs after each successful home response. The header setters reuse views and adapters
		// found or created on the first call, while setListView installs a new list adapter every
		// time.
		setActionbar();
		/**ListView设置Bannner*/
		setHeader1(mBannerData);
		/**ListView设置导航菜单*/
		setHeader2();
		/**ListView设置快速购物*/
		setHeader3();
		/**ListView设置推荐商品*/
		setHeader4();
		/**ListView设置卖场街*/
		setHeader6();
		/**ListView设置热销区*/
		setHeader7();
		// Runs last, after every header is bound, so the list adapter is set on fully populated
		// headers.
		setListView();
	}
	/**
	 * 初始化顶部布局
	 * @param layout
	 */
	private void initActionbar(View layout) {
		//获取actionbar控件
		actionbar_home = layout.findViewById(R.id.include_home_actionbar);
		btn_msg = layout.findViewById(R.id.relativeLayout_home_actionbar_btn_msg);//扫码
		btn_news = layout.findViewById(R.id.relativeLayout_home_actionbar_btn_news);//情景模式
		edt_search = (TextView) layout.findViewById(R.id.TextView_home_actionbar_edit_search);//搜索
	}
	/**
	 * 顶部栏点击事件
	 */
	private void setActionbar() {
		// Listeners are attached only here, in setUI, so the top-bar buttons do nothing until the
		// first successful home response.
		btn_msg.setOnClickListener(this);
		btn_news.setOnClickListener(this);
		edt_search.setOnClickListener(this);
	}
	/**
	 * 初始化LISTVIEW
	 * @param layout
	 */
	private void initListView(View layout) {
		ptrListView = (PullToRefreshListView) layout.findViewById
				(R.id.PullToRefresh_ListView_home);
		// Pulling starts disabled; the response handlers enable it once the hot-sale paging state
		// is known.
		ptrListView.setMode(PullToRefreshBase.Mode.DISABLED);
		//下拉刷新与上拉加载
		ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			// Waits 2 seconds before reloading, keeping the pull indicator visible for that time.
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// 在这里执行刷新的代码逻辑
				ptrListView.postDelayed(new Runnable() {
					// Queues the full reload and closes the pull indicator at once; the loading
					// dialog then covers the request.
					@Override
					public void run() {
						/**更新数据*/
						DownToRefreshData();
						/**结束刷新*/
						ptrListView.onRefreshComplete();
					}
				}, 2000);

			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				/**隐藏上拉提示*/
				prompt_pull_up.setVisibility(View.GONE);
				// 在这里执行刷新的代码逻辑
				ptrListView.postDelayed(new Runnable() {
					// UpToRefreshData either queues the next hot-sale page or shows the last-page
					// toast and switches the mode to pull-down only.
					@Override
					public void run() {
						/**更新数据*/
						UpToRefreshData();
						/**结束刷新*/
						ptrListView.onRefreshComplete();
					}
				}, 2000);
			}
		});
		// The inner ListView is what receives the header views, the adapter and the scroll
		// listener.
		mListView = ptrListView.getRefreshableView();//获取真实的ListView
	}

	/**
	 * 滑动监控回掉
	 */
	private void setListView() {
		//在这里监听返回顶部按钮显示-隐藏
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Applies the flag computed in onScroll, so the back-to-top button changes
				// visibility only when the scroll state changes.
				if(isVisibility_rollback){
					btn_rollback.setVisibility(View.VISIBLE);
				}else{
					btn_rollback.setVisibility(View.GONE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// firstVisibleItem counts header views as list positions, so the flag turns on
				// only after several top rows have scrolled away.
				if(firstVisibleItem>2){
					isVisibility_rollback = true;
				}else{
					isVisibility_rollback = false;
				}
			}
		});
		// A new adapter is created and set on every setUI call; its getView also refreshes the
		// prompt_pull_up reference.
		myAdapter = new HomeListViewBaseAdapter();
		mListView.setAdapter(myAdapter);
		myAdapter.notifyDataSetChanged();
	}

	/**上拉事显示上拉提示*/
	private TextView prompt_pull_up;

	/**
	 * 初始化返回顶部按钮
	 * @param layout
	 */
	private void initRollback(View layout) {
		// Clicks on this button are handled in onClick, which scrolls to the top and hides the
		// button.
		btn_rollback = layout.findViewById(R.id.RelativeLayout_home_rollback);
		btn_rollback.setOnClickListener(this);
	}

	/**
	 * HEADER1初始化轮播海报
	 */
	private void initHeader1() {
		// The banner object and its view are built once and kept; only the header add below
		// depends on the ListView.
		if(banner_home==null){
			banner_home = new Banner_home(getActivity());
			/**mBanner布局*/
			mBanner = banner_home.initMBanner();
		}
		mListView.addHeaderView(mBanner);
	}

	/**
	 * 布局数据
	 */
	private void setHeader1(ArrayList<Ad> mBannerData) {
		// An empty ad list leaves the banner showing whatever it showed before.
		if(mBannerData.size()>0){
			banner_home.setMBanner(mBannerData);
		}
	}

	/**
	 * HEADER2初始化导航图标
	 */
	private void initHeader2(){
		// Inflated with no parent because addHeaderView supplies the list as the container.
		header2 = mInflater.inflate(R.layout.header_homefragment_2, null);//图标布局
		mListView.addHeaderView(header2);
	}
	/**
	 * 初始化数据
	 */
	private void setHeader2(){
		// The grid, adapter and listener are each created once. The adapter reads categoryData
		// directly, so it shares the list refilled in the response handler.
		if(navigationGridview==null){
			navigationGridview = (GridView4ScrollView) header2.findViewById(R.id.gridView_home_header_2);//获取图标的Gridview
		}
		if(navigationBaseAdapter==null){
			navigationBaseAdapter = new HomeGridViewBaseAdapter_navigation();
			navigationGridview.setAdapter(navigationBaseAdapter);//设置图标的适配器
		}
		if(gridViewItemClickListener_navigation==null){
			gridViewItemClickListener_navigation = new GridViewItemClickListener_navigation();
			navigationGridview.setOnItemClickListener(gridViewItemClickListener_navigation);//设置导航图标监听
		}
		// Makes the navigation grid visible once data has been bound.
		navigationGridview.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化首页快速购物
	 */
	private void initHeader3(){
		header3 = mInflater.inflate(R.layout.header_homefragment_3, null);
		countdown_hour = (TextView) header3.findViewById(R.id.countdown_hour_header3);
		countdown_minute = (TextView) header3.findViewById(R.id.countdown_minute_header3);
		countdown_Seconds = (TextView) header3.findViewById(R.id.countdown_Seconds_header3);
		//查看更多快速购物
		TextView countdown_more = (TextView) header3.findViewById(R.id.textView_more_header3);
		// The "more" tap goes to onClick, which opens the sort screen with the promotion intro.
		countdown_more.setOnClickListener(this);
		mListView.addHeaderView(header3);
	}
	private void setHeader3(){
		if(countdown_linearLayout==null){
			countdown_linearLayout = (LinearLayout) header3.findViewById(R.id.LinearLayout_home_header3);//快速购物布局容器
		}
		// Clearing first makes each response rebuild the strip instead of appending a second copy
		// of the items.
		countdown_linearLayout.removeAllViews();
		if(quizGoodsData.size()>0){
			int size = quizGoodsData.size();
			for(int i=0;i<size;i++){
				// One item view is inflated and added per quick-buy good, in list order.
				View header3_item = mInflater.inflate(R.layout.item_addview_home_header3, null);
				ImageView header3_imageView = (ImageView) header3_item.findViewById(R.id.imageView_header3_item);
				TextView header3_textView = (TextView) header3_item.findViewById(R.id.textView_header3_item);
				UILUtils.displayImageNoAnim(quizGoodsData.get(i).getImage(), header3_imageView);
				header3_textView.setText("￥"+quizGoodsData.get(i).getPrice());
				//设置控件大小
				if(windowwidth!=0){
					double width = windowwidth;
					width=width/4;
					ViewGroup.LayoutParams lp = header3_imageView.getLayoutParams();
					lp.height = (int)width;
					header3_imageView.setLayoutParams(lp);
				}
				// Copied into a final local so each item's click listener opens its own goods id.
				final String goodsId = quizGoodsData.get(i).getGoodsId();
				header3_item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						gotoDetail(goodsId);
					}
				});
				countdown_linearLayout.addView(header3_item);
			}
		}
	}
	/**
	 * 初始化首页推荐商品
	 */
	private void initHeader4() {
		/**推荐区*/
		header4 = mInflater.inflate(R.layout.header_homefragment_4, null);
		mListView.addHeaderView(header4);
	}
	/**
	 * 设置推荐商品数据
	 */
	private void setHeader4() {
		// header4_imageView acts as the first-call marker: the image, title and "more" views are
		// looked up and wired together only once.
		if(header4_imageView==null){
		header4_imageView = (ImageView) header4.findViewById(R.id.imageView_home_header4);
		header4_title = (TextView) header4.findViewById(R.id.title_home_header4);
		header4_more = (TextView) header4.findViewById(R.id.textView_more_home_header4);
		header4_more.setOnClickListener(this);
		}
		header4_title.setText(recommend.getTitle());
		// The poster is loaded only when an ad image is present; otherwise the previous image
		// stays.
		if(recommend.getAdImage()!=null){
			UILUtils.displayImageNoAnim(recommend.getAdImage(), header4_imageView);
		}
		recommendList = recommend.getRecommendList();
		if(header4_viewPager==null){
			header4_viewPager = (ViewPager) header4.findViewById(R.id.viewPager_home_header4);
			header4_Indicator = (ViewPagerIndicator_header) header4.findViewById(R.id.viewPagerIndicator_home_header4);
		}
		int p;
		// Page count is the ceiling of item count over style, the number of items per page.
		// Example: 7 items with style 3 gives 7 % 3 = 1, so p = 2 + 1 = 3. An empty list gives 0
		// pages.
		if(recommendList.size()%recommend.getStyle()==0){//有多少页
			p = recommendList.size()/recommend.getStyle();
		}else{
			p = recommendList.size()/recommend.getStyle()+1;
		}
		header4_Indicator.setCount(p);
		// On the first call the adapter is created and attached. Later calls notify it, so
		// getCount and getItem re-read the new recommendList.
		if(pagerAdpter_header4==null){
			pagerAdpter_header4 = new FragmentPagerAdapter_homeHeader4(getChildFragmentManager());
			header4_viewPager.setAdapter(pagerAdpter_header4);
		}else{
			pagerAdpter_header4.notifyDataSetChanged();
		}
		// Only one page listener is ever attached; it reads the recommend fields each time it
		// fires, so it follows later responses.
		if(pageChangeListener_homeHeader4==null){
			pageChangeListener_homeHeader4 = new PageChangeListener_homeHeader4();
			header4_viewPager.setOnPageChangeListener(pageChangeListener_homeHeader4);
		}
	}
	/**
	 * 初始化品牌街
	 */
	private void initHeader5() {
		/**品牌街*/
		header5 = mInflater.inflate(R.layout.header_homefragment_5, null);
		// Adds the brand-street header to the list the same way the other init methods add theirs.
		mListView.addHeaderView(header5);
	}
	/**
	 * 设置品牌街数据
	 */
	private void setHeader5() {
		//设置图片
		ImageView header5_imageView = (ImageView) header5.findViewById(R.id.imageView_home_header5);
		// Poster, title and "more" views are looked up again on every call, unlike the recommended
		// and shop-street headers.
		UILUtils.displayImageNoAnim(brands.getAdImage(), header5_imageView);
		//设置标题
		TextView header5_title = (TextView) header5.findViewById(R.id.title_home_header5);
		header5_title.setText(brands.getTitle());
		//查看更多品牌街
		TextView header5_more = (TextView) header5.findViewById(R.id.textView_more_home_header5);
		header5_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The brand-street "more" tap only shows a coming-soon toast.
				Toast.makeText(getActivity(), "品牌街建设中..敬请期待", Toast.LENGTH_SHORT).show();
			}
		});
		/**设置gridview*/
		final List<BrandsList> brandsList = brands.getBrandsList();
		ViewPager header5_viewPager = (ViewPager) header5.findViewById(R.id.viewPager_home_header5);
		int p;
		if(brandsList.size()%brands.getStyle()==0){//有多少页
			p = brandsList.size()/brands.getStyle();
		}else{
			p = brandsList.size()/brands.getStyle()+1;
		}
		final ViewPagerIndicator_header header5_Indicator = (ViewPagerIndicator_header) header5.findViewById(R.id.viewPagerIndicator_home_header5);
		header5_Indicator.setCount(p);
		// A fresh adapter is built on each call; it captures the brandsList read just above.
		FragmentPagerAdapter pagerAdpter =new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public int getCount() {
				// Same ceiling of brand count over style as the indicator count above.
				return brandsList.size()%brands.getStyle()==0?brandsList.size()/brands.getStyle():(brandsList.size()/brands.getStyle()+1);
			}

			@Override
			public Fragment getItem(int position) {
				List<BrandsList> gridviewList = new ArrayList<BrandsList>();
				// Each page takes the slice from style*position up to, but not including,
				// style*position+style, clipped at the list end. Example: style 4, 10 brands,
				// position 2 gives i = 8 and j = 12, and the loop adds items 8 and 9.
				int i = brands.getStyle()*position;
				int j = brands.getStyle()*position+brands.getStyle();
				while(i<brandsList.size()&&i<j){
					gridviewList.add(brandsList.get(i));
					i++;
				}
				// The page fragment receives the server's num value together with its slice of
				// brands.
				return new FragmentGridview_brands(brands.getNum(), gridviewList);
			}
		};
		header5_viewPager.setAdapter(pagerAdpter);
		/**设置滑动监听*/
		header5_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float percent, int positionOffsetPixels) {
				//移动指示器
				int PagCount = 1;
				if(brandsList.size()%recommend.getStyle()==0){
					PagCount = brandsList.size()/recommend.getStyle();
				}else{
					PagCount = brandsList.size()/recommend.getStyle()+1;
				}
				if(PagCount!=0){
					int i = position%PagCount;
					percent = i==PagCount-1?0:percent;
					header5_Indicator.move(i, percent);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	/**
	 * 初始化卖场街
	 */
	private void initHeader6() {
		// Inflated with no parent and added as the fifth list header.
		header6 = mInflater.inflate(R.layout.header_homefragment_6, null);
		mListView.addHeaderView(header6);
	}
	/**
	 * 设置卖场街数据
	 */
	private void setHeader6() {
		//设置图片
		if(header6_imageView==null){
		header6_imageView = (ImageView) header6.findViewById(R.id.imageView_home_header6);
		header6_title = (TextView) header6.findViewById(R.id.title_home_header6);
		header6_more = (TextView) header6.findViewById(R.id.textView_more_home_header6);
		header6_more.setOnClickListener(this);
		}
		header6_title.setText(shops.getTitle());
		if(shops.getAdImage()!=null){
			UILUtils.displayImageNoAnim(shops.getAdImage(), header6_imageView);
		}
		shopsList = shops.getShopsList();
		// The pager and indicator are looked up again on every call; the adapter and listener
		// below are still created only once.
		header6_viewPager = (ViewPager) header6.findViewById(R.id.viewPager_home_header6);
		header6_Indicator = (ViewPagerIndicator_header) header6.findViewById(R.id.viewPagerIndicator_home_header6);
		int p;
		// Same ceiling of shop count over style. Example: 8 shops with style 4 gives exactly 2
		// pages.
		if(shopsList.size()%shops.getStyle()==0){//有多少页
			p = shopsList.size()/shops.getStyle();
		}else{
			p = shopsList.size()/shops.getStyle()+1;
		}
		header6_Indicator.setCount(p);
		// Creates the adapter once, and later notifies it so getCount re-reads the new shopsList.
		if(fragmentPagerAdapter_homeHeader6==null){
			fragmentPagerAdapter_homeHeader6= new FragmentPagerAdapter_homeHeader6(getChildFragmentManager());
			header6_viewPager.setAdapter(fragmentPagerAdapter_homeHeader6);
		}else{
			fragmentPagerAdapter_homeHeader6.notifyDataSetChanged();
		}
		if(pageChangeListener_homeHeader6==null){
			pageChangeListener_homeHeader6 = new PageChangeListener_homeHeader6();
			header6_viewPager.setOnPageChangeListener(pageChangeListener_homeHeader6);
		}
	}
	/**
	 * 初始化热销区
	 */
	private void initHeader7() {
		header7 = mInflater.inflate(R.layout.header_homefragment_7, null);
		mListView.addHeaderView(header7);
	}
	/**
	 * 设置热销区数据
	 */
	private void setHeader7() {
		//获取热销商品
		if(header7_gridView==null){
			// The grid, adapter and listener are created once. The adapter reads lovesData by
			// position, so paging only needs a notify call to show new items.
			header7_gridView = (GridView4ScrollView) header7.findViewById(R.id.gridView4ScrollView);	
		}
		if(gridViewBaseAdapter_home==null){
			gridViewBaseAdapter_home = new GridViewBaseAdapter_homeLove();
			header7_gridView.setAdapter(gridViewBaseAdapter_home);
		}
		if(itemClickListener_homeHeader7==null){
			itemClickListener_homeHeader7 = new ItemClickListener_homeHeader7();
			header7_gridView.setOnItemClickListener(itemClickListener_homeHeader7);
		}
	}

	/**
	 * 跳转到快速购买详情页面
	 * @param goodsID
	 */
	private void gotoDetail(String goodsID) {
		// Detail screens get the goods id under the "goodsId" extra, started from the host
		// activity.
		Intent intent = new Intent(getActivity(),DetailActivity.class);
		intent.putExtra("goodsId", goodsID);
		getActivity().startActivity(intent);
	}
	/**
	 * 推荐栏更多按钮跳转
	 * @param specificSortInfo
	 */
	private void gotoSpecificSort(SpecificSortInfo specificSortInfo) {
		// The sort criteria travel as a Serializable under the "info" key of the extras bundle.
		Intent intent = new Intent();
		intent.setClass(getActivity(),SpecificSortActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", specificSortInfo);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	/**
	 * 搜索按钮跳转
	 * @param source
	 */
	private void gotoSearch(String source){
		// The "source" extra tells the search screen its origin; onClick passes "all".
		Intent intent = new Intent();
		intent.setClass(getActivity(), SearchActivity.class);
		intent.putExtra("source", source);
		startActivity(intent);
	}


	/**有些系统的打开摄像头的时候，需要先申请权限*/
	private void judgeHaveCameraPermission() {
		// If the camera permission is already granted, the scanner opens at once. Otherwise the
		// request uses code MSG, and the flow continues in onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// The fragment's own requestPermissions is used, so the answer comes back to this
			// fragment's onRequestPermissionsResult.
			requestPermissions(new String[]{Manifest.permission.CAMERA}, MSG);
		}else{
			btnMsg();
		}
	}
	/**用户授权回调*/
	@Override 
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { 
		super.onRequestPermissionsResult(requestCode, permissions, grantResults); 
		// Only the camera request code is handled. An empty grantResults, as from a cancelled
		// request, counts as a denial.
		if (requestCode==MSG) {
			//如果用户同意授权，则请求权限成功
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){ 
				btnMsg();
				//如果用户拒绝授权，则请求权限失败
			}else { 
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "您关闭了访问相机的权限，可在安全中心授权管理中进行授权", Toast.LENGTH_SHORT);
			} 
		}
	}
	/**
	 * 扫码跳转
	 */
	private void btnMsg(){
		// Started with REQUEST_CODE_SCAN, so the result is picked up in onActivityResult below.
		Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
		startActivityForResult(openCameraIntent, REQUEST_CODE_SCAN);
	}
	/**创建显示对话框*/
	private void showDialog(final String url){
		AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
		builder.setTitle("提示");
		builder.setMessage("该链接将跳转至外部页面，可能存在风险。\n"+url);
		final String httpURL = (url.startsWith("http:")||url.startsWith("https:"))?url:"http://"+url;
		builder.setPositiveButton("打开链接", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent= new Intent();
				intent.setData(Uri.parse(httpURL));
				// A plain VIEW intent on the URI lets the system pick the app that opens it.
				intent.setAction("android.intent.action.VIEW");
				startActivity(intent);
				Toast.makeText(getActivity(), "跳转链接", Toast.LENGTH_SHORT).show();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(getActivity(), "用户取消", Toast.LENGTH_SHORT).show();
			}
		});
		builder.show();
	}
	/**扫码回调*/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//处理扫描结果（在界面上显示）
		if (requestCode == REQUEST_CODE_SCAN)
		{
			// Only a successful scan with a result intent goes on. The text is read from the
			// codedContent extra and shown in the confirmation dialog.
			if (resultCode == Activity.RESULT_OK&&data!=null){
				String content = data.getStringExtra("codedContent");
				//显示扫码跳转
				showDialog(content);
			}
		}
	}

	//点击事件
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. Each "more" target uses a fixed intro value or a
		// fixed screen, not the loaded data.
		switch (v.getId()) {
		case R.id.relativeLayout_home_actionbar_btn_msg://扫码
			judgeHaveCameraPermission();//用户权限授权申请
			break;
		case R.id.TextView_home_actionbar_edit_search://搜索
			gotoSearch("all");
			break;
		case R.id.RelativeLayout_home_rollback://返回顶部按钮
			// Jumps to position 0, the banner, and hides the button right away instead of waiting
			// for the next scroll state change.
			mListView.setSelection(0);
			btn_rollback.setVisibility(View.GONE);
			break;
		case R.id.textView_more_header3://查看更多快速购物
			// The intro value is the only field set; it selects which list SpecificSortActivity
			// shows.
			SpecificSortInfo specificSortInfo_promotion = new SpecificSortInfo();
			specificSortInfo_promotion.setIntro("promotion");
			gotoSpecificSort(specificSortInfo_promotion);
			break;
		case R.id.textView_more_home_header4://查看更多推荐汇总
			SpecificSortInfo specificSortInfo_best = new SpecificSortInfo();
			specificSortInfo_best.setIntro("best");
			gotoSpecificSort(specificSortInfo_best);
			break;
		case R.id.textView_more_home_header6://查看更多卖场街
			Intent intent_StoreActivity = new Intent(getActivity(),StoreActivity.class);
			startActivity(intent_StoreActivity);
			break;
		default:
			break;
		}
	}
	/**
	 * 布局首页ListView
	 *
	 */
	class HomeListViewBaseAdapter extends BaseAdapter{
		/**
		 * The list has exactly one row of its own; all other home content lives in header views.
		 */
		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on each call without reusing convertView, and repoints
			// prompt_pull_up at that row's prompt, so the field always refers to the row currently
			// shown.
			View layout =  mInflater.inflate(R.layout.item_listview_home, null);
			prompt_pull_up = (TextView) layout.findViewById(R.id.textView_prompt_pull_up);
			return layout;
		}

	}

	/**
	 * 首页导航图标适配器
	 *
	 */
	@SuppressLint("ViewHolder")
	class HomeGridViewBaseAdapter_navigation extends BaseAdapter{
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are inflated fresh on every call, with no reuse of convertView.
			View gridview_item = mInflater.inflate(R.layout.item_gridview_home_header2, null);
			ImageView mImageView = (ImageView) gridview_item.findViewById(R.id.imageView_navigation);
			TextView mTextView = (TextView) gridview_item.findViewById(R.id.textView_navigation);
			// Before the first response the eight cells show the bare layout with no image or
			// text.
			if(categoryData.size()>0){
			UILUtils.displayImage(categoryData.get(position).getCategoryImage(), mImageView);
			mTextView.setText(categoryData.get(position).getCategoryName());
			}
			return gridview_item;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			// The count is fixed at 8, matching the eight cases of the navigation click listener.
			// Once categoryData is non-empty it must hold at least 8 entries, because positions
			// 0–7 are read without a bounds check.
			return 8;
		}
	}

	/**
	 *推荐区适配器
	 *
	 */
	class FragmentPagerAdapter_homeHeader4 extends FragmentPagerAdapter {

		public FragmentPagerAdapter_homeHeader4(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Recomputed on each notifyDataSetChanged, so the page count follows the latest
			// recommendList and style.
			return recommendList.size()%recommend.getStyle()==0?recommendList.size()/recommend.getStyle():(recommendList.size()/recommend.getStyle()+1);
		}

		@Override
		public Fragment getItem(int position) {
			List<RecommendList> gridviewList = new ArrayList<RecommendList>();
			// Page position covers items from style*position up to style*position+style, stopped
			// early at the end of the list.
			int i = recommend.getStyle()*position;
			int j = recommend.getStyle()*position+recommend.getStyle();
			while(i<recommendList.size()&&i<j){
				gridviewList.add(recommendList.get(i));
				i++;
			}
			// Each page fragment gets the server's num value and its own slice of recommended
			// goods.
			return new FragmentGridview_recommend(recommend.getNum(), gridviewList);
		} 
	}
	/**
	 *卖场街适配器
	 *
	 */
	class FragmentPagerAdapter_homeHeader6 extends FragmentPagerAdapter {

		public FragmentPagerAdapter_homeHeader6(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Ceiling of shop count over style, re-evaluated after each notify.
			return shopsList.size()%shops.getStyle()==0?shopsList.size()/shops.getStyle():(shopsList.size()/shops.getStyle()+1);
		}

		@Override
		public Fragment getItem(int position) {
			List<ShopsList> gridviewList = new ArrayList<ShopsList>();
			// Same slicing as the recommended pager. Example: style 3, 5 shops, position 1 takes
			// items 3 and 4.
			int i = shops.getStyle()*position;
			int j = shops.getStyle()*position+shops.getStyle();
			while(i<shopsList.size()&&i<j){
				gridviewList.add(shopsList.get(i));
				i++;
			}
			// Each page fragment receives num and its slice of shops.
			return new FragmentGridview_shops(shops.getNum(), gridviewList);
		}
	}
	/**
	 * 首页Header4ViewPager滑动指示器移动监听--推荐区
	 *
	 */
	class PageChangeListener_homeHeader4 implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrolled(int position, float percent,
				int positionOffsetPixels) {
			//移动指示器
			int PagCount = 1;
			// Page count is recomputed on every scroll callback from the current recommend data,
			// so it matches the adapter after a refresh.
			if(recommendList.size()%recommend.getStyle()==0){
				PagCount = recommendList.size()/recommend.getStyle();
			}else{
				PagCount = recommendList.size()/recommend.getStyle()+1;
			}
			// The indicator moves only when there is at least one page; the modulo keeps its index
			// inside the dot range. The offset is forced to 0 on the last page. Example: with 3
			// pages at position 2, i = 2, so percent becomes 0 and the indicator stays on the last
			// dot.
			if(PagCount!=0){
				int i = position%PagCount;
				percent = i==PagCount-1?0:percent;
				header4_Indicator.move(i, percent);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
	/**
	 * 首页Header6ViewPager滑动指示器移动监听--卖场街区
	 *
	 */
	class PageChangeListener_homeHeader6 implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrolled(int position, float percent,
				int positionOffsetPixels) {
			//移动指示器
			int PagCount = 1;
			// Page count is recomputed from the current shop data on every scroll callback.
			if(shopsList.size()%shops.getStyle()==0){
				PagCount = shopsList.size()/shops.getStyle();
			}else{
				PagCount = shopsList.size()/shops.getStyle()+1;
			}
			if(PagCount!=0){
				// Same indicator rule as the recommended pager. Example: 2 pages at position 1
				// makes i = 1, the last page, so percent becomes 0.
				int i = position%PagCount;
				percent = i==PagCount-1?0:percent;
				header6_Indicator.move(i, percent);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
	/**
	 * 设置Header7GridView监听跳转
	 *
	 */
	class ItemClickListener_homeHeader7 implements AdapterView.OnItemClickListener{

		//gridview跳转
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The grid position is also the lovesData index, because the hot-sale adapter's count
			// and cells come straight from that list.
			gotoDetail(lovesData.get(position).getGoodsId());
		}

	}

	/**
	 * 设置HomeNavigation图标监听跳转
	 *
	 */
	class GridViewItemClickListener_navigation implements AdapterView.OnItemClickListener{

		//gridview跳转
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions map to fixed targets: all goods, the cart, the main screen's personal center
			// tab (2). Cart, follows, orders and wallet need a login. Without one, a toast is shown
			// and the personal center opens instead.
			switch (position) {
			case 0://全部商品
				AllSortActivity.openAllSortActivity(getActivity());
				break;
			case 1://品牌街
				Intent intent_StoreActivity = new Intent(getActivity(),StoreActivity.class);
				startActivity(intent_StoreActivity);
				break;
			case 2://我的购物车
				// The login flag is read at tap time, so logging in elsewhere takes effect without
				// a reload.
				if(SettingUtils.getIsAlreadyLogin(getActivity())){
					ShoppingCartActivity.openShoppingCartActivity(getActivity());
				}else{
					Toast.makeText(getActivity(), "亲~请先到个人中心完成登录", Toast.LENGTH_SHORT).show();
					/*转到个人中心*/
					MainActivity.openMainActivity(getActivity(), 2, false);
				}
				break;
			case 3://个人中心
				MainActivity.openMainActivity(getActivity(), 2, false);
				break;
			case 4://我的关注
				if(SettingUtils.getIsAlreadyLogin(getActivity())){
					Intent intent_FollowFavoritesActivity = new Intent(getActivity(),FollowFavoritesActivity.class);
					startActivity(intent_FollowFavoritesActivity);
				}else{
					Toast.makeText(getActivity(), "亲~请先到个人中心完成登录", Toast.LENGTH_SHORT).show();
					/*转到个人中心*/
					MainActivity.openMainActivity(getActivity(), 2, false);
				}
				break;
			case 5://我的订单
				if(SettingUtils.getIsAlreadyLogin(getActivity())){
					Intent intent_GoodsOrderInterfaceActivity = new Intent(getActivity(),GoodsOrderInterfaceActivity.class);
					startActivity(intent_GoodsOrderInterfaceActivity);
				}else{
					Toast.makeText(getActivity(), "亲~请先到个人中心完成登录", Toast.LENGTH_SHORT).show();
					/*转到个人中心*/
					MainActivity.openMainActivity(getActivity(), 2, false);
				}
				break;
			case 6://我的钱包
				if(SettingUtils.getIsAlreadyLogin(getActivity())){
					Intent intent_MyMoneyActivity = new Intent(getActivity(),MyMoneyActivity.class);
					startActivity(intent_MyMoneyActivity);
				}else{
					Toast.makeText(getActivity(), "亲~请先到个人中心完成登录", Toast.LENGTH_SHORT).show();
					/*转到个人中心*/
					MainActivity.openMainActivity(getActivity(), 2, false);
				}
				break;
			case 7://客服
				// Customer service only shows a coming-soon toast.
				Toast.makeText(getActivity(), "亲~客服系统正在建设中..敬请期待", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	/**
	 * 布局LoveslistView热销区
	 *
	 */
	class GridViewBaseAdapter_homeLove extends BaseAdapter{

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells keep their holder in the view tag, so findViewById runs only when a
			// cell is first inflated.
			GridViewHolder gridViewHolder = null;
			if(convertView==null){
				convertView = mInflater.inflate(R.layout.item_gridview_loves, null);
				gridViewHolder = new GridViewHolder();
				gridViewHolder.loves_imageView = (ImageView) convertView.findViewById(R.id.imageView_loves);
				gridViewHolder.loves_name = (TextView)  convertView.findViewById(R.id.textView_name_loves);
				gridViewHolder.loves_price = (TextView)  convertView.findViewById(R.id.textView_price_loves);
				convertView.setTag(gridViewHolder);
			}else{
				gridViewHolder = (GridViewHolder) convertView.getTag();
			}
			// Every cell is rebound from lovesData by position, so after a list reset recycled
			// cells show the new items.
			UILUtils.displayImageNoAnim(lovesData.get(position).getImage(), gridViewHolder.loves_imageView);
			gridViewHolder.loves_name.setText(lovesData.get(position).getName());
			gridViewHolder.loves_price.setText("￥"+lovesData.get(position).getPrice());
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			// Zero items when the list is null; otherwise the count tracks lovesData after each
			// page is appended or the list is reset.
			return (lovesData==null)?0:lovesData.size();
		}
	}
	/**
	 * Caches the three child views of a hot-sale cell for reuse through the view tag.
	 */
	class GridViewHolder{
		ImageView loves_imageView;
		TextView loves_name;
		TextView loves_price;
	}
}
