/*
 * Shows a two-pane category browser: the left list holds top-level categories and the right list
 * holds the groups of the selected category, and each group shows its subcategories in a grid.
 * onCreateView builds the views once, then rebinds adapters and fires two network requests on
 * every call. Both response callbacks fill the shared lists sortData_left and sortData_right and
 * notify the matching adapter, which read those lists directly. Tapping a grid cell opens
 * SpecificSortActivity for that subcategory id. The action bar's scan button checks the camera
 * permission, starts a QR scan and offers to open the scanned text as a web link after a warning
 * dialog.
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
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.karics.library.zxing.android.CaptureActivity;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.GridView4ScrollView;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.SelectDialog;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.SearchActivity;
import com.branobex.gxw520.constants.Constants;
import com.branobex.gxw520.SpecificSortActivity;
import com.branobex.model.Sort.AppliancesList;
import com.branobex.model.Sort.CatList;
import com.branobex.model.Sort.Category;
import com.branobex.model.Sort.CategoryAppliances;
import com.branobex.model.Sort.CategoryList;
import com.branobex.gxw520.model.SpecificSortInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 * 
 */

@SuppressLint("InflateParams")
public class FragmentSort extends Fragment implements View.OnClickListener {

	/**
	 * Root view is kept across onCreateView calls so the fragment reuses its inflated tree and
	 * listeners instead of inflating again.
	 */
	private View layout;
	private View wait_layout;// 加载失败 的布局
	private LayoutInflater mInflater;
	private ListView mlistView_left;
	private ListView mListView_right;
	private ListViewAdapter_SortLeft listViewAdapter_SortLeft;
	private ListViewAdapter_SortRight listViewAdapter_SortRight;
	private ListViewItemClickListener_left listViewItemClickListener_left;

	private View btn_msg, btn_news;
	private TextView edt_search;

	/**
	 * Backing list for the left adapter; it is cleared and refilled in place so the adapter keeps
	 * reading the same instance.
	 */
	private List<CategoryList> sortData_left = new ArrayList<CategoryList>();
	/**
	 * Backing list for the outer right adapter; each element carries its own subcategory list for
	 * the nested grid.
	 */
	private List<AppliancesList> sortData_right = new ArrayList<AppliancesList>();
	/**
	 * Position of the last tapped left row; it outlives view re-creation and picks which category
	 * initData reloads.
	 */
	private int index;
	private RelativeLayout relative_no_net;
	private TextView tv_refresh;
	private RelativeLayout relative_have_net;

	/**
	 * Runs each time the fragment's view is (re)created, so the steps below must tolerate repeat
	 * calls on the cached layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initUI looks views up and creates the left adapter, so it runs only on first inflation;
		// setUI and initData run every time.
		if (layout == null) {
			mInflater = inflater;
			layout = mInflater.inflate(R.layout.fragment_sort, null);
			initUI(layout);
		}
		setUI();
		initData();
		return layout;
	}

	private void initUI(View layout) {
		initActinbar();
		initUI_Left();
		initUI_right();
		initWait();
	}
	/*
	 * 设置 加载失败 的布局
	 */
	private void initWait() {
		// Inflated on its own and never attached here; only its retry text gets a click listener.
		wait_layout = mInflater.inflate(R.layout.activity_wait_comments, null);
		relative_no_net = (RelativeLayout) wait_layout.findViewById(R.id.relative_no_net);
		tv_refresh = (TextView) wait_layout.findViewById(R.id.tv_refresh);
		tv_refresh.setOnClickListener(this);
		relative_have_net = (RelativeLayout) wait_layout.findViewById(R.id.relative_have_net);
	}

	private void setUI() {
		setActinbar();
		setListView_Left();
		setListView_right();
	}

	private void initData() {
		initData_Left();
		// With index 0 a fixed id is requested, so tapping the first row and re-creating the view
		// reloads that fixed id, not the first row's own id. For another index, sortData_left
		// still holds the earlier response, because initData_Left only refills it later.
		if (index == 0) {
			initData_Right("858");// 默认分类
		} else {
			initData_Right(sortData_left.get(index).getCatId());
		}
	}

	/**
	 * Both requests share this one dialog, and initData starts them together, so whichever
	 * response arrives first dismisses it.
	 */
	private SelectDialog selectDialog;

	private void initData_Left() {
		if (selectDialog == null) {
			selectDialog = new SelectDialog(getActivity(), "");
		}
		selectDialog.show();
		ApiClient.getSortCategory(getActivity(), new VolleyListener() {

			@Override
			public void onResponse(String response) {
				// The response is wrapped as the value of a category_list key so it can be parsed
				// into Category. For example, a body of [a,b] becomes {"category_list":[a,b]}.
				Category category = (Category) GsonUtils.parseJSONArray("{\"category_list\":" + response + "}",
						Category.class);
				List<CategoryList> categoryList = category.getCategoryList();
				// On error the old entries stay, so a failed refresh leaves the previous
				// categories visible.
				sortData_left.clear();
				sortData_left.addAll(categoryList);
				listViewAdapter_SortLeft.notifyDataSetChanged();
				selectDialog.dismiss();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				selectDialog.dismiss();
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "数据获取失败", Toast.LENGTH_SHORT);
			}
		});
	}

	private void initData_Right(final String id) {
		// The id is spliced in without quotes, so an id of 858 yields {"cat_id":858}; a
		// non-numeric id would be sent as a bare token.
		String request = "{\"cat_id\":" + id + "}";
		if (selectDialog == null) {
			selectDialog = new SelectDialog(getActivity(), "");
		}
		selectDialog.show();
		ApiClient.getSortList(getActivity(), request, new VolleyListener() {

			@Override
			public void onResponse(String response) {
				CategoryAppliances categoryAppliances = GsonUtils.parseJSON(response, CategoryAppliances.class);
				List<AppliancesList> appliancesList = categoryAppliances.getAppliancesList();
				// A null list leaves the previous right-pane contents showing, though the dialog
				// is still dismissed.
				if (appliancesList != null) {
					sortData_right.clear();
					sortData_right.addAll(appliancesList);
					listViewAdapter_SortRight.notifyDataSetChanged();
				}
				selectDialog.dismiss();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				selectDialog.dismiss();
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "数据获取失败", Toast.LENGTH_SHORT);
			}
		});
	}

	private void initActinbar() {
		btn_msg = layout.findViewById(R.id.relativeLayout_home_actionbar_btn_msg);
		btn_news = layout.findViewById(R.id.relativeLayout_home_actionbar_btn_news);
		edt_search = (TextView) layout.findViewById(R.id.TextView_home_actionbar_edit_search);

	}

	private void setActinbar() {
		btn_msg.setOnClickListener(this);
		btn_news.setOnClickListener(this);
		edt_search.setOnClickListener(this);

	}

	private void initUI_Left() {
		mlistView_left = (ListView) layout.findViewById(R.id.listView_sort_item1);// 左栏

		listViewAdapter_SortLeft = new ListViewAdapter_SortLeft();
	}

	private void setListView_Left() {
		// Clearing the adapter first makes the ListView rebind the same adapter on a reused
		// layout.
		mlistView_left.setAdapter(null);
		mlistView_left.setAdapter(listViewAdapter_SortLeft);

		// The click listener is attached only once, since the ListView outlives repeat
		// onCreateView calls.
		if (listViewItemClickListener_left == null) {
			listViewItemClickListener_left = new ListViewItemClickListener_left();
			mlistView_left.setOnItemClickListener(listViewItemClickListener_left);
		}
	}

	private void initUI_right() {
		mListView_right = (ListView) layout.findViewById(R.id.listView__sort_right);

	}

	/**
	 * The first call creates and attaches the adapter; later calls only refresh it because it is
	 * already set on the cached ListView.
	 */
	private void setListView_right() {
		if (listViewAdapter_SortRight == null) {
			listViewAdapter_SortRight = new ListViewAdapter_SortRight();
			mListView_right.setAdapter(listViewAdapter_SortRight);
		} else {
			listViewAdapter_SortRight.notifyDataSetChanged();
		}
	}

	/**
	 * Passes the subcategory id inside a serialized SpecificSortInfo under "info", and sets the
	 * boolean "filter" extra to true.
	 */
	private void gotoSpecificSort(String infoID) {
		Intent intent = new Intent(getActivity(), SpecificSortActivity.class);
		SpecificSortInfo specificSortInfo = new SpecificSortInfo();
		specificSortInfo.setCatId(infoID);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", specificSortInfo);
		intent.putExtras(bundle);
		intent.putExtra("filter", true);
		this.startActivity(intent);
	}

	private void gotoSearch(String string) {
		Intent intent = new Intent(getActivity(), SearchActivity.class);
		intent.putExtra("source", string);
		startActivity(intent);
	}

	/**
	 * Request code for the camera permission; onRequestPermissionsResult matches on it to resume
	 * the scan.
	 */
	private final int MSG = 14;

	/**
	 * Grant opens the scanner through btnMsg; denial shows a toast instead. Only the first result
	 * is checked, because judgeHaveCameraPermission asks for the camera alone.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case MSG:
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				btnMsg();
			} else {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "您关闭了访问相机的权限，可在安全中心授权管理中进行授权",
						Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Called with the scanned text. The link opens only after the user confirms the warning.
	 */
	private void showDialog(String url) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示");
		builder.setMessage("该链接将跳转至外部页面，可能存在风险。\n" + url);

		// 没有协议头时补上 http://
		final String httpURL;
		if (!url.startsWith("http:") && !url.startsWith("https:")) {
			httpURL = "http://" + url;
		} else {
			httpURL = url;
		}

		// The intent sets no target package, so the system picks the app that views the URL.
		builder.setPositiveButton("打开链接", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setData(Uri.parse(httpURL));
				intent.setAction(Intent.ACTION_VIEW);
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
	private void btnMsg() {
		Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
		startActivityForResult(openCameraIntent, Constants.REQUEST_CODE_SCAN);
	}
	/**
	 * If the permission is missing, the scan resumes asynchronously in onRequestPermissionsResult;
	 * otherwise it starts at once.
	 */
	private void judgeHaveCameraPermission() {
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, MSG);
		} else {
			btnMsg();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// REQUEST_CODE_SCAN matches the startActivityForResult call in btnMsg. "codedContent" carries
		// the scanned text.
		if (requestCode == Constants.REQUEST_CODE_SCAN) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					String content = data.getStringExtra("codedContent");
					showDialog(content);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Both action-bar buttons get this listener, but btn_news has no case and falls through to
		// default.
		switch (v.getId()) {
		case R.id.relativeLayout_home_actionbar_btn_msg:
			judgeHaveCameraPermission();
			break;

		case R.id.TextView_home_actionbar_edit_search:
			gotoSearch("all");
			break;

		case R.id.tv_refresh:
			// 点击刷新后重新加载数据
			relative_no_net.setVisibility(View.GONE);
			relative_have_net.setVisibility(View.VISIBLE);
			initData();
			break;

		default:
			break;
		}
	}

	/**
	 * 左栏的adapter
	 */
	@SuppressLint({ "ViewHolder", "ResourceAsColor" })
	class ListViewAdapter_SortLeft extends BaseAdapter {

		private int selectedPosition = 0;// 控制选中条目

		public void setSelectedPosition(int position) {
			this.selectedPosition = position;
		}

		@Override
		public int getCount() {
			// Row count follows sortData_left directly, so notifyDataSetChanged must follow each
			// change to that list.
			return sortData_left.size();
		}

		// getItem and getItemId return placeholders; row data is read from sortData_left by
		// position.
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView mTextView;
			// The row's TextView is stored as the view tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_sort_listview_left, null);
				mTextView = (TextView) convertView.findViewById(R.id.textView_sort_listview_item);
				convertView.setTag(mTextView);
			} else {
				mTextView = (TextView) convertView.getTag();
			}

			mTextView.setText(sortData_left.get(position).getCatName());

			// Starts at 0, so the first row is highlighted before any tap. Recycled rows need the
			// background reset as well, or the highlight would linger on them.
			if (selectedPosition == position) {// set selected color
				convertView.setBackground(getResources().getDrawable(R.drawable.bg_item_off));
			} else {
				convertView.setBackgroundResource(0);
			}

			return convertView;
		}
	}

	/**
	 * Holds the views of one right row; the grid adapter field is replaced on every bind.
	 */
	class ViewHolder_SortRight {
		TextView title;
		GridView4ScrollView mGridView;
		GridViewBaseAdapter_SortRight gridViewBaseAdapter_SortRight;
	}

	/**
	 * 右栏的adapter
	 */
	@SuppressLint("ViewHolder")
	class ListViewAdapter_SortRight extends BaseAdapter {

		@Override
		public int getCount() {
			return sortData_right.size();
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
			ViewHolder_SortRight ViewHolder;
			// Each right row takes its subcategory list from the matching AppliancesList.
			List<CatList> catList = sortData_right.get(position).getCatList();

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_sort_listview_right, null);
				ViewHolder = new ViewHolder_SortRight();
				ViewHolder.title = (TextView) convertView.findViewById(R.id.textView_title);
				ViewHolder.mGridView = (GridView4ScrollView) convertView
						.findViewById(R.id.gridViewScrollView_sort_right);
				convertView.setTag(ViewHolder);
			} else {
				ViewHolder = (ViewHolder_SortRight) convertView.getTag();
			}

			ViewHolder.title.setText("" + sortData_right.get(position).getCatName());

			// A fresh grid adapter and click listener are made on each bind, so a recycled row
			// never points at the list of the row it showed before.
			ViewHolder.gridViewBaseAdapter_SortRight = new GridViewBaseAdapter_SortRight(catList);
			ViewHolder.mGridView.setAdapter(ViewHolder.gridViewBaseAdapter_SortRight);
			ViewHolder.mGridView.setOnItemClickListener(new GridViewOnItemClickListener_SortRight(catList));

			return convertView;
		}
	}

	class GridViewOnItemClickListener_SortRight implements AdapterView.OnItemClickListener {

		List<CatList> catList;

		/**
		 * Holds the same list the grid adapter shows, so a click position maps to the cell the
		 * user sees.
		 */
		public GridViewOnItemClickListener_SortRight(List<CatList> catList) {
			this.catList = catList;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			gotoSpecificSort(catList.get(position).getCatId());
		}
	}

	class ListViewItemClickListener_left implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Saving the position first lets a later initData reload this category after the view
			// is re-created.
			index = position;
			initData_Right(sortData_left.get(position).getCatId());
			// The highlight moves at once, before the right-pane request answers.
			listViewAdapter_SortLeft.setSelectedPosition(position);
			listViewAdapter_SortLeft.notifyDataSetChanged();
			// Brings the tapped row into view and scrolls the right pane back to its top for the
			// new category.
			mlistView_left.setSelection(position);
			mListView_right.setSelection(0);
		}
	}

	/**
	 * Holds one grid cell's image and label so recycled cells skip findViewById.
	 */
	class ViewHolder_SortRightGridView {
		ImageView mImageView;
		TextView mTextView;
	}

	/**
	 * 右栏GridView的adapter
	 */
	@SuppressLint("ViewHolder")
	class GridViewBaseAdapter_SortRight extends BaseAdapter {

		/**
		 * Subcategories shown in one grid; the field's name is the same as java.util.List.
		 */
		List<CatList> List;

		public GridViewBaseAdapter_SortRight(List<CatList> cateList) {
			List = cateList;
		}

		@Override
		public int getCount() {
			// Cell count is the size of the list handed to the constructor; it is never replaced
			// after that.
			return List.size();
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
			ViewHolder_SortRightGridView Holder;

			if (convertView == null) {
				Holder = new ViewHolder_SortRightGridView();
				convertView = mInflater.inflate(R.layout.item_sort_gridview_right, null);
				Holder.mImageView = (ImageView) convertView.findViewById(R.id.imageView_sort_gridview_item);
				Holder.mTextView = (TextView) convertView.findViewById(R.id.textView_sort_gridview_item);
				convertView.setTag(Holder);
			} else {
				Holder = (ViewHolder_SortRightGridView) convertView.getTag();
			}

			// The image is loaded through UILUtils from the subcategory's image value, and the
			// name is set on the cell's label.
			UILUtils.displayImageNoAnim(List.get(position).getCatImage(), Holder.mImageView);
			Holder.mTextView.setText(List.get(position).getCatName());
			return convertView;
		}
	}
}
