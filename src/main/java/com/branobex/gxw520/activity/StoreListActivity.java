/*
 * Shows a paged list of stores for a search, where each row has the store logo, name, follower
 * count and a horizontal strip of that store's goods. onCreate binds the views, reads the intent
 * extras and asks GetCommonRequest for the current page. The JSON reply comes back in
 * getCommonRequestData, which records the total page count and either replaces or extends
 * list_store before refreshing the adapter. Scrolling to the last row moves currentPage forward
 * and requests the next page while it stays within allPage, and onNewIntent restarts paging from
 * page 1 with the new extras.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.store_street.GoodList;
import com.branobex.gxw520.model.store_street.StoreList;
import com.branobex.gxw520.model.store_street.StoreListData;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：StoreList(店铺列表)<br>
 */
@SuppressLint("InflateParams")
public class StoreListActivity extends BaseActivityPermisionActivity implements OnClickListener, GetCommonDataJsonListenner {
	/** 获取数据类 */
	private GetCommonRequest commonRequest;
	/** 控件 */
	private ImageView image_back;
	private RelativeLayout relative_search, relative_shopping_cart;
	private PullToRefreshListView listView_store_list;
	private TextView tv_shoppingcart_num, tv_search, tv_load_more;
	private ListView mListView;
	private ListViewAdapter mListViewAdapter;
	/** 变量 */
	// 当前页，总页数
	private int currentPage = 1, allPage;
	// 记录上个页面所传递的值
	private String search_keyWord, searchKeyword;
	// 店铺集合
	private ArrayList<StoreList> list_store = new ArrayList<StoreList>();
	// 记录是刷新数据还是加载更多数据
	private boolean isLoadMore;

	/**
	 * 功能描述：跳转到StoreListActivity页面
	 *
	 * @param mContext
	 * @param keyWord
	 *            查询字段
	 * @param searchKeyword
	 *            查询的关键字
	 */
	public static void openStoreListActivity(Context mContext, String keyWord, String searchKeyword) {
		// The extra keys "keyWord" and "searchKeyword" must match the ones initActivityData reads
		// back with getStringExtra.
		Intent intent = new Intent(mContext, StoreListActivity.class);
		intent.putExtra("keyWord", keyWord);
		intent.putExtra("searchKeyword", searchKeyword);
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_list);
		// The activity is passed as both the context and the listener, so every reply is delivered
		// to getCommonRequestData. It must exist before initActivityData sends the first request.
		commonRequest = new GetCommonRequest(this, this);
		// initUI must run before setUI, because setUI attaches listeners to the views that initUI
		// looks up. Both must run before initActivityData writes into tv_search.
		initUI();
		setUI();
		initActivityData();
	}

	private void initActivityData() {
		// search_keyWord is the value sent with the request. searchKeyword is only shown in the
		// search bar and handed back to SearchActivity, so an empty one shows the placeholder text
		// instead.
		search_keyWord = getIntent().getStringExtra("keyWord");
		searchKeyword = getIntent().getStringExtra("searchKeyword");
		if (!TextUtils.isEmpty(searchKeyword)) {
			tv_search.setText(searchKeyword);
		} else {
			tv_search.setText("请输入要搜索的店铺");
		}
		initStoreListData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent in initActivityData would still return the extras the
		// activity was first started with.
		setIntent(intent);
		// 新的查询从第一页重新加载
		currentPage = 1;
		// Clearing the flag makes the next reply replace the old stores instead of being appended
		// after them.
		isLoadMore = false;
		initActivityData();
	}

	// 初始化店铺列表数据
	private void initStoreListData() {
		// Asks for page currentPage. The reply arrives asynchronously in getCommonRequestData
		// rather than being returned here.
		commonRequest.requestStoreList(search_keyWord, "1", currentPage);
	}

	private void initUI() {
		initActionBarUI();
		initListViewUI();
	}

	private void setUI() {
		setActionBarUI();
		setListViewUI();
	}

	private void setListViewUI() {
		listView_store_list.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// The page number is raised before the check. For example, with allPage 3 and
				// currentPage 3 it becomes 4, fails the check, and shows the completed text
				// without sending a request.
				currentPage++;
				if (currentPage <= allPage) {
					isLoadMore = true;
					tv_load_more.setText(R.string.tv_load_more_common);
					// 获取列表数据
					initStoreListData();
				} else {
					tv_load_more.setText(R.string.tv_load_more_complete);
				}
			}
		});
	}

	private void initActionBarUI() {
		image_back = (ImageView) findViewById(R.id.image_back);
		relative_search = (RelativeLayout) findViewById(R.id.relative_search);
		tv_search = (TextView) findViewById(R.id.tv_search);
		relative_shopping_cart = (RelativeLayout) findViewById(R.id.relative_shopping_cart);
		tv_shoppingcart_num = (TextView) findViewById(R.id.tv_shoppingcart_num);
	}

	private void setActionBarUI() {
		image_back.setOnClickListener(this);
		relative_search.setOnClickListener(this);
		relative_shopping_cart.setOnClickListener(this);
	}

	private void initListViewUI() {
		listView_store_list = (PullToRefreshListView) findViewById(R.id.listView_store_list);
		// Pull gestures are turned off, so new pages are only loaded through the last-item-visible
		// listener.
		listView_store_list.setMode(Mode.DISABLED);
		mListView = listView_store_list.getRefreshableView();
		// 设置mListView的底视图
		View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
		tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
		// On older Android versions the footer must be added before setAdapter, or it is not
		// shown.
		mListView.addFooterView(footView);
		View emptyLayout = getLayoutInflater().inflate(R.layout.layout_no_data, null);
		listView_store_list.setEmptyView(emptyLayout);
		mListViewAdapter = new ListViewAdapter(this, R.layout.item_listview_store_list);
		// The reply handler clears or extends list_store in place and then calls
		// notifyDataSetChanged on this adapter.
		mListViewAdapter.setArrayListData(list_store);
		mListView.setAdapter(mListViewAdapter);
	}

	@Override
	public void getCommonRequestData(String json, int type) {
		StoreListData storeListData = GsonUtils.parseJSON(json, StoreListData.class);
		// Each reply updates allPage, which is the upper bound the scroll listener checks before
		// it requests another page.
		allPage = storeListData.getTotalPage();
		// A new search or first load replaces the rows, while a load-more reply appends. For
		// example, page 2 adds its stores below page 1's.
		if (!isLoadMore) {
			list_store.clear();
		}
		list_store.addAll(storeListData.getStoreList());
		mListViewAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.relative_shopping_cart:
			ShoppingCartActivity.openShoppingCartActivity(this);
			break;
		case R.id.relative_search:
			// Passes the keyword currently shown, with 0 and an empty string as the other
			// arguments.
			SearchActivity.openSearchActivityNoResult(this, 0, "", searchKeyword);
			break;
		default:
			break;
		}
	}

	/**
	 * Carries the goods id set during binding, so a single class serves every goods image.
	 */
	class OnclickGoodListenner implements OnClickListener {
		String goodId;

		public void setGoodId(String goodId) {
			this.goodId = goodId;
		}

		@Override
		public void onClick(View v) {
			GoodDetailActivity.openGoodDetailActivity(StoreListActivity.this, goodId, false, "1", false, "");
		}

	}

	/**
	 * Carries the store id set during binding and opens that store's detail page.
	 */
	class OnclickShopListenner implements OnClickListener {
		String shopId;

		public void setShopId(String shopId) {
			this.shopId = shopId;
		}

		@Override
		public void onClick(View v) {
			StoreDetailActivity.openStoreDetailActivity(StoreListActivity.this, shopId, false);
		}

	}

	/**
	 * Binds one StoreList to a row, including building a child view for each of its goods.
	 */
	class ListViewAdapter extends CommonAdapter<StoreList> {

		public ListViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, StoreList storeList, int position) {
			// 初始化控件
			RelativeLayout relative_shop_image = (RelativeLayout) holder.getView(R.id.relative_shop_image);
			ImageView image_shop = (ImageView) holder.getView(R.id.image_shop);
			TextView tv_shop_name = (TextView) holder.getView(R.id.tv_shop_name);
			TextView tv_focus_num = (TextView) holder.getView(R.id.tv_focus_num);
			RelativeLayout relative_item_store = (RelativeLayout) holder.getView(R.id.relative_item_store);
			LinearLayout linear_good = (LinearLayout) holder.getView(R.id.linear_good);
			// 初始化数据
			String shopLogo = storeList.getShopLogo();
			String shopName = storeList.getRzShopname();
			String focusNum = storeList.getCollectNumber();
			GlideUtile.disImage(StoreListActivity.this, shopLogo, image_shop);
			tv_shop_name.setText(shopName);
			tv_focus_num.setText("已经有" + focusNum + "人关注");
			// 设置监听器
			OnclickShopListenner onclickShopListenner = null;
			if (null == onclickShopListenner) {
				onclickShopListenner = new OnclickShopListenner();
			}
			// The store's ruId is the id passed to StoreDetailActivity when the logo area is
			// tapped.
			onclickShopListenner.setShopId(storeList.getRuId());
			relative_shop_image.setOnClickListener(onclickShopListenner);
			// 商品列表
			List<GoodList> goodList = storeList.getGoodList();
			int goodSize = goodList.size();
			// Stores with no goods hide the whole store item block.
			if (goodSize == 0) {
				relative_item_store.setVisibility(View.GONE);
			} else {
				relative_item_store.setVisibility(View.VISIBLE);
			}
			// 清空linear_good中的数据
			linear_good.removeAllViews();
			// Recycled rows still hold the goods views of the store they showed before, so
			// linear_good is emptied before one view is inflated and added per good.
			for (int goodPosition = 0; goodPosition < goodSize; goodPosition++) {
				View goodView = getLayoutInflater().inflate(R.layout.item_linear_store_list, null);
				// 初始化控件
				ImageView image_goods = (ImageView) goodView.findViewById(R.id.image_goods);
				TextView tv_goodName = (TextView) goodView.findViewById(R.id.tv_goodName);
				TextView tv_price = (TextView) goodView.findViewById(R.id.tv_price);
				// 初始化数据
				GoodList good_data = goodList.get(goodPosition);
				String goodsImage = good_data.getGoodsImage();
				String goodsName = good_data.getGoodsName();
				String price = good_data.getPrice();
				GlideUtile.disImage(StoreListActivity.this, goodsImage, image_goods);
				tv_goodName.setText(goodsName);
				// The price string is shown as received, with only the currency sign added in
				// front.
				tv_price.setText("￥" + price);
				// 设置监听器
				OnclickGoodListenner goodListenner = null;
				if (null == goodListenner) {
					goodListenner = new OnclickGoodListenner();
				}
				// Each goods image gets its own listener holding that good's id, so a tap opens
				// the matching detail page.
				goodListenner.setGoodId(good_data.getGoodsId());
				image_goods.setOnClickListener(goodListenner);
				linear_good.addView(goodView);
			}
		}

	}

}
