/*
 * Draws one clickable title per string into a given LinearLayout and shows an underline only under
 * the selected one. The whole row is rebuilt on each tap, and then the listener passed to the
 * constructor is told the tapped index.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;

public class CommonPagerTitle {
	// 上下文
	private Context mContext;
	// 线性布局
	private LinearLayout mLinearLayout;
	// 标题
	private String[] titles;
	// 当前选择的位置
	private int selectPosition;
	// 监听
	private ClickTitleListenner mListenner;

	// 构造
	public CommonPagerTitle(Context mContext, LinearLayout mLinearLayout,
			String[] titles, ClickTitleListenner mListenner) {
		this.mLinearLayout = mLinearLayout;
		this.titles = titles;
		this.mContext = mContext;
		this.mListenner = mListenner;
		// selectPosition has not been assigned yet, so it is 0 and the first title starts
		// underlined.
		setTiTleTab(selectPosition);
	}

	// 设置对应的标题
	public void setTiTleTab(int selectPosition) {
		// 清楚每个title标签
		mLinearLayout.removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			View layout = LayoutInflater.from(mContext).inflate(
					R.layout.item_good_detail_title, null);
			RelativeLayout relative_item = (RelativeLayout) layout
					.findViewById(R.id.relative_good);
			TextView tv_title = (TextView) layout.findViewById(R.id.tv_good);
			View view_line = layout.findViewById(R.id.view_good_line);
			tv_title.setText(titles[i]);
			if (i == selectPosition) {
				view_line.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE, so unselected titles keep no space for the line.
				view_line.setVisibility(View.GONE);
			}
			// Each listener gets its own index at creation, so taps report the right title.
			ClickTitleItemListenner itemListenner = new ClickTitleItemListenner(
					i);
			relative_item.setOnClickListener(itemListenner);
			mLinearLayout.addView(layout);
		}
	}

	// 设置对应点击的标题的监听
	class ClickTitleItemListenner implements View.OnClickListener {
		private int position;

		public ClickTitleItemListenner(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The stored index is updated before redrawing, so the new row underlines the tapped
			// title.
			selectPosition = position;
			setTiTleTab(selectPosition);
			if (mListenner != null) {
				mListenner.clickTitleTab(position);
			}
		}

	}

	// 点击标题监听
	public interface ClickTitleListenner {
		public void clickTitleTab(int position);
	}

}
