/*
 * Builds a screen of specialty-food regions: a list of city categories with a paged province
 * banner as its header. onCreate wires the action bar and list, then starts a chain of three
 * requests, each of which runs only if the previous one succeeds: share info, then province banner
 * data, then the first page of the list. Paging state (currentPage, allPage, isLoadMore) is shared
 * between the last-item listener and the list response handler. Tapping a list row opens the
 * category's detail list and passes the share data fetched first.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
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
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.PopupWindowGoodDetailMore;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.fragment.FragmentItemHotCityViewPager;
import com.branobex.gxw520.model.SpecificChina.HotProvinceViewListViewData;
import com.branobex.gxw520.model.SpecificChina.HotProvinceViewPagerListData;
import com.branobex.gxw520.model.SpecificChina.List;
import com.branobex.gxw520.model.SpecificChina_home.Share;
import com.branobex.gxw520.model.SpecificChina_home.SpecialChinaHomeTop;
import com.branobex.gxw520.model.SpecificSortInfo;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.PagerIndicator_moreHotCity;

import java.util.ArrayList;

/**
 * 名称：特产美食
 * 描述：特产美食页面 
 */
@SuppressLint("InflateParams") 
public class SpecialtyFoodActivity extends BaseActivityPermisionActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private ListView mListView;
	private PullToRefreshListView pullToRefresh_scroll_china;
	private View footView;
	private TextView tv_load_more;//加载更多
	/**
	 * Set from every list response; it stays 0 until the first page arrives.
	 */
	private int allPage;//总页数
	/**
	 * A 1-based page number; it is incremented before a load-more request and decremented again if
	 * that request fails.
	 */
	private int currentPage =  1;
	/**
	 * Once true, later responses are appended to the list instead of replacing it.
	 */
	private boolean isLoadMore;
	
	private View moreHotCityHeadView;
	private MoreHotCityAdapter moreHotCityAdapter;//listview的adapter
	private MoreCityViewPagerAdapter moreCityViewPagerAdapter;//viewpager的adapter
	
	private ViewPager viewpager_city;
	private PagerIndicator_moreHotCity pagerIndicatormoreHotCity;
	
	private RelativeLayout relative_popupwindow;
	private RelativeLayout relative_shopping_cart;
	private ImageView image_back;
	private TextView tv_title;
	private TextView tv_shoppingcart_num;//购物车商品数量
	
	private PublicClass publicClass;//公共方法类
	private PopupWindowGoodDetailMore popupWindowMore;
	private PopupWindow mPopupWindow;
	private int userId;
	private boolean isAlreadyLogin;//是否已经登陆
	
	/**
	 * list_moreCity is the adapter's backing list, passed in by setArrayListData;
	 * list_moreProvince feeds the banner fragments.
	 */
	private ArrayList<List> list_moreCity = new ArrayList<List>();
	private ArrayList<List> list_moreProvince = new ArrayList<List>();
	/**
	 * The first entry of the share list; it is null until the first request succeeds and is handed
	 * to every banner fragment and every row click.
	 */
	private Share share;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialty_food);
		publicClass = new PublicClass(this);
		initUI();
		setUI();
		initPopupWindow();
		// Starts the request chain; a failure at any step shows a toast and the later requests
		// never run.
		initShareData();
	}
	
	private void initPopupWindow() {
		if(popupWindowMore == null){
			popupWindowMore = new PopupWindowGoodDetailMore();
		}
		mPopupWindow = popupWindowMore.initPopupWindow(this);
	}
	
	//初始化最顶部按钮的分享信息
	private void initShareData() {
		String info = ChangeDataToJsonUtiles.change1DataToJson("user_id", "" + SettingUtiles.getUserId(this));
		ApiClient.request_Special_China_home_top_url(this, info, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				SpecialChinaHomeTop chinaHomeTop = GsonUtils.parseJSON(response, SpecialChinaHomeTop.class);
				ArrayList<Share> list_share = (ArrayList<Share>) chinaHomeTop.getShare();
				// Only element 0 is used; the banner and list requests run after this, so share is
				// set before any fragment is created.
				share = list_share.get(0);
				
				initSpecificViewpagerData();
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtiles.makeToast(SpecialtyFoodActivity.this, Gravity.CENTER, "数据加载失败，请检查当前网络是否流畅！", Toast.LENGTH_SHORT);
			}
		});
	}
	
	//获取viewpager部分的数据
	private void initSpecificViewpagerData(){
		ApiClient.request_specific_china_hot_province_viewpager_data(this, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				HotProvinceViewPagerListData hotProvinceViewPagerListData = GsonUtils.parseJSON(response, HotProvinceViewPagerListData.class);
				ArrayList<List> list_province = (ArrayList<List>) hotProvinceViewPagerListData.getList();
				// Cleared before adding so a repeated load does not duplicate provinces.
				list_moreProvince.clear();
				list_moreProvince.addAll(list_province);
				
				// The indicator count is set before the adapter is attached; the adapter's
				// getCount calls pagerIndicatorNum again.
				pagerIndicatorNum();
				setViewPagerAdapter();
				
				initMoreHotCityData();
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtiles.makeToast(SpecialtyFoodActivity.this, Gravity.CENTER, "数据加载失败，请检查当前网络是否流畅！", Toast.LENGTH_SHORT);
			}
		});
	}
	
	private void initUI(){
		initActionBarUI();
		initListViewUI();
	}
	
	private void setUI(){
		setActionBarUI();
		setListViewUI();
	}
	
	//获取绿色特产listview的数据
	private void initMoreHotCityData(){
		// Requests the page held in currentPage, which is 1 on the first load.
		String info = ChangeDataToJsonUtiles.change1DataToJson("page", "" + currentPage);
		ApiClient.request_specific_china_hot_province_listview_data(this, info, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				HotProvinceViewListViewData hotProvinceViewListViewData = GsonUtils.parseJSON(response, HotProvinceViewListViewData.class);
				allPage = hotProvinceViewListViewData.getTotalpage();
				
				//非加载更多状态下，清空当前的列表
				if(!isLoadMore){
					list_moreCity.clear();
				}
				ArrayList<List> list_moreCitys = (ArrayList<List>) hotProvinceViewListViewData.getList();
				// In load-more mode this appends to the rows already shown; otherwise the list was
				// cleared just above.
				list_moreCity.addAll(list_moreCitys);
				moreHotCityAdapter.notifyDataSetChanged();
				
				// Updates the footer text from the item count, current page and total pages.
				SettingUtiles.setLoadType(list_moreCity.size(), tv_load_more, currentPage, allPage);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Undoing the increment makes the next last-item event retry the same page; a
				// failed first load leaves the list as it was.
				if(isLoadMore){
					currentPage--;
				}
			}
		});
	}
	
	class ListViewOnitemClickListenner implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// ListView positions count the banner header, so it is subtracted. For example, with
			// one header, position 1 maps to item 0. The footer's position maps to list size and
			// is rejected by the bounds check.
			int i = position - mListView.getHeaderViewsCount();
			if(i < 0 || i >= list_moreCity.size()){
				return;
			}
			List item = moreHotCityAdapter.getItem(i);
			String catName = item.getCatName();
			String catId = item.getCatId();
			
			//具体美食详情信息
			SpecificSortInfo specificSortInfo = new SpecificSortInfo();
			specificSortInfo.setCat_id(catId);
			specificSortInfo.setCityName(catName);
			specificSortInfo.setFromSpecialChina(true);
			specificSortInfo.setShareData(share);
			//进入具体美食列表
			DetailClassificationActivity.openDetailClassificationActivity(SpecialtyFoodActivity.this, specificSortInfo);
		}
	}
	
	//单条listview的adapter
	class MoreHotCityAdapter extends CommonAdapter<List> {
		public MoreHotCityAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, List object, int position) {
			ImageView image_city = (ImageView) holder.getView(R.id.image_city);
			TextView tv_city_name = (TextView) holder.getView(R.id.tv_city_name);
			TextView tv_describe = (TextView) holder.getView(R.id.tv_describe);
		
			GlideUtile.disImage(SpecialtyFoodActivity.this, object.getCatPic(), image_city);
			tv_city_name.setText(object.getTechanTitle());
			tv_describe.setText(object.getCatDesc());
		}
	}
	
	private void initShoppingCartData() {
		publicClass.setShoppingCartNum(tv_shoppingcart_num);
	}
	
	//--------ActionBar--------
	private void initActionBarUI(){
		relative_popupwindow = (RelativeLayout) findViewById(R.id.relative_popupwindow);
		relative_shopping_cart = (RelativeLayout) findViewById(R.id.relative_shopping_cart);
		tv_shoppingcart_num = (TextView) findViewById(R.id.tv_shoppingcart_num);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("更多城市");
		image_back = (ImageView) findViewById(R.id.image_back);
	}

	private void setActionBarUI(){
		isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(this);
		setDifferentTypeUI();
		
		// The same onClick handles the menu, cart and back buttons.
		relative_popupwindow.setOnClickListener(null);
		relative_popupwindow.setOnClickListener(this);
		relative_shopping_cart.setOnClickListener(null);
		relative_shopping_cart.setOnClickListener(this);
		image_back.setOnClickListener(null);
		image_back.setOnClickListener(this);
		
		initShoppingCartData();
	}
	
	//添加精选特产的热门城市海报图
	private void setDifferentTypeUI(){
		// The banner is inflated without a parent and added to the list as a header view at the
		// end of this method.
		moreHotCityHeadView = getLayoutInflater().inflate(R.layout.headview_listview_more_hot_city, null);
		viewpager_city = (ViewPager) moreHotCityHeadView.findViewById(R.id.viewpager_city);
		
		pagerIndicatormoreHotCity = (PagerIndicator_moreHotCity) moreHotCityHeadView.findViewById(R.id.pagerIndicatormoreHotCity);
		
		setViewPagerUI();
		
		mListView.addHeaderView(moreHotCityHeadView);
	}
	
	private void setViewPagerUI(){
		// Registers this activity so that page scrolls drive the indicator through onPageScrolled.
		viewpager_city.setOnPageChangeListener(null);
		viewpager_city.setOnPageChangeListener(this);
		// Created once and reused; setViewPagerAdapter attaches it after the province data has
		// arrived.
		if(moreCityViewPagerAdapter == null){
			moreCityViewPagerAdapter = new MoreCityViewPagerAdapter(getSupportFragmentManager());
		}
	}
	
	//设置viewpager的adapter
	private void setViewPagerAdapter(){
		// Clearing and setting the adapter again makes the pager rebuild its pages with the new
		// count.
		viewpager_city.setAdapter(null);
		viewpager_city.setAdapter(moreCityViewPagerAdapter);
		
	}
	
	/**
	 * 描述：按省份数量计算viewpager的页数（每页3个，最多6页）并设置指示器
	 * @return 页数
	 */
	private int pagerIndicatorNum(){
		// Three provinces go on each page, rounded up, with at most 6 pages. For example, 7
		// provinces give 7%3=1, so 7/3+1=3 pages; 18 give 6; 20 exceed 18 and also give 6; an
		// empty list gives 0.
		int num = 6;
		// The indicator dot radius is 2.5dp converted to pixels.
		int radius = ScreenUtils.convertDpToPixel(this, 2.5f);
		pagerIndicatormoreHotCity.setRadius(radius);
		if(list_moreProvince.size() <= 18){
			int pager = list_moreProvince.size()%3;
			if( pager == 0){
				num = list_moreProvince.size()/3;
			} else {
				num = list_moreProvince.size()/3 + 1;
			}
			pagerIndicatormoreHotCity.setNum(num);
		} else {
			pagerIndicatormoreHotCity.setNum(6);
		}
		return num;
	}
	
	private void initListViewUI(){
		pullToRefresh_scroll_china = (PullToRefreshListView) findViewById(R.id.PullToRefresh_scroll_china);
		// setListViewUI later switches this to DISABLED, because setUI runs after initUI, so pull
		// gestures end up off and paging relies on the last-item listener.
		pullToRefresh_scroll_china.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = pullToRefresh_scroll_china.getRefreshableView();
		
		//添加适配器
		moreHotCityAdapter = new MoreHotCityAdapter(this, R.layout.item_listview_more_hot_city);
		moreHotCityAdapter.setArrayListData(list_moreCity);
		mListView.setAdapter(moreHotCityAdapter);

		//加载更多
		footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
		tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
		tv_load_more.setOnClickListener(this);
		mListView.addFooterView(footView);
		
		mListView.setOnItemClickListener(new ListViewOnitemClickListenner());
	}
	
	private void setListViewUI(){
		pullToRefresh_scroll_china.setMode(PullToRefreshBase.Mode.DISABLED);
		pullToRefresh_scroll_china.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
			@Override
			public void onLastItemVisible() {
				// Example: with allPage 3 and currentPage 3, the next event makes it 4, which is
				// past the total, so only the "complete" text is shown.
				currentPage++;
				if(currentPage<=allPage){
					isLoadMore = true;
					tv_load_more.setText(R.string.tv_load_more_common);
					initMoreHotCityData();
				} else {
					tv_load_more.setText(R.string.tv_load_more_complete);
				}
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.relative_shopping_cart://购物车
			ShoppingCartActivity.openShoppingCartActivity(this);
			break;
		case R.id.relative_popupwindow://popupwindow
			// Opens the menu popup directly below its button.
			mPopupWindow.showAsDropDown(relative_popupwindow, 0, 0);
			break;
		
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Passes the position and fraction scrolled so the indicator can move its dot between
		// pages.
		pagerIndicatormoreHotCity.move(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
	}

	//热门省份viewpager的adapter
	class MoreCityViewPagerAdapter extends FragmentPagerAdapter {
		private Fragment itemHotCityViewPager;
		
		public MoreCityViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Recomputes the page count on each call, which also resets the indicator's radius and
			// count.
			return pagerIndicatorNum();
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets the share data, the page count, the whole province list and its own
			// index; FragmentPagerAdapter calls this only when the FragmentManager has no fragment
			// for that position yet.
			itemHotCityViewPager = new FragmentItemHotCityViewPager(share, pagerIndicatorNum(), list_moreProvince, position);
			return itemHotCityViewPager;
		} 
	}
}
