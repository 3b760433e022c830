/*
 * Shows either an empty-state layout or a has-items layout, picked in initUI each time the view is
 * created, depending on whether list_store holds any strings. In the code shown the list starts
 * empty and is only read, so unless entries are added from elsewhere the empty-state layout is the
 * one displayed.
 */
package com.branobex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.branobex.gxw520.R;

import java.util.ArrayList;

public class StoreFocusFragment extends Fragment {

	// 无关注商品布局
	private RelativeLayout relative_noStore;
	//有关注商品布局
	private RelativeLayout relative_haveStore;
	//商品数据集合
	ArrayList<String> list_store = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取当前要显示的布局
		View contentView = inflater.inflate(R.layout.fragment_store_focus,
				container, false);
		initUI(contentView);
		return contentView;
	}

	private void initUI(View contentView) {
		relative_noStore = (RelativeLayout) contentView.findViewById(R.id.relative_noStore);
		relative_haveStore = (RelativeLayout) contentView.findViewById(R.id.relative_haveStore);
		// Exactly one of the two layouts is visible at a time. GONE rather than INVISIBLE keeps
		// the hidden one from taking up space.
		if (list_store.size() == 0) {
			relative_noStore.setVisibility(View.VISIBLE);
			relative_haveStore.setVisibility(View.GONE);
		} else {
			relative_noStore.setVisibility(View.GONE);
			relative_haveStore.setVisibility(View.VISIBLE);
		}
	}
}
