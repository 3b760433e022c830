/*
 * Shows a given list of comments, or an empty-list prompt when there are none. Rows come from an
 * inner adapter that reuses each row's views through a holder and fills in avatar, name, times,
 * rating, text and a strip of comment images. Pull-to-refresh is turned off. A scroll listener
 * records whether the list has moved past its third row, and the back-to-top button follows that
 * state whenever scrolling starts or stops. The inflated view is kept across onCreateView calls.
 */
package com.branobex.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.Utils.PiccassoUtiles;
import com.branobex.gxw520.R;
import com.branobex.model.DetailComment.Comment;

import java.util.ArrayList;
import java.util.List;

//评论页面-Fragment-全部评论
public class FragmentDetailComment_Total extends Fragment implements
		View.OnClickListener {
	private View layout;
	private LayoutInflater mInflater;
	private PullToRefreshListView ptrListView;
	private ListView mListView;
	private TextView promptNullComment;
	private View btn_rollback;
	/**
	 * Written in onScroll and read in onScrollStateChanged; this shared flag is the only link
	 * between the two callbacks.
	 */
	private boolean isVisibility_rollback;

	private TotalListViewAdapter mTotalListViewAdapter;
	// 评论数据
	private List<Comment> commentData = new ArrayList<Comment>();

	/**
	 * Keeps the empty list, so the page shows the no-comment prompt.
	 */
	public FragmentDetailComment_Total() {

	}

	/**
	 * Stores the caller's list reference, not a copy.
	 */
	public FragmentDetailComment_Total(List<Comment> list) {
		this.commentData = list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cached layout is reused when the fragment view is created again, for example after a
		// back-stack pop. initUI and the empty check therefore run once, while setUI runs every
		// time.
		if (layout == null) {
			mInflater = inflater;
			layout = mInflater.inflate(
					R.layout.fragment_detail_comment_total, null);
			initUI(layout);
		}
		setUI();
		return layout;
	}

	private void initUI(View layout) {
		promptNullComment = (TextView) layout
				.findViewById(R.id.textView_promptNullComment);
		btn_rollback = layout
				.findViewById(R.id.RelativeLayout_rollback);

		initListView(layout);

		// Decided once at first inflation; later changes to the list do not switch between list
		// and prompt.
		if (commentData.size() > 0) {
			// 数据大于零个
			ptrListView.setVisibility(View.VISIBLE);
			promptNullComment.setVisibility(View.GONE);
		} else {
			// 隐藏list显示-没有评论
			ptrListView.setVisibility(View.GONE);
			promptNullComment.setVisibility(View.VISIBLE);
		}
	}

	private void initListView(View layout) {
		ptrListView = (PullToRefreshListView) layout
				.findViewById(R.id.PullToRefresh_ListView_detail);
		// DISABLED turns off pulling, so the refresh listener below is not reached by a pull
		// gesture.
		ptrListView.setMode(PullToRefreshBase.Mode.DISABLED);
		ptrListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Only ends the refresh indicator after 2000 ms; nothing is reloaded.
						ptrListView.postDelayed(new Runnable() {

							@Override
							public void run() {
								ptrListView.onRefreshComplete();
							}
						}, 2000);
					}
				});
		mListView = ptrListView.getRefreshableView();
		// Created here, attached in setUI.
		mTotalListViewAdapter = new TotalListViewAdapter();
		mListView
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						if (isVisibility_rollback) {
							btn_rollback.setVisibility(View.VISIBLE);
						} else {
							btn_rollback.setVisibility(View.GONE);
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// With firstVisibleItem 3 the flag is true; with 0 to 2 it is false. The
						// button itself changes only on a scroll-state change, not on every scroll
						// frame.
						isVisibility_rollback = (firstVisibleItem > 2) ? true
								: false;
					}
				});
	}

	private void setUI() {
		// Listener and adapter are set again on the cached views on each onCreateView.
		btn_rollback.setOnClickListener(this);
		mListView.setAdapter(mTotalListViewAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayout_rollback:
			// 滚动到顶部
			mListView.setSelection(0);
			btn_rollback.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Caches row subviews so recycled rows skip findViewById.
	 */
	class CommentHolder {
		ImageView imgeView_portrait, imageView_like;
		TextView textView_name;
		TextView textView_time;
		RatingBar ratingBar_comment;
		TextView textView_review, textView_like, textView_buydate,
				textView_news;
		LinearLayout photos_comment;
	}

	class TotalListViewAdapter extends BaseAdapter {
		@SuppressLint({ "ViewHolder", "NewApi" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentHolder Holder = null;
			// A fresh row is inflated and its holder stored as the tag; a recycled row gets its
			// holder back from that tag.
			if (convertView == null) {
				Holder = new CommentHolder();
				convertView = mInflater.inflate(R.layout.item_detail_comment,
						null);
				Holder.imgeView_portrait = (ImageView) convertView
						.findViewById(R.id.imageView_portrait_commentItem);
				Holder.textView_name = (TextView) convertView
						.findViewById(R.id.textView_name_commentItem);
				Holder.textView_time = (TextView) convertView
						.findViewById(R.id.textView_time_commentItem);
				Holder.ratingBar_comment = (RatingBar) convertView
						.findViewById(R.id.ratingBar_commentItem_Layout2);
				Holder.textView_review = (TextView) convertView
						.findViewById(R.id.textView_Review_commentItem);
				Holder.photos_comment = (LinearLayout) convertView
						.findViewById(R.id.linearLayout_scrollview_photos);
				Holder.textView_buydate = (TextView) convertView
						.findViewById(R.id.textView_buydate);
				Holder.imageView_like = (ImageView) convertView
						.findViewById(R.id.imageView_like_comment);
				Holder.textView_like = (TextView) convertView
						.findViewById(R.id.textView_like_comment);
				Holder.textView_news = (TextView) convertView
						.findViewById(R.id.textView_comment_news);
				convertView.setTag(Holder);
			} else {
				Holder = (CommentHolder) convertView.getTag();
			}
			UILUtils.displayImageNoAnim(commentData.get(position).getUserImage(),
					Holder.imgeView_portrait);
			Holder.textView_name.setText(commentData.get(position).getUserName()
					+ "");
			Holder.textView_time.setText("评论时间:"
					+ commentData.get(position).getCommentTime());
			// The integer star count becomes the float rating directly.
			Holder.ratingBar_comment.setRating(commentData.get(position)
					.getStars());
			Holder.textView_review.setText(commentData.get(position).getContent()
					+ "");
			Holder.textView_buydate.setText("购买日期:"
					+ commentData.get(position).getBuyTime());
			List<String> commentImage = commentData.get(position)
					.getCommentImage();
			// Both branches clear the strip first, because a recycled row can still hold the
			// previous row's images.
			if (commentImage == null || commentImage.size() <= 0) {
				// 没有评论图片，清除复用视图里的旧图片
				Holder.photos_comment.removeAllViews();
			} else {
				// 有评论图片
				Holder.photos_comment.removeAllViews();
				for (int i = 0; i < commentImage.size(); i++) {
					View layout_commentImgs = mInflater.inflate(
							R.layout.layout_horizontal_scrollview_item, null);
					ImageView mImageView = (ImageView) layout_commentImgs
							.findViewById(R.id.imageView_horizontal_scrollview_item);

					// Each image is loaded through the Picasso helper into its own inflated item
					// view.
					PiccassoUtiles.dispalyImage(getActivity(), commentImage.get(i), mImageView, 100);

					Holder.photos_comment.addView(layout_commentImgs);
				}
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			// getItemId returns 0 and getItem returns null for every position; getView reads
			// commentData by position instead.
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			// Follows the current size of the shared list.
			return commentData.size();
		}
	}
}
