/*
 * Builds a full-screen popup with a three-row list of period choices (all, last month, this month)
 * and reports the tapped row to a registered listener. initPopupWindow fills the labels, inflates
 * the layout, and wires the adapter and the click handler. A tap records the position, redraws the
 * list so the adapter highlights that row, dismisses the popup and then calls back.
 * currentPosition is the shared state that the adapter reads when it binds each row.
 */
package com.branobex.gxw520.popup_window;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.widget.MyPopupWindow;

import java.util.ArrayList;

/** 分享页面选择类型--PopupWindow*/
public class PopupWindowShareRevenueChoiceType {

	private View layoutView;
	private MyPopupWindow popupWindow;
	private ChoiceTypeListenner mListenner;
	private ListView listview_choice_type;
	/**
	 * Index of the highlighted row; it starts at 0, so the first label is selected before any tap.
	 */
	private int currentPosition = 0;
	private ArrayList<String> list_type = new ArrayList<String>();
	private AdapterListViewType adapterListViewType;

	private void initTypeData() {
		// Clearing first keeps the list at three entries when initPopupWindow runs more than once.
		list_type.clear();
		list_type.add("全部");
		list_type.add("上月");
		list_type.add("本月");
	}

	/** 选择类型监听*/
	public interface ChoiceTypeListenner {
		void choiceType(int position, String catName);
	}

	public void choiceTypeListenner(ChoiceTypeListenner mListenner) {
		this.mListenner = mListenner;
	}

	public MyPopupWindow initPopupWindow(Context mContext) {
		initTypeData();
		layoutView = LayoutInflater.from(mContext)
				.inflate(R.layout.layout_popupwindow_share_revenue, null);
		listview_choice_type = (ListView) layoutView
				.findViewById(R.id.listview_choice_type);
		popupWindow = new MyPopupWindow(layoutView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A background drawable set together with outside-touchable lets taps outside the content
		// dismiss the window.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		adapterListViewType = new AdapterListViewType(mContext,
				R.layout.item_listview_popupwindow_share_revenue);
		adapterListViewType.setArrayListData(list_type);
		listview_choice_type.setAdapter(adapterListViewType);
		ClickItemListenner clickItemListenner = new ClickItemListenner();
		listview_choice_type.setOnItemClickListener(clickItemListenner);

		return popupWindow;
	}

	/** 点击*/
	class ClickItemListenner implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			currentPosition = position;
			adapterListViewType.notifyDataSetChanged();
			popupWindow.dismiss();
			//回调
			if (mListenner != null) {
				// Example: tapping the second row dismisses the popup and calls choiceType(1,
				// "上月").
				mListenner.choiceType(currentPosition,
						list_type.get(currentPosition));
			}

		}

	}

	/** 类型显示的adapter*/
	class AdapterListViewType extends CommonAdapter<String> {

		public AdapterListViewType(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, String object, int position) {
			TextView tv_item = holder.getView(R.id.tv_item);
			tv_item.setText(object);
			// Only the row whose index equals currentPosition is marked selected, and every
			// recycled row is reset otherwise.
			tv_item.setSelected(currentPosition == position);
		}

	}

}
