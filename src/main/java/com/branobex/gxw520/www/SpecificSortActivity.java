/*
 * Shows the goods of one category, or the results of a search, in a list fragment, with a filter
 * drawer beside it for category browsing. onCreate reads the intent extras and picks a mode.
 * Search mode sends one search request. Category mode requests the goods list and the drawer
 * filters. Each response appends to list_catelist or list_filter and then swaps in a new fragment
 * that holds those lists. Picking a filter in the drawer clears both lists and asks for both again
 * with the new category id, which also ends search mode.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.xinbo.utils.ConnectionUtils;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.VolleyListener;
import com.branobex.fragment.FragmentClassification;
import com.branobex.fragment.FragmentDrawerLayout;
import com.branobex.gxw520.R;
import com.branobex.model.SpecificSort.Catelist;
import com.branobex.model.SpecificSort.Filter;
import com.branobex.model.SpecificSort.SearchItem;
import com.branobex.model.SpecificSort.Shaixuan;
import com.branobex.utils.ApiClient;
import com.branobex.utils.ChangeDataToJsonUtiles;
import com.branobex.utils.ToastUtiles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述:这里是具体类别页
 * 1.initData(); 这个方法是给商品列表赋值
 * 2.initDrawerLayoutData(); 这个方法是给drawerlayout赋值
 */
@SuppressLint("NewApi")
public class SpecificSortActivity extends ActionBarActivity {
	/**
	 * Category id from the "sort_id" extra, sent as cate_id and cateid. It is replaced by the id
	 * the drawer reports when a filter is chosen.
	 */
	String typeId;
	/**
	 * Total page count from the last list response, handed to the list fragment. It stays 0 until
	 * a response carries a non-empty totalpage.
	 */
	private int allPage;
	private boolean isFromSearch;// 这个参数是用来区分是不是从搜索界面跳转过来的，如果是就是true，不是false
	private SearchItem executeSingle;
	String search_key;
	private DrawerLayout mDrawerLayout;
	NotifyClassificationFragmentData listenner;

	/**
	 * Goods shown by the list fragment; each new fragment is given this same list instance, which
	 * responses append to and a filter choice clears.
	 */
	ArrayList<Catelist> list_catelist = new ArrayList<Catelist>();
	/**
	 * Drawer filters passed to both fragments; in search mode no drawer request is made from
	 * onCreate, so it stays empty there.
	 */
	ArrayList<Filter> list_filter = new ArrayList<Filter>();

	int page = 1;

	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The list and drawer fragments are built afresh from this screen's own requests, so none
		// is restored without the data that only this screen hands them.
		super.onCreate(null);
		// The layout must be set before intUI looks up drawer_layout in it.
		setContentView(R.layout.activity_specific_sort);
		Intent intent = getIntent();
		typeId = intent.getStringExtra("sort_id");
		isFromSearch = intent.getBooleanExtra("isfromsearch", false);
		search_key = intent.getStringExtra("search_goods");
		if (isFromSearch) {
			initSearchData();
		} else {
			initData();
			initDrawerLayoutData();
		}
		// The fragments built in the response callbacks are given mDrawerLayout, so this lookup
		// has to happen before those callbacks run.
		intUI();
	}

	public void setNotifyDataListenner(
			NotifyClassificationFragmentData listenner) {
		this.listenner = listenner;
	}

	// 搜索过来所加载的数据
	private void initSearchData() {
		boolean connected = ConnectionUtils.isConnected(this);
		if (connected) {
			// Asks for page 1 of the results for search_key, with mark "0".
			String info = ChangeDataToJsonUtiles.change3DataToJson("search",
					search_key, "mark", "0", "pagenum", "1");
			ApiClient.getFromSearchClassIfication(this, info,
					new VolleyListener() {
						public void onResponse(String response) {
							SearchItem foods = GsonUtils.parseJSON(response,
									SearchItem.class);
							String totalpage = foods.getTotalpage();
							// An empty totalpage leaves allPage as it was; Integer.valueOf throws
							// NumberFormatException on non-numeric text, so "3" gives 3 but "" is
							// skipped.
							if (!"".equals(totalpage)) {
								allPage = Integer.valueOf(totalpage);
							}
							List<Catelist> catelist = foods.getCatelist();
							// Appends rather than replaces, so results pile up unless the list was
							// cleared first.
							list_catelist.addAll(catelist);
							initMainFrament();
						}

						// On failure only a toast is shown and no list fragment is created.
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(SpecificSortActivity.this, "数据加载超时",
									Toast.LENGTH_SHORT).show();
						}
					});
		} else {
			// With no network no request is sent and the screen keeps no list fragment.
			ToastUtiles.makeToast(this, Gravity.CENTER, "当前网络不可用",
					Toast.LENGTH_SHORT);
		}

	}

	// 分类所产生的数据
	private void initData() {
		boolean connected = ConnectionUtils.isConnected(this);
		if (connected) {
			// Same request shape as the search one, but keyed by category id, page 1.
			String info = ChangeDataToJsonUtiles.change3DataToJson("mark", "0",
					"cate_id", typeId, "pagenum", "1");
			ApiClient.getClassIfication(this, info, new VolleyListener() {
				public void onResponse(String response) {
					SearchItem foods = GsonUtils.parseJSON(response,
							SearchItem.class);
					String totalpage = foods.getTotalpage();
					if (!"".equals(totalpage)) {
						allPage = Integer.valueOf(totalpage);
					}
					List<Catelist> catelist = foods.getCatelist();
					list_catelist.addAll(catelist);
					initMainFrament();
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(SpecificSortActivity.this, "数据加载超时",
							Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			ToastUtiles.makeToast(this, Gravity.CENTER, "当前网络不可用",
					Toast.LENGTH_SHORT);
		}

	}

	private void intUI() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	}

	public void initDrawerLayoutData() {
		// The drawer request only needs the category id, sent as "cateid".
		String info = ChangeDataToJsonUtiles.change1DataToJson("cateid", ""
				+ typeId);
		ApiClient.getsearchDrawerLayout(this, info, new VolleyListener() {

			@Override
			public void onResponse(String response) {
				Shaixuan shaixuan = GsonUtils.parseJSON(response,
						Shaixuan.class);
				List<Filter> filter = shaixuan.getFilter();
				list_filter.addAll(filter);
				initDrawerFrament();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtiles.makeToast(SpecificSortActivity.this,
						Gravity.CENTER, "数据加载超时", Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * Puts a new drawer fragment into relative_Drawer and gives it the callback that reloads the
	 * screen for a chosen filter.
	 */
	private void initDrawerFrament() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment fragment = new FragmentDrawerLayout(
				list_filter,
				R.id.relative_Drawer,
				mDrawerLayout,
				new FragmentDrawerLayout.CloseDrawerLayoutListenner() {

					@Override
					public void setCloseDrawerLayout(String id) {
						// Both lists are cleared before the two requests are sent, so the new
						// responses do not append to the old category's rows.
						typeId = id;
						list_catelist.clear();
						list_filter.clear();
						initData();
						initDrawerLayoutData();
						isFromSearch = false;
					}
				});
		transaction.replace(R.id.relative_Drawer, fragment);
		// The commit runs from a network callback that may arrive after the activity state is
		// saved; a plain commit would throw IllegalStateException then.
		transaction.commitAllowingStateLoss();
	}

	private void initMainFrament() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment fragment = null;
		// Only search mode passes the search key; category mode passes an empty string in its
		// place.
		if (isFromSearch) {
			fragment = new FragmentClassification(list_filter, mDrawerLayout,
					isFromSearch, list_catelist, typeId, allPage, search_key);
		} else {
			fragment = new FragmentClassification(list_filter, mDrawerLayout,
					isFromSearch, list_catelist, typeId, allPage, "");
		}

		transaction.replace(R.id.framelayout, fragment);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Callback contract for pushing a nested map of strings, keyed by two integers, to the list
	 * fragment.
	 */
	@SuppressWarnings("rawtypes")
	public interface NotifyClassificationFragmentData {
		public void notifyData(HashMap<Integer, HashMap<Integer, String>> data);
	}

}
