/*
 * Shows one shop category's banner, subcategory bar, tag grid and paged goods grid, all placed as
 * headers of one ListView, with a second copy of the subcategory bar pinned above the list once
 * the in-list bar scrolls away. onCreateView builds the headers, then requests the banner and the
 * subcategories. The subcategory response fills both bars and loads page 1 of goods. Picking a
 * subcategory, a tag or "all" changes childCartId and reloads page 1. Reaching the list end
 * requests the next page, and goodsRequestId lets a page-1 reload make older load-more answers
 * discard themselves.
 */
package com.branobex.gxw520.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.adapter.ChoiceSpecificRecyclerViewAdapter;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.CommonBannerImage;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.model.AppliancesList;
import com.branobex.gxw520.model.CatList;
import com.branobex.gxw520.model.ChildBanner;
import com.branobex.gxw520.model.ChildSpecific;
import com.branobex.gxw520.model.ProductList;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.model.store_street.GoodList;
import com.branobex.gxw520.popup_window.PopupWindowSpecificChoice;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.GridView4ScrollView;
import com.branobex.gxw520.widget.MyGridView;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

/**购物商城 --- 家用电器
 */
@SuppressLint("InflateParams")
public class ElectricalAppliancesFragment extends BasePermisionFragment implements AbsListView.OnScrollListener,
						View.OnClickListener,ChoiceSpecificRecyclerViewAdapter.OnRecyclerItemClickListener,
						ChoiceSpecificRecyclerViewAdapter.getVisibleCountScrollListenner,
						PopupWindowSpecificChoice.GridViewItemClickListenner{
	private View layout;
	/**顶部 - 数据分类*/
	private View headerViewRecyclerShow,headerViewGridViewTagShow;
	private RelativeLayout include_choice_hidden,relative_choice,relative_show_more,relative_show_more_hidden;
	private RelativeLayout relative_choice_hidden;
	private TextView tv_all,tv_all_hidden;
	private ImageView image_show_more,image_show_more_hidden;
	private RecyclerView recyclerview_choice_show,recyclerview_choice_hidden;
	/**
	 * Index of the selected tag in the tag grid; -1 means none, and TagGridViewAdapter marks only
	 * the cell at this index as selected.
	 */
	private int tagSelectPosition = -1;
	//child specific data
	private ArrayList<AppliancesList> list_AppliancesList = new ArrayList<>();
	/**
	 * Two adapters over the same list_AppliancesList: one for the bar inside the list header, one
	 * for the pinned copy; every selection updates both so they show the same state.
	 */
	private ChoiceSpecificRecyclerViewAdapter mRecyclerAdapter,mRecyclerAdapter_hidden;
	private PullToRefreshListView pullToRefresh_gridview_home;
	private ListView mListViewViewShow;
	private GridView4ScrollView gridview_tag_show;
	private MyGridView gridview_good;
	private Context mContext;
	
	private EmptyListViewAdapter emptyListViewAdapter;
	private LinearLayoutManager mLinearLayoutManager,mLinearLayoutManager_hidden;
	private TagGridViewAdapter tagGridViewAdapter;
	private GoodGridViewAdapter goodGridViewAdapter;
	
	/**
	 * cartId is the category given to getFragment and drives the banner and subcategory requests;
	 * childCartId is the category whose goods are listed, starting equal to cartId and replaced by
	 * a picked subcategory or tag id.
	 */
	private String childCartId,cartId;
	//banner 
	private View headerView_banner;
	private FrameLayout frame_banner;
	private MZBannerView mzBanner_cat;
	private int specialChinaHomeBannerHeight;
	
	//listView footer view
	private TextView tv_auto_load_more;
	
	/**
	 * currentPage is the last goods page requested, allPage the page count from the latest goods
	 * response; onScroll pages only while currentPage < allPage.
	 */
	private int currentPage = 1;
	private int allPage;
	//incremented for each page-1 load; load-more answers from an older load are dropped
	private int goodsRequestId = 0;
	/**
	 * True while a load-more request is pending, so onScroll asks for no further page until it
	 * answers.
	 */
	private boolean isLoadingMore = false;
	
	private ArrayList<CatList> list_tag = new ArrayList<>();
	private ArrayList<GoodList> list_good = new ArrayList<>();
	private ArrayList<ShoppingMallHomeData.IndexAdOneBean> list_banner = new ArrayList<>();
	/**
	 * Header threshold for onScroll: the banner is row 0 and the subcategory bar row 1, so a first
	 * visible row above 1 means the bar has scrolled off screen.
	 */
	private int firstVisiableItem = 1;
	private GoodGridViewItemListenner gridViewItemListenner ;
	
	//PopupWindow show many classification
	private PopupWindowSpecificChoice popupWindowSpecificChoice;
	private PopupWindow mPopupWindow; 
	private Animation mShowPopupWindow;
	private Animation mDisMissPopupWindow;
	//记住上次选中的位置
	private int specificSelectPosition = -1;
	private int screenWidth;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The attached activity serves as context for inflation, animations, adapters and requests
		// throughout the fragment.
		mContext = activity;
	}
	/**
	 * Stores the category id in the arguments bundle, which Android keeps when it recreates the
	 * fragment; onCreateView reads it back, defaulting to an empty string.
	 */
	public static ElectricalAppliancesFragment getFragment(String cartId){
		ElectricalAppliancesFragment electricalAppliancesFragment = new ElectricalAppliancesFragment();
		Bundle bundle = new Bundle();
		bundle.putString("cartId", cartId);
		electricalAppliancesFragment.setArguments(bundle);
		return electricalAppliancesFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_electricalapplication, null);
		screenWidth = ScreenUtils.getScreenWidth(getActivity()); 
		// Banner height as 0.361 of screen width; e.g. a 1080-pixel screen gives (int) 389.88 =
		// 389.
		specialChinaHomeBannerHeight = (int) (screenWidth *0.361);
		cartId = getArguments().getString("cartId", "");
		childCartId = cartId;
		// Order matters: initUI finds views and adds list headers, setUI sets the list adapter and
		// creates the bar adapters, and only then do the requests start whose callbacks use those
		// adapters.
		initUI();
		setUI();
		initPopupWindow();
		initAnimal();
		initBannerData();
		initChildSpecificData();
		return layout;
	}
	private void initPopupWindow() {
		if(popupWindowSpecificChoice == null){
			popupWindowSpecificChoice = new PopupWindowSpecificChoice();
		}
		mPopupWindow = popupWindowSpecificChoice.initPopupWindow(getActivity());
		popupWindowSpecificChoice.setGridViewItemClickListenner(this);
		// However the popup closes, both arrow icons rotate back, and fill-after holds them at the
		// animation's end state.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				//开始旋转
				image_show_more.startAnimation(mDisMissPopupWindow);
				image_show_more_hidden.startAnimation(mDisMissPopupWindow);
				mDisMissPopupWindow.setFillAfter(true);
			}
		});
		
	}
	private void initAnimal() {
		mShowPopupWindow = AnimationUtils.loadAnimation(mContext, R.anim.rote_show_popupwindow);
		mDisMissPopupWindow = AnimationUtils.loadAnimation(mContext, R.anim.rote_show_popupwindow_finish);
	}
	/**Load the specific data*/
	private void initChildSpecificData() {
		// Subcategories are fetched for the parent category; on success both bars are refilled and
		// page 1 of goods for childCartId is requested, so at creation the first goods load starts
		// from this callback.
		String info = ChangeDataToJsonUtiles.change1DataToJson("cat_id", cartId);
		ApiClient.request_child_specific(mContext, info, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				ChildSpecific childSpecific = GsonUtils.parseJSON(response, ChildSpecific.class);
				if(list_AppliancesList != null){
					list_AppliancesList.clear();
					List<AppliancesList> appliancesList = childSpecific.getAppliancesList();
					list_AppliancesList.addAll(appliancesList);
					setRecyclerViewAdapter();
					setRecyclerViewHiddenAdapter();
					initSpecificData(); 
				}
			}
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtiles.makeToast(getActivity(),Gravity.CENTER, "数据加载失败，请检查当前网络是否流畅！", Toast.LENGTH_SHORT);
			}
		}); 
	}
	/**Load the product list interface*/
	private void initSpecificData() {
		// Starts a fresh page-1 load: resetting currentPage and isLoadingMore lets onScroll page
		// the new list at once, and bumping goodsRequestId makes a pending load-more from before
		// this call ignore its answer.
		currentPage = 1;
		goodsRequestId++;
		isLoadingMore = false;
		String info = ChangeDataToJsonUtiles.change2DataToJson("cat_id", childCartId, "page", "1");
		ApiClient.request_goodSpecific_list(mContext, info, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				ProductList product = GsonUtils.parseJSON(response, ProductList.class);
				allPage = product.getTotalpage();
				//load list data
				list_good.clear();
				List<GoodList> goodList = product.getGoodlist();
				list_good.addAll(goodList);
				setGoodGridViewAdapter();
				// setLoadMode sets the footer from the paging state, then showAndHiddenRelative
				// may overwrite it, so an empty result shows the no-goods text.
				setLoadMode();
				showAndHiddenRelative();
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// With allPage at 0, onScroll's currentPage < allPage test fails and no further
				// page is requested until a page-1 load succeeds.
				allPage = 0;
				list_good.clear();
				setGoodGridViewAdapter();
				ToastUtiles.makeToast(getActivity(),Gravity.CENTER, "数据加载失败，请检查当前网络是否流畅！", Toast.LENGTH_SHORT);
			}
		}); 
	}

	private void setLoadMode() {
		// Example: page 1 of 3 shows the load-more text; page 3 of 3, or any page when allPage is
		// 0, shows the complete text.
		tv_auto_load_more.setVisibility(View.VISIBLE);
		if(currentPage < allPage){
			tv_auto_load_more.setText(R.string.tv_load_more_common);
		}else{
			tv_auto_load_more.setText(R.string.tv_load_more_complete);
		}
	}
	/**If the goods list is empty, the footer shows that this subclass has no goods*/
	private void showAndHiddenRelative() {
		if(list_good.size() <= 0){
			tv_auto_load_more.setText("该子类下暂无商品");
		}
	}
	/**Banner loading data*/
	private void initBannerData() {
		// 传入数据,获取网络图片集合
		String info = ChangeDataToJsonUtiles.change1DataToJson("cat_id", cartId);
		ApiClient.request_shopping_cat_banner_url(getActivity(), info, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				// The banner list is replaced on each response; setBanner hides the banner frame
				// if it comes back empty.
				list_banner.clear();
				ChildBanner childBanner = GsonUtils.parseJSON(response, ChildBanner.class);
				ArrayList<ShoppingMallHomeData.IndexAdOneBean> banner = (ArrayList<ShoppingMallHomeData.IndexAdOneBean>) childBanner.getBanner();
				list_banner.addAll(banner);
				setBanner();
			}
			
			// A failed request leaves the banner header as inflated.
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		});
	}
	/**UI to load the banner data*/
	private void setBanner() {
		if(list_banner.size() == 0){
			frame_banner.setVisibility(View.GONE);
		}else{
			frame_banner.setVisibility(View.VISIBLE);
			CommonBannerImage commonBannerImage = new CommonBannerImage(mContext, this);
			commonBannerImage.setType(2, mzBanner_cat, list_banner);
			commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
		}
	}
	/**Initial interface data*/
	private void initUI() {
		relative_choice_hidden = (RelativeLayout) layout.findViewById(R.id.relative_choice_hidden);
		pullToRefresh_gridview_home = (PullToRefreshListView) layout.findViewById(R.id.PullToRefresh_gridview_home);
		// Pull gestures are turned off; the widget is used for its inner ListView.
		pullToRefresh_gridview_home.setMode(PullToRefreshBase.Mode.DISABLED);
		mListViewViewShow = pullToRefresh_gridview_home.getRefreshableView();
		mListViewViewShow.setOnScrollListener(this);
		// The footer text reports paging state and stays hidden until the first goods response
		// calls setLoadMode.
		View footerView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
		tv_auto_load_more = (TextView) footerView.findViewById(R.id.tv_load_more);
		tv_auto_load_more.setVisibility(View.GONE);
		mListViewViewShow.addFooterView(footerView);
		// Headers are added in this fixed order, banner 0, subcategory bar 1, tag grid 2, goods
		// grid 3, which onScroll's threshold and setSelection(2) rely on; they are added before
		// setUI sets the adapter, which older Android versions require.
		initHearderViewBanner();
		initHeaderViewRecycler();
		initHeaderViewGridTag();
		initHeaderViewGridViewGood();
		initHiddenRecyclerView();
	}
	/**Finds the views of the category bar pinned at the top while the list is scrolled*/
	private void initHiddenRecyclerView() {
		// These views sit in the fragment layout outside the list, so they stay put while it
		// scrolls; onScroll shows or hides their container relative_choice_hidden.
		include_choice_hidden = (RelativeLayout) layout.findViewById(R.id.include_choice_hidden);
		tv_all_hidden = (TextView) layout.findViewById(R.id.tv_all_hidden);
		recyclerview_choice_hidden = (RecyclerView) layout.findViewById(R.id.recyclerview_choice_hidden);
		relative_show_more_hidden = (RelativeLayout) layout.findViewById(R.id.relative_show_more_hidden);
		image_show_more_hidden = (ImageView) layout.findViewById(R.id.image_show_more_hidden);
	}
	/**Consumer electronics shopping mall on the top of the sub class category UI*/
	private void setChoiceSpecificHiddenUI() {
		
		tv_all_hidden.setOnClickListener(null);
		tv_all_hidden.setOnClickListener(this);
		relative_show_more_hidden.setOnClickListener(null);
		relative_show_more_hidden.setOnClickListener(this); 
		
		if(mLinearLayoutManager_hidden == null){
			mLinearLayoutManager_hidden = new LinearLayoutManager(getActivity());
		}
		mLinearLayoutManager_hidden.setOrientation(LinearLayoutManager.HORIZONTAL); 
		recyclerview_choice_hidden.setLayoutManager(mLinearLayoutManager_hidden);
		if(mRecyclerAdapter_hidden == null){
			mRecyclerAdapter_hidden = new ChoiceSpecificRecyclerViewAdapter();
		}
		// The adapter receives its RecyclerView and layout manager, and both its item-click and
		// visible-count callbacks come back to this fragment.
		mRecyclerAdapter_hidden.setRecyclerViewAndLinearLayoutManager(recyclerview_choice_hidden, mLinearLayoutManager_hidden);
		mRecyclerAdapter_hidden.addOnItemClickListener(null);
		mRecyclerAdapter_hidden.addOnItemClickListener(this);
		mRecyclerAdapter_hidden.addVisibleCountListener(null);
		mRecyclerAdapter_hidden.addVisibleCountListener(this);
		// Setting the adapter to null and back makes the RecyclerView drop its item views and
		// rebind every row from the adapter's current data.
		recyclerview_choice_hidden.setAdapter(null);
		recyclerview_choice_hidden.setAdapter(mRecyclerAdapter_hidden);
	}
	private void setRecyclerViewHiddenAdapter() {
		// Called after the subcategory list or the selection changes, passing the shared
		// list_AppliancesList again.
		mRecyclerAdapter_hidden.setArrayListData(list_AppliancesList);
		recyclerview_choice_hidden.setAdapter(null);
		recyclerview_choice_hidden.setAdapter(mRecyclerAdapter_hidden);
	}
	/**banner area*/
	private void initHearderViewBanner() {
		headerView_banner = LayoutInflater.from(mContext).inflate(R.layout.layout_header_banner, null);
		frame_banner = (FrameLayout) headerView_banner.findViewById(R.id.frame_banner);
		mzBanner_cat = (MZBannerView) headerView_banner.findViewById(R.id.mzBanner_cat);
		mListViewViewShow.addHeaderView(headerView_banner);
	}
	/**Initializes sub class horizontal sliding list headerview*/
	private void initHeaderViewRecycler() {
		headerViewRecyclerShow = LayoutInflater.from(mContext).inflate(R.layout.header_choice_specifice_layout, null);
		relative_choice = (RelativeLayout) headerViewRecyclerShow.findViewById(R.id.relative_choice);
		tv_all = (TextView) headerViewRecyclerShow.findViewById(R.id.tv_all);
		recyclerview_choice_show = (RecyclerView) headerViewRecyclerShow.findViewById(R.id.recyclerview_choice);
		relative_show_more = (RelativeLayout) headerViewRecyclerShow.findViewById(R.id.relative_show_more);
		image_show_more = (ImageView) headerViewRecyclerShow.findViewById(R.id.image_show_more);
		mListViewViewShow.addHeaderView(headerViewRecyclerShow);
	}
	/**Sub heading - category tags headerview*/
	private void initHeaderViewGridTag() {
		headerViewGridViewTagShow = LayoutInflater.from(mContext).inflate(R.layout.header_gridview_clothisng_tag, null);
		gridview_tag_show = (GridView4ScrollView) headerViewGridViewTagShow.findViewById(R.id.gridview_tag);
		mListViewViewShow.addHeaderView(headerViewGridViewTagShow);
		// The tag adapter is created here but attached only by setTagGridViewAdapter, once a
		// subcategory supplies tags.
		if(tagGridViewAdapter == null){
			tagGridViewAdapter = new TagGridViewAdapter(mContext, R.layout.item_gridview_clothing_tag);
		}
	}
	/**Initialize the commodity GridView*/
	private View headerViewGridViewGoodShow;
	private void initHeaderViewGridViewGood() {
		headerViewGridViewGoodShow = LayoutInflater.from(mContext).inflate(R.layout.layout_header_gridview_show, null);
		// Goods appear in this grid inside a list header, not as ListView rows; loads change
		// list_good and then call setGoodGridViewAdapter.
		gridview_good = (MyGridView) headerViewGridViewGoodShow.findViewById(R.id.gridview_good);
		mListViewViewShow.addHeaderView(headerViewGridViewGoodShow);
		setGoodGridViewUI();
	}
	private void setGoodGridViewUI() {
		gridViewItemListenner = new GoodGridViewItemListenner();
		if(gridViewItemListenner == null){
			gridViewItemListenner = new GoodGridViewItemListenner() ;
		}
		gridview_good.setOnItemClickListener(null);
		gridview_good.setOnItemClickListener(gridViewItemListenner);
		// Exceptions while creating or attaching the goods adapter are discarded, leaving the grid
		// without an adapter.
		try {
			if(goodGridViewAdapter == null){
				goodGridViewAdapter = new GoodGridViewAdapter(getActivity(), R.layout.item_gridview_shoppingmall_home_tuijian);
			}
			goodGridViewAdapter.setArrayListData(list_good);
			if(gridview_good != null){
				gridview_good.setAdapter(goodGridViewAdapter);
			}
		} catch (Exception e) {
		}
	}
	private void setGoodGridViewAdapter() {
		// Relies on setGoodGridViewUI having created the adapter during initUI, before any goods
		// response arrives.
		goodGridViewAdapter.notifyDataSetChanged();
	}
	class TagGridViewAdapter extends CommonAdapter<CatList>{

		public TagGridViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, CatList object, int position) {
			TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);
			String tag_name = object.getCatName();
			tv_tag.setText(dealTag(tag_name));
			
			// Only the cell at tagSelectPosition shows as selected; e.g. after tapping the third
			// tag, position 2 is set and every other cell is cleared.
			if(position == tagSelectPosition){
				tv_tag.setSelected(true);
			}else{
				tv_tag.setSelected(false);
			}
			// Each bind attaches a new listener holding this cell's position, so a reused view
			// reports the position it currently shows.
			MyClickTagListenner myClickTagListenner = null;
			if(myClickTagListenner == null){
				myClickTagListenner = new MyClickTagListenner();
			}
			myClickTagListenner.setPosition(position);
			tv_tag.setOnClickListener(myClickTagListenner);
		}
	}
	/**
	 * Keeps only the text before the first slash; e.g. "A/B/C" becomes "A", a name without a slash
	 * is returned as is, and a null name throws.
	 */
	private String dealTag(String tagName) {
		if(tagName.contains("/")){
			int fistIndex = tagName.indexOf("/");
			tagName = tagName.substring(0, fistIndex);
		}
		return tagName;
	}
	/**GridVIew  - good */
	class GoodGridViewItemListenner implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			try {
				// Opens the detail screen for the tapped goods id; any exception, such as from a
				// position outside the adapter's data, is discarded and the tap does nothing.
				GoodList goodObject = goodGridViewAdapter.getItem(position);
				GoodDetailActivity.openGoodDetailActivity(mContext, goodObject.getGoodsId(), false, "1", false, "");
			} catch (Exception e) {
			}
		}
	}

	class GoodGridViewAdapter extends CommonAdapter<GoodList>{
		public GoodGridViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}
		@Override
		public void getView(ViewHolder holder, GoodList object, int position) {
			TextView textView_tbc_detail = (TextView) holder.getView(R.id.textView_tbc_detail);
			ImageView image_no_integral = (ImageView) holder.getView(R.id.image_no_integral);
			ImageView image_good = (ImageView) holder.getView(R.id.image_tuijian_good);
			TextView tv_goodName = (TextView) holder.getView(R.id.tv_goodName);
			TextView tv_good_price = (TextView) holder.getView(R.id.tv_good_price);
			TextView tv_coment = (TextView) holder.getView(R.id.tv_coment);
		 	TextView tv_no_good = (TextView) holder.getView(R.id.tv_no_good);
			
			GoodList good_list = list_good.get(position);
			ImageLoaderManager.getInstance(mContext).displayImage(image_good,good_list.getGoodsImage());
			tv_goodName.setText(good_list.getGoodsName());
			tv_good_price.setText(good_list.getPrice());
			textView_tbc_detail.setText("积分:"+object.getTbcPrice());
			
			// A stock value of exactly "0" shows tv_no_good; any other string, null included,
			// hides it.
			if("0".equals(object.getGoodsNumber())){
				tv_no_good.setVisibility(View.VISIBLE);
			}else{
				tv_no_good.setVisibility(View.GONE);
			}
			
			// A points price of exactly "0" swaps the points text for the no-points image.
			if("0".equals(object.getTbcPrice())){
				textView_tbc_detail.setVisibility(View.GONE);
				image_no_integral.setVisibility(View.VISIBLE);
			}else{
				textView_tbc_detail.setVisibility(View.VISIBLE);
				image_no_integral.setVisibility(View.GONE);
			}
			
			// A rate of "0%" is shown as "100%"; e.g. count "12" with rate "95%" gives "12人评价
			// 95%好评", and "3" with "0%" gives "3人评价 100%好评".
			String commentNum = object.getCommentNum();
			String commentRateing = object.getCommentRate();
			String commentRate = "100%";
			if(!"0%".equals(commentRateing)){
				commentRate = commentRateing;
			}
			tv_coment.setText(commentNum+"人评价 "+commentRate+"好评");
		}
	}
	private void setTagGridViewAdapter(ArrayList<CatList> list_child_tag) {
		tagGridViewAdapter.setArrayListData(list_child_tag);
		gridview_tag_show.setAdapter(null);
		gridview_tag_show.setAdapter(tagGridViewAdapter);
	}
	
	/**Sub header recyc-list interface*/
	private void setChoiceSpecificUI() {
		
		tv_all.setOnClickListener(null);
		tv_all.setOnClickListener(this);
		relative_show_more.setOnClickListener(null);
		relative_show_more.setOnClickListener(this); 
		
		if(mLinearLayoutManager == null){
			mLinearLayoutManager = new LinearLayoutManager(getActivity());
		}
		mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerview_choice_show.setLayoutManager(mLinearLayoutManager);
		if(mRecyclerAdapter == null){
			mRecyclerAdapter = new ChoiceSpecificRecyclerViewAdapter();
		}
		mRecyclerAdapter.setRecyclerViewAndLinearLayoutManager(recyclerview_choice_show, mLinearLayoutManager);
		mRecyclerAdapter.addOnItemClickListener(null);
		mRecyclerAdapter.addOnItemClickListener(this);
		mRecyclerAdapter.addVisibleCountListener(null);
		mRecyclerAdapter.addVisibleCountListener(this);
		recyclerview_choice_show.setAdapter(null);
		recyclerview_choice_show.setAdapter(mRecyclerAdapter);
	}
	private void setRecyclerViewAdapter() {
		mRecyclerAdapter.setArrayListData(list_AppliancesList);
		recyclerview_choice_show.setAdapter(null);
		recyclerview_choice_show.setAdapter(mRecyclerAdapter);
	}

	/**Sets the list adapter and the category bars*/
	private void setUI() {
		// The ListView's own adapter; goods, tags and bars are shown through the headers and
		// footer added in initUI.
		emptyListViewAdapter = new EmptyListViewAdapter(mContext);
		mListViewViewShow.setAdapter(emptyListViewAdapter);
		// Both bars get the same setup, so either one can drive the selection.
		setChoiceSpecificUI();
		setChoiceSpecificHiddenUI();
	}
	/** Load a specific interface
	 * @param current_page*/
	private void loadMoreSpecificData(int current_page) {
		// Captures the current load generation; if a page-1 load starts before this answers, the
		// response is ignored, so goods of an earlier category are not appended.
		final int requestId = goodsRequestId;
		isLoadingMore = true;
		String info = ChangeDataToJsonUtiles.change2DataToJson("cat_id", childCartId, "page", current_page+"");
		ApiClient.request_goodSpecific_list(getActivity(),info, new VolleyListener() {
			
			@Override
			public void onResponse(String response) {
				if(requestId != goodsRequestId){
					return;
				}
				isLoadingMore = false;
				// Appends rather than replaces, and refreshes allPage from this page's answer.
				ProductList product = GsonUtils.parseJSON(response,ProductList.class);
				allPage = product.getTotalpage();
				List<GoodList> goodList = product.getGoodlist();
				// A null goods list leaves list_good unchanged, but the grid and footer are still
				// refreshed.
				if(goodList != null && list_good != null){
					list_good.addAll(goodList);
				}
				setGoodGridViewAdapter();
				setLoadMode();
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Rolling currentPage back for a current request means the next scroll to the end
				// asks for the same page again; e.g. a failed page 3 sets currentPage back to 2. A
				// stale failure only shows the toast.
				if(requestId == goodsRequestId){
					isLoadingMore = false;
					currentPage--;
				}
				ToastUtiles.makeToast(getActivity(),Gravity.CENTER, "数据请求失败，请检查当前网络是否流畅！", Toast.LENGTH_SHORT);
			}
		});
	}
	@Override
	public void getVisibleCount(int visibleCount) {
		// Hides the show-more button when the bar already shows every subcategory; e.g. 4 visible
		// of 4 hides it, 4 of 7 shows it. Only the in-list bar's button is changed.
		if(visibleCount >=  list_AppliancesList.size() ){
			relative_show_more.setVisibility(View.GONE);
		}else{
			relative_show_more.setVisibility(View.VISIBLE);
		}
	}

	/**选择标签后回掉***/
	@Override
	public void onItemClick(ArrayList<CatList> list_child_tag, String childCatId, int position) {
		//重置
		tv_all.setTextColor(Color.parseColor("#666666"));
		// Picking a subcategory: the "all" labels return to grey, tag selection resets, the
		// subcategory's tags fill the tag grid, both bars mark and move to the position,
		// childCartId switches and page 1 reloads.
		tv_all_hidden.setTextColor(Color.parseColor("#666666"));
		tagSelectPosition = -1;
		specificSelectPosition = position;
		list_tag.clear();
		list_tag.addAll(list_child_tag);
		setTagGridViewAdapter(list_tag);
		
		mRecyclerAdapter.setSelectPosition(position);
		mRecyclerAdapter_hidden.setSelectPosition(position); 
		setRecyclerViewHiddenAdapter();
		setRecyclerViewAdapter();
		mRecyclerAdapter.move(position);
		mRecyclerAdapter_hidden.move(position);
		
		childCartId = childCatId;
		//判断当前handmark listview是否已经滚动到顶部（默认是已经显示中间位置，所以滚动到2，也就是顶部位置）
		if(isScrollTop){
			mListViewViewShow.setSelection(2);
		}
		initSpecificData();
	}
	@Override
	public void getCurrentClickItem(ArrayList<CatList> list_child_tag, int position,
			String CartId) {
		//重置
		tv_all.setTextColor(Color.parseColor("#666666"));
		// Same steps as onItemClick, reached through the other implemented selection callback,
		// with the subcategory id passed as CartId.
		tv_all_hidden.setTextColor(Color.parseColor("#666666"));
		tagSelectPosition = -1;
		specificSelectPosition = position;
		list_tag.clear();
		list_tag.addAll(list_child_tag);
		setTagGridViewAdapter(list_tag);
		
		mRecyclerAdapter.setSelectPosition(position);
		mRecyclerAdapter_hidden.setSelectPosition(position); 
		setRecyclerViewAdapter();
		setRecyclerViewHiddenAdapter();
		mRecyclerAdapter.move(position);
		mRecyclerAdapter_hidden.move(position);
		
		childCartId = CartId;
		//判断当前handmark listview是否已经滚动到顶部（默认是已经显示中间位置，所以滚动到2，也就是顶部位置）
		if(isScrollTop){
			mListViewViewShow.setSelection(2);
		}
		initSpecificData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_all:
		case R.id.tv_all_hidden:
			// "All" resets everything: both labels turn red, no subcategory or tag is selected,
			// goods return to the parent cartId, the tag grid is emptied, then page 1 reloads.
			tv_all.setTextColor(Color.RED);
			tv_all_hidden.setTextColor(Color.RED);
			
			specificSelectPosition = -1;
			tagSelectPosition = -1;
			childCartId = cartId;
			mRecyclerAdapter.setSelectPosition(-1);
			mRecyclerAdapter_hidden.setSelectPosition(-1);
			setRecyclerViewAdapter();
			setRecyclerViewHiddenAdapter();
			setGoodGridViewAdapter();
			list_tag.clear();
			setTagGridViewAdapter(list_tag);
			//判断当前handmark listview是否已经滚动到顶部（默认是已经显示中间位置，所以滚动到2，也就是顶部位置）
			if(isScrollTop){
				mListViewViewShow.setSelection(2);
			}
			initSpecificData();
			break;
		case R.id.relative_show_more_hidden:
			// Rotates the arrow and opens the full subcategory grid below the pinned bar, marked
			// at specificSelectPosition; fill-after keeps the rotation until the dismiss listener
			// turns it back.
			image_show_more_hidden.startAnimation(mShowPopupWindow);
			mShowPopupWindow.setFillAfter(true);
			popupWindowSpecificChoice.setGridViewAdapter(list_AppliancesList, specificSelectPosition);
			// Showing a popup on a finishing activity can fail to attach its window, so it is
			// skipped then.
			if(!getActivity().isFinishing()){
				mPopupWindow.showAsDropDown(include_choice_hidden,0,0);
			}
			break;
		case R.id.relative_show_more:
			image_show_more.startAnimation(mShowPopupWindow);
			mShowPopupWindow.setFillAfter(true);
			popupWindowSpecificChoice.setGridViewAdapter(list_AppliancesList, specificSelectPosition);
			if(!getActivity().isFinishing()){
				// Same as the pinned case, but anchored under the bar inside the list header.
				mPopupWindow.showAsDropDown(relative_choice,0,0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	/**
	 * Set by onScroll; the selection handlers read it to jump the list to row 2 after a change.
	 */
	private boolean isScrollTop = false;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible row 2, the tag grid, exceeds threshold 1, so the pinned bar shows
		// and isScrollTop is true; at row 0 or 1 the in-list bar is on screen and the pinned one
		// hides.
		if(firstVisibleItem > firstVisiableItem){
			relative_choice_hidden.setVisibility(View.VISIBLE);
			isScrollTop = true;
		}else{
			isScrollTop = false;
			relative_choice_hidden.setVisibility(View.GONE);
		}
		// The end is reached when the last visible row is the final one, the footer; e.g. first 3
		// plus 2 visible equals total 5. From page 1 of 3, currentPage becomes 2 and page 2 is
		// requested, and isLoadingMore blocks repeats until it answers.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount && (totalItemCount > 0) && !isLoadingMore) {
			if(currentPage < allPage){
				tv_auto_load_more.setText(R.string.tv_load_more_common);
				currentPage ++;
				if(currentPage <= allPage){
					loadMoreSpecificData(currentPage);
				}
			}else{
				// At the last page only the footer text changes.
				tv_auto_load_more.setText(R.string.tv_load_more_complete);
				return;
			}
		}
	}

	/**
	 * Click handler for one tag cell, given its position at bind time.
	 */
	class MyClickTagListenner implements View.OnClickListener{
		private int position;
		public void setPosition(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// Order matters: the tag is read from the adapter while it still holds list_tag, then
			// list_tag is cleared and the grid rebound empty, and goods reload for the tag's
			// category id.
			tagSelectPosition = position;
			setTagGridViewAdapter(list_tag);
			CatList tagItem = tagGridViewAdapter.getItem(position);
			childCartId = tagItem.getCatId();
			list_tag.clear();
			setTagGridViewAdapter(list_tag);
			initSpecificData();
		}
	}
}
