/*
 * Bundles screen helpers that activities create with a Context and then configure through
 * setter-registered listeners before calling request or popup methods. Network helpers build a
 * JSON body with Gson, send it through ApiClient or HTTPUtils, and parse the reply into CommonData
 * or UserInfo. The parsed result then updates badge TextViews, SettingUtiles storage or the
 * registered callback, while error callbacks mostly do nothing. Two popup windows, one for sharing
 * and one for choosing a feedback type, are built here and share this object's onClick, which
 * tells them apart by view id. The rest covers badge formatting, today's time range, guide
 * overlays, order status text and a category grid whose taps open other activities.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.DetailClassificationActivity;
import com.branobex.gxw520.activity.LoginInterfaceActivity;
import com.branobex.gxw520.activity.SpecialtyFoodActivity;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ShareGridViewAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.SpecificChina_home.Icon;
import com.branobex.gxw520.model.SpecificChina_home.Share;
import com.branobex.gxw520.model.SpecificSortInfo;
import com.branobex.gxw520.model.UserInfo;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.SetShareListenner;
import com.branobex.gxw520.view_interface.UserInfoInterface;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.GuideView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 公共类
 */
public class PublicClass implements View.OnClickListener {

	/**
	 * Context used for inflation, requests, toasts and activity starts; setListViewAdapter
	 * replaces it with the context passed there.
	 */
	private Context mContext;
	/**
	 * Read only inside initCommonPopupWindow to show or hide the goods detail strip, so
	 * setIsShowShareGoodDetailBg has to run before the window is built.
	 */
	private boolean isShow = false;

	public PublicClass(Context context) {
		mContext = context;
	}

	/** 设置消息提示条数 */
	public void setMessageContent(TextView tv_message_num, int serviceMessageNum) {
		// When logged in, the badge is made visible at once and its text is filled in later by the
		// asynchronous reply; logged-out users never see it.
		if (SettingUtiles.getIsAlreadyLogin(mContext)) {
			int userId = SettingUtiles.getUserId(mContext);
			getMessageNum(userId, tv_message_num, serviceMessageNum);
			tv_message_num.setVisibility(View.VISIBLE);
		} else {
			tv_message_num.setVisibility(View.GONE);
		}
	}

	/** 设置购物车数量提示条数 */
	public void setShoppingCartNum(TextView tv_cart_num) {
		// Same pattern as the message badge: visible immediately for a logged-in user, with the
		// text set when the cart count arrives.
		if (SettingUtiles.getIsAlreadyLogin(mContext)) {
			tv_cart_num.setVisibility(View.VISIBLE);
			int userId = SettingUtiles.getUserId(mContext);
			getShoppingCartNum(userId, tv_cart_num);
		} else {
			tv_cart_num.setVisibility(View.GONE);
		}
	}

	/**
	 * Badge rules for counts: above 9 shows "9+", zero hides the view but keeps its space
	 * (INVISIBLE), anything else is shown as is. For example, 12 gives "9+" and 4 gives "4".
	 */
	public void setNum(int num, TextView tv_num) {
		if(num > 9){
			tv_num.setVisibility(View.VISIBLE);
			tv_num.setText("9+");
		}else{
			if (num == 0) {
				tv_num.setVisibility(View.INVISIBLE);
			} else {
				tv_num.setVisibility(View.VISIBLE);
				tv_num.setText("" + num);
			}
		}
	}

	/** 设置订单信息条数 */
	public void setOrderNum(int num, TextView tv_num) {
		// Zero hides the badge but keeps its layout space; counts of 100 or more are capped at the
		// text "99", so 150 shows "99" and 42 shows "42".
		if (num == 0) {
			tv_num.setVisibility(View.INVISIBLE);
		} else {
			tv_num.setVisibility(View.VISIBLE);
			if (num >= 100) {
				tv_num.setText("99");
			} else {
				tv_num.setText(num + "");
			}
		}
	}
	
	/** 设置订单信息条数 */
	public void setO2OOrderNum(String orderNum, TextView tv_num) {
		// Null or empty text counts as zero; any other text must parse as an int, after which the
		// same rules as setOrderNum apply.
		int num = 0;
		
		if (!TextUtils.isEmpty(orderNum)) {
			num = Integer.valueOf(orderNum);
		}
		
		if (num == 0) {
			tv_num.setVisibility(View.INVISIBLE);
		} else {
			tv_num.setVisibility(View.VISIBLE);
			if (num >= 100) {
				tv_num.setText("99");
			} else {
				tv_num.setText(num + "");
			}
		}
	}

	/** 个人中心信息 */
	private UserInfoInterface userInfoListenner;

	/**
	 * The listener receives the parsed UserInfo before its fields are written to SettingUtiles.
	 */
	public void setUserInfoSuccess(UserInfoInterface userInfoListenner) {
		this.userInfoListenner = userInfoListenner;
	}

	/**
	 * 获取个人信息
	 */
	public void getUserInfo(int userId, boolean isShowLoading) {
		// The request body is a single-field JSON object such as {"userid":42}; isShowLoading is
		// passed on to ApiClient unchanged.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("userid", userId);

		String info = new Gson().toJson(jsonObject);

		ApiClient.request_get_userinfo(mContext, info, new VolleyListener() {

			@Override
			public void onResponse(String json) {
				// The listener is notified first, then each profile field, order URLs included, is
				// written to SettingUtiles so later screens can read them without another request.
				UserInfo userInfo = GsonUtils.parseJSON(json, UserInfo.class);

				if (userInfoListenner != null) {
					userInfoListenner.getUserInfoSuccess(userInfo);
				}

				SettingUtiles.setUserName(mContext, userInfo.getUserName());
				SettingUtiles.setXieYi(mContext, userInfo.getStore_rule());
				SettingUtiles.setSessionId(mContext, userInfo.getSessionId());
				SettingUtiles.setShopId(mContext, userInfo.getShop_id());
				SettingUtiles.setIsAlreadyAuthentication(mContext, userInfo.getUserStyle());
				SettingUtiles.setIsAlreadyModifityUserName(mContext, userInfo.getFStyle());
				SettingUtiles.setIsSetPayPw(mContext, userInfo.isHavePay());
				SettingUtiles.setIsVip(mContext, userInfo.getIsVip());
				SettingUtiles.setInviteCode(mContext, userInfo.getCode());
				SettingUtiles.setO2OAllOrderUrl(mContext, userInfo.getAll_order());
				SettingUtiles.setO2OWaitPayOrderUrl(mContext, userInfo.getTuan_order());
				SettingUtiles.setO2OQiangOrderUrl(mContext, userInfo.getQu_order());
				SettingUtiles.setO2OAllDingUrl(mContext, userInfo.getDing_order());
				SettingUtiles.setO2OCarOrderUrl(mContext, userInfo.getCar_order());
				SettingUtiles.setTelephone(mContext, userInfo.getTelephone());
				SettingUtiles.setReturnDetailLink(mContext, userInfo.getRefund_detail_link());
			}

			// Errors are ignored, so a failed request leaves stored profile values and the
			// listener untouched.
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		}, isShowLoading);
	}

	/**
	 * 获取消息提示数量
	 */
	public void getMessageNum(int userId, final TextView tv_num, final int serviceMessageNum) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("userid", userId);
		jsonObject.addProperty("type", 0);

		String info = new Gson().toJson(jsonObject);

		ApiClient.request_get_no_red_message_num(mContext, info, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(String json) {
				CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
				// A reply that does not parse leaves the badge as it was.
				if (resultData != null) {
					int num = resultData.getNum();
					// The caller's service message count is added to the server's unread count
					// before formatting: 7 unread plus 5 service messages gives 12, which shows
					// "9+".
					setNum(num + serviceMessageNum, tv_num);
				}
			}
		});
	}

	/**
	 * 获取购物车数量
	 */
	public void getShoppingCartNum(int userId, final TextView tv_num) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("userid", userId);
		String info = new Gson().toJson(jsonObject);

		ApiClient.request_get_shoppingcart_num(mContext, info, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(String json) {
				CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
				// cart_num arrives as text; empty or null means zero, and otherwise it must parse
				// as an int.
				String cart_num = resultData.getCart_num();
				int cartNum = 0;
				if (!TextUtils.isEmpty(cart_num)) {
					cartNum = Integer.valueOf(cart_num);
				}
				setNum(cartNum, tv_num);
			}
		});
	}

	// --------------------------------------------------分享--------------------------------------------------//
	private ArrayList<Integer> list_shareImageId = new ArrayList<>();
	/** 分享 */
	private SetShareListenner shareListenner;

	/**
	 * The order of the six icons defines grid positions. setMoreImageShare removes entries by
	 * index 4, so this order has to be kept.
	 */
	private void initImageId() {
		list_shareImageId.clear();
		list_shareImageId.add(R.mipmap.ssdk_oks_classic_wechat);
		list_shareImageId.add(R.mipmap.ssdk_oks_classic_wechatmoments);
		list_shareImageId.add(R.mipmap.ssdk_oks_classic_qq);
		list_shareImageId.add(R.mipmap.ssdk_oks_classic_qzone);
		list_shareImageId.add(R.mipmap.ssdk_oks_classic_wechatfavorite);
		list_shareImageId.add(R.mipmap.ssdk_oks_classic_copy_url);
	}

	public void setShareListenner(SetShareListenner shareListenner) {
		this.shareListenner = shareListenner;
	}

	/**
	 * Also passed to the share adapter's constructor, so the flag only reaches adapters built
	 * after it is set.
	 */
	private boolean isFromMoreImageShare = false;
	private ShareGridViewAdapter gridViewAdapter;

	/**
	 * Must run after initCommonPopupWindow, because gridViewAdapter and relative_bottom are
	 * created there. With the flag on, removing index 4 twice drops the fifth icon and then the
	 * sixth, which has shifted down into index 4, leaving four. This expects the six-entry list
	 * from initImageId.
	 */
	public void setMoreImageShare(boolean isFromMoreImageShare) {
		this.isFromMoreImageShare = isFromMoreImageShare;
		if (isFromMoreImageShare) {
			list_shareImageId.remove(4);
			list_shareImageId.remove(4);
		}

		if (relative_bottom != null) {
			ViewGroup.LayoutParams params = relative_bottom.getLayoutParams();

			if (isFromMoreImageShare) {
				// The bottom panel is made shorter, 215 dp instead of 300 dp, to fit the smaller
				// icon set.
				params.height = ScreenUtils.convertDpToPixel(mContext, 215);
			} else {
				params.height = ScreenUtils.convertDpToPixel(mContext, 300);
			}
			relative_bottom.setLayoutParams(params);
		}
		gridViewAdapter.notifyDataSetChanged();
	}

	private RelativeLayout relative_bottom;
	private PopupWindow popupShareWindow;

	/**
	 * Each call inflates a new window and overwrites popupShareWindow, relative_bottom and
	 * gridViewAdapter. shareListenner, isShow and isFromMoreImageShare are read now, so their
	 * setters must run first.
	 */
	public PopupWindow initCommonPopupWindow() {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View layoutView = layoutInflater.inflate(R.layout.layout_share_popupwindow, null);

		relative_bottom = (RelativeLayout) layoutView.findViewById(R.id.relative_bottom);
		RelativeLayout relative_top = (RelativeLayout) layoutView.findViewById(R.id.relative_top);

		// 用来显示是否显示分享商品详情文字部分
		LinearLayout relative_share_good_detail = (LinearLayout) layoutView
				.findViewById(R.id.relative_share_good_detail);
		ImageView image_left = (ImageView) layoutView.findViewById(R.id.image_left);
		ImageView image_right = (ImageView) layoutView.findViewById(R.id.image_right);

		GridView gride_shgare = (GridView) layoutView.findViewById(R.id.gride_shgare);
		TextView tv_cancel = (TextView) layoutView.findViewById(R.id.tv_cancel);

		// All four views route to this object's onClick, which tells them apart by view id.
		relative_top.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		image_left.setOnClickListener(this);
		image_right.setOnClickListener(this);

		popupShareWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				false);

		// The background drawable, together with outside-touchable and focusable, lets taps
		// outside the content close the window.
		popupShareWindow.setBackgroundDrawable(new BitmapDrawable());

		popupShareWindow.setOutsideTouchable(true);
		popupShareWindow.setFocusable(true);

		// 初始化图片id
		initImageId();
		popupShareWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

		// The adapter receives the shareListenner held at this moment plus the icon list
		// reference; a later setShareListenner call does not reach an adapter that is already
		// built.
		gridViewAdapter = new ShareGridViewAdapter(mContext, R.layout.item_gridview_share, isFromMoreImageShare);
		gridViewAdapter.setGridView(gride_shgare, shareListenner, popupShareWindow, list_shareImageId);
		gridViewAdapter.setArrayListData(list_shareImageId);
		gride_shgare.setAdapter(gridViewAdapter);

		if (isShow) {
			relative_share_good_detail.setVisibility(View.VISIBLE);
		} else {
			relative_share_good_detail.setVisibility(View.GONE);
		}

		return popupShareWindow;
	}

	/**
	 * Called from onClick with 0 for image_left and 1 for image_right; when it is null those
	 * buttons do nothing and the window stays open.
	 */
	public OtherClickListenner mOtherClickListenner;

	/**
	 * 设置是否显示商品详情文字部分
	 */
	public void setIsShowShareGoodDetailBg(boolean isShow, OtherClickListenner mOtherClickListenner) {
		this.isShow = isShow;
		this.mOtherClickListenner = mOtherClickListenner;
	}

	// --------------------------------------意见反馈---------------------------------//
	private ArrayList<String> list_feed_type = new ArrayList<>();
	private PopupWindow mFeedBackPopupWindow;
	private ChoiceFeedBackTypeInterface mFeedBackListenner;
	private FeedBackTypeListViewAdapter feedBackTypeListViewAdapter;

	public interface ChoiceFeedBackTypeInterface {
		void choiceType(String type, int position);
	}

	public void setFeedBackTypeListenner(ChoiceFeedBackTypeInterface mFeedBackListenner) {
		this.mFeedBackListenner = mFeedBackListenner;
	}

	/**
	 * Builds a full-screen feedback-type window over list_feed_type. setTypeData fills that list,
	 * and notidate redraws it once the window exists.
	 */
	public PopupWindow initFeedBackTypePopupWindow() {

		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View layoutView = layoutInflater.inflate(R.layout.layout_feedback_type_popupwindow, null);
		RelativeLayout relative_top = (RelativeLayout) layoutView.findViewById(R.id.relative_feedback_top);
		ListView listview_type = (ListView) layoutView.findViewById(R.id.listview_type);

		relative_top.setOnClickListener(this);

		mFeedBackPopupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				false);
		mFeedBackPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mFeedBackPopupWindow.setOutsideTouchable(true);
		mFeedBackPopupWindow.setFocusable(true);

		feedBackTypeListViewAdapter = new FeedBackTypeListViewAdapter(mContext, R.layout.layout_item_feedback_type);
		feedBackTypeListViewAdapter.setArrayListData(list_feed_type);
		listview_type.setAdapter(feedBackTypeListViewAdapter);
		listview_type.setOnItemClickListener(new FeedBackTypeListViewItemListenner());

		return mFeedBackPopupWindow;
	}

	/**
	 * Row index drawn as selected. It starts at 0, so the first type is highlighted before any
	 * tap, and it is kept when setTypeData loads new data.
	 */
	private int selectPosition = 0;

	/** 设置类型数据 */
	public void setTypeData(ArrayList<String> list_data) {
		// Contents are copied into the same list the adapter was given, so the adapter shows the
		// new items once notidate is called.
		list_feed_type.clear();
		list_feed_type.addAll(list_data);
	}

	/** 刷新数据 */
	public void notidate() {
		// Needs initFeedBackTypePopupWindow to have run, since the adapter is created there.
		feedBackTypeListViewAdapter.notifyDataSetChanged();
	}

	class FeedBackTypeListViewAdapter extends CommonAdapter<String> {

		public FeedBackTypeListViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, String item, int position) {
			TextView tv_item = (TextView) holder.getView(R.id.tv_item);
			// Text is read from list_feed_type by position rather than from item; both come from
			// the same shared list.
			tv_item.setText(list_feed_type.get(position));

			if (position == selectPosition) {
				tv_item.setSelected(true);
			} else {
				tv_item.setSelected(false);
			}

		}
	}

	class FeedBackTypeListViewItemListenner implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The selection is stored and redrawn before the callback so the highlight is right
			// the next time the window opens. The window closes even when no listener is set.
			selectPosition = position;
			feedBackTypeListViewAdapter.notifyDataSetChanged();
			if (mFeedBackListenner != null) {
				mFeedBackListenner.choiceType(feedBackTypeListViewAdapter.getItem(position), position);
			}

			mFeedBackPopupWindow.dismiss();
		}

	}

	/** --------------------------------日期---------------------------- **/

	/**
	 * 判断时间是否在当天范围之内
	 */
	public boolean getTimeRang(long currentTime) {
		// Bounds are today's 00:00:00 and 23:59:59 in the default time zone. MILLISECOND is left
		// at its current value, so at 14:30:10.250 the range runs from 00:00:00.250 to
		// 23:59:59.250.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DATE, day);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		long start_time = calendar.getTimeInMillis();

		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DATE, day);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		long finish_time = calendar.getTimeInMillis();

		// Both comparisons are strict, so a time exactly equal to either bound returns false.
		if (currentTime > start_time && currentTime < finish_time) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取当前时间戳
	 */
	public long getCurrentTime() {
		// Returns milliseconds since the epoch for the current moment; the Calendar round trip
		// does not change the value.
		Date date = new Date();

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		long current_time = calendar.getTimeInMillis();
		return current_time;
	}

	/** ---------------------------------------单击事件--------------------------------- **/

	@Override
	public void onClick(View v) {
		// One handler serves both popups. Tapping the dimmed top area or cancel closes the share
		// window, and tapping the feedback top area closes the feedback window.
		switch (v.getId()) {
		case R.id.relative_top:
			popupShareWindow.dismiss();
			break;
		case R.id.tv_cancel:
			popupShareWindow.dismiss();
			break;
		case R.id.relative_feedback_top:
			mFeedBackPopupWindow.dismiss();
			break;
		case R.id.image_left:
			if (mOtherClickListenner != null) {
				mOtherClickListenner.clickOther(0);
				popupShareWindow.dismiss();
			}
			break;
		case R.id.image_right:
			if (mOtherClickListenner != null) {
				mOtherClickListenner.clickOther(1);
				popupShareWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	// ----------------------------------------------短信验证码-------------------------------------
	SendSMSSuccessListenner sendSMSSuccessListenner;

	public interface SendSMSSuccessListenner {
		void success();
	}

	public void setSendSmsListenner(SendSMSSuccessListenner sendSMSSuccessListenner) {
		this.sendSMSSuccessListenner = sendSMSSuccessListenner;
	}

	/**
	 * 发送验证码
	 */
	public void sendSMSRequest(String phone, String flag, int type) {
		// SettingUtiles.getMD5SenSMS builds access_token from the timestamp and phone, and the
		// same timestamp is sent alongside it in the body.
		long timeTamp = SettingUtiles.getTimeTamp();

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("access_token", SettingUtiles.getMD5SenSMS(timeTamp, phone));
		jsonObject.addProperty("timestamp", timeTamp);
		jsonObject.addProperty("client_type", "android");
		jsonObject.addProperty("flag", flag);
		jsonObject.addProperty("type", type);
		// type 0 sends the given mobile number; any other type sends the stored login user id
		// instead.
		if (type == 0) {
			jsonObject.addProperty("mobile", phone);
		} else {
			jsonObject.addProperty("user_id", SettingUtiles.getUserId(mContext));
		}

		String info = new Gson().toJson(jsonObject);
		ApiClient.request_send_sms(mContext, info, new VolleyListener() {

			@Override
			public void onResponse(String json) {
				CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
				boolean result = commonData.getResult();
				String message = commonData.getMessage();

				// The listener fires only on a true result, but the server message is toasted
				// either way.
				if (result && sendSMSSuccessListenner != null) {
					sendSMSSuccessListenner.success();
				}

				ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		});
	}
	
	//----------------------------判断电话号码是否注册过---------------------------
	public interface JudgePhoneAlreadyExitListenner {
		void phoneNoExit(boolean isExsit);
	}

	/**
	 * Receives the raw result flag from checkPhone on every successful reply.
	 */
	JudgePhoneAlreadyExitListenner mExitListenner;

	public void setIsExitListenner(JudgePhoneAlreadyExitListenner mExitListenner) {
		this.mExitListenner = mExitListenner;
	}

	/**
	 * 检查手机号是否存在
	 */
	public void checkPhone(String phone) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("tel", phone);

		String info = new Gson().toJson(jsonObject);
		ApiClient.request_check_phone(mContext, info, new VolleyListener() {

			@Override
			public void onResponse(String json) {
				CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
				boolean result = commonData.getResult();

				// The server message is shown only when result is true, while the listener gets
				// the result flag in both cases.
				if(result){
					String message = commonData.getMessage();
					ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
				}

				if (mExitListenner != null) {
					mExitListenner.phoneNoExit(result);
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		});
	}

	/**
	 * Builds and shows a guide over targetView with the given direction and offset, then records
	 * it. Tapping any guide hides every guide recorded by this instance and hides viewBackGround.
	 * The list is never cleared, so hidden guides stay in it.
	 */
	public void setGuidViewShow(Context mContext, GuideView.Direction direction, View targetView, ImageView customGuidView,
			final View viewBackGround, int offetX, int offetY) {
		GuideView guide = GuideView.Builder.newInstance(mContext).setTargetView(targetView)// 设置目标
				.setCustomGuideView(customGuidView)// 设置引导布局
				.setDirction(direction)// 设置引导方向
				.setBgColor(mContext.getResources().getColor(R.color.shadow))// 设置背景颜色
				.setShape(null)// 设置目标形状
				.setOnclickExit(true)// 设置点击消失
				.setOffset(offetX, offetY)// 设置偏移量
				.setOnclickListener(new GuideView.OnClickCallback() {
					@Override
					public void onClickedGuideView() {
						for(int i = 0; i < list_guid_view.size(); i++){
							list_guid_view.get(i).hide();
						}
						viewBackGround.setVisibility(View.GONE);
					}
				}).build();
		guide.show();

		list_guid_view.add(guide);
	}

	/**
	 * Declared below its first use, but as an instance field it is initialised when the object is
	 * constructed.
	 */
	private ArrayList<GuideView> list_guid_view = new ArrayList<>();

	/** 七牛token */
	private GetQiNiuTokenListenner mTokenListenner;

	public interface GetQiNiuTokenListenner {
		void getToken(String token);
	}

	public void setQiNiuTokenListenner(GetQiNiuTokenListenner mTokenListenner) {
		this.mTokenListenner = mTokenListenner;
	}

	/**
	 * 获取七牛token
	 */
	public void requestQiNiuToken(final Context mContext) {
		// Sent as form parameters rather than a JSON body; access_token is an MD5 from
		// SettingUtiles built from the same timestamp that is sent.
		long timeTamp = SettingUtiles.getTimeTamp();
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", SettingUtiles.getMD5(timeTamp));
		params.put("timestamp", timeTamp + "");
		params.put("client_type", "android");
		params.put("version", "4.1.0");

		HTTPUtils.post(mContext, IConstants.URL.url_get_E_shop_qiniu_token, params, new VolleyListener() {

			@Override
			public void onResponse(String response) {
				CommonData resultData = GsonUtils.parseJSON(response, CommonData.class);
				// On a false result the token is not delivered, and the getMsg text is toasted
				// instead.
				if (resultData.getResult()) {
					if (mTokenListenner != null) {
						mTokenListenner.getToken(resultData.getToken());
					}
				} else {
					ToastUtiles.makeToast(mContext, Gravity.CENTER, resultData.getMsg(), Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		});
	}

	/** 根据订单、付款、发货状态设置订单状态文字 */
	public void setOrderState(String orderStatus1, String payStatus1, String shippingStatus1, TextView tv_state) {
		
		// All three strings must parse as ints. Branches are tested in order and the first match
		// wins. Order 5, pay 2, shipping 1 fails the first test (shipping is not 0, 3 or 5) and
		// shows 已发货 before 已完成 is ever checked. Order 1, pay 2, shipping 0 shows 待发货. If nothing
		// matches, the text is left unchanged.
		int orderStatus = Integer.valueOf(orderStatus1);
		int payStatus = Integer.valueOf(payStatus1);
		int shippingStatus = Integer.valueOf(shippingStatus1);
		// 待发货
		if ((orderStatus == 1 || orderStatus == 5) && (shippingStatus == 0||shippingStatus == 3||shippingStatus == 5) && payStatus == 2) {
			tv_state.setText("待发货");
		}
		// 待付款
		else if ((orderStatus == 0 || orderStatus == 1) && payStatus == 0) {
			tv_state.setText("待付款");
		}
		// 已发货
		else if (shippingStatus == 1 && payStatus == 2) {
			tv_state.setText("已发货");
		}
		// 已完成
		else if (orderStatus == 5 && payStatus == 2) {
			tv_state.setText("已完成");
		}
		// 已关闭
		else if (orderStatus == 2 || orderStatus == 4) {
			tv_state.setText("已关闭");
		}
	}
	
	/**
	 * Remembered cart badge, shared by addToShoppingCart and setListViewAdapter, and refreshed
	 * after each successful add.
	 */
	TextView tv_shoppingcart_num_hidden;
	/**
	 * 添加购物车
	 */
	public void addToShoppingCart(TextView tv_shoppingcartNum, final Context mContext, String goodId, String specId) {
		// Only a non-null view replaces the remembered one, so a call passing null still refreshes
		// the view from an earlier call.
		if(tv_shoppingcartNum != null){
			tv_shoppingcart_num_hidden = tv_shoppingcartNum;
		}
		
		if (SettingUtiles.getIsAlreadyLogin(mContext)) {
			int currentLoginUserId = SettingUtiles.getUserId(mContext);

			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userid", currentLoginUserId);
			jsonObject.addProperty("goods_id", goodId);
			jsonObject.addProperty("spec", specId);
			jsonObject.addProperty("number", 1);

			String info = new Gson().toJson(jsonObject);
			ApiClient.request_addShoppingCart(mContext, info, new VolleyListener() {

				@Override
				public void onResponse(String json) {
					CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
					ToastUtiles.makeToast(mContext, Gravity.CENTER, resultData.getMessage(), Toast.LENGTH_SHORT);

					// On success, an "addcart" broadcast is sent and the remembered badge is
					// refreshed through getShoppingCartData.
					if (resultData.getResult()) {
						Intent intent = new Intent();
						intent.setAction("addcart");
						mContext.sendBroadcast(intent);
						
						if(tv_shoppingcart_num_hidden != null){
							getShoppingCartData(mContext, SettingUtiles.getUserId(mContext), tv_shoppingcart_num_hidden, null);
						}
					}
				}

				@Override
				public void onErrorResponse(VolleyError volleyError) {
					ToastUtiles.makeToast(mContext, Gravity.CENTER, "加入购物车失败，请检查网络后重试", Toast.LENGTH_SHORT);
				}
			});
		} else {
			ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先登录", Toast.LENGTH_SHORT);
			// When not logged in, no request is sent and the login screen is opened.
			LoginInterfaceActivity.openLoginActivity(mContext, null);
		}
	}
	
	// 获取购物车数量的监听
	public interface GetShoppingCartNumInterface {
		public void getShoppingCartNumResult(int shoppingCartNum);
	}

	/**
	 * Receives the parsed cart count each time getShoppingCartData succeeds.
	 */
	private GetShoppingCartNumInterface shaoppingCartListenner;

	public void setShoppingCartNumListenner(GetShoppingCartNumInterface shaoppingCartListenner) {
		this.shaoppingCartListenner = shaoppingCartListenner;
	}

	/**
	 * mCommonTv is updated with setShoppingCatNum's rules, and the registered listener then
	 * receives the number.
	 */
	public void getShoppingCartData(final Context mContext, int userId, final TextView mCommonTv, final TextView mHiddenTv) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("userid", userId);

		String info = new Gson().toJson(jsonObject);
		ApiClient.request_get_shoppingcart_num(mContext, info, new VolleyListener() {

			@Override
			public void onResponse(String json) {
				// Any parse failure, including a missing or non-numeric cart_num, is swallowed,
				// leaving both the badge and the listener untouched.
				try {
					CommonData shoppingCart = GsonUtils.parseJSON(json, CommonData.class);
						String shopCartNum = shoppingCart.getCart_num();

						int shoppingCartNum = Integer.valueOf(shopCartNum);

						setShoppingCatNum(shoppingCartNum, mCommonTv, mHiddenTv);
						if (shaoppingCartListenner != null) {
							shaoppingCartListenner.getShoppingCartNumResult(shoppingCartNum);
						}
				} catch (Exception e) {
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}
		});
	}

	private void setShoppingCatNum(int shoppingCartNum, TextView mCommonTv, TextView mHiddenTv) {
		// Unlike setNum, zero uses GONE, which frees the badge's layout space; counts above 9 show
		// "9+".
		if (shoppingCartNum > 9) {
			mCommonTv.setVisibility(View.VISIBLE);
			mCommonTv.setText("9+");
		} else if (shoppingCartNum == 0) {
			mCommonTv.setVisibility(View.GONE);
		} else {
			mCommonTv.setVisibility(View.VISIBLE);
			mCommonTv.setText(shoppingCartNum + "");
		}
	}
	
	// 特色中国左侧导航
	
		 private Share mShare;

		private ArrayList<Icon> list_data = new ArrayList<>();

		/**
		 * Replaces mContext and the remembered cart badge for the whole object. It also copies the
		 * icons into list_data, which the click listeners index, while the adapter receives the
		 * caller's own list.
		 */
		public  SpecialChinaNavigationAdapter setListViewAdapter(TextView tv_shoppingcart_num_hidden, Share mShare, final Context mContext, GridView mListView, ArrayList<Icon> list_data,
				int layoutid) {
			this.mContext = mContext;
			this.tv_shoppingcart_num_hidden = tv_shoppingcart_num_hidden;
			
			this.mShare = mShare;
			this.list_data.clear();
			this.list_data.addAll(list_data);
			
			SpecialChinaNavigationAdapter chinaNavigationAdapter = new SpecialChinaNavigationAdapter( mContext, layoutid);
			chinaNavigationAdapter.setArrayListData(list_data);
			mListView.setAdapter(chinaNavigationAdapter);
			return chinaNavigationAdapter;
		}
		
		/**
		 * Updates only the share data and list_data read by the click listeners; it does not call
		 * into any adapter.
		 */
		public void setData(Share mShare, ArrayList<Icon> list_data){
			this.mShare = mShare;
			this.list_data.clear();
			this.list_data.addAll(list_data);
		}
		
		public class SpecialChinaNavigationAdapter extends CommonAdapter<Icon> {

			public SpecialChinaNavigationAdapter(Context mContext, int layoutid) {
				super(mContext, layoutid);
			}

			@Override
			public void getView(ViewHolder holder, Icon specialChinaNavigation, final int position) {
						
				RelativeLayout relative_gridview = (RelativeLayout) holder.getView(R.id.relative_gridview);
				ImageView image_type = (ImageView) holder.getView(R.id.image_type);
				TextView tv_type = (TextView) holder.getView(R.id.tv_type);
				
				GlideUtile.disImage(mContext, specialChinaNavigation.getCatPic(),
						image_type);
				tv_type.setText(specialChinaNavigation.getCatName());
				
				// A new listener is created for each bound row and captures that row's position.
				GridClickItemListenner gridClickItemListenner = new GridClickItemListenner(position);
				relative_gridview.setOnClickListener(gridClickItemListenner);
			}
		}
		
		/**
		 *	左侧导航单击事件
		 */
		class GridClickItemListenner implements View.OnClickListener {
			
			int position;
			
			public GridClickItemListenner(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// The last position opens SpecialtyFoodActivity instead of a category. Other
				// positions open DetailClassificationActivity with that icon's id, its name passed
				// as the city name, and the current share data. Positions must line up with
				// list_data, so keep it in step with the adapter's data.
				if(position == list_data.size() - 1){
					Intent intent = new Intent(mContext, SpecialtyFoodActivity.class);
					mContext.startActivity(intent);
				}else{
					String catId = list_data.get(position).getCatId();
					String catName = list_data.get(position).getCatName();
					
					SpecificSortInfo specificSortInfo = new SpecificSortInfo();
					specificSortInfo.setCat_id(catId);
					specificSortInfo.setFromSpecialChina(true);
					specificSortInfo.setShareData(mShare);
					specificSortInfo.setCityName(catName);
					
					DetailClassificationActivity.openDetailClassificationActivity(mContext, specificSortInfo);
				}
			}
		}
		
		// ------------------分享弹窗左右按钮点击接口--------------------//
		
		public interface OtherClickListenner{
			/**
			 * position is 0 for image_left and 1 for image_right in the share window.
			 */
			public void clickOther(int position);
		}
}
