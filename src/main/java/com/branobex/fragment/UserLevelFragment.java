/*
 * Builds a member-level screen from values handed to the four-argument constructor. It shows an
 * avatar loaded from image_url, a "G"-prefixed level number, and a MyLevel widget fed the percent,
 * the position, a width of two thirds of the screen, and a text size and height derived from dp.
 * The username is read from saved settings when the view is created, not passed in. Tapping the
 * back icon closes the hosting activity, and tapping the invitation row opens a web page in a
 * browser.
 */
package com.branobex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.R;
import com.branobex.Utils.SettingUtils;
import com.branobex.widget.MyLevel;

public class UserLevelFragment extends Fragment implements View.OnClickListener {
	int UserLevel;// 会员等级
	int position;// 用的掉信用额
	int percent;// 升级百分比

	private ImageView image_return;// 返回键
	private ImageView image_login_state;// 头像图片
	private TextView tv_username;// 用户名
	private TextView tv_level;// 用户等级数字显示
	private MyLevel myLevel;// 等级进度条
	private RelativeLayout relative_invitation_code;// 邀请码布局
	private RelativeLayout relative_performance;// 业绩明细布局
	int height;
	// 等级进度条UI

	private int screenWidth = 0;
	private int dpToPixel = 0;
	String image_url;

	public UserLevelFragment() {
	}

	/**
	 * The values are only stored here and are used in onCreateView. The no-argument constructor
	 * leaves the three ints at 0 and image_url null.
	 */
	public UserLevelFragment(String image_url, int UserLevel, int position,
			int percent) {
		this.UserLevel = UserLevel;
		this.position = position;
		this.percent = percent;
		this.image_url = image_url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int width = 0;
		String currentLoginUserName = SettingUtils
				.getCurrentLoginUserName(getActivity());

		screenWidth = ScreenUtils.getScreenWidth(getActivity());
		dpToPixel = ScreenUtils.convertDpToPixel(getActivity(), 15);
		height = ScreenUtils.convertDpToPixel(getActivity(), 6);
		// This is integer division, so a 1080-pixel-wide screen gives 720 and a 1000-pixel one
		// gives 666.
		width = (screenWidth * 2) / 3;
		View contentView = inflater.inflate(R.layout.fragment_user_level,
				container, false);
		image_return = (ImageView) contentView.findViewById(R.id.image_return);
		image_return.setOnClickListener(this);
		image_login_state = (ImageView) contentView
				.findViewById(R.id.image_login_state);
		UILUtils.displayImage(image_url, image_login_state);
		tv_username = (TextView) contentView.findViewById(R.id.tv_username);
		tv_level = (TextView) contentView.findViewById(R.id.tv_level);
		myLevel = (MyLevel) contentView.findViewById(R.id.myLevel);

		relative_invitation_code = (RelativeLayout) contentView
				.findViewById(R.id.relative_invitation_code);
		relative_invitation_code.setOnClickListener(this);
		relative_performance = (RelativeLayout) contentView
				.findViewById(R.id.relative_performance);
		relative_performance.setOnClickListener(this);

		// Concatenating with "" always yields a String, so a null name shows as the text "null".
		tv_username.setText("" + currentLoginUserName);
		myLevel.setPercent(percent);
		myLevel.setWhidth(width);
		myLevel.setPriceNum(position);
		// dpToPixel holds 15dp and height holds 6dp, both converted to pixels above for the
		// current screen density.
		myLevel.setTextSize(dpToPixel);
		myLevel.setHeight(height);
		tv_level.setText("G" + UserLevel);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.image_return:
			// Finishes the whole activity hosting this fragment, not just the fragment.
			getActivity().finish();
			break;
		// 邀请码
		case R.id.relative_invitation_code:
			// An implicit ACTION_VIEW intent on an http URI lets the system pick a browser to open
			// the page.
			Intent intent = new Intent();
			intent.setData(Uri
					.parse("http://www.shop.example/Index/index.html"));
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent); //启动浏览器
			break;
		default:
			break;
		}

	}

}
