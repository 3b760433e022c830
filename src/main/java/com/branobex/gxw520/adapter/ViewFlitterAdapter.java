/*
 * Builds the child views of a ViewFlipper from a list of beans and starts it cycling, using one of
 * three item layouts chosen by fromType: article titles, group-buy starters with an avatar, or
 * prize winners. Callers pass a list and two links to setData, then call notifyData, which throws
 * away the flipper's current children and inflates one view per item. Each clickable item gets a
 * listener that holds only its index and reads the bean from list_news when clicked, so the list
 * must stay in step with the views on screen.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.LettersDetailActivity;
import com.branobex.gxw520.activity.WebViewH5Activity;
import com.branobex.gxw520.model.ArticleList;
import com.branobex.gxw520.model.DrawGoodListBean;
import com.branobex.gxw520.model.PinTuanData;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;

import java.util.ArrayList;

public class ViewFlitterAdapter<T>
{
	/**
	 * Used for group-buy items started by someone other than the logged-in user; set by setData.
	 */
	private String joinLink;
	/**
	 * Used for group-buy items started by the logged-in user; set by setData.
	 */
	private String ptuanInviteLink;
	/**
	 * The adapter's own copy: setData replaces its contents, so later changes to the caller's list
	 * do not reach it.
	 */
	private ArrayList<T> list_news = new ArrayList<>();
	private Context mContext;

	/**
	 * Decides how each element is cast and which layout fields are filled. Elements must be of the
	 * matching bean type, or the cast throws ClassCastException.
	 */
	private int fromType;// 0表示为消息，1拼团，2抽奖
	private int mLayoutId;
	private int animalInId;
	private int animalOutId;
	private ViewFlipper mViewFlipper;

	public ViewFlitterAdapter(int fromType, Context con, int layoutId, ViewFlipper viewFlipper,
			int animalInId, int animalOutId)
	{
		this.mContext = con;
		this.fromType = fromType;
		this.mLayoutId = layoutId;
		this.animalInId = animalInId;
		this.animalOutId = animalOutId;
		this.mViewFlipper = viewFlipper;
	}

	/**
	 * Only stores the data; nothing on screen changes until notifyData rebuilds the views.
	 */
	public void setData(ArrayList<T> dataList, String ptuanInviteLink, String joinLink)
	{
		list_news.clear();
		list_news.addAll(dataList);

		this.ptuanInviteLink = ptuanInviteLink;
		this.joinLink = joinLink;
	}

	public void notifyData()
	{
		setmViewFlipperData();
	}

	/**
	 * 设置ViewFlipper数据
	 */
	private void setmViewFlipperData()
	{
		// Clearing first keeps repeated calls from appending duplicate views. An empty list leaves
		// the flipper with no children, but flipping is still started below.
		mViewFlipper.removeAllViews();
		int new_letter_size = list_news.size();
		for (int i = 0; i < new_letter_size; i++)
		{
			View layout = null;
			// The listener keeps the index, not the bean, so a click looks up whatever list_news
			// holds at that moment.
			ViewFlipperItemListenner viewFlipperItemListenner = new ViewFlipperItemListenner(i);
			if (fromType == 0)
			{
				com.branobex.gxw520.model.ArticleList articleBean = (ArticleList) list_news.get(i);
				layout = LayoutInflater.from(mContext).inflate(mLayoutId, null);
				TextView tv_item_letter = layout.findViewById(R.id.tv_item_letter);
				tv_item_letter.setText(articleBean.getTitle());
				tv_item_letter.setOnClickListener(viewFlipperItemListenner);
			} else if (fromType == 1)
			{
				PinTuanData.PlistBean plistBean = (PinTuanData.PlistBean) list_news.get(i);
				layout = LayoutInflater.from(mContext).inflate(mLayoutId, null);
				ImageView image_people = layout.findViewById(R.id.image_people);
				image_people.setVisibility(View.VISIBLE);
				TextView tv_item_letter = layout.findViewById(R.id.tv_item_letter);

				ImageLoaderManager.getInstance(mContext).displayImage(image_people,
						plistBean.getUser_picture(),
						ImageLoaderManager.getInstance(mContext).getUserOptions());
				tv_item_letter.setText(
						plistBean.getNickname() + plistBean.getBefore_time() + "发起了拼单"
				);
				tv_item_letter.setOnClickListener(viewFlipperItemListenner);
			} else if (fromType == 2)
			{
				// Prize items get text only and no click listener, and onClick has no branch for
				// this type either.
				DrawGoodListBean.DataBean.OtherPrizeListBean otherPrizeListBean = (DrawGoodListBean.DataBean.OtherPrizeListBean) list_news.get(i);
				layout = LayoutInflater.from(mContext).inflate(mLayoutId, null);
				TextView tv_view_flipper = layout.findViewById(R.id.tv_view_flipper);
				tv_view_flipper.setText("恭喜 用户"+otherPrizeListBean.getUsername()+" 抽奖获得 "+otherPrizeListBean.getPrize_name());
			}
			mViewFlipper.addView(layout);
		}
		// Animations are set only after every child is added, and flipping starts last.
		mViewFlipper.setInAnimation(mContext, animalInId);
		mViewFlipper.setOutAnimation(mContext, animalOutId);
		mViewFlipper.startFlipping();
	}

	class ViewFlipperItemListenner implements View.OnClickListener
	{
		private int position;

		public ViewFlipperItemListenner(int position)
		{
			this.position = position;
		}

		@Override
		public void onClick(View v)
		{
			if (ViewFlitterAdapter.this.fromType == 0)
			{
				com.branobex.gxw520.model.ArticleList articleBean = (ArticleList) list_news
						.get(position);
				LettersDetailActivity
						.openLettersDetailActivity(ViewFlitterAdapter.this.mContext,
								articleBean.getArticleId());
			} else if (ViewFlitterAdapter.this.fromType == 1)
			{
				// Compares the stored login id with the starter's id as strings. For example, a
				// stored 42 and a user_id of "42" match and select the invite link; any other
				// value selects the join link.
				int userId = SettingUtiles.getUserId(mContext);
				PinTuanData.PlistBean plistBen = (PinTuanData.PlistBean) list_news.get(position);
				String user_id = plistBen.getUser_id();
				String goodId = plistBen.getGoods_id();
				String orderId = plistBen.getOrder_id();
				String inputUrl = String.valueOf(userId)
						.equals(
								user_id) ? ViewFlitterAdapter.this.ptuanInviteLink : ViewFlitterAdapter.this.joinLink;
				// Appends the starter's user id, group id, order id and goods id to the chosen
				// link as query parameters.
				String url = inputUrl + "?userId=" + user_id + "&id=" + plistBen.getPt_id() + "&orderId=" + orderId + "&goodsId=" + goodId;
				WebViewH5Activity.openWebViewH5Activity(ViewFlitterAdapter.this.mContext,
						url,
						7);
			}
		}

	}

}
