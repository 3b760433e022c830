/*
 * Shows a title-less dialog listing operations for an item, which the list data limits to a single
 * delete entry. It reports the tapped row's position to a listener and then dismisses.
 * onCreateView refills the list through initData, binds it with a ListViewAdapter that is kept
 * across view recreations, and installs the item click handler.
 */
package com.branobex.gxw520.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;

import java.util.ArrayList;

public class OperateDialog extends DialogFragment {
	dialogItemClickOnListenner listenner;
	private ArrayList<String> list_operate = new ArrayList<>();// 显示的内容

	public interface dialogItemClickOnListenner {
		void clickItem(int position);

	}

	public OperateDialog() {
	}

	public void setOperateListenner(dialogItemClickOnListenner listenner) {
		this.listenner = listenner;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Resets the list each time the view is built, so showing the dialog again never adds
		// duplicate entries.
		initData();
		View layout = inflater.inflate(R.layout.layout_longclick_listview, null);
		listview_operate = (ListView) layout.findViewById(R.id.listview_operate);
		// Created only the first time the view is built and reused afterwards; its data is set
		// again each time.
		if (listViewAdapter == null) {
			listViewAdapter = new ListViewAdapter(getActivity(), R.layout.item_listview_operate);
		}
		listViewAdapter.setArrayListData(list_operate);
		listview_operate.setAdapter(null);
		listview_operate.setAdapter(listViewAdapter);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// listview 点击事件
		listview_operate.setOnItemClickListener(new ClickItemListViewListenner());
		return layout;
	}

	private ListViewAdapter listViewAdapter;
	private ListView listview_operate;

	private void initData() {
		list_operate.clear();
		list_operate.add("删除");
	}

	/**
	 * 点击选中操作项
	 */
	class ClickItemListViewListenner implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (null != listenner) {
				listenner.clickItem(position);
			}
			dismiss();
		}
	}

	class ListViewAdapter extends CommonAdapter<String> {
		public ListViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, String object, int position) {
			TextView tv_operate = holder.getView(R.id.tv_operate);
			tv_operate.setText(object);
		}

	}

}
