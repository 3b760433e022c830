/*
 * Shows a full-screen popup list in which the user picks either an after-sale type from three
 * fixed strings or a return reason loaded from the server, then reports the pick through a
 * listener. initPopupWindow must run first, because it creates the title view, the adapter and the
 * popup that changeListViewAdapter and both click handlers use. changeListViewAdapter switches the
 * mode and fills the single shared adapter. A row tap stores the position and text for the current
 * mode. The confirm button hands the stored choice to the listener and closes the popup.
 * currentPosition decides which row shows the selected icon.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.model.ReturnGoodReasonData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ChoiceRequestSalsePopupWindow implements View.OnClickListener {
	// 上下文
	private Context mContext;
	// popwindow
	private PopupWindow mPopupWindow;
	// 标题
	private TextView tv_popup_title;
	// 适配器
	private MlistViewAdapter mlistViewAdapter;
	// 选择类型位置
	private int selectTypePosition = -1;
	// 选择原因位置
	private int selectReasonPosition = -1;
	// 当前位置
	private int currentPosition = -1;
	// 是否选择类型
	private boolean isChoiceType = true;
	// 选择的内容
	private String selectContent;
	// 原因ID
	private String causeId;
	// 类型数据
	private ArrayList<String> list_data = new ArrayList<String>();
	// 原因数据
	private ArrayList<ReturnGoodReasonData> list_reason = new ArrayList<ReturnGoodReasonData>();
	// 回调监听
	private ChoiceReturnSalseListenner mListenner;

	/**
	 * 设置监听
	 * 
	 * @param mListenner
	 */
	public void setChoiceListenner(ChoiceReturnSalseListenner mListenner) {
		this.mListenner = mListenner;
	}

	/**
	 * 初始化popupwindow
	 * 
	 * @param context
	 * @return
	 */
	public PopupWindow initPopupWindow(Context context) {
		mContext = context;
		// Inflated with no parent because the view becomes the popup's own content below.
		View layoutView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_popupwindow_return_salse, null);
		tv_popup_title = (TextView) layoutView
				.findViewById(R.id.tv_popup_title);
		// 顶部区域
		RelativeLayout relative_top_area = (RelativeLayout) layoutView
				.findViewById(R.id.relative_top_area);
		// listview
		ListView listview_popup = (ListView) layoutView
				.findViewById(R.id.listview_popup);
		// 确定按钮
		Button btn_sure = (Button) layoutView.findViewById(R.id.btn_sure);
		// Tapping the top area closes the popup without reporting anything.
		relative_top_area.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		// 创建PopupWindow对象
		mPopupWindow = new PopupWindow(layoutView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		// 需要设置一下此参数，点击外边可消失
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击窗口外边窗口消失
		mPopupWindow.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		// Created empty; rows arrive only when changeListViewAdapter calls setArrayListData, so
		// that call is needed before the list shows anything.
		mlistViewAdapter = new MlistViewAdapter(mContext,
				R.layout.item_listview_return_salse);
		listview_popup.setAdapter(mlistViewAdapter);
		ListViewItemListenner listViewItemListenner = new ListViewItemListenner();
		listview_popup.setOnItemClickListener(listViewItemListenner);
		return mPopupWindow;
	}

	/**
	 * 切换类型
	 * 
	 * @param isType
	 */
	public void changeListViewAdapter(boolean isType) {
		// The flag changes at once. The reasons loaded before are shown at once and replaced when
		// the request answers.
		isChoiceType = isType;
		// Type mode is filled at once from local strings; reason mode also needs a server round
		// trip.
		if (isType) {
			tv_popup_title.setText("售后类型");
			initTypeData();
		} else {
			tv_popup_title.setText("售后原因");
			// The saved reason position is restored so the previously picked reason stays marked
			// while the request runs.
			currentPosition = selectReasonPosition;
			mlistViewAdapter.setArrayListData(list_reason);
			mlistViewAdapter.notifyDataSetChanged();
			initReasonData();
		}
	}

	/**
	 * 初始化原因
	 */
	private void initReasonData() {
		// An error is ignored, so the list keeps whatever reasons it showed before, which is an
		// empty list on the first open.
		ApiClient.request_get_return_reason(mContext, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(String json) {
				// list_data is also cleared here; the type list is rebuilt by initTypeData the
				// next time type mode is chosen.
				list_data.clear();
				list_reason.clear();
				Type type = new TypeToken<ArrayList<ReturnGoodReasonData>>() {
				}.getType();
				// The parser returns a new list object, so the adapter must be handed this new
				// reference on the next line or it would keep showing the old list.
				list_reason = (ArrayList<ReturnGoodReasonData>) GsonUtils.parseJSONArray(json, type);
				mlistViewAdapter.setArrayListData(list_reason);
				// A saved pick is kept by index only: if reason 2 was picked, row 2 of the new
				// list is marked even if its content changed.
				currentPosition = selectReasonPosition;
				mlistViewAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 初始化类型
	 */
	private void initTypeData() {
		// Clearing first keeps exactly three rows, at positions 0, 1 and 2, however often type
		// mode is shown.
		list_data.clear();
		list_data.add("退货退款");
		list_data.add("仅退款");
		list_data.add("退换货");
		currentPosition = selectTypePosition;
		mlistViewAdapter.setArrayListData(list_data);
		mlistViewAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_top_area:
			mPopupWindow.dismiss();
			break;
		case R.id.btn_sure:
			// With no listener set, the popup still closes and the choice is dropped.
			if (mListenner != null) {
				// If nothing was tapped in the current mode, position is -1; selectContent and
				// causeId stay null until a row is tapped.
				mListenner.getChoiceContent(selectContent, isChoiceType,
						causeId, currentPosition);
			}
			mPopupWindow.dismiss();
			break;
		}
	}

	// listview适配器
	class MlistViewAdapter<T> extends CommonAdapter<T> {

		/**
		 * Rows are drawn by getView below for each item the outer class hands over with
		 * setArrayListData.
		 */
		public MlistViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, T object, int position) {
			TextView tv_type = (TextView) holder.getView(R.id.tv_type);
			ImageView image_choice = (ImageView) holder
					.getView(R.id.image_choice);
			// Items are Strings in type mode and ReturnGoodReasonData in reason mode; any other
			// item type shows empty text.
			String typeName = "";
			if (object instanceof String) {
				typeName = (String) object;
			} else if (object instanceof ReturnGoodReasonData) {
				ReturnGoodReasonData returnReason = (ReturnGoodReasonData) object;
				typeName = returnReason.getCause_name();
			}
			tv_type.setText(typeName);
			// Only the row equal to currentPosition gets the selected icon; every other row gets
			// the plain one, which resets recycled rows.
			if (position == currentPosition) {
				image_choice.setImageResource(R.mipmap.return_choice_selected);
			} else {
				image_choice.setImageResource(R.mipmap.return_choice_common);
			}

		}
	}

	// listview点击监听
	class ListViewItemListenner implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The mode flag decides which list the tapped position indexes; it must match the list
			// the adapter currently shows.
			if (isChoiceType) {
				selectTypePosition = position;
				selectContent = list_data.get(position);
			} else {
				selectReasonPosition = position;
				ReturnGoodReasonData returnGoodReasonData = list_reason
						.get(position);
				selectContent = returnGoodReasonData.getCause_name();
				// causeId is set only in reason mode; a type pick leaves the last reason ID in
				// place.
				causeId = returnGoodReasonData.getCause_id();
			}
			// Redrawing after the update moves the selected icon to the tapped row.
			currentPosition = position;
			mlistViewAdapter.notifyDataSetChanged();

		}

	}

	// 选择退货的监听
	public interface ChoiceReturnSalseListenner {
		/**
		 * Called once per confirm tap with the stored text, the mode flag, the reason ID and the
		 * marked position.
		 */
		public void getChoiceContent(String selectContent,
				boolean isChoiceType, String causeId, int position);
	}

}
