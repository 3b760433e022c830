/*
 * Shows the user's shopping-points balance, the recent transactions and a prompt to open a
 * membership. onCreate registers with EventBus, wires the views and the description popup, then
 * requests the points data. A successful response is stored in myShoppingIntegralData and pushed
 * into the views by setUIContent. The same request runs again on a DataSynEvent with count 1, or
 * when request 217 returns result 1. The withdraw button first runs the bank-binding check, and
 * its isBind callback opens the withdraw page only once the data has loaded.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.RecyclerViewTransactAdapter;
import com.branobex.gxw520.commonclass.CheckIsBindBankAndAuth;
import com.branobex.gxw520.commonclass.PopupWindowShoppingIntegralDescribe;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.MyShoppingIntegralData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：购物积分页面
 */
public class ShoppingPointsActivity extends BaseActivityPermisionActivity implements View.OnClickListener, CheckIsBindBankAndAuth.AuthAndBindInterface {
	private Context mContext;
	private ImageView image_back;
	private TextView tv_shopping_point;//积分多少分
	private TextView tv_go_withdraw;//提现
	private TextView tv_integral_describe;//积分说明
	private TextView tv_more_detail;//更多明细
	private RecyclerView mRecyclerview;//最近交易明细
	/**
	 * The adapter holds this same list instance, so setUIContent refills it in place rather than
	 * replacing it.
	 */
	private ArrayList<Object> list_detail = new ArrayList<Object>();
	private RecyclerViewTransactAdapter mRecyclerViewTransactAdapter;
	
	private LinearLayout linear_open_member;//开通会员
	private TextView tv_tishi10;//开通会员后，可获得的利润
	private CheckIsBindBankAndAuth mCheckIsBindBankAndAuth;//判断是否绑定银行卡和认证的类
	private PopupWindowShoppingIntegralDescribe shoppingIntegralDescribeWindow;
	private PopupWindow mPopupWindow;
	/**
	 * Null until the first successful response; isBind checks it before using the score.
	 */
	private MyShoppingIntegralData myShoppingIntegralData;

	/**
	 * The context is cast to Activity, so callers must pass an Activity; the launch uses request
	 * code 319.
	 */
	public static void openShoppingPointsActivity(Context mContext) {
		Intent intent = new Intent(mContext,ShoppingPointsActivity.class);
		((Activity) mContext).startActivityForResult(intent,319);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		// Registered before any request is made and unregistered in onDestroy, so events are only
		// delivered while this screen exists.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_shopping_points);
		mCheckIsBindBankAndAuth = new CheckIsBindBankAndAuth(mContext);
		mCheckIsBindBankAndAuth.setAuthAndBindListenner(this);
		initUIS();
		setUIS();
		// The popup is built once here and shown again on each tap of the description text.
		shoppingIntegralDescribeWindow = new PopupWindowShoppingIntegralDescribe(this);
		mPopupWindow = shoppingIntegralDescribeWindow.initPopupWindow();
		initShoppingPointData();
		SettingUtiles.setActionBar(0, mContext);
	}

	private void initUIS() {
		image_back = (ImageView) findViewById(R.id.image_back);
		tv_shopping_point = (TextView) findViewById(R.id.tv_shopping_point);
		tv_go_withdraw = (TextView) findViewById(R.id.tv_go_withdraw);
		tv_integral_describe = (TextView) findViewById(R.id.tv_integral_describe);
		tv_more_detail = (TextView) findViewById(R.id.tv_more_detail);
		mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
		linear_open_member = (LinearLayout) findViewById(R.id.linear_open_member);
		tv_tishi10 = (TextView) findViewById(R.id.tv_tishi10);
		LinearLayoutManager layoutManage = new LinearLayoutManager(mContext);
		mRecyclerview.setLayoutManager(layoutManage);
		mRecyclerViewTransactAdapter = new RecyclerViewTransactAdapter(mContext, R.layout.item_cash_coupons_recyclerview, list_detail);
		mRecyclerview.setAdapter(mRecyclerViewTransactAdapter);
	}

	private void setUIS() {
		image_back.setOnClickListener(this);
		tv_go_withdraw.setOnClickListener(this);
		tv_integral_describe.setOnClickListener(this);
		tv_more_detail.setOnClickListener(this);
		linear_open_member.setOnClickListener(this);
	}

	/**
	 * @Description:我的购物积分接口请求
	 *                  
	 * @return : void
	 */
	private void initShoppingPointData() {
		// The request body is a JSON object holding only user_id.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("user_id", SettingUtiles.getUserId(mContext));
		String info = new Gson().toJson(jsonObject);
		ApiClient.request_get_my_shopping_integral(mContext, info, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				// Each response replaces the previous data; onErrorResponse is empty, so after a
				// failure the views keep whatever they showed before.
				myShoppingIntegralData = GsonUtils.parseJSON(response, MyShoppingIntegralData.class);
				setUIContent();
			}
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
	
	/**
	 * Must only be called after myShoppingIntegralData is set; the list is cleared before the new
	 * items are added, so reloads never duplicate rows.
	 */
	private void setUIContent() {
		list_detail.clear();
		List<MyShoppingIntegralData.NewThreeListBean> pointList = myShoppingIntegralData.getNew_three_list();
		list_detail.addAll(pointList);
		mRecyclerViewTransactAdapter.notifyDataSetChanged();
		
		String shoppingScore = myShoppingIntegralData.getShopping_score();
		tv_shopping_point.setText(shoppingScore);
		
		int isVip = myShoppingIntegralData.getIs_vip();
		// An is_vip of 0 shows the membership prompt; any other value hides it.
		if(isVip == 0){
			linear_open_member.setVisibility(View.VISIBLE);
		} else {
			linear_open_member.setVisibility(View.GONE);
		}
		
		tv_tishi10.setText("（开通会员可获得" + myShoppingIntegralData.getVip_rate() + "的商品利润)");
	}

	/**
	 * MAIN thread mode lets the handler touch views; only events with count 1 trigger a reload.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	 public void onDataSynEvent(DataSynEvent dataSynEvent) {
		if (dataSynEvent.getCount() == 1) {
			initShoppingPointData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 	super.onActivityResult(requestCode, resultCode, data);
	 	// Only request 217 with result code 1 reloads the data; other codes are ignored.
	 	if(requestCode == 217){
			if(resultCode == 1){
				initShoppingPointData();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.tv_more_detail://更多明细
			//进去交易明细（最近）
			TaoKeIncomeWithdrawlDetailActivity.openTaoKeIncomeWithdrawlDetailActivity(mContext, 0);
			break;
		case R.id.tv_integral_describe://积分说明
			// The flag is set before each show, so the popup opens in that mode; it is shown at
			// offset 0,0 in the window that holds the back button.
			shoppingIntegralDescribeWindow.setIsIntegralDescribe(false);
			mPopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
			break;
		case R.id.tv_go_withdraw://去提现
			// The result comes back through the isAuth and isBind callbacks registered in
			// onCreate, not as a return value.
			mCheckIsBindBankAndAuth.checkIsBindBank();
			break;
		case R.id.linear_open_member://开通会员
			BuyMemberActivity.openBuyMemberActivityTwo(mContext, false);
			break;

		default:
			break;
		}
	}

	@Override
	public void isAuth(boolean isAuth) {
		
	}

	@Override
	public void isBind(boolean isBind) {
		// If the user taps withdraw before the data has loaded, nothing opens, because no score is
		// available to pass on.
		if(isBind && myShoppingIntegralData != null){
			//进去提现页面
			ShoppingPointDetailActivity.openShoppingPointDetailActivityResult(mContext, 1, myShoppingIntegralData.getShopping_score());
		}
	}
}
