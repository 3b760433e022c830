/*
 * Shows every adapter item in one horizontal row inside a single LinearLayout. setAdapter
 * registers an observer, and both setAdapter and later data changes call fillItems. fillItems
 * reuses existing child views as convert views, swaps in replacements and trims extras. Clicks go
 * to the listener with a null parent.
 */
package com.branobex.View;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：一行排开adapter的全部条目，条目变化时重建，点击条目回调OnItemClickListener
 * （parent参数为null）
 */
public class HorizontalListView extends HorizontalScrollView {
	private final LinearLayout mItems;
	private ListAdapter mAdapter;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mItems = new LinearLayout(context);
		addView(mItems);
	}

	/**
	 * adapter must be non-null. The old adapter is unregistered first, so its changes no longer
	 * rebuild this row.
	 */
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		adapter.registerDataSetObserver(mObserver);
		fillItems();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	private void fillItems() {
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// The child already at this index is passed as convertView. If the adapter returns a
			// different view, the old one is removed and the new one is inserted at the same
			// index.
			View old = i < mItems.getChildCount() ? mItems.getChildAt(i) : null;
			View item = mAdapter.getView(i, old, mItems);
			if (item != old) {
				if (old != null) {
					mItems.removeViewAt(i);
				}
				mItems.addView(item, i);
			}
			final int position = i;
			// The listener is attached again on every rebuild, so the captured position matches
			// the item's current index.
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
					}
				}
			});
		}
		// Drops extra children from the end: with 5 children and a count of 3, it removes index 4
		// and then index 3.
		while (mItems.getChildCount() > mAdapter.getCount()) {
			mItems.removeViewAt(mItems.getChildCount() - 1);
		}
	}
}
