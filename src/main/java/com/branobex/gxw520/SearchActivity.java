/*
 * Search screen that loads hot keywords into a grid and sends a typed or tapped keyword either to
 * a store listing or to the product results screen. onCreate reads the caller's "source" and store
 * flags, and setUI uses them to fix or free the goods/store toggle, whose choice lives in
 * SearchSelect's selected state. On submit, a selected toggle routes to gotoStore and an
 * unselected one to gotoSpecificSort. Each of these URL-encodes the keyword as UTF-8, then either
 * hands a result back or starts a new activity, and finishes this screen. initData refills
 * HotSearchData in place, and the grid adapter reads that same list directly.
 */
package com.branobex.gxw520;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.VolleyListener;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.ToastUtiles;
import com.branobex.model.Search.HotKeywords;
import com.branobex.model.SpecificSort.SpecificSortInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SearchActivity extends Activity implements View.OnClickListener {

	private ImageView back_search;
	private EditText edit_search;
	private TextView SearchSelect;
	private View btn_search;
	private GridView hotSearchGridView;

	private Drawable dr_submenu;

	private searchGridViewAdapter searchGridViewAdapter;
	private searchGridViewItemClickListener searchGridViewItemClickListener;
	/**
	 * Shared by the adapter and the item click listener; cleared and refilled, never replaced, on
	 * each successful hot-keyword response.
	 */
	private List<String> HotSearchData = new ArrayList<String>();// 热门搜索词

	/**
	 * Result code used when a search is handed back to a SpecificSort caller.
	 */
	private static final int FROM_SEARCH = 12;
	private String source;
	/**
	 * Kept so gotoSpecificSort can read "ruID" later and, for a SpecificSort caller, reuse this
	 * same intent as the result.
	 */
	private Intent intent;
	private boolean isStore;// 是否是店铺
	/**
	 * Marks an in-store product search; gotoSpecificSort also turns it on when source is
	 * "StoreDetail", so the flag is passed onward.
	 */
	private boolean isFromStoreSpecifice;

	private SelectDialog selectDialog;// 数据获取进度框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// The extras are read first because setUI branches on source and isFromStoreSpecifice.
		// initUI must run before setUI, which uses the views it finds. setUI creates the adapter
		// that the initData response later notifies.
		intent = this.getIntent();
		if (intent != null) {
			source = intent.getStringExtra("source");
			isStore = intent.getBooleanExtra("ComefromStore", false);
			isFromStoreSpecifice = intent.getBooleanExtra("StoreSpecifice",
					false);
		}

		// 获取控件并监听
		initUI();
		// 设置UI
		setUI();
		// 获取数据
		initData();
	}

	/**
	 * Shows the progress dialog and requests hot keywords; the dialog is built once and reused if
	 * this runs again.
	 */
	private void initData() {
		// 获取数据
		if (selectDialog == null) {
			selectDialog = new SelectDialog(this, "");
		}
		selectDialog.show();
		ApiClient.request_hot_search(this, new VolleyListener() {

			@Override
			public void onResponse(String arg0) {
				// The parsed list is copied into HotSearchData, so notifyDataSetChanged redraws
				// the grid from the list the adapter already holds.
				HotKeywords hotKeywords = (HotKeywords) GsonUtils.parseJSON(
						arg0, HotKeywords.class);
				HotSearchData.clear();
				HotSearchData.addAll(hotKeywords.getHotKeywords());
				searchGridViewAdapter.notifyDataSetChanged();

				selectDialog.dismiss();
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// On failure the dialog closes and a toast is shown; HotSearchData keeps its
				// previous contents, which are empty on the first load.
				selectDialog.dismiss();
				ToastUtiles.makeToast(SearchActivity.this, Gravity.CENTER,
						"数据获取失败", Toast.LENGTH_SHORT);
			}
		});

	}

	/**
	 * With isStore the encoded keyword goes back to the caller as result code 44; otherwise a
	 * StoreActivity is started with it. Both paths finish this screen. Example: "a b" is sent
	 * under "where" as "a+b".
	 */
	private void gotoStore(String s) {
		try {
			if (isStore) {
				Intent intent_StoreActivity = new Intent(SearchActivity.this,
						StoreActivity.class);
				intent_StoreActivity.putExtra("where",
						URLEncoder.encode(s, "utf-8"));
				SearchActivity.this.setResult(44, intent_StoreActivity);
			} else {
				Intent intent_StoreActivity = new Intent(SearchActivity.this,
						StoreActivity.class);
				intent_StoreActivity.putExtra("where",
						URLEncoder.encode(s, "utf-8"));
				SearchActivity.this.startActivity(intent_StoreActivity);
			}
			SearchActivity.this.finish();
		} catch (UnsupportedEncodingException e) {
		}
	}

	/**
	 * s 为搜索内容
	 */
	private void gotoSpecificSort(String s) {
		// Builds a SpecificSortInfo with the UTF-8 encoded keyword and adds the seller id for
		// in-store searches. It then either returns the info to a SpecificSort caller under
		// FROM_SEARCH or starts SpecificSortActivity with it. "filter" is false on both paths, and
		// this screen finishes afterward.
		try {
			SpecificSortInfo specificSortInfo = new SpecificSortInfo();
			specificSortInfo.setKeyword(URLEncoder.encode(s, "utf-8"));

			// 如果是店内搜索 添加 卖家店铺的id
			if ("StoreDetail".equals(source) || isFromStoreSpecifice == true) {
				isFromStoreSpecifice = true;
				// The id comes from the launching intent; if that extra is absent, getStringExtra
				// gives null and the info carries a null id.
				String ruId = intent.getStringExtra("ruID");
				specificSortInfo.setRuId(ruId);
			}

			Bundle bundle = new Bundle();
			bundle.putSerializable("info", specificSortInfo);

			if ("SpecificSort".equals(source)) {
				// The launching intent is reused as the result, so its other extras go back
				// together with "info".
				intent.putExtras(bundle);
				intent.putExtra("filter", false);
				intent.putExtra("StoreSpecifice", isFromStoreSpecifice);
				SearchActivity.this.setResult(FROM_SEARCH, intent);
			} else {
				Intent intent_SpecificSortActivity = new Intent(
						SearchActivity.this, SpecificSortActivity.class);
				intent_SpecificSortActivity.putExtras(bundle);
				intent_SpecificSortActivity.putExtra("filter", false);
				intent_SpecificSortActivity.putExtra("StoreSpecifice",
						isFromStoreSpecifice);
				SearchActivity.this.startActivity(intent_SpecificSortActivity);
			}
			finish();
		} catch (UnsupportedEncodingException e) {
		}
	}

	/**
	 * 获取控件并监听
	 */
	private void initUI() {

		// Only the back button gets its listener here; the search button, the toggle and the grid
		// are wired in setUI.
		back_search = (ImageView) findViewById(R.id.imageView_back);
		back_search.setOnClickListener(this);
		SearchSelect = (TextView) findViewById(R.id.textView_SearchSelect);
		edit_search = (EditText) findViewById(R.id.editText_Search);
		btn_search = findViewById(R.id.btn_actionbar_search);
		hotSearchGridView = (GridView) findViewById(R.id.gridView_search);

	}

	/**
	 * 设置UI
	 */
	private void setUI() {
		// GoodsDetail, StoreDetail and store fix the toggle by clearing its listener, and only
		// store selects store search. A source outside every listed value matches no branch and
		// leaves the toggle as inflated.
		if ("GoodsDetail".equals(source)) {
			// 如果是商品详情，只能选择搜索内容是商品
			SearchSelect.setSelected(false);
			dr_submenu = getResources().getDrawable(R.drawable.ic_search);
			dr_submenu.setBounds(0, 0, dr_submenu.getMinimumWidth(),
					dr_submenu.getMinimumHeight());
			SearchSelect.setCompoundDrawables(null, null, dr_submenu, null);
			SearchSelect.setText("商品");
			SearchSelect.setOnClickListener(null);
		} else if ("StoreDetail".equals(source)) {
			// 如果是店铺 只能搜索该店铺下的商品 暂时是 搜索商品
			SearchSelect.setSelected(false);
			SearchSelect.setText("");
			dr_submenu = getResources().getDrawable(R.drawable.ic_search);
			dr_submenu.setBounds(0, 0, dr_submenu.getMinimumWidth(),
					dr_submenu.getMinimumHeight());
			SearchSelect.setCompoundDrawables(null, null, dr_submenu, null);
			SearchSelect.setText("商品");
			SearchSelect.setOnClickListener(null);
		} else if ("store".equals(source)) {
			// 如果是店铺列表，只能选择搜索内容是店铺
			SearchSelect.setSelected(true);
			dr_submenu = getResources().getDrawable(R.drawable.ic_search);
			dr_submenu.setBounds(0, 0, dr_submenu.getMinimumWidth(),
					dr_submenu.getMinimumHeight());
			SearchSelect.setCompoundDrawables(null, null, dr_submenu, null);
			SearchSelect.setText("店铺");
			SearchSelect.setOnClickListener(null);
		} else if ("all".equals(source) || source == null
				|| "".equals(source) || "SpecificSort".equals(source)) {
			// 其他界面 可以自由选择搜索
			if (isFromStoreSpecifice) {
				// A store-scoped product search keeps the toggle fixed on goods, the same as for
				// StoreDetail.
				SearchSelect.setText("");
				dr_submenu = getResources().getDrawable(R.drawable.ic_search);
				dr_submenu.setBounds(0, 0, dr_submenu.getMinimumWidth(),
						dr_submenu.getMinimumHeight());
				SearchSelect.setCompoundDrawables(null, null, dr_submenu, null);
				SearchSelect.setText("商品");
				SearchSelect.setOnClickListener(null);
			} else {
				// Otherwise the toggle stays clickable, its label follows the current selected
				// state, and the selector drawable lets the icon follow that state too.
				if (SearchSelect.isSelected()) {
					SearchSelect.setText("店铺");
				} else {
					SearchSelect.setText("商品");
				}
				dr_submenu = getResources().getDrawable(
						R.drawable.selector_store_ic_submenu);
				dr_submenu.setBounds(0, 0, dr_submenu.getMinimumWidth(),
						dr_submenu.getMinimumHeight());
				SearchSelect.setCompoundDrawables(null, null, dr_submenu, null);
				SearchSelect.setOnClickListener(this);
			}
		}

		btn_search.setOnClickListener(this);

		// The null guards keep a repeated setUI call from creating a second adapter or listener.
		if (searchGridViewAdapter == null) {
			searchGridViewAdapter = new searchGridViewAdapter();
			hotSearchGridView.setAdapter(searchGridViewAdapter);
		}
		if (searchGridViewItemClickListener == null) {
			searchGridViewItemClickListener = new searchGridViewItemClickListener();
			hotSearchGridView
					.setOnItemClickListener(searchGridViewItemClickListener);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			// 返回
			finish();
			break;
		case R.id.btn_actionbar_search:
			// 搜索
			String userSequence = edit_search.getText().toString().trim()
					.replace("'", "\\'");
			// The keyword is trimmed and each single quote is escaped with a backslash, so "it's"
			// becomes "it\'s". An empty or all-space entry shows an error on the field and sends
			// nothing.
			if (userSequence == null || "".equals(userSequence)) {
				edit_search.setError("请在搜索框中输入搜索内容");
				break;
			}
			if (SearchSelect.isSelected()) {
				gotoStore(userSequence);
			} else {
				gotoSpecificSort(userSequence);
			}
			break;
		case R.id.textView_SearchSelect:
			// 选择搜索内容
			if (SearchSelect.isSelected()) {
				// Each tap flips between goods and store; this case is reached only when setUI
				// left the toggle's listener set.
				SearchSelect.setText("商品");
				SearchSelect.setSelected(false);
			} else {
				SearchSelect.setText("店铺");
				SearchSelect.setSelected(true);
			}
			break;
		}

	}

	/**
	 * Draws rows straight from HotSearchData; getItem and getItemId return null and 0, so clicks
	 * work from the position.
	 */
	class searchGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return HotSearchData.size();
		}

		@Override
		public Object getItem(int pos) {
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			TextView className;
			// Rows are recycled by caching their TextView in the view's tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_gridview_commodity_selected, null);
				className = (TextView) convertView
						.findViewById(R.id.textView_item);
				convertView.setTag(className);
			} else {
				className = (TextView) convertView.getTag();
			}
			className.setText("" + HotSearchData.get(pos));
			return convertView;
		}

	}

	class searchGridViewItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Hot keywords always go to the product search, whatever the toggle shows; the size
			// check ignores clicks while the list is empty.
			if (HotSearchData.size() > 0) {
				String s = HotSearchData.get(position);
				gotoSpecificSort(s);
			}
		}
	}

}
