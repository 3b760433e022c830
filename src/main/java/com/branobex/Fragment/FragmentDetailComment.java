/*
 * Loads the comments for one goods id, sorts them into rating groups, and shows the chosen group
 * in a child fragment. onCreateView finds the tab labels, then shows a loading dialog and sends
 * the request. The reply fills the shared lists, sets counts on the labels, attaches their click
 * listeners and puts the all-comments page in the child container. Each tab tap recolors the
 * labels and replaces the child page with a comment list or an image page. Tabs do nothing before
 * data arrives, since their listeners are set only in the reply.
 */
package com.branobex.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.SelectDialog;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.R;
import com.branobex.model.DetailComment.Comment;
import com.branobex.model.DetailComment.GoodsComment;

import java.util.ArrayList;
import java.util.List;

//评论页面-Fragment
public class FragmentDetailComment extends Fragment implements View.OnClickListener {
	private View layout;
	private LayoutInflater mInflater;

	private TextView comment_all, comment_favorable, comment_bad,
			comment_general, blue_print;

	private FragmentManager manager;

	// 传递过来的商品ID
	private String goodsId;
	// 商品评论数据
	private List<Comment> commentData_all = new ArrayList<Comment>();
	private List<Comment> commentData_favorable = new ArrayList<Comment>();
	private List<Comment> commentData_general = new ArrayList<Comment>();
	private List<Comment> commentData_bad = new ArrayList<Comment>();
	/**
	 * Image URLs from every comment, flattened in comment order; this feeds the image tab.
	 */
	private List<String> commentData_image = new ArrayList<String>();

	private SelectDialog selectDialog;

	/**
	 * goodsId is set only through the one-argument constructor; this one leaves it null.
	 */
	public FragmentDetailComment() {
	}

	public FragmentDetailComment(String goodsId) {
		this.goodsId = goodsId;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		// Inflated with no parent, so the layout root's own layout params are not applied.
		layout = mInflater.inflate(R.layout.fragment_detail_comment, null);

		// Must come before initData, because the reply handler writes into the views found here.
		initUI(layout);// 初始化UI

		initData();// 初始化数据
		return layout;
	}

	private void initData() {
		// Created once and reused if initData runs again.
		if (selectDialog == null) {
			selectDialog = new SelectDialog(getActivity(), "");
		}
		selectDialog.show();
		// 进行接口请求
		ApiClient.request_detail_comment(getActivity(), goodsId,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Dismissed on failure too, so the loading dialog does not stay up.
						selectDialog.dismiss();
						ToastUtiles.makeToast(getActivity(),
								Gravity.CENTER, "数据获取失败", Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String response) {
						GoodsComment goodsComment = GsonUtils.parseJSON(
								response, GoodsComment.class);
						// 请求成功，解析数据
						// 全部商品评论数据
						commentData_all.clear();
						commentData_all.addAll(goodsComment.getComment());
						commentData_favorable.clear();
						commentData_general.clear();
						commentData_bad.clear();
						commentData_image.clear();
						// Worked example: stars 5 and 4 go to favorable, 3 and 2 to general, 1 to
						// bad. A value of 0 or below joins no group but still counts in "all", so
						// the three group counts can add up to less than the total.
						for (int i = 0; i < commentData_all.size(); i++) {
							// 好评商品评论
							if (commentData_all.get(i).getStars() >= 4) {
								commentData_favorable.add(commentData_all
										.get(i));
								// 中评商品评论
							} else if (commentData_all.get(i).getStars() > 1
									&& commentData_all.get(i).getStars() < 4) {
								commentData_general.add(commentData_all.get(i));
								// 差评商品评论
							} else if (commentData_all.get(i).getStars() == 1) {
								commentData_bad.add(commentData_all.get(i));
							}
							// Images are collected from every comment whatever its rating; a null
							// image list is skipped.
							List<String> commentImage = commentData_all.get(i)
									.getCommentImage();
							if (commentImage != null) {
								commentData_image.addAll(commentImage);
							}
						}
						// Labels and listeners are set first, then the default page is shown, and
						// only then is the loading dialog removed.
						setUI();
						initFragment();
						selectDialog.dismiss();// 数据设置之后，取消
					}
				});
	}

	@SuppressLint("InflateParams")
	private void initUI(View layout) {
		comment_all = (TextView) layout.findViewById(R.id.textView_all_comment);
		comment_favorable = (TextView) layout
				.findViewById(R.id.textView_favorable_comment);
		comment_general = (TextView) layout
				.findViewById(R.id.textView_general_comment);
		comment_bad = (TextView) layout.findViewById(R.id.textView_bad_comment);
		blue_print = (TextView) layout.findViewById(R.id.textView_blue_print);
	}

	private void setUI() {
		// 设置UI数据
		comment_all.setText("全部评价(" + commentData_all.size() + ")");
		comment_favorable
				.setText("好评(" + commentData_favorable.size() + ")");
		comment_general.setText("中评(" + commentData_general.size() + ")");
		comment_bad.setText("差评(" + commentData_bad.size() + ")");
		// This count is the number of images, not comments: two comments with 3 and 2 images show
		// 5.
		blue_print.setText("晒图(" + commentData_image.size() + ")");

		// UI添加点击事件
		comment_all.setOnClickListener(this);
		comment_favorable.setOnClickListener(this);
		comment_general.setOnClickListener(this);
		comment_bad.setOnClickListener(this);
		blue_print.setOnClickListener(this);
	}

	/**
	 * The child fragment manager keeps the tab pages inside this fragment's
	 * FrameLayout_detail_comment. A reply that comes after the fragment has left its screen shows
	 * no page.
	 */
	private void initFragment() {
		if (!isAdded()) {
			return;
		}
		// Fragment初始化-页面
		manager = this.getChildFragmentManager();
		// Starts on the all-comments page; label colors are left as they are until a tab is
		// tapped.
		statrtDetailComment(commentData_all);
	}

	private void statrtDetailComment(List<Comment> list) {
		// Each call replaces the container content and pushes a back-stack entry, so back steps
		// through earlier tabs.
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.FrameLayout_detail_comment,
				new FragmentDetailComment_Total(list));
		ft.addToBackStack(null);
		// Allows the commit even when state is already saved, as when the reply arrives late; such
		// a transaction can be lost on restore.
		ft.commitAllowingStateLoss();
	}

	private void statrtBluePrint(List<String> list) {
		FragmentTransaction ft2 = manager.beginTransaction();
		ft2.replace(R.id.FrameLayout_detail_comment, new FragmentBlueprint(
				list));
		ft2.addToBackStack(null);
		// A plain commit throws IllegalStateException if made after the fragment's state is saved;
		// here it runs only from a tab tap.
		ft2.commit();
	}

	@Override
	public void onClick(View v) {
		// Each case turns the tapped label red and the other four black, then swaps the child
		// page. The list field itself is passed, and FragmentDetailComment_Total keeps that
		// reference rather than a copy.
		switch (v.getId()) {
		case R.id.textView_all_comment:
			// 全部评价
			comment_all.setTextColor(getResources().getColor(R.color.red));
			comment_favorable.setTextColor(getResources().getColor(
					R.color.black));
			comment_general.setTextColor(getResources().getColor(R.color.black));
			comment_bad.setTextColor(getResources().getColor(R.color.black));
			blue_print.setTextColor(getResources().getColor(R.color.black));

			statrtDetailComment(commentData_all);
			break;
		case R.id.textView_favorable_comment:
			// 好评
			comment_all.setTextColor(getResources().getColor(R.color.black));
			comment_favorable
					.setTextColor(getResources().getColor(R.color.red));
			comment_general.setTextColor(getResources().getColor(R.color.black));
			comment_bad.setTextColor(getResources().getColor(R.color.black));
			blue_print.setTextColor(getResources().getColor(R.color.black));

			statrtDetailComment(commentData_favorable);
			break;
		case R.id.textView_general_comment:
			// 中评
			comment_all.setTextColor(getResources().getColor(R.color.black));
			comment_favorable.setTextColor(getResources().getColor(
					R.color.black));
			comment_general.setTextColor(getResources().getColor(R.color.red));
			comment_bad.setTextColor(getResources().getColor(R.color.black));
			blue_print.setTextColor(getResources().getColor(R.color.black));

			statrtDetailComment(commentData_general);
			break;
		case R.id.textView_bad_comment:
			// 差评
			comment_all.setTextColor(getResources().getColor(R.color.black));
			comment_favorable.setTextColor(getResources().getColor(
					R.color.black));
			comment_general.setTextColor(getResources().getColor(R.color.black));
			comment_bad.setTextColor(getResources().getColor(R.color.red));
			blue_print.setTextColor(getResources().getColor(R.color.black));

			statrtDetailComment(commentData_bad);
			break;
		case R.id.textView_blue_print:
			// 晒图
			comment_all.setTextColor(getResources().getColor(R.color.black));
			comment_favorable.setTextColor(getResources().getColor(
					R.color.black));
			comment_general.setTextColor(getResources().getColor(R.color.black));
			comment_bad.setTextColor(getResources().getColor(R.color.black));
			blue_print.setTextColor(getResources().getColor(R.color.red));
			// The image tab uses FragmentBlueprint with the URL list instead of a comment list.
			statrtBluePrint(commentData_image);
			break;
		default:
			break;
		}
	}
}
