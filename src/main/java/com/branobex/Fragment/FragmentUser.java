/*
 * Builds the user profile tab. onCreateView reads a saved login flag and either hosts a login
 * fragment or binds the profile views and requests the current user's data. The parsed UserInfo
 * reply fills the name, invitation code, two amounts, order badge counts, a level bar and a level
 * label, and is written back to SettingUtils. Every click goes through one onClick switch that
 * opens activities, several of them for a result. onActivityResult then either refetches the user
 * data or re-runs the login check. The view lookups in alreadyLogin must finish before
 * GetCurrentUserInfo, because its callback writes into those view fields.
 */
package com.branobex.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.zxing.WriterException;
import com.xinbo.utils.ConnectionUtils;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ScreenUtils;
import com.xinbo.utils.VolleyListener;
import com.branobex.IContance.IConstants;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.ChangeDataToJsonUtiles;
import com.branobex.Utils.DownLoadFromUrlUtiles;
import com.branobex.Utils.MobShare;
import com.branobex.Utils.PiccassoUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.Utils.ToastUtiles;
import com.branobex.View.MyLevel;
import com.branobex.gxw520.DuihuanIntegralActivity;
import com.branobex.gxw520.GoodsOrderInterfaceActivity;
import com.branobex.gxw520.MyAccountActivity;
import com.branobex.gxw520.MyIntegralActivity;
import com.branobex.gxw520.MyIntegralCardActivity;
import com.branobex.gxw520.MyMoneyActivity;
import com.branobex.gxw520.R;
import com.branobex.gxw520.SettingActivity;
import com.branobex.gxw520.WaitCommentsActivity;
import com.branobex.gxw520.constants.Constants;
import com.branobex.model.User.UserInfo;

import java.io.IOException;
import java.text.DecimalFormat;

/**
 * The fragment is also the click listener for every view it registers; onClick tells them apart by
 * view id.
 */
public class FragmentUser extends Fragment implements View.OnClickListener {
	private RelativeLayout relative_have_net;
	private RelativeLayout relative_no_net;
	private RelativeLayout relative_haveNet, relative_noNet;
	private ImageView image_jump_to_message;// 跳往消息
	private ImageView image_jump_to_setting;// 跳往编辑
	private View layout;// 布局
	private TextView tv_refresh;
	/**
	 * Read from SettingUtils in alreadyLogin and sent as the userid parameter in both server
	 * requests; it is 0 until alreadyLogin runs.
	 */
	private int currentLoginUserId;// 当前用户的id
	/**
	 * 10dp in pixels, passed to myLevel as its text size.
	 */
	private int dpToPixel;
	/**
	 * 6dp in pixels, passed to myLevel as its height.
	 */
	private int height1;
	// 控件
	private RelativeLayout relative_userInfo,relative_Login_state;
	private RelativeLayout relative_order, relative_wallet;
	private ImageView image_login_state;// 登陆状态
	private TextView tv_username;// 用户名
	private TextView tv_level;// 等级
	private RelativeLayout relative_usermanage;// 账户管理
	private MyLevel myLevel;// 当前经验
	private TextView tv_invitation_code_num;// 邀请码
	private TextView tv_performance_num;// 业绩券
	private TextView tv_integral_num;// 赠积分
	private RelativeLayout relative_order_manage;// 订单管理
	private RelativeLayout relative_wait_payment;// 待付款
	private TextView tv_circle_wait_payment;// 待付款圆点
	private RelativeLayout relative_wait_receive;// 待收货
	private TextView tv_circle_wait_receive;// 待收货圆点
	private RelativeLayout relative_wait_comment;// 待评价
	private TextView tv_circle_wait_comment;// 待评价圆点
	private RelativeLayout relative_Return_goods;// 退货
	private TextView tv_circle_Return_goods;// 退货的圆点
	private RelativeLayout relative_wallet_manage;// 我的钱包
	private RelativeLayout relative_orders_card;// 我的充值卡
	private RelativeLayout relative_duihuan;// 兑换积分
	private RelativeLayout relative_point_out;// 积分支出
	private RelativeLayout relative_Trading_platform;// 交易平台
	private RelativeLayout relative_mymoney;// 我的账变
	private RelativeLayout relative_myInvitation;// 邀请的人数
	private RelativeLayout relative_invite_friend;// 邀请的好友
	private RelativeLayout relative_history;// 历史记录
	private RecyclerView recyclerview_history;// 历史管理
	private TextView tv_delete;// 清空历史记录
	/**
	 * grade1 times 100, truncated by the int cast before it goes to myLevel.
	 */
	private int percent;
	/**
	 * Created in alreadyLogin, and setUI uses it, so setUI can only run after alreadyLogin.
	 */
	private DecimalFormat format;// 保留2位小数点
	private boolean isAlreadyLogin;// 判断是否已经登陆
	private String imageUrl;// 头像
	/**
	 * Holds the return value of DownLoadFromUrlUtiles.downLoadNetWorkImage from setUI; it stays
	 * null until the first successful setUI.
	 */
	private String usrPortrait_SDpath;// 头像地址
	private String inviteUrl;// 二维码Url
	/**
	 * Set from result.getCode() in setUI; onClick refuses to share when it equals "0".
	 */
	private String InvitationCode;
	/**
	 * Screen width in pixels; myLevel gets nine tenths of it.
	 */
	private int screenWidth;
	// 各种请求的请求码
	final int request_duihuan_integral = 10, request_myaccount = 11,request_order = 12,request_waitcomment = 13, request_setting =14;

	/**
	 * 移除View
	 */
	private void removeView() {
		// The avatar drawable's callback is detached before the image is cleared, so the drawable
		// no longer points back at the destroyed view. The field is nulled only when a drawable
		// was set, and setUI looks the view up again if it is null.
		if (image_login_state != null) {
			Drawable drawable = image_login_state.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
				image_login_state.setImageDrawable(null);
				image_login_state.setBackgroundDrawable(null);
				image_login_state = null;
			}
		}
		// The header background is released the same way.
		releaseImageView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Any exception during inflation or setup is swallowed, and layout is returned as it
		// stands, which may be null if inflation itself failed.
		try {
			layout = inflater.inflate(R.layout.fragment_user, container, false);
			isAlreadyLogin = SettingUtils.getIsAlreadyLogin(getActivity());// 从SharedPreference中获取是否已经登录的状态
			if (!isAlreadyLogin) {// 未登录,添加登陆模块
				noLogin();
			} else {
				alreadyLogin();// 已经登录,显示个人信息,个人积分及消费券信息
			}
		} catch (Exception e) {
			
		}
		return layout;
	}

	/**
	 * 未登录的处理
	 */
	private void noLogin() {
		// Hides the profile container and shows the host for the login fragment. relative_noNet is
		// the view with id relative_login, not the no-network panel.
		relative_haveNet = (RelativeLayout) layout
				.findViewById(R.id.relative_haveNet);
		relative_noNet = (RelativeLayout) layout
				.findViewById(R.id.relative_login);
		relative_haveNet.setVisibility(View.GONE);
		relative_noNet.setVisibility(View.VISIBLE);
		// The login fragment is placed through the activity's fragment manager into the
		// relative_login container inside this fragment's layout.
		FragmentManager manager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		FragmentUserLogin fragment = null;
		if (fragment == null) {
			// 切换到登陆界面
			fragment = new FragmentUserLogin();
		}
		// 进行事件监听，当登陆成功即使刷新UI
		fragment.setInterfaceListenner(new FragmentUserLogin.LoginInterfaceListenner() {

			// Re-reads the saved flag and takes the same branch as onCreateView, so the tab
			// switches to the profile only if the flag is now true.
			@Override
			public void loginSuccessed() {
				isAlreadyLogin = SettingUtils.getIsAlreadyLogin(getActivity());
				if (!isAlreadyLogin) {// 未登陆
					noLogin();
				} else {
					// 用户已经登录，进行UI设置，个人信息显示
					alreadyLogin();
				}

			}
		});
		// replace removes any fragment already in that container, so a repeated noLogin does not
		// stack login fragments.
		transaction.replace(R.id.relative_login, fragment);
		transaction.commit();

	}

	/**
	 * 加载到主页面的所有信息
	 */
	private void alreadyLogin() {
		// Measurements come first because myLevel is sized from them below.
		screenWidth = ScreenUtils.getScreenWidth(getActivity());
		dpToPixel = ScreenUtils.convertDpToPixel(getActivity(), 10);// 10dp
		height1 = ScreenUtils.convertDpToPixel(getActivity(), 6);// 高度
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(getActivity());// 从SharedPreference中获取当前用户的id
		format = new DecimalFormat("0.00");// 保留2位小数点
		// Must run before initIntUI, which searches inside relative_userInfo, relative_order and
		// relative_wallet, the containers found here.
		initFirstUI();// 通过层层包含的方式找到控件及设置的初始化监听
		// 初始化第二层控件
		initIntUI();
		// 进行信息更新
		relative_haveNet.setVisibility(View.VISIBLE);
		// The login host is hidden once the profile container is shown.
		relative_noNet.setVisibility(View.GONE);
		// Integer arithmetic: a width of 1080 gives 1080 * 9 / 10 = 972 pixels.
		myLevel.setWhidth(screenWidth * 9 / 10);
		myLevel.setTextSize(dpToPixel);
		myLevel.setHeight(height1);
		// 向服务器发送请求，获取当前登陆用户的一些信息
		GetCurrentUserInfo();
	}

	/**
	 * 处理第一个布局控件上的内容
	 */
	private void initFirstUI() {
		// 无网络连接
		relative_no_net = (RelativeLayout) layout
				.findViewById(R.id.relative_no_net);
		// The refresh button in the no-network panel; clicking it re-runs GetCurrentUserInfo.
		tv_refresh = (TextView) layout.findViewById(R.id.tv_refresh);
		tv_refresh.setOnClickListener(this);
		// 有网络连接
		relative_have_net = (RelativeLayout) layout
				.findViewById(R.id.relative_have_net);
		// The same lookups as in noLogin are repeated here, so this path works even when noLogin
		// never ran.
		relative_haveNet = (RelativeLayout) layout
				.findViewById(R.id.relative_haveNet);
		relative_noNet = (RelativeLayout) layout
				.findViewById(R.id.relative_login);
		image_jump_to_message = (ImageView) layout
				.findViewById(R.id.image_jump_to_message);
		image_jump_to_message.setOnClickListener(this);
		image_jump_to_setting = (ImageView) layout
				.findViewById(R.id.image_jump_to_setting);
		image_jump_to_setting.setOnClickListener(this);
		// 进行第二层的初始化
		// 第二层
		relative_userInfo = (RelativeLayout) layout
				.findViewById(R.id.include_Login_status);
		// relative_userInfo, relative_order and relative_wallet are the included sub-layouts that
		// initIntUI searches for their child views.
		relative_order = (RelativeLayout) layout
				.findViewById(R.id.include_my_order);
		relative_wallet = (RelativeLayout) layout
				.findViewById(R.id.include_my_wallet);
		relative_mymoney = (RelativeLayout) layout
				.findViewById(R.id.relative_mymoney);
		relative_mymoney.setOnClickListener(this);
		relative_myInvitation = (RelativeLayout) layout
				.findViewById(R.id.relative_myInvitation);
		relative_myInvitation.setOnClickListener(this);
		relative_invite_friend = (RelativeLayout) layout
				.findViewById(R.id.relative_invite_friend);
		relative_invite_friend.setOnClickListener(this);
		relative_history = (RelativeLayout) layout
				.findViewById(R.id.relative_history);
		// 清空历史记录控件
		tv_delete = (TextView) layout.findViewById(R.id.tv_delete);
		tv_delete.setOnClickListener(this);
		// 利用recyclerview显示历史记录
		recyclerview_history = (RecyclerView) layout
				.findViewById(R.id.recyclerview_history);
	}

	/**
	 * 处理第二层控件上的内容
	 */
	private void initIntUI() {
		// 第三层
		relative_Login_state = (RelativeLayout)relative_userInfo
				.findViewById(R.id.relative_Login_state);
		// setUI also looks this view up again if removeView has nulled the field.
		image_login_state = (ImageView) relative_userInfo
				.findViewById(R.id.image_login_state);
		tv_username = (TextView) relative_userInfo
				.findViewById(R.id.tv_username);
		tv_level = (TextView) relative_userInfo.findViewById(R.id.tv_level);
		relative_usermanage = (RelativeLayout) relative_userInfo
				.findViewById(R.id.relative_usermanage);
		relative_usermanage.setOnClickListener(this);
		// Sized in alreadyLogin right after this method returns, and given its percent in setUI.
		myLevel = (MyLevel) relative_userInfo.findViewById(R.id.myLevel);

		tv_invitation_code_num = (TextView) relative_userInfo
				.findViewById(R.id.tv_invitation_code_num);
		tv_performance_num = (TextView) relative_userInfo
				.findViewById(R.id.tv_performance_num);
		tv_integral_num = (TextView) relative_userInfo
				.findViewById(R.id.tv_integral_num);

		// 第三层
		// 进行点击事件的监听
		relative_order_manage = (RelativeLayout) relative_order
				.findViewById(R.id.relative_order_manage);
		relative_order_manage.setOnClickListener(this);
		relative_wait_payment = (RelativeLayout) relative_order
				.findViewById(R.id.relative_wait_payment);
		relative_wait_payment.setOnClickListener(this);
		tv_circle_wait_payment = (TextView) relative_order
				.findViewById(R.id.tv_circle_wait_payment);
		relative_wait_receive = (RelativeLayout) relative_order
				.findViewById(R.id.relative_wait_receive);
		relative_wait_receive.setOnClickListener(this);
		tv_circle_wait_receive = (TextView) relative_order
				.findViewById(R.id.tv_circle_wait_receive);
		relative_wait_comment = (RelativeLayout) relative_order
				.findViewById(R.id.relative_wait_comment);
		relative_wait_comment.setOnClickListener(this);
		tv_circle_wait_comment = (TextView) relative_order
				.findViewById(R.id.tv_circle_wait_comment);
		relative_Return_goods = (RelativeLayout) relative_order
				.findViewById(R.id.relative_Return_goods);
		relative_Return_goods.setOnClickListener(this);
		tv_circle_Return_goods = (TextView) relative_order
				.findViewById(R.id.tv_circle_Return_goods);
		relative_wallet_manage = (RelativeLayout) relative_wallet
				.findViewById(R.id.relative_wallet_manage);
		relative_wallet_manage.setOnClickListener(this);
		// Field names and ids differ here: relative_orders_card uses relative_orders_pre,
		// relative_duihuan uses relative_Points_for, and relative_point_out uses relative_history.
		// onClick matches on the ids.
		relative_orders_card = (RelativeLayout) relative_wallet
				.findViewById(R.id.relative_orders_pre);
		relative_orders_card.setOnClickListener(this);
		relative_duihuan = (RelativeLayout) relative_wallet
				.findViewById(R.id.relative_Points_for);
		relative_duihuan.setOnClickListener(this);
		relative_point_out = (RelativeLayout) relative_wallet
				.findViewById(R.id.relative_history);
		relative_point_out.setOnClickListener(this);
		relative_Trading_platform = (RelativeLayout) relative_wallet
				.findViewById(R.id.relative_Trading_platform);
		relative_Trading_platform.setOnClickListener(this);
		// 处理RelativeLayout的背景
		initBackground();
	}

	/**
	 * 处理背景图片
	 */
	private void initBackground() {
		// If decoding R.drawable.bg runs out of memory, the error is caught and the collector and
		// finalizers are asked to run. bitmap then stays null and the header keeps its current
		// background.
		Bitmap bitmap = null;
		try {
			bitmap=BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.bg);
		} catch (OutOfMemoryError e) {
			System.gc();
			System.runFinalization();
		}
		if (bitmap!=null&&!bitmap.isRecycled()) {
			BitmapDrawable bd=new BitmapDrawable(getActivity().getResources(), bitmap);
			// Set as a background so that releaseImageView can later fetch it with getBackground.
			relative_Login_state.setBackgroundDrawable(bd);
		}
	}
	
	/**
	 * 释放背景资源
	 */
	private void releaseImageView() {
		// 释放背景图片
		if (relative_Login_state != null) {
			// The callback is cleared before the background is removed. The field is nulled only
			// when a background existed, and alreadyLogin finds the view again through initIntUI.
			Drawable background = relative_Login_state.getBackground();
			if (background != null) {
				background.setCallback(null);
				relative_Login_state.setBackgroundDrawable(null);
				relative_Login_state = null;
			}
		}
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs after the view hierarchy is torn down and drops the avatar and header drawables
		// held by this fragment.
		removeView();
	}

	/**
	 * 获取邀请Url来下载图片
	 */
	public void getInviteUrl() {
		// The JSON-style userid parameter from ChangeDataToJsonUtiles is appended directly to the
		// invite URL constant.
		final String info = ChangeDataToJsonUtiles.change1DataToJson("userid",
				currentLoginUserId + "");
		final String url = IConstants.URL.url_get_invite_url + info;

		HTTPUtils.get(getActivity(), url, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "邀请链接获取失败！",
						Toast.LENGTH_SHORT);
			}

			@Override
			public void onResponse(String arg0) {
				UserInfo userInfo = GsonUtils.parseJSON(arg0, UserInfo.class);
				// A reply that does not parse gives null and is ignored with no message.
				if (userInfo != null) {
					// usrPortrait_SDpath is the avatar path that setUI saved, and it is passed to
					// the share call. Network and share errors are reported with a toast.
					inviteUrl = userInfo.getInviteUrl();
					// mShare takes the barcode file path constant, the invite URL and the saved
					// avatar path. WriterException is the ZXing exception for a failed encoding,
					// and IOException covers file errors.
					try {
						// 进行第三方分享
						MobShare.mShare(getActivity(),
								IConstants.URL.BARCODE_FILE_PATH, inviteUrl,
								usrPortrait_SDpath);
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(getActivity(), "分享失败！",
								Toast.LENGTH_SHORT).show();
					} catch (WriterException e) {
						e.printStackTrace();
						Toast.makeText(getActivity(), "分享失败！",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * 获取当前用户的信息
	 */
	private void GetCurrentUserInfo() {
		// Same single userid payload as getInviteUrl.
		final String userInfo = ChangeDataToJsonUtiles.change1DataToJson(
				"userid", currentLoginUserId + "");
		// Connectivity is checked first. When offline, no request is sent and the no-network panel
		// with its refresh button is shown instead.
		boolean connected = ConnectionUtils.isConnected(getActivity());
		if (connected) {
			relative_no_net.setVisibility(View.GONE);
			relative_have_net.setVisibility(View.VISIBLE);
			// 有网络连接
			ApiClient.request_get_userinfo(getActivity(), userInfo,
					new VolleyListener() {

						@Override
						public void onResponse(String arg0) {
							UserInfo result = GsonUtils.parseJSON(arg0,
									UserInfo.class);
							// A null parse result is dropped silently. A parsed reply whose
							// getResult() is false shows a toast, and only a successful one
							// reaches setUI.
							if (result != null) {
								if (result.getResult()) {
									// 设置界面显示各种消息
									setUI(result);
								} else {
									Toast.makeText(getActivity(), "数据获取失败",
											Toast.LENGTH_SHORT).show();
								}
							}
						}

						@Override
						public void onErrorResponse(VolleyError arg0) {
							Toast.makeText(getActivity(), "用户信息获取失败！",
									Toast.LENGTH_SHORT).show();
						}
					});
		} else {
			//没有网络，提示没有网络访问
			relative_no_net.setVisibility(View.VISIBLE);
			relative_have_net.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置主页面UI显示
	 * 
	 * @param result
	 */
	private void setUI(UserInfo result) {
		// Relies on alreadyLogin having run, because it uses format and the views found by
		// initFirstUI and initIntUI.
		tv_username.setText(result.getUsername());// 设置用户名
		InvitationCode = result.getCode();
		tv_invitation_code_num.setText(InvitationCode);// 设置使用邀请码
		Double maxcredit = result.getMaxcredit();
		double credit = result.getCredit();
		// Pattern "0.00" always prints two decimals: 12.5 shows as 12.50 and 3 shows as 3.00.
		String myMaxCredit = format.format(maxcredit);
		String myCredit = format.format(credit);
		tv_performance_num.setText("" + myMaxCredit);// 设置业绩券
		tv_integral_num.setText("" + myCredit);// 设置赠积分
		int payNum = Integer.valueOf(result.getPayNum());// 未支付
		int inboundNum = Integer.valueOf(result.getConfirmedNum());// 已收货
		int evaluatedNum = Integer.valueOf(result.getCommentNum());// 已评价
		imageUrl = result.getAvatar();// 头像地址
		// removeView may have nulled this field, so the view is looked up again before the avatar
		// is loaded into it.
		if (image_login_state == null) {
			image_login_state = (ImageView) relative_userInfo
					.findViewById(R.id.image_login_state);
		}
		PiccassoUtiles.dispalyImage(getActivity(), imageUrl, image_login_state,
				100);
		// 将头像图片保存到SD卡中
		usrPortrait_SDpath = DownLoadFromUrlUtiles.downLoadNetWorkImage(
				getActivity(), imageUrl, null);
		// Each count controls one badge on the order rows.
		showMessage(payNum, inboundNum, evaluatedNum);// 设置代付款，代收货、待评价
		Double grade1 = result.getGrade1();// VIP经验
		// The cast truncates: a grade1 of 0.756 becomes 75.6 and then 75.
		percent = (int) (grade1 * 100);
		myLevel.setPercent(percent);// 设置VIP经验值
		// showVipType maps this code to the text of tv_level.
		int vip = result.getVip();// 对应VIP等级
		// 根据VIP等级显示
		showVipType(vip);
		// 把信息存入本地SharedPreference保存
		SettingUtils.setAlreadyLoginUserPhone(getActivity(),
				result.getTelephone());
		// Phone, id, name and two flags from the reply are written to SettingUtils; alreadyLogin
		// reads the user id from the same store on its next run.
		SettingUtils.setAlreadyLoginUserId(getActivity(), result.getUserid());
		SettingUtils
				.setAlreadyLoginUserName(getActivity(), result.getUsername());
		SettingUtils.setIsAlreadyAuthentication(getActivity(),
				result.getUserStyle());// 是否通过身份验证
		SettingUtils.setIsAlreadyModifityUserName(getActivity(),
				result.getFstyle());// 是否修改了用户名
	}

	/**
	 * 根据不同VIP等级进行显示
	 * 
	 * @param g1
	 */
	private void showVipType(int g1) {
		// Codes 0, 1 and 2 map to G0, G1 and G2; any other value falls to default.
		switch (g1) {
		case 0:// G0
			tv_level.setText("G0");
			break;
		case 1:// G1
			tv_level.setText("G1");
			break;
		case 2:// G2
			tv_level.setText("G2");
			break;
		default:// VIP
			// 对应VIP几
			int vip = g1 - 2;
			tv_level.setText("VIP" + vip);
			break;
		}
	}

	/**
	 * 根据不同的状态显示不同的消息数
	 * 
	 * @param payNum
	 * @param inboundNum
	 * @param evaluatedNum
	 */
	public void showMessage(int payNum, int inboundNum, int evaluatedNum) {
		// A zero count hides its badge with INVISIBLE, so the badge still takes up layout space.
		// Any other count, negative included, is shown as text.
		if (payNum == 0) {// 未支付的消息为0
			tv_circle_wait_payment.setVisibility(View.INVISIBLE);
		} else {
			tv_circle_wait_payment.setVisibility(View.VISIBLE);
			tv_circle_wait_payment.setText(payNum + "");
		}
		if ((inboundNum == 0)) {
			tv_circle_wait_receive.setVisibility(View.INVISIBLE);
		} else {
			tv_circle_wait_receive.setVisibility(View.VISIBLE);
			tv_circle_wait_receive.setText(inboundNum + "");
		}
		if ((evaluatedNum == 0)) {
			tv_circle_wait_comment.setVisibility(View.INVISIBLE);
		} else {
			tv_circle_wait_comment.setVisibility(View.VISIBLE);
			tv_circle_wait_comment.setText(evaluatedNum + "");
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; an id with no case here does nothing.
		int id = v.getId();
		switch (id) {
		case R.id.tv_refresh:// 没有网络，刷新访问
			// The panels are switched at once, and GetCurrentUserInfo switches them back if the
			// device is still offline.
			relative_no_net.setVisibility(View.GONE);
			relative_have_net.setVisibility(View.VISIBLE);
			GetCurrentUserInfo();
			break;

		case R.id.relative_mymoney:// 账变记录
			Intent intent_my_money = new Intent(getActivity(),
					MyMoneyActivity.class);
			startActivity(intent_my_money);
			break;
		// The three order rows open the same activity and differ only in the "order" extra from
		// Constants. All use request_order, so on return the data and badges are fetched again.
		case R.id.relative_wait_receive:// 待收货
			Intent intent_wait_receive = new Intent(getActivity(),
					GoodsOrderInterfaceActivity.class);
			// order值传递
			intent_wait_receive.putExtra("order", Constants.wait_receive);
			startActivityForResult(intent_wait_receive, request_order);
			break;
		case R.id.image_jump_to_setting:// 跳往设置界面
			Intent intent_setting = new Intent(getActivity(),
					SettingActivity.class);
			// On return, onActivityResult re-reads the login flag.
			startActivityForResult(intent_setting, request_setting);
			break;
		case R.id.relative_myInvitation:// 邀请的人数
			Intent intent_my_invite = new Intent(getActivity(),
					DuihuanIntegralActivity.class);
			// The "type" extra of DuihuanIntegralActivity is 2 here, 1 for relative_history and 0
			// for relative_Points_for. Only the last two are started for a result and trigger a
			// refetch.
			intent_my_invite.putExtra("type", 2);
			startActivity(intent_my_invite);
			break;
		case R.id.relative_invite_friend:// 邀请好友
			// 无邀请码不能进行分享
			if("0".equals(InvitationCode)){
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "该账号没有邀请码,不能进行分享", Toast.LENGTH_SHORT);
			}else{
				getInviteUrl();
			}
			break;
		case R.id.relative_history:// 积分支出
			Intent intent_integral_out = new Intent(getActivity(),
					DuihuanIntegralActivity.class);
			intent_integral_out.putExtra("type", 1);
			startActivityForResult(intent_integral_out, request_duihuan_integral);
			break;
		case R.id.relative_wait_comment:// 待评价
			Intent intent_wait_comment = new Intent(getActivity(),
					WaitCommentsActivity.class);
			// The same extra is passed as true on every launch from this tab.
			intent_wait_comment.putExtra("isfromwaitreceive", true);
			startActivityForResult(intent_wait_comment, request_waitcomment);
			break;

		// 第三层用户账户管理
		case R.id.relative_usermanage:// 跳往账户
			Intent intent_account = new Intent(getActivity(),
					MyAccountActivity.class);
			// On return, the login check runs again in onActivityResult.
			startActivityForResult(intent_account, request_myaccount);
			break;

		// 第四层订单管理
		case R.id.relative_order_manage:// 跳往全部订单
			Intent intent_all_order = new Intent(getActivity(),
					GoodsOrderInterfaceActivity.class);
			// order值传递
			intent_all_order.putExtra("order", Constants.all_order);
			startActivityForResult(intent_all_order, request_order);
			break;
		case R.id.relative_wait_payment:// 待付款
			Intent intent_wait_pay = new Intent(getActivity(),
					GoodsOrderInterfaceActivity.class);
			// order值传递
			intent_wait_pay.putExtra("order", Constants.wait_pay);
			startActivityForResult(intent_wait_pay, request_order);
			break;
		case R.id.relative_Return_goods:// 退货
			// 功能未开放，弹出提示
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "该功能暂未开放，敬请期待...", Toast.LENGTH_SHORT);
			break;

		// 我的钱包
		case R.id.relative_wallet_manage:  //使用积分，对应我的积分界面
			Intent intent_myIntegral = new Intent(getActivity(),
					MyIntegralActivity.class);
			startActivity(intent_myIntegral);
			break;
		case R.id.relative_orders_pre:   //我的积分卡
			Intent intent_myIntegral_card = new Intent(getActivity(),
					MyIntegralCardActivity.class);
			startActivity(intent_myIntegral_card);
			break;
		case R.id.relative_Points_for:   //积分兑换
			Intent intent_duihuan_integral = new Intent(getActivity(),
					DuihuanIntegralActivity.class);
			intent_duihuan_integral.putExtra("type", 0);//duihuan_integral
			startActivityForResult(intent_duihuan_integral,
					request_duihuan_integral);
			break;
		case R.id.relative_Trading_platform:  //进入交易平台
			// Opens the page in whichever app handles ACTION_VIEW for this address. If no app can
			// handle it, startActivity throws ActivityNotFoundException.
			Intent intent = new Intent();
			intent.setData(Uri.parse("http://www.trading-platform.example/Index/index.html"));
			intent.setAction("android.intent.action.VIEW");
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode and data are never checked, so each known request code triggers its refresh
		// whether or not the activity returned RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Integral, order and comment screens can change the amounts or badge counts, so the user
		// data is fetched again.
		case request_duihuan_integral:
			GetCurrentUserInfo();
			break;
		case request_myaccount:
			// If the saved flag is now false, the tab swaps to the login fragment. Otherwise
			// alreadyLogin repeats the view lookups, reloads the header background and refetches
			// the data.
			isAlreadyLogin = SettingUtils.getIsAlreadyLogin(getActivity());
			if (!isAlreadyLogin) {// 未登陆
				noLogin();
			} else {
				// 用户已经登录，进行UI设置，个人信息显示
				alreadyLogin();
			}
			break;
		case request_order:
			GetCurrentUserInfo();
			break;
		case request_waitcomment:
			GetCurrentUserInfo();
			break;	
		case request_setting:
			// Handled the same way as request_myaccount.
			isAlreadyLogin = SettingUtils.getIsAlreadyLogin(getActivity());
			if (!isAlreadyLogin) {// 未登陆
				noLogin();
			} else {
				// 用户已经登录，进行UI设置，个人信息显示
				alreadyLogin();
			}
			break;
		// Any other request code is ignored.
		default:
			break;
		}
	}
	
}
