/*
 * Builds a row of equal-width tab titles inside a given LinearLayout, with one tab underlined and
 * selected, and rebuilds the whole row whenever a tab is tapped. The constructor draws the row at
 * once with the initial position. A tap stores its index, redraws, then tells the listener, which
 * stays null until setClickListenner is called.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;

public class CommonPagerSlidingTab {
	// 上下文
	private Context mContext;
	// 当前选择的位置
	private int selectPosiotin;
	// 线性布局
	private LinearLayout mLinearLayout;
	// 标题
	private String[] mTitles;
	// 点击标题位置的监听
	private SetClickItemListenner mListenner;
	// 每一个子条目的宽度
	private int everyItemWidth;

	/**
	 * 构造
	 * 
	 * @param mContext
	 *            上下文
	 * @param mLinearLayout
	 *            线性布局
	 * @param mTitles
	 *            标题
	 * @param selectPosiotin
	 *            当前位置
	 */
	public CommonPagerSlidingTab(Context mContext, LinearLayout mLinearLayout,
			String[] mTitles, int selectPosiotin, int everyItemWidth) {
		this.mContext = mContext;
		this.mLinearLayout = mLinearLayout;
		this.mTitles = mTitles;
		this.selectPosiotin = selectPosiotin;
		this.everyItemWidth = everyItemWidth;
		// The row is drawn here, before any listener can be set.
		setTitle(this.selectPosiotin);
	}

	/**
	 * 设置监听
	 * 
	 * @param mListenner
	 */
	public void setClickListenner(SetClickItemListenner mListenner) {
		this.mListenner = mListenner;
	}

	/**
	 * 设置标题
	 */
	public void setTitle(int selectPosiotin) {
		// All old tab views are removed and one is inflated per title; a position outside 0 to
		// length-1 leaves every tab unselected.
		int number = mTitles.length;
		mLinearLayout.removeAllViews();

		for (int i = 0; i < number; i++) {
			View layout = LayoutInflater.from(mContext).inflate(
					R.layout.item_pagersliding_tab_text, null);
			TextView tv_line = (TextView) layout.findViewById(R.id.tv_line);
			TextView tv_item = (TextView) layout.findViewById(R.id.tv_item);
			ViewGroup.LayoutParams lp = tv_item.getLayoutParams();
			// Each title is forced to the same width, so three titles at 120 px make a 360 px row.
			lp.width = everyItemWidth;
			tv_item.setLayoutParams(lp);
			tv_item.setText(mTitles[i]);
			if (selectPosiotin == i) {
				tv_line.setVisibility(View.VISIBLE);
				tv_item.setSelected(true);
			} else {
				tv_line.setVisibility(View.INVISIBLE);
				tv_item.setSelected(false);
			}
			mLinearLayout.addView(layout);
			// The variable is declared inside the loop, so the check always creates a new listener
			// and each tab keeps its own index.
			ClickItemListenner itemListenner = null;
			if (null == itemListenner) {
				itemListenner = new ClickItemListenner();
			}
			itemListenner.setPosition(i);
			tv_item.setOnClickListener(itemListenner);
		}
	}

	/**
	 * 点击标题监听
	 */
	class ClickItemListenner implements View.OnClickListener {
		private int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Redrawing replaces every tab view, including the one that was just tapped.
			selectPosiotin = position;
			setTitle(selectPosiotin);
			if (mListenner != null) {
				mListenner.clickItem(position);
			}
		}

	}

	/**
	 * 点击标题位置监听
	 */
	public interface SetClickItemListenner {
		public void clickItem(int position);
	}

}
