/*
 * Shows a full-screen prize popup with two panels: one announces a single won item (drawLucyGood)
 * and one lists the user's won prizes (setData), and each call shows its own panel and hides the
 * other. initPopupWindow must be called first, because both methods use the views and adapter it
 * creates. Every registered tap, on either "got it" button or on the outer layout, dismisses the
 * window.
 */
package com.branobex.gxw520.popup_window;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.model.DrawGoodListBean;
import com.branobex.gxw520.utiles.ImageLoaderManager;

import java.util.ArrayList;

/**
 * 描述:中奖商品弹窗
 */
public class PopupWindowLucyDrawGoods implements View.OnClickListener {

	/**
	 * Backing list for the adapter; setData clears and refills it in place instead of replacing
	 * it.
	 */
	private ArrayList<DrawGoodListBean.DataBean.UserPrizeListBean> list_lucy_good = new ArrayList<DrawGoodListBean.DataBean.UserPrizeListBean>();
	private PopupWindow popupWindow;
	private View layoutView;
	private RelativeLayout relative_draw_good, relative_my_luvy_good,relative_popupwindow;// 中奖商品，我的中奖商品
	private ImageView image_draw_good;// 获得的商品图标
	private TextView tv_draw_good_name;// 获得的商品名字
	private ListView listview_lucy_good;// 中奖列表
	private LinearLayout linear_no_data;
	private AdapterLucyGoodListView adapterListViewLucy;

	private Context mContext;

	public PopupWindow initPopupWindow(Context mContext) {

		this.mContext = mContext;
		layoutView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_window_lucy_good, null);

		relative_popupwindow = (RelativeLayout) layoutView.findViewById(R.id.relative_popupwindow);
		relative_draw_good = (RelativeLayout) layoutView.findViewById(R.id.relative_draw_good);// 中奖商品界面
		image_draw_good = (ImageView) layoutView.findViewById(R.id.image_draw_good);// 图片
		tv_draw_good_name = (TextView) layoutView.findViewById(R.id.tv_draw_good_name);// 名字
		Button btn_know_draw = (Button) layoutView.findViewById(R.id.btn_know_draw);// 知道了

		relative_my_luvy_good = (RelativeLayout) layoutView.findViewById(R.id.relative_my_luvy_good);// 我的中奖记录
		listview_lucy_good = (ListView) layoutView.findViewById(R.id.listview_lucy_good);// 中奖列表
		linear_no_data = (LinearLayout) layoutView.findViewById(R.id.linear_no_data);// 没有数据
		Button btn_know = (Button) layoutView.findViewById(R.id.btn_know);// 知道了
		
		// A background drawable together with outside touch enabled lets a touch outside the
		// window's content dismiss it.
		popupWindow = new PopupWindow(layoutView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		adapterListViewLucy = new AdapterLucyGoodListView(mContext, R.layout.item_listview_lucy_draw_goods);
		adapterListViewLucy.setArrayListData(list_lucy_good);
		listview_lucy_good.setAdapter(adapterListViewLucy);

		btn_know_draw.setOnClickListener(this);// 让弹窗消失
		btn_know.setOnClickListener(this);
		relative_popupwindow.setOnClickListener(this);

		return popupWindow;
	}

	/**
	 * Switches to the single-prize panel, shows "获得" followed by the name, and loads the image by
	 * its URL.
	 */
	public void drawLucyGood(String lucyGoodImage, String name) {
		relative_my_luvy_good.setVisibility(View.GONE);
		relative_draw_good.setVisibility(View.VISIBLE);
		tv_draw_good_name.setText("获得"+name);
		ImageLoaderManager.getInstance(mContext).displayImage(image_draw_good,lucyGoodImage);
	}

	/**
	 * Copies the given list into the adapter's list, so later changes to the caller's list do not
	 * reach the adapter until setData is called again. An empty list shows the no-data layout; the
	 * check reads the argument, which has the same size as the copied list.
	 */
	public void setData(
			ArrayList<DrawGoodListBean.DataBean.UserPrizeListBean> list_lucy_good) {
		relative_my_luvy_good.setVisibility(View.VISIBLE);
		relative_draw_good.setVisibility(View.GONE);
		this.list_lucy_good.clear();
		this.list_lucy_good.addAll(list_lucy_good);
		adapterListViewLucy.notifyDataSetChanged();
		if (list_lucy_good.size() == 0) {
			linear_no_data.setVisibility(View.VISIBLE);
		} else {
			linear_no_data.setVisibility(View.GONE);
		}
	}

	/** 中奖列表 */
	class AdapterLucyGoodListView extends
			CommonAdapter<DrawGoodListBean.DataBean.UserPrizeListBean> {

		public AdapterLucyGoodListView(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		/**
		 * Each row shows the prize image, its name, and "数量:" followed by its count.
		 */
		@Override
		public void getView(ViewHolder holder,
				DrawGoodListBean.DataBean.UserPrizeListBean userPrizeListBean,
				int position) {

			ImageView image_good = (ImageView) holder
					.getView(R.id.image_good);
			TextView tv_good_name = (TextView) holder
					.getView(R.id.tv_good_name);
			TextView tv_num = (TextView) holder.getView(R.id.tv_num);

			ImageLoaderManager.getInstance(mContext).displayImage(image_good,
					userPrizeListBean.getImage());
			tv_good_name.setText(userPrizeListBean.getPrize_name());
			tv_num.setText("数量:" + userPrizeListBean.getNum());
		}
	}

	/**
	 * All three registered views share this handler, so any of them closes the popup without
	 * checking which one was tapped.
	 */
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}

}
