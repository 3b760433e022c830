/*
 * Shows a paged list of stores with category filters and a follow button on each row. onCreate
 * builds an InfoStore query from the login state and the launching Intent, and getJson turns it
 * into the request body. initData then loads page 1 and replaces the rows; a pull-up calls
 * UpToRefreshData, which appends the next page. After each response setUI rebuilds the banner
 * header, both category strips, the category popup and the list adapter. The request callbacks,
 * adapters and listeners all share the mutable fields Page, maxPage, info_Store, storeList,
 * map_style, currentLine, isFirstIn and storeIndex. initUI must run before any request, because
 * every callback touches promptNull and ptrListView_store.
 */
package com.branobex.gxw520;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.View.HorizontalListView;
import com.branobex.model.Store.InfoStore;
import com.branobex.model.Store.Store;
import com.branobex.model.Store.StoreCategory;
import com.branobex.model.Store.StoreGood;
import com.branobex.model.Store.StoreList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.branobex.gxw520.activity.StoreDetailActivity;

/**
 * Handles its own clicks for the back button and both sort switches, and listens for the dismissal
 * of the shared progress dialog that every request shows.
 */
@SuppressLint("NewApi")
public class StoreActivity extends Activity implements View.OnClickListener,
		DialogInterface.OnDismissListener {
	/**
	 * Hidden on every successful response and shown on every failed one.
	 */
	private TextView promptNull;
	/**
	 * The current query; category taps, paging and result handling change it, and every request
	 * body is serialized from it.
	 */
	private InfoStore info_Store;
	/**
	 * One progress dialog shared by all requests; it is created on first use, shown before each
	 * call and dismissed in each callback, and each dismissal runs onDismiss.
	 */
	private SelectDialog selectDialog;
	private Store storeData;
	/**
	 * Categories from the latest response; both horizontal strips and the popup grid read this
	 * list directly, so their positions match its indexes.
	 */
	private List<StoreCategory> storeCategorys = new ArrayList<StoreCategory>();
	/**
	 * Rows shown by the list; initData replaces its contents and UpToRefreshData appends to it.
	 */
	private List<StoreList> storeList = new ArrayList<StoreList>();
	/**
	 * Row index, with list headers subtracted, of the store opened last; it stays -1 until a row
	 * is tapped and guards the lookups in IsAttention and onActivityResult.
	 */
	private int index = -1;
	/**
	 * Page number of the current query; it is raised before a load-more request and lowered again
	 * if that request fails.
	 */
	private int Page = 1;

	/**
	 * While true, rows take their follow state from each store's collect value; load-more and any
	 * follow tap set it false, and from then on rows read map_style.
	 */
	private boolean isFirstIn = true;

	/**
	 * First storeList index that initMap scans, so only rows added since the last response are
	 * processed.
	 */
	private int currentLine = 0;

	private boolean move = false;

	/**
	 * Stays at its default of 0 unless a logged-in user id is read; StoreItemListener treats 0 as
	 * not logged in.
	 */
	private int userId;
	// Header1
	private ImageView title_store;
	private View header1_store;
	// Header2
	private View header2_store;
	/**
	 * Category strip inside the list header; its arrow's enabled state marks whether the category
	 * popup is open.
	 */
	private View switch_store_sort;
	private ImageView imageView_store_sort;
	private HorizontalListView mHorizontalListView_store_sort;
	// StoreSort2
	private View layout_StoreSort2;

	/**
	 * Pinned copy of the category strip in the activity layout, shown by StoreScrollListener once
	 * the list has scrolled down.
	 */
	private View switch_store_sort2;
	private ImageView imageView_store_sort2;
	private HorizontalListView mHorizontalListView2_store_sort;
	// listView
	private ListView listView_store;
	private storeListViewAdapter storeListViewAdapter_2;
	private StoreScrollListener storeScrollListener;
	private storeListViewItemClickListener storeListViewItemClickListener;
	/**
	 * Total page count from the latest response; pull-up loading is allowed only while Page is
	 * below it.
	 */
	private int maxPage;
	// PullToRefreshListView
	private PullToRefreshListView ptrListView_store;
	private ptrListViewRefreshListener ptrListViewRefreshListener;
	// popupwindow
	private View popupwindow_store;
	private GridView gridView_store;
	private storeGridViewadapter storeGridViewadapter;
	/**
	 * Selected category position, drawn in red by both strip adapters and the grid adapter; -1
	 * means none selected.
	 */
	private int storeIndex = -1;

	private View layout_storeSort2;
	private PopupWindow popWindow;
	private HorizontalListViewAdapter horizontalListViewAdapter2;
	private HorizontalListViewAdapter horizontalListViewAdapter;
	private HorizontalListViewListener_store horizontalListViewListener_store2;
	private HorizontalListViewListener_store horizontalListViewListener_store;

	/**
	 * Chooses the first query before loading. An Intent gives type "2" with its "where" extra;
	 * otherwise the query is type "1" with where "0". The user id is included only when logged in.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store);
		// Registers this activity with the shared ActivityManagerUtiles instance, the same
		// instance whose finishAllActivity the follow button calls when no user is logged in.
		ActivityManagerUtiles.getInstance().put(this);

		Intent intent = getIntent();

		// Must come before initData, because the response and error callbacks use promptNull,
		// ptrListView_store and listView_store.
		initUI();
		if (SettingUtils.getIsAlreadyLogin(this)) {
			userId = SettingUtils.getCurrentLoginUserId(this);

			// 列表默认参数
			// type = 1; page = 1; where = 0;
			if (intent != null) {
				String where = intent.getStringExtra("where");
				info_Store = new InfoStore(userId, "2", where, Page);
			} else
				info_Store = new InfoStore(userId, "1", "0", Page);
			initData(getJson(info_Store));
		} else {
			if (intent != null) {
				String where = intent.getStringExtra("where");
				info_Store = new InfoStore("2", where, Page);
			} else
				info_Store = new InfoStore("1", "0", Page);
			initData(getJson(info_Store));
		}
	}

	/**
	 * Full reload: shows the dialog, requests with the given JSON and, on success, replaces
	 * categories and rows and then rebuilds the UI. On failure it shows the empty prompt and hides
	 * the pinned strip.
	 */
	private void initData(String info) {
		if (selectDialog == null)
			selectDialog = new SelectDialog(this, "");
		selectDialog.show();
		selectDialog.setOnDismissListener(this);

		ApiClient.request_Store(StoreActivity.this, info, new VolleyListener() {

			@Override
			public void onResponse(String result) {
				promptNull.setVisibility(View.GONE);
				storeData = GsonUtils.parseJSON(result, Store.class);
				maxPage = storeData.getTotalPage();
				// For example, Page 1 with totalPage 3 enables pull-up loading, while totalPage 1
				// turns pulling off.
				if (Page < maxPage)
					ptrListView_store.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
				else
					ptrListView_store.setMode(PullToRefreshBase.Mode.DISABLED);
				storeCategorys.clear();
				if (storeData.getStoreCategorys() != null)
					storeCategorys.addAll(storeData.getStoreCategorys());
				storeList.clear();
				// The list was just cleared, so this is 0 and initMap rescans every row of the new
				// result.
				currentLine = storeList.size();
				if (storeData.getStoreList() != null)
					storeList.addAll(storeData.getStoreList());
				// setUI must run before the dismiss, because onDismiss finishes the activity when
				// storeList is still empty and isAutoDismiss is false.
				setUI();
				selectDialog.dismiss();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// storeList keeps its earlier contents here; if it is empty and no grid pick has
				// set isAutoDismiss, this dismissal closes the activity through onDismiss.
				selectDialog.dismiss();
				promptNull.setVisibility(View.VISIBLE);
				if (layout_storeSort2 != null)
					layout_storeSort2.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Row index to followed flag. initMap fills it from the collect values, and the add and cancel
	 * results overwrite single entries. Rows read it once isFirstIn is false.
	 */
	private ArrayMap<Integer, Boolean> map_style = new ArrayMap<Integer, Boolean>();

	/**
	 * Scans from currentLine to the end. A collect of "1" or "0" sets the entry; any other value
	 * leaves an older entry for that index in place.
	 */
	private void initMap() {
		int size = storeList.size();
		for (int i = currentLine; i < size; i++) {
			String collect = storeList.get(i).getCollect();

			if ("1".equals(collect)) {
				map_style.put(i, true);
			} else if ("0".equals(collect)) {
				map_style.put(i, false);
			}
		}

	}

	/**
	 * Load-more request for the page already stored in info_Store by onPullUpToRefresh. New rows
	 * are appended, not replaced, and it switches rows to drawing from map_style.
	 */
	private void UpToRefreshData(String info) {
		isFirstIn = false;
		if (selectDialog == null)
			selectDialog = new SelectDialog(this, "");
		selectDialog.show();
		selectDialog.setOnDismissListener(this);

		ApiClient.request_Store(StoreActivity.this, info, new VolleyListener() {

			@Override
			public void onResponse(String result) {
				// Ends the pull animation before parsing, so it also ends if parsing throws later.
				ptrListView_store.onRefreshComplete();
				// Syncs Page with the page that was actually sent.
				Page = info_Store.getPage();
				promptNull.setVisibility(View.GONE);
				storeData = GsonUtils.parseJSON(result, Store.class);
				maxPage = storeData.getTotalPage();
				if (Page < maxPage)
					ptrListView_store.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
				else
					ptrListView_store.setMode(PullToRefreshBase.Mode.DISABLED);
				storeCategorys.clear();
				if (storeData.getStoreCategorys() != null)
					storeCategorys.addAll(storeData.getStoreCategorys());
				// Records the old size before appending, so initMap only visits the new rows; with
				// 20 rows loaded, it scans from index 20.
				currentLine = storeList.size();

				if (storeData.getStoreList() != null)
					storeList.addAll(storeData.getStoreList());
				setUI();
				selectDialog.dismiss();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ptrListView_store.onRefreshComplete();
				// Rolls the page back so the next pull asks for the same page again; a failed page
				// 3 leaves Page and info_Store at 2.
				Page--;
				info_Store.setPage(Page);
				selectDialog.dismiss();
				promptNull.setVisibility(View.VISIBLE);

			}
		});
	}

	/**
	 * Asks the server to follow the store. A true "result" selects the button and stores true in
	 * map_style for this row; a false one deselects it and shows a failure toast. A missing or
	 * non-boolean "result" goes to the catch block, which only dismisses the dialog.
	 */
	private void addAttention(final int useId, String goodsId,
			final View attention, final int position) {

		if (selectDialog == null)
			selectDialog = new SelectDialog(this, "");
		selectDialog.show();
		selectDialog.setOnDismissListener(this);
		ApiClient.addAttention(this, useId, goodsId, new VolleyListener() {

			@Override
			public void onResponse(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					boolean isFavorites = jsonObject.getBoolean("result");
					attention.setSelected(isFavorites);
					if (isFavorites) {
						Toast.makeText(StoreActivity.this, "添加收藏",
								Toast.LENGTH_SHORT).show();
						map_style.put(position, true);
					} else {
						Toast.makeText(StoreActivity.this, "收藏失败",
								Toast.LENGTH_SHORT).show();
					}
					selectDialog.dismiss();
				} catch (JSONException e) {
					selectDialog.dismiss();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				selectDialog.dismiss();
			}
		});
	}

	/**
	 * Asks the server to unfollow the store. A true "result" means the cancel worked, so the
	 * button is deselected and map_style gets false; a false one leaves the button selected and
	 * shows a failure toast.
	 */
	private void cancelAttention(final int useId, String goodsId,
			final View attention, final int position) {
		if (selectDialog == null)
			selectDialog = new SelectDialog(this, "");
		selectDialog.show();
		selectDialog.setOnDismissListener(this);

		ApiClient.request_cancelAttention(StoreActivity.this, useId, goodsId,
				new VolleyListener() {

					@Override
					public void onResponse(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							boolean isFavorites = jsonObject
									.getBoolean("result");
							attention.setSelected(!isFavorites);
							if (isFavorites) {
								Toast.makeText(StoreActivity.this,
										"取消收藏", Toast.LENGTH_SHORT)
										.show();
								map_style.put(position, false);
							} else {
								Toast.makeText(StoreActivity.this,
										"取消失败", Toast.LENGTH_SHORT)
										.show();
							}
							selectDialog.dismiss();
						} catch (JSONException e) {
							selectDialog.dismiss();
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						selectDialog.dismiss();
					}
				});
	}

	/**
	 * Follow toggle. It first asks the server whether the store is followed, then chains to
	 * cancelAttention if it is, or to addAttention if it is not; the chained call shows the shared
	 * dialog itself.
	 */
	private void Attention(final int useId, final String goodsId,
			final View attention, final int position) {
		if (selectDialog == null)
			selectDialog = new SelectDialog(this, "");
		selectDialog.show();
		selectDialog.setOnDismissListener(this);

		ApiClient.isAttention(StoreActivity.this, useId, goodsId,
				new VolleyListener() {

					@Override
					public void onResponse(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							boolean isFavorites = jsonObject
									.getBoolean("result");
							if (isFavorites) {
								cancelAttention(useId, goodsId, attention,
										position);
							} else {
								addAttention(useId, goodsId, attention,
										position);
							}
							selectDialog.dismiss();
						} catch (JSONException e) {
							selectDialog.dismiss();
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						selectDialog.dismiss();
					}
				});
	}

	/**
	 * Re-reads the follow state of the row at index from the server, writes it back as collect "1"
	 * or "0" and redraws the list. A negative index skips the write but still redraws.
	 */
	private void IsAttention(int useId, String goodsId) {
		if (selectDialog == null)
			selectDialog = new SelectDialog(this, "");
		selectDialog.show();
		selectDialog.setOnDismissListener(this);

		ApiClient.isAttention(StoreActivity.this, useId, goodsId,
				new VolleyListener() {

					@Override
					public void onResponse(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							boolean isFavorites = jsonObject
									.getBoolean("result");
							if (index >= 0) {
								if (isFavorites) {
									// Rows read collect directly only while isFirstIn is true.
									storeList.get(index).setCollect("1");
								} else {
									storeList.get(index).setCollect("0");
								}
							}
							storeListViewAdapter_2.notifyDataSetChanged();
							selectDialog.dismiss();
						} catch (JSONException e) {
							selectDialog.dismiss();
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						selectDialog.dismiss();
					}
				});

	}

	/**
	 * initListView has to come first, because both header initializers add their views to
	 * listView_store; header 1 is added before header 2, so the banner sits above the strip.
	 */
	private void initUI() {
		View back_store = findViewById(R.id.btn_back);
		back_store.setOnClickListener(this);
		promptNull = (TextView) findViewById(R.id.textView_promptNull);
		initListView();
		initHeader1();
		initHeader2();
		initFooter();
		initStoreSort2();
	}

	private View footer;

	/**
	 * Inflated once here; setStoreListView attaches it only when a response has no rows.
	 */
	private void initFooter() {
		footer = getLayoutInflater().inflate(R.layout.footer_store, null);

	}

	/**
	 * initMap runs first, so map_style covers the new rows before the adapter redraws them.
	 */
	private void setUI() {
		initMap();
		setHeader1();
		setStoreSort();
		setStoreListView();
	}

	/**
	 * The null check ensures the banner header is inflated and added only once; after
	 * RecoverHeader1 clears the fields, a later call inflates and adds a new one.
	 */
	private void initHeader1() {
		if (header1_store == null) {
			header1_store = getLayoutInflater().inflate(R.layout.header_store_1,
					null);
			title_store = (ImageView) header1_store
					.findViewById(R.id.imageView_title);

			listView_store.addHeaderView(header1_store);
		}
	}

	/**
	 * Shows the banner only when the response has an image URL; otherwise the header, if present,
	 * keeps its last image.
	 */
	private void setHeader1() {
		if (storeData.getStoreImage() != null) {
			initHeader1();
			UILUtils.displayImageNoAnim(storeData.getStoreImage(), title_store);
		}
	}

	private void RecoverHeader1() {
		title_store = null;
		header1_store = null;
	}

	/**
	 * Builds the in-list strip once. Its arrow starts disabled, and onClick reads that state as
	 * the popup being closed.
	 */
	private void initHeader2() {
		if (header2_store == null) {
			header2_store = getLayoutInflater().inflate(R.layout.header_store_2,
					null);
			switch_store_sort = header2_store
					.findViewById(R.id.btn_switch_store_sort);
			imageView_store_sort = (ImageView) header2_store
					.findViewById(R.id.imageView_switch_store_sort);
			imageView_store_sort.setEnabled(false);
			mHorizontalListView_store_sort = (HorizontalListView) header2_store
					.findViewById(R.id.HorizontalListView_store);
			listView_store.addHeaderView(header2_store);
		}

	}

	/**
	 * Hides the strip header instead of removing it from the list, then clears the references so
	 * the next initHeader2 inflates and adds a fresh one.
	 */
	private void RecoverHeader2() {
		if (header2_store == null)
			return;
		header2_store.setVisibility(View.GONE);
		mHorizontalListView_store_sort = null;
		imageView_store_sort = null;
		switch_store_sort.setOnClickListener(null);
		switch_store_sort = null;
		header2_store = null;
	}

	/**
	 * Looks up the pinned strip in the activity layout once; its arrow starts disabled, like the
	 * one in the header.
	 */
	private void initStoreSort2() {
		if (layout_storeSort2 == null) {
			layout_storeSort2 = findViewById(R.id.relativeLayout_store_sort2);

			switch_store_sort2 = findViewById(R.id.btn_switch_store_sort2);
			imageView_store_sort2 = (ImageView) findViewById(R.id.imageView_switch_store_sort2);
			imageView_store_sort2.setEnabled(false);
			mHorizontalListView2_store_sort = (HorizontalListView) findViewById(R.id.HorizontalListView_store2);
		}

	}

	/**
	 * Hides the pinned strip and clears its references; StoreScrollListener returns early on null,
	 * so the strip stays hidden until initStoreSort2 runs again.
	 */
	private void RecoverStoreSort2() {
		if (layout_storeSort2 == null)
			return;
		layout_storeSort2.setVisibility(View.GONE);
		mHorizontalListView2_store_sort = null;
		imageView_store_sort2 = null;
		switch_store_sort2.setOnClickListener(null);
		switch_store_sort2 = null;
		layout_storeSort2 = null;
	}

	/**
	 * With at least one category, it makes sure both strips, their listeners and adapters, the
	 * popup and both switch handlers exist; each listener and adapter is created only once. With
	 * no categories, it tears down both strips and the popup.
	 */
	private void setStoreSort() {
		if (storeCategorys.size() > 0) {
			initHeader2();
			initStoreSort2();

			header2_store.setVisibility(View.VISIBLE);
			if (horizontalListViewListener_store == null) {
				horizontalListViewListener_store = new HorizontalListViewListener_store();
				mHorizontalListView_store_sort
						.setOnItemClickListener(horizontalListViewListener_store);
			}
			if (horizontalListViewListener_store2 == null) {
				horizontalListViewListener_store2 = new HorizontalListViewListener_store();
				mHorizontalListView2_store_sort
						.setOnItemClickListener(horizontalListViewListener_store2);
			}
			if (horizontalListViewAdapter == null) {
				horizontalListViewAdapter = new HorizontalListViewAdapter();
				mHorizontalListView_store_sort
						.setAdapter(horizontalListViewAdapter);
			}
			if (horizontalListViewAdapter2 == null) {
				horizontalListViewAdapter2 = new HorizontalListViewAdapter();
				mHorizontalListView2_store_sort
						.setAdapter(horizontalListViewAdapter2);
			}
			// The popup's content view has to exist before setPopwindow wraps it in a PopupWindow.
			initPopwindow();

			setPopwindow();

			switch_store_sort.setOnClickListener(this);
			switch_store_sort2.setOnClickListener(this);
		} else {
			RecoverHeader2();
			RecoverStoreSort2();
			RecoverPopwindow();
		}
	}

	/**
	 * Inflates the popup content and finds its grid only on the first call, or after
	 * RecoverPopwindow has cleared it.
	 */
	private void initPopwindow() {
		if (popupwindow_store == null) {
			popupwindow_store = getLayoutInflater().inflate(
					R.layout.popupwindow_store, null);

			gridView_store = (GridView) popupwindow_store
					.findViewById(R.id.gridView_store);

		}
	}

	/**
	 * Creates the popup once. It is focusable and has a background drawable, so touches outside it
	 * and the back key close it. Its dismiss listener disables both arrows, so the next switch tap
	 * opens it again instead of closing it.
	 */
	private void setPopwindow() {
		if (popWindow == null) {
			popWindow = new PopupWindow(popupwindow_store,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popWindow.setFocusable(true);
			popWindow.setBackgroundDrawable(new BitmapDrawable());
			popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {

					imageView_store_sort.setEnabled(false);
					imageView_store_sort2.setEnabled(false);
				}
			});
			storeGridViewadapter = new storeGridViewadapter();
			gridView_store.setAdapter(storeGridViewadapter);

			gridView_store
					.setOnItemClickListener(new storeGridViewListener());

		}
	}

	/**
	 * Detaches the grid's adapter and click listener, then clears every popup reference so
	 * setPopwindow builds a new popup when categories come back.
	 */
	private void RecoverPopwindow() {
		if (gridView_store != null) {
			gridView_store.setAdapter(null);
			gridView_store.setOnItemClickListener(null);
		}
		gridView_store = null;
		storeGridViewadapter = null;
		popWindow = null;
		popupwindow_store = null;
	}

	/**
	 * Pulling starts DISABLED, and a response turns it to PULL_UP_TO_REFRESH only when more pages
	 * exist. listView_store is the inner ListView that carries the headers, footer and adapter.
	 */
	private void initListView() {
		if (ptrListViewRefreshListener == null) {
			ptrListView_store = (PullToRefreshListView) findViewById(R.id.listView_store);
			ptrListView_store.setMode(PullToRefreshBase.Mode.DISABLED);
			ptrListViewRefreshListener = new ptrListViewRefreshListener();
			ptrListView_store.setOnRefreshListener(ptrListViewRefreshListener);
		}
		if (listView_store == null)
			listView_store = ptrListView_store.getRefreshableView();

	}

	/**
	 * With rows, it removes the empty footer and then creates the adapter once or notifies it,
	 * attaching the scroll and row-click listeners only once. With no rows, it hides the pinned
	 * strip and adds the footer.
	 */
	private void setStoreListView() {
		if (storeList.size() > 0) {
			listView_store.removeFooterView(footer);
			if (listView_store == null)
				listView_store = (ListView) findViewById(R.id.listView_store);
			if (storeListViewAdapter_2 == null) {
				storeListViewAdapter_2 = new storeListViewAdapter();
				listView_store.setAdapter(storeListViewAdapter_2);
			} else {
				storeListViewAdapter_2.notifyDataSetChanged();
			}
			if (storeScrollListener == null) {
				storeScrollListener = new StoreScrollListener();
				listView_store.setOnScrollListener(storeScrollListener);
			}
			if (storeListViewItemClickListener == null) {
				storeListViewItemClickListener = new storeListViewItemClickListener();
				listView_store
						.setOnItemClickListener(storeListViewItemClickListener);
			}

		} else {
			if (layout_storeSort2 != null)
				layout_storeSort2.setVisibility(View.GONE);
			listView_store.addFooterView(footer);
			if (storeListViewAdapter_2 == null) {
				storeListViewAdapter_2 = new storeListViewAdapter();
				listView_store.setAdapter(storeListViewAdapter_2);
			} else
				storeListViewAdapter_2.notifyDataSetChanged();
		}

	}

	private void RecoverStoreListView() {
		listView_store.setVisibility(View.GONE);
		listView_store.setOnScrollListener(null);
		storeScrollListener = null;
		storeListViewAdapter_2 = null;
		listView_store.setAdapter(null);
		listView_store = null;
	}

	/**
	 * Sets a score label and a rating badge. Scores above 4 get red and 高, scores from 3 to 4
	 * inclusive get purple and 中, and scores below 3 get green and 低. For example, 4.5 shows
	 * "4.5分" with 高, and 4.0 falls into the middle band. A NaN matches no branch, so the views
	 * keep whatever a recycled row last set.
	 */
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	private void setShopScore(double score, TextView txvScoreNumber,
			TextView txvScore) {
		if (score > 4) {
			txvScoreNumber.setText(score + "分");
			txvScoreNumber.setTextColor(getResources().getColor(
					R.color.red_2_1_0));
			txvScore.setText("高");
			txvScore.setBackground(getResources().getDrawable(
					R.drawable.bg_oval_red));
		} else if (score >= 3 && score <= 4) {
			txvScoreNumber.setText(score + "分");
			txvScoreNumber.setTextColor(getResources().getColor(
					R.color.general_comment));
			txvScore.setText("中");
			txvScore.setBackground(getResources().getDrawable(
					R.drawable.bg_oval_purple));
		} else if (score < 3) {
			txvScoreNumber.setText(score + "分");
			txvScoreNumber.setTextColor(getResources().getColor(
					R.color.bad_comment));
			txvScore.setText("低");
			txvScore.setBackground(getResources().getDrawable(
					R.drawable.bg_oval_green));
		}
	}

	/**
	 * Every request body comes from here, so info_Store must be updated before this call; by
	 * Gson's defaults, null fields are left out of the JSON.
	 */
	private String getJson(Object obj) {
		// 把对象转化为json
		Gson gson = new Gson();
		String json = gson.toJson(obj);
		return json;
	}

	/**
	 * Used by both horizontal strips. A tap resets the query to type "1", page 1 and the tapped
	 * category's id, reloads, then redraws both strips to move the red highlight.
	 */
	class HorizontalListViewListener_store implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			storeIndex = position;
			info_Store.setType("1");
			info_Store.setPage(1);
			Page = info_Store.getPage();
			info_Store.setWhere(storeCategorys.get(position).getCatId());
			initData(getJson(info_Store));

			horizontalListViewAdapter.notifyDataSetChanged();
			horizontalListViewAdapter2.notifyDataSetChanged();
		}

	}

	/**
	 * Builds the views of both category strips; it reads storeCategorys directly and keeps each
	 * row's TextView in its tag for reuse.
	 */
	class HorizontalListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return storeCategorys.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView CatName;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_horizontal_addview_textview, null);
				CatName = (TextView) convertView
						.findViewById(R.id.textView_addview);

				convertView.setTag(CatName);
			} else {
				CatName = (TextView) convertView.getTag();
			}
			CatName.setText(storeCategorys.get(position).getCatName());
			if (storeIndex == position) {
				CatName.setTextColor(getResources().getColor(
						R.color.red_2_1_0));
			} else {
				CatName.setTextColor(getResources().getColor(
						R.color.black_2_1_0));
			}
			return convertView;
		}

	}

	/**
	 * A grid pick works like a strip tap, and it also closes the popup, whose dismiss listener
	 * resets both arrows.
	 */
	class storeGridViewListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Stops onDismiss from finishing the activity when the filtered list comes back empty;
			// nothing in this class sets it back to false.
			isAutoDismiss = true;
			storeIndex = position;
			info_Store.setType("1");
			info_Store.setPage(1);
			Page = info_Store.getPage();
			info_Store.setWhere(storeCategorys.get(position).getCatId());
			initData(getJson(info_Store));
			popWindow.dismiss();
			horizontalListViewAdapter.notifyDataSetChanged();
			horizontalListViewAdapter2.notifyDataSetChanged();
		}

	}

	/**
	 * Same binding and highlight rule as HorizontalListViewAdapter, but with the grid's item
	 * layout.
	 */
	class storeGridViewadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return storeCategorys.size();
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
			TextView CatName;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_store_gridview, null);
				CatName = (TextView) convertView
						.findViewById(R.id.textView_item_gridview_store);

				convertView.setTag(CatName);
			} else {
				CatName = (TextView) convertView.getTag();
			}
			CatName.setText(storeCategorys.get(position).getCatName());
			if (storeIndex == position) {
				CatName.setTextColor(getResources().getColor(
						R.color.red_2_1_0));
			} else {
				CatName.setTextColor(getResources().getColor(
						R.color.black_2_1_0));
			}
			return convertView;
		}

	}

	/**
	 * Pull-down does nothing because the mode is only ever PULL_UP_TO_REFRESH or DISABLED. Pull-up
	 * asks for the next page while one exists; for example, at Page 2 of 3 it requests page 3, and
	 * that response then disables pulling.
	 */
	class ptrListViewRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (Page < maxPage) {
				Page++;
				info_Store.setPage(Page);
				UpToRefreshData(getJson(info_Store));
			} else
				ptrListView_store.setMode(PullToRefreshBase.Mode.DISABLED);
		}

	}

	// 滚动监听
	class StoreScrollListener implements AbsListView.OnScrollListener {

		/**
		 * Shows the pinned strip when list position 2 or later is first on screen and hides it
		 * otherwise; it does nothing once the strip has been torn down.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			if (layout_storeSort2 == null)
				return;
			if (firstVisibleItem >= 2) {
				layout_storeSort2.setVisibility(View.VISIBLE);
			} else {
				layout_storeSort2.setVisibility(View.GONE);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

	}

	@SuppressLint("ViewHolder")
	class storeListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return storeList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Binds one store row: logo, name, follower count, follow state, three score badges and a
		 * strip of its goods that is rebuilt on every bind.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			storeListViewHolder holder = null;
			if (convertView == null) {
				holder = new storeListViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.item_store_listview, null);
				holder.portrait_shop = (ImageView) convertView
						.findViewById(R.id.imageView_portrait_shop);
				holder.name_shop = (TextView) convertView
						.findViewById(R.id.textView_name_shop);
				holder.number_attention = (TextView) convertView
						.findViewById(R.id.textView_number_attention);
				holder.btn_attention = (TextView) convertView
						.findViewById(R.id.textView_attention);
				holder.scoreNumber_shopCommodity = (TextView) convertView
						.findViewById(R.id.textView_scoreNumber_shopCommodity);
				holder.score_shopCommodity = (TextView) convertView
						.findViewById(R.id.textView_score_shopCommodity);
				holder.scoreNumber_shopService = (TextView) convertView
						.findViewById(R.id.textView_scoreNumber_shopService);
				holder.score_shopService = (TextView) convertView
						.findViewById(R.id.textView_score_shopService);
				holder.scoreNumber_shopEffectiveness = (TextView) convertView
						.findViewById(R.id.textView_scoreNumber_shopEffectiveness);
				holder.score_shopEffectiveness = (TextView) convertView
						.findViewById(R.id.textView_score_shopEffectiveness);
				holder.addView_store = (LinearLayout) convertView
						.findViewById(R.id.HorizontalLinearLayout_store_listview_item);
				holder.item_layout3 = convertView
						.findViewById(R.id.layout3_store_listview_item);
				convertView.setTag(holder);
			} else {
				holder = (storeListViewHolder) convertView.getTag();
			}

			UILUtils.displayImageNoAnim(storeList.get(position).getShopLogo(),
					holder.portrait_shop);
			holder.name_shop.setText(storeList.get(position).getShopName() + "");
			holder.number_attention.setText("已有"
					+ storeList.get(position).getGazeNumber() + "人关注");
			if (isFirstIn) {
				String collect = storeList.get(position).getCollect();

				if ("1".equals(collect)) {
					holder.btn_attention.setSelected(true);
				} else if ("0".equals(collect)) {
					holder.btn_attention.setSelected(false);
				}
			} else {
				// Checking through Boolean.TRUE treats a missing map entry as not followed.
				if (Boolean.TRUE.equals(map_style.get(position))) {
					holder.btn_attention.setSelected(true);
				} else {
					holder.btn_attention.setSelected(false);
				}
			}

			final TextView btn_attention = holder.btn_attention;
			String shopId = storeList.get(position).getUserId();
			// A new listener on each bind takes the current row's position and shop user id, so a
			// recycled view never acts on its earlier row.
			holder.btn_attention.setOnClickListener(new StoreItemListener(
					shopId, btn_attention, position));
			setShopScore(storeList.get(position).getCommentrank(),
					holder.scoreNumber_shopCommodity,
					holder.score_shopCommodity);
			setShopScore(storeList.get(position).getCommentserver(),
					holder.scoreNumber_shopService, holder.score_shopService);
			setShopScore(storeList.get(position).getCommentdelivery(),
					holder.scoreNumber_shopEffectiveness,
					holder.score_shopEffectiveness);

			final List<StoreGood> storeGoodsList = storeList.get(position)
					.getStoreGoods();
			// Recycled rows still hold the previous store's goods, so the strip is always cleared
			// first; when the goods list is null, item_layout3 keeps its last visibility.
			holder.addView_store.removeAllViews();
			if (storeGoodsList != null) {

				if (storeGoodsList.size() > 0) {
					holder.item_layout3.setVisibility(View.VISIBLE);
					int store_good_size = storeGoodsList.size();

					for (int i = 0; i < store_good_size; i++) {

						View layout_addview = getLayoutInflater().inflate(
								R.layout.item_horizontal_addview_imageview,
								null);

						ImageView imageView_addview = (ImageView) layout_addview
								.findViewById(R.id.imageView_addview);
						UILUtils.displayImageNoAnim(storeGoodsList.get(i)
								.getGoodsImg(), imageView_addview);

						TextView goodsName = (TextView) layout_addview
								.findViewById(R.id.textView_goodsName_addview);
						TextView goodsPrice = (TextView) layout_addview
								.findViewById(R.id.textView_goodsprice_addview);
						goodsName
								.setText(storeGoodsList.get(i).getGoodsName() + "");
						goodsPrice.setText("￥"
								+ storeGoodsList.get(i).getGoodsPrice());

						final String goodsId = storeGoodsList.get(i)
								.getGoodsId();
						layout_addview.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Each goods tile opens its own goods id in DetailActivity.
								gotoDetail(goodsId);
							}

						});
						holder.addView_store.addView(layout_addview);
					}
				} else {
					holder.addView_store.removeAllViews();
					holder.item_layout3.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

	}

	/**
	 * Follow-button handler for one row. It fixes the row's shop id, button and position when
	 * bound.
	 */
	class StoreItemListener implements View.OnClickListener {

		String shopId;
		TextView btn_attention;
		int position;

		public StoreItemListener(String shopId, TextView btn_attention,
				int position) {
			this.shopId = shopId;
			this.btn_attention = btn_attention;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// From now on rows draw their follow state from map_style.
			isFirstIn = false;
			if (userId != 0) {
				Attention(userId, shopId, btn_attention, position);
				// Redraws at once from map_style; the button changes again when the add or cancel
				// response arrives.
				storeListViewAdapter_2.notifyDataSetChanged();
			} else {
				Toast.makeText(StoreActivity.this, "请先到个人中心完成登录",
						Toast.LENGTH_SHORT).show();
				SettingUtils.setSkipType(StoreActivity.this, 3);
				// With no logged-in user, it records skip type 3 and closes the activities
				// registered with ActivityManagerUtiles.
				ActivityManagerUtiles.getInstance().finishAllActivity();
			}
		}

	}

	class storeListViewHolder {
		ImageView portrait_shop;
		TextView name_shop;
		TextView number_attention;
		TextView btn_attention;

		TextView scoreNumber_shopCommodity;
		TextView score_shopCommodity;
		TextView scoreNumber_shopService;
		TextView score_shopService;
		TextView scoreNumber_shopEffectiveness;
		TextView score_shopEffectiveness;

		LinearLayout addView_store;
		View item_layout3;
	}

	class storeListViewItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Removes the header offset to get the storeList index; for example, with two headers
			// a tap at position 2 opens row 0, and taps on headers give a negative value and are
			// ignored.
			int i = position - listView_store.getHeaderViewsCount();
			index = i;
			if (index >= 0)
				gotoStoreDetail(storeList.get(i).getUserId());
		}
	}

	private int mIndex = 0;

	/**
	 * Request code 15 is what onActivityResult matches; the shop's user id is passed as "ru_id".
	 */
	private void gotoStoreDetail(String shopUserId) {
		Intent intent = new Intent(StoreActivity.this,
				StoreDetailActivity.class);
		intent.putExtra("ru_id", shopUserId);
		intent.putExtra("ComefromStore", true);
		startActivityForResult(intent, 15);
	}

	/**
	 * Started without a result, so returning from a goods page does not refresh the list.
	 */
	private void gotoDetail(String goodsID) {
		Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtra("goodsId", goodsID);
		intent.putExtra("ComefromStore", true);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 15 is the store detail screen. Result 16 re-queries the follow state of the last
		// opened store. Result 44 rebuilds the query from the returned where extra and restarts
		// from page 1.
		if (requestCode == 15 && resultCode == 16) {
			if (index >= 0)
				IsAttention(userId, storeList.get(index).getUserId());
		} else if (requestCode == 15 && resultCode == 44) {
			// Goes back to page 1 and builds the query the same way onCreate does, but reads the
			// "where" value from the returned Intent.
			Page = 1;
			if (SettingUtils.getIsAlreadyLogin(this)) {
				userId = SettingUtils.getCurrentLoginUserId(this);

				if (data != null) {
					String where = data.getStringExtra("where");
					info_Store = new InfoStore(userId, "2", where, Page);
				} else {
					info_Store = new InfoStore(userId, "1", "0", Page);
				}
				initData(getJson(info_Store));
			} else {
				if (data != null) {
					String where = data.getStringExtra("where");
					info_Store = new InfoStore("2", where, Page);
				} else {
					info_Store = new InfoStore("1", "0", Page);
				}
				initData(getJson(info_Store));
			}
		}

	}

	/**
	 * Set only by a grid pick; onDismiss reads it to decide whether an empty list closes the
	 * activity.
	 */
	private boolean isAutoDismiss = false;

	/**
	 * Both switches toggle the one shared popup. The arrows' enabled state marks it as open, and
	 * both arrows are kept in step whichever switch was tapped. The four-argument showAsDropDown
	 * needs API 19, which is why NewApi is suppressed.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_switch_store_sort2:
			if (imageView_store_sort2.isEnabled()) {
				popWindow.dismiss();
				imageView_store_sort.setEnabled(false);
				imageView_store_sort2.setEnabled(false);
			} else {
				popWindow.showAsDropDown(switch_store_sort2, 0, 0, 0);
				imageView_store_sort.setEnabled(true);
				imageView_store_sort2.setEnabled(true);
			}
			break;
		case R.id.btn_switch_store_sort:
			if (imageView_store_sort.isEnabled()) {
				popWindow.dismiss();
				imageView_store_sort.setEnabled(false);
				imageView_store_sort2.setEnabled(false);
			} else {
				popWindow.showAsDropDown(switch_store_sort, 0, 0, 0);
				imageView_store_sort.setEnabled(true);
				imageView_store_sort2.setEnabled(true);
			}
			break;
		}
	}

	/**
	 * Runs whenever the shared progress dialog closes, after success or error alike. It ends any
	 * pull animation still running and leaves the screen when no rows are loaded, unless a grid
	 * pick set isAutoDismiss.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		ptrListView_store.onRefreshComplete();
		if (!isAutoDismiss && storeList.size() == 0)
			finish();
	}
}
