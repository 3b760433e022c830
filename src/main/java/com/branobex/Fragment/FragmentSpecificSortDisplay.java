/*
 * Shows a product list for one category query in a pull-to-refresh grid, and lets the user resort
 * it, filter it, search it and switch between three item layouts. A SpecificSortInfo query, read
 * from the fragment arguments, is serialized to JSON and appended to the list URL. initData loads
 * the first page and wires the listeners and adapters, RefreshData reloads page one after a sort,
 * filter or search change, and PullUpData appends the next page. All three adapters read one
 * shared list, so each response refills it in place and notifies them; the Handler and the
 * progress dialog are shared by all three loaders.
 */
package com.branobex.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.IContance.IConstants;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.SelectDialog;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.DetailActivity;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.SearchActivity;
import com.branobex.model.SpecificSort.CatList;
import com.branobex.model.SpecificSort.Category;
import com.branobex.gxw520.model.SpecificSortInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class FragmentSpecificSortDisplay extends Fragment implements View.OnClickListener {

	/**
	 * Inflated once and kept, so a later onCreateView reuses the same view tree and its bound
	 * widgets.
	 */
	private View layout;
	private TextView filter, edt_searchBar, promptNull;
	private View back;
	private View sequence_comprehensive, sequence_newGoods, sequence_sales,sequence_price;
	private ImageView sequence_comprehensive_image,sequence_price_image, btn_SwitchingViews;
	private PullToRefreshGridView ptrGridview;
	private GridView mGridView;

	private boolean isGetData;

	/**
	 * The one list behind all three adapters; loaders refill it in place instead of replacing it,
	 * so the adapters keep seeing the same list.
	 */
	private List<CatList> SpecificSort_data = new ArrayList<CatList>();// 商品信息
	/**
	 * The current query; it holds the page number that paging reads and increments, and sort
	 * clicks, filters and search results change or replace it.
	 */
	private SpecificSortInfo Info;// 商品查询条件

	private boolean isfilter;
	
	private boolean isStore;
	
	/**
	 * Passed on to the search screen so that it knows the list came from the store-specific goods
	 * screen.
	 */
	private boolean isFromStoreSpecifice;//判断是否从商家专属商品界面传递进来



	/**
	 * Request code for the search screen; onActivityResult acts only on this code together with
	 * result code 12.
	 */
	private static final int FROM_SPECIFICSORT = 11;
	
	private String catId;
	private String keyword;//搜索关键字

	private String brandId;
	private String priceMin;
	private String priceMax;
	private String isself;
	private String hasgoods;
	private String promotion;
	private String province;
	private String sort;
	private String filterAttr;
	/**
	 * Holds the price direction chosen by the last price-sort click, "DESC" or "ASC".
	 */
	private String order;// 排序方式
	/**
	 * Set only by the two-argument constructor; the filter click opens this drawer.
	 */
	private DrawerLayout mDrawerLayout;

	private LayoutInflater mInflater;

	/**
	 * Total page count from the last response; paging stops once the current page reaches it, and
	 * 0 turns paging off.
	 */
	private int maxPage = 0;

	/**
	 * Runs the delayed error handler; each loader first clears its pending callbacks, so an old
	 * error toast is not shown after a newer request.
	 */
	private Handler handler = new Handler();
	
	private SpecificSortGridViewAdapter_medium GridViewAdapter_medium;
	private SpecificSortGridViewAdapter_big GridViewAdapter_big;
	private SpecificSortGridViewAdapter_small GridViewAdapter_small;
	
	private SelectDialog selectDialog;

	public FragmentSpecificSortDisplay() {
		super();
	}

	/**
	 * Takes the drawer that holds the filter panel; the no-argument constructor leaves it null.
	 */
	public FragmentSpecificSortDisplay(DrawerLayout mDrawerLayout) {
		super();
		this.mDrawerLayout = mDrawerLayout;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built only on the first call; a later call skips argument reading and widget
		// setup but still reloads with the current Info.
		if (layout == null) {
			mInflater = inflater;
			layout = mInflater.inflate(R.layout.fragment_specific_sort_display,
					null);
			// The arguments must be present and hold a SpecificSortInfo under "info", since Info
			// is used directly after it is read.
			isfilter = getArguments().getBoolean("filter", false);
			
			//设置是否从商家界面传递过来
			isStore=getArguments().getBoolean("ComefromStore", false);
			
			isFromStoreSpecifice=getArguments().getBoolean("StoreSpecifice", false);
	
			Info = (SpecificSortInfo) getArguments().getSerializable("info");
			// Every new query starts on page 1; paging counts up from here.
			Info.setPage(1);
			initUI();
		}
		// The query object itself, serialized as JSON, forms the end of the request URL.
		String info = IConstants.URL.url_SPECIFICSORT + getJson(Info);
		initData(info);
		return layout;
	}

	private void initUI() {
		initActionBar();
		initToolbar();
		initGridView();
	}

	/**
	 * Runs after a non-empty first load, so listeners and adapters are attached only once there is
	 * data to show.
	 */
	private void setUI() {
		setActionBar();
		setToolbar();
		setGridView();
	}

	/**
	 * Copies only the seven filter fields from the drawer's query; the category, keyword, sort and
	 * order already in Info are kept, and the page goes back to 1 before the reload.
	 */
	public void setInfo(SpecificSortInfo SearchInfo) {
		Info.setBrandId(SearchInfo.getBrandId());
		Info.setPriceMin(SearchInfo.getPriceMin());
		Info.setPriceMax(SearchInfo.getPriceMax());
		Info.setIsself(SearchInfo.getIsself());
		Info.setHasgoods(SearchInfo.getHasgoods());
		Info.setPromotion(SearchInfo.getPromotion());
		Info.setProvince(SearchInfo.getProvince());
		Info.setPage(1);
		String httpURl = IConstants.URL.url_SPECIFICSORT + getJson(Info);
		RefreshData(httpURl);
	}
	
	/**
	 * Waits 30 seconds, then hides the dialog and shows the failure toast; any loader that starts
	 * in the meantime cancels this callback.
	 */
	public  void delayDismiss() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				selectDialog.dismiss();
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "数据获取失败", Toast.LENGTH_SHORT);
			}
		}, 30000);
	}

	// 获取数据
	private void initData(String httpURl) {
		// Drops any pending delayed error callback from an earlier failed load before this request
		// starts.
		handler.removeCallbacksAndMessages(null);
		if(selectDialog==null){
			selectDialog=new SelectDialog(getActivity(), "");
		}
		selectDialog.show();
		
		HTTPUtils.get(getActivity(), httpURl, new VolleyListener() {
			@Override
			public void onResponse(String arg0) {
				Category category=GsonUtils.parseJSON(arg0, Category.class);
				// On a response of 3 total pages, page 1 enables pull-up, while on page 3 or on a
				// total of 0 pull-up is disabled.
				maxPage = category.getTotalpage();
				SpecificSort_data.clear();
				SpecificSort_data.addAll(category.getCatList());
				if (SpecificSort_data.size() > 0) {
					ptrGridview.setVisibility(View.VISIBLE);
					promptNull.setVisibility(View.GONE);
					// Calls setGridView again, which creates fresh adapters and goes back to the
					// two-column medium layout with index 0.
					setUI();
				}else{
					ptrGridview.setVisibility(View.GONE);
					promptNull.setVisibility(View.VISIBLE);
				}
				if (!(maxPage <= 0)) {
					if (!(Info.getPage() >= maxPage)) {
						ptrGridview.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
					} else {
						ptrGridview.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				} else {
					ptrGridview.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				selectDialog.dismiss();
			}
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// The dialog stays up and the failure toast waits until the 30-second delay has
				// passed.
				delayDismiss();
			}
		});
	}

	// 更新数据
	private void RefreshData(String httpUrl) {
		handler.removeCallbacksAndMessages(null);
		if(selectDialog==null){
			selectDialog=new SelectDialog(getActivity(), "");
		}
		selectDialog.show();
		
		ApiClient.request_FragmentSpecificSortDisplay(getActivity(),httpUrl, new VolleyListener() {
			@Override
			public void onResponse(String arg0) {
				Category category=GsonUtils.parseJSON(arg0, Category.class);
				maxPage = category.getTotalpage();
				SpecificSort_data.clear();
				SpecificSort_data.addAll(category.getCatList());
				if (SpecificSort_data.size() > 0) {
					// All three adapters share the same list, so each is notified whichever of
					// them is attached to the grid.
					GridViewAdapter_medium.notifyDataSetChanged();
					GridViewAdapter_big.notifyDataSetChanged();
					GridViewAdapter_small.notifyDataSetChanged();
					ptrGridview.setVisibility(View.VISIBLE);
					promptNull.setVisibility(View.GONE);
				}else{
					ptrGridview.setVisibility(View.GONE);
					promptNull.setVisibility(View.VISIBLE);
				}
				if (!(maxPage <= 0)) {
					if (!(Info.getPage() >= maxPage)) {
						ptrGridview.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
					} else {
						ptrGridview.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				} else {
					ptrGridview.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				selectDialog.dismiss();
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				selectDialog.dismiss();
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "数据获取失败", Toast.LENGTH_SHORT);
			}
		});
	}

	// 上拉数据
	private void PullUpData(String http_PullUp) {
		handler.removeCallbacksAndMessages(null);
		if(selectDialog==null){
			// The dialog text is used only when this call is the first to create the dialog;
			// otherwise the dialog from an earlier loader is shown again.
			selectDialog=new SelectDialog(getActivity(), "数据加载中...");
		}
		selectDialog.show();
		
		ApiClient.request_FragmentSpecificSortDisplay(getActivity(),http_PullUp, new VolleyListener() {

			@Override
			public void onResponse(String arg0) {
				Category category=GsonUtils.parseJSON(arg0, Category.class);
				maxPage = category.getTotalpage();

				// 当前页能被5整除时清空原有数据
				if (Info.getPage() % 5 == 0) {
					SpecificSort_data.clear();
				}
				SpecificSort_data.addAll(category.getCatList());
				if (SpecificSort_data.size() > 0) {
					GridViewAdapter_medium.notifyDataSetChanged();
					GridViewAdapter_big.notifyDataSetChanged();
					GridViewAdapter_small.notifyDataSetChanged();
					ptrGridview.setVisibility(View.VISIBLE);
					promptNull.setVisibility(View.GONE);
				}else{
					ptrGridview.setVisibility(View.GONE);
					promptNull.setVisibility(View.VISIBLE);
				}
				// Ends the pull gesture's spinner before the mode is reset for the next page.
				ptrGridview.onRefreshComplete();
				if (!(maxPage <= 0)) {
					if (!(Info.getPage() >= maxPage)) {
						ptrGridview.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
					} else {
						ptrGridview.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				} else {
					ptrGridview.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				selectDialog.dismiss();

			}
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// The page was incremented before the request, so it is stepped back to let the
				// next pull-up ask for the same page again.
				Info.setPage(Info.getPage() - 1);
				selectDialog.dismiss();
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "数据获取失败", Toast.LENGTH_SHORT);
			}
		});
	}

	private void initActionBar() {
		back = layout.findViewById(R.id.btn_back);
		back.setOnClickListener(this);
		filter = (TextView) layout.findViewById(R.id.textView_filter);
		// The filter entry is shown only when the arguments asked for it with "filter".
		if (isfilter) {
			filter.setVisibility(View.VISIBLE);
		} else {
			filter.setVisibility(View.GONE);
		}
		edt_searchBar = (TextView) layout.findViewById(R.id.editText_search_bar);
	}

	private void setActionBar() {
		back.setOnClickListener(this);
		filter.setOnClickListener(this);
		edt_searchBar.setOnClickListener(this);
	}

	@SuppressWarnings("unused")
	private void RecoverActionBar() {
		filter.setOnClickListener(null);
		filter = null;
		edt_searchBar.setOnClickListener(null);
		edt_searchBar = null;
	}

	/**
	 * Only finds the sorting and view-switch controls; their click listeners are set later by
	 * setToolbar after data arrives.
	 */
	private void initToolbar() {
		sequence_comprehensive = layout
				.findViewById(R.id.btn_comprehensive_Sequence);
		sequence_comprehensive_image = (ImageView) layout
				.findViewById(R.id.imageView_comprehensive_Sequence);
		sequence_newGoods = layout.findViewById(R.id.btn_newGoods_Sequence);
		sequence_sales = layout.findViewById(R.id.btn_sales_Sequence);
		sequence_price = layout.findViewById(R.id.btn_price_Sequence);
		sequence_price_image = (ImageView) layout.findViewById(R.id.imageView_price_Sequence);
		btn_SwitchingViews = (ImageView) layout
				.findViewById(R.id.imageView_SwitchingViews);
	}

	private void setToolbar() {
		sequence_comprehensive.setOnClickListener(this);
		sequence_newGoods.setOnClickListener(this);
		sequence_sales.setOnClickListener(this);
		sequence_price.setOnClickListener(this);
		btn_SwitchingViews.setOnClickListener(this);
	}

	private void initGridView() {
		promptNull= (TextView) layout.findViewById(R.id.textView_promptNull);
		ptrGridview = (PullToRefreshGridView) layout.findViewById(R.id.grideview_SpecificSort);
		// Paging starts disabled and is turned on only by a response that reports more pages.
		ptrGridview.setMode(PullToRefreshBase.Mode.DISABLED);
		mGridView = ptrGridview.getRefreshableView();
		// The clicked position indexes the shared list, so the item opened matches whatever the
		// current adapter shows at that position.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), DetailActivity.class);
				intent.putExtra("goodsId", SpecificSort_data.get(position).getGoodsId());
				startActivity(intent);
			}
		});
	}

	private void setGridView() {
		ptrGridview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
					// 下拉刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Pull-down makes no request; after one second it only shows a toast and
						// ends the refresh.
						ptrGridview.postDelayed(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getActivity(), "已经是最新的数据",
										Toast.LENGTH_SHORT).show();
								ptrGridview.onRefreshComplete();
							}
						}, 1000);
					}

					// 上拉加载更多
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						ptrGridview.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Boxed so that page + 1 below works on the value read before the
								// increment; with 4 total pages, page 3 goes to 4, while at page 4
								// no request is made.
								Integer page = Info.getPage();
								if (Info.getPage() < maxPage) {
									Info.setPage(page + 1);
									String http_PullUp = IConstants.URL.url_SPECIFICSORT
											+ getJson(Info);
									PullUpData(http_PullUp);
								}
								// Ends the pull gesture at once, whether or not a page request was
								// sent.
								ptrGridview.onRefreshComplete();
							}
						}, 1000);
					}
				});
		
		GridViewAdapter_medium=new SpecificSortGridViewAdapter_medium();
		GridViewAdapter_big=new SpecificSortGridViewAdapter_big();
		GridViewAdapter_small=new SpecificSortGridViewAdapter_small();
		
		mGridView.setNumColumns(2);
		// Clearing the adapter first makes the grid drop views inflated for another layout before
		// the medium adapter is attached.
		mGridView.setAdapter(null);
		mGridView.setAdapter(GridViewAdapter_medium);
		// Keeps the switch counter in step with the medium layout now shown, so the next switch
		// click goes to the big layout.
		index = 0;
		btn_SwitchingViews.setImageResource(R.drawable.btn_medium_attempt);
	}
	
	
	
	/**
	 * Opens the search screen for a result; onActivityResult then reloads the list with the query
	 * that the screen returns.
	 */
	private void gotoSearch(String source,boolean isFromStoreSpecifice) {
		Intent intent = new Intent(getActivity(), SearchActivity.class);
		intent.putExtra("source", source);
		//是否来自商家界面
		intent.putExtra("ComefromStore", isStore);
		intent.putExtra("StoreSpecifice", isFromStoreSpecifice);
		startActivityForResult(intent, FROM_SPECIFICSORT);
	}

	/**
	 * Serializes every non-null field of the query with Gson; the JSON is appended to the URL as
	 * it is.
	 */
	private String getJson(Object obj) {
		Gson gson = new Gson();
		String json = gson.toJson(obj);
		return json;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to the search screen's result code 12 with data; Info is replaced entirely
		// by the returned query and restarted at page 1.
		if ((requestCode == FROM_SPECIFICSORT) && (resultCode == 12)) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				Info = (SpecificSortInfo) bundle.getSerializable("info");
				Info.setPage(1);
				String httpUrl = IConstants.URL.url_SPECIFICSORT
						+ getJson(Info);
				RefreshData(httpUrl);
			}
		}
	}

	@Override
	public void onDetach() {
		// Cancels a pending delayed error callback so that it cannot run after the fragment has
		// left its activity.
		handler.removeCallbacksAndMessages(null);
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			getActivity().finish();
			break;

		case R.id.editText_search_bar:
			gotoSearch("SpecificSort",isFromStoreSpecifice);
			break;

		case R.id.textView_filter:
			// Opens the drawer on the end side, where the filter panel lives.
			mDrawerLayout.openDrawer(Gravity.END);
			break;

		case R.id.btn_comprehensive_Sequence:
			// Any sort other than price resets the price arrow to its plain icon.
			sequence_price_image.setImageResource(R.drawable.ic_trangle);
			// This builds a fresh query with only category and keyword, so sort, order and filters
			// are dropped for this request. Info is then replaced by this query, and later pages and
			// filters are built from it.
			SpecificSortInfo comprehensiveInfo = new SpecificSortInfo();
			comprehensiveInfo.setCatId(Info.getCatId());
			comprehensiveInfo.setKeyword(Info.getKeyword());
			String http_comprehensive = IConstants.URL.url_SPECIFICSORT
					+ getJson(comprehensiveInfo);
			Info = comprehensiveInfo;
			Info.setPage(1);
			RefreshData(http_comprehensive);
			break;

		case R.id.btn_newGoods_Sequence:
			sequence_price_image.setImageResource(R.drawable.ic_trangle);
			// This is the same object as Info, so the sort value is kept for later pages and
			// filter reloads.
			SpecificSortInfo newGoodsInfo = Info;
			newGoodsInfo.setSort("last_update");
			newGoodsInfo.setPage(1);
			String http_newGoods = IConstants.URL.url_SPECIFICSORT
					+ getJson(newGoodsInfo);
			RefreshData(http_newGoods);
			break;

		case R.id.btn_sales_Sequence:
			sequence_price_image.setImageResource(R.drawable.ic_trangle);
			SpecificSortInfo salesInfo = Info;
			salesInfo.setSort("sales_volume");
			salesInfo.setPage(1);
			String http_sales = IConstants.URL.url_SPECIFICSORT
					+ getJson(salesInfo);
			RefreshData(http_sales);
			break;
			
		case R.id.btn_price_Sequence:
			// The first click selects the arrow and sorts by descending price; the next click
			// deselects it and sorts ascending, and so on.
			sequence_price_image.setImageResource(R.drawable.drawable_selector_sequence);
			sequence_price_image.setSelected(!sequence_price_image.isSelected());
			if(sequence_price_image.isSelected()){
				order="DESC";
			}else{
				order="ASC";
			}
			// This is the same object as Info, so the price sort and its direction stay on the
			// shared query.
			SpecificSortInfo priceInfo = Info;
			priceInfo.setSort("shop_price");
			priceInfo.setOrder(order);
			priceInfo.setPage(1);
			String http_price=IConstants.URL.url_SPECIFICSORT+getJson(priceInfo);
			RefreshData(http_price);
			break;

		case R.id.imageView_SwitchingViews:
			// Cycles 0, 1, 2, 0: 0 is two-column medium, 1 is one-column big and 2 is one-column
			// small.
			index++;
			index = index % 3;
			try {
				if (index == 0) {
					mGridView.setNumColumns(2);
					// Clearing the adapter before the new one is set keeps recycled views from
					// another item layout from being reused.
					mGridView.setAdapter(null);
					mGridView.setAdapter(GridViewAdapter_medium);
					btn_SwitchingViews
							.setImageResource(R.drawable.btn_medium_attempt);
				} else if (index == 1) {
					mGridView.setNumColumns(1);
					mGridView.setAdapter(null);
					mGridView.setAdapter(GridViewAdapter_big);
					btn_SwitchingViews
							.setImageResource(R.drawable.btn_big_attempt);
				} else if (index == 2) {
					mGridView.setNumColumns(1);
					mGridView.setAdapter(null);
					mGridView.setAdapter(GridViewAdapter_small);
					btn_SwitchingViews
							.setImageResource(R.drawable.btn_small_attempt);
				}
			} catch (Exception e) {
				
			}
			break;
		}
	}

	/**
	 * The current layout index that the view switch cycles through; setGridView resets it to 0.
	 */
	private int index;

	/**
	 * One-column layout that shows image, name, price, points, stock and sales for each item.
	 */
	class SpecificSortGridViewAdapter_small extends BaseAdapter {

		@Override
		public int getCount() {
			return SpecificSort_data.size();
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
			ViewHolder_specificSort ViewHolder = null;
			if (convertView == null) {
				ViewHolder = new ViewHolder_specificSort();
				// The holder is stored as the view's tag, so a recycled view skips the lookups
				// below.
				convertView = mInflater.inflate(R.layout.item_specific_sort_gridview_small, null);
				ViewHolder.goods_image=(ImageView) convertView.findViewById(R.id.imageView_smallItem);
				ViewHolder.goods_name=(TextView) convertView.findViewById(R.id.textView_name_smallItem);
				ViewHolder.goods_stock=(TextView) convertView.findViewById(R.id.textView_stock_smallItem);
				ViewHolder.goods_sales=(TextView) convertView.findViewById(R.id.textView_sales_smallItem);
				ViewHolder.goods_price=(TextView) convertView.findViewById(R.id.textView_price_smallItem);
				ViewHolder.goods_tbc=(TextView) convertView.findViewById(R.id.textView_tbc_smallItem);
				ViewHolder.addShoppongCart = (ImageView) convertView
						.findViewById(R.id.imageView_addShoppingCart_smallItem);
				convertView.setTag(ViewHolder);
			} else {
				ViewHolder = (ViewHolder_specificSort) convertView.getTag();
			}
			UILUtils.displayImageNoAnim(SpecificSort_data.get(position).getGoodsImage(), ViewHolder.goods_image);
			ViewHolder.goods_name.setText("" + SpecificSort_data.get(position).getGoodsName().toString().trim());
			ViewHolder.goods_price.setText("￥"+ SpecificSort_data.get(position).getShopPrice());
			ViewHolder.goods_tbc.setText("积分:" + SpecificSort_data.get(position).getTbcprice());
			ViewHolder.goods_stock.setText("库存:" + SpecificSort_data.get(position).getGoodsNumber());
			ViewHolder.goods_sales.setText("销量:" + SpecificSort_data.get(position).getSalesVolume());
			
			return convertView;
		}
	}
	
	/**
	 * One-column layout with image, name, price and points, and a cart icon whose click only shows
	 * a toast.
	 */
	class SpecificSortGridViewAdapter_big extends BaseAdapter {

		@Override
		public int getCount() {
			return SpecificSort_data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder_specificSort ViewHolder = null;
			if (convertView == null) {
				ViewHolder = new ViewHolder_specificSort();
				convertView = mInflater.inflate(R.layout.item_specific_sort_gridview_big, null);
				ViewHolder.goods_image=(ImageView) convertView.findViewById(R.id.imageView_bigItem);
				ViewHolder.goods_name=(TextView) convertView.findViewById(R.id.textView_name_bigItem);
				ViewHolder.goods_price=(TextView) convertView.findViewById(R.id.textView_price_bigItem);
				ViewHolder.goods_tbc=(TextView) convertView.findViewById(R.id.textView_tbc_bigItem);
				ViewHolder.addShoppongCart=(ImageView) convertView.findViewById(R.id.imageView_addShoppingCart_bigItem);
				convertView.setTag(ViewHolder);
			} else {
				ViewHolder = (ViewHolder_specificSort) convertView.getTag();
			}
			UILUtils.displayImageNoAnim(SpecificSort_data.get(position).getGoodsImage(), ViewHolder.goods_image);
			ViewHolder.goods_name.setText(""+SpecificSort_data.get(position).getGoodsName().toString().trim());
			ViewHolder.goods_price.setText("￥"+SpecificSort_data.get(position).getShopPrice());
			ViewHolder.goods_tbc.setText("积分:" + SpecificSort_data.get(position).getTbcprice());
			// The listener is set again on every bind, so a recycled view never keeps the handler
			// of its earlier row.
			ViewHolder.addShoppongCart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(getActivity(), "加入购物车",Toast.LENGTH_SHORT).show();
				}
			});
			return convertView;
		}
	}
	
	/**
	 * The default two-column layout with image, name, price and points only.
	 */
	class SpecificSortGridViewAdapter_medium extends BaseAdapter {

		@Override
		public int getCount() {
			return SpecificSort_data.size();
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
			ViewHolder_specificSort ViewHolder = null;
			if (convertView == null) {
				ViewHolder = new ViewHolder_specificSort();
				convertView = mInflater.inflate(R.layout.item_specific_sort_gridview_medium, null);
				ViewHolder.goods_image=(ImageView) convertView.findViewById(R.id.imageView_mediumItem);
				ViewHolder.goods_name=(TextView) convertView.findViewById(R.id.textView_name_mediumItem);
				ViewHolder.goods_price=(TextView) convertView.findViewById(R.id.textView_price_mediumItem);
				ViewHolder.goods_tbc=(TextView) convertView.findViewById(R.id.textView_tbc_mediumItem);
				convertView.setTag(ViewHolder);
			} else {
				ViewHolder = (ViewHolder_specificSort) convertView.getTag();
			}
			UILUtils.displayImageNoAnim(SpecificSort_data.get(position).getGoodsImage(), ViewHolder.goods_image);
			ViewHolder.goods_name.setText(""+SpecificSort_data.get(position).getGoodsName().toString().trim());
			ViewHolder.goods_price.setText("￥"+SpecificSort_data.get(position).getShopPrice());
			ViewHolder.goods_tbc.setText("积分:" + SpecificSort_data.get(position).getTbcprice());
			return convertView;
		}
	}
	
	/**
	 * Shared by all three layouts; the big and medium layouts leave the stock and sales views
	 * unset, and the medium layout leaves the cart icon unset.
	 */
	class ViewHolder_specificSort{
		ImageView goods_image;
		TextView goods_name;
		TextView goods_price;
		TextView goods_tbc;
		ImageView addShoppongCart;
		
		TextView goods_sales;
		TextView goods_stock;
	}

}
