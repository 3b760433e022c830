/*
 * Shows one or more order numbers with the amount to pay and starts a payment for them. onCreate
 * reads the order data from the launching intent into fields, and initUI then formats the amounts,
 * decides whether the pay button is shown and binds the order list. The pay button hands the
 * charge URL, amount, channel and order number to PingXXPay. onActivityResult shows a toast for
 * the reported result. The back key, the back image and the detail link each decide where the user
 * goes next, using the flags read at creation.
 */
package com.branobex.gxw520;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.gxw520.dialog.DeleteDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.View.PingXXPay;
import com.branobex.gxw520.model.Info;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.branobex.gxw520.activity.OrderDetailActivity;

public class PayActivity extends ActionBarActivity implements View.OnClickListener {
	
	private ImageView image_back;
	private TextView tv_money;
	private TextView tv_to_pay_money;
	private TextView tv_to_pay;
	private ListView listview_order;
	private MyAdapter myAdapter;
	/**
	 * Order numbers shown in the list: several when built from an Info, otherwise the single
	 * "order_sn" extra.
	 */
	ArrayList<String> list_order = new ArrayList<String>();
	private String ordersn;
	private String orderId;
	private String money;
	private TextView tv_detail_order;
	private String channel;
	private String chargeurl;
	private String pay_method;
	private Info info;//多订单支付传递订单
	private boolean isFromRecode;//是否为消费记录跳转过来
	private boolean isFromGoodOrder;//是否为商品订单跳转过来
	private boolean isFromDetailGoodOrder;//是否为从详情界面来支付

	private DecimalFormat format;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);

		format = new DecimalFormat("0.00");
		ActivityManagerUtiles.getInstance().put(this);
		Intent intent = getIntent();
		info = (Info) intent.getSerializableExtra("info");
		isFromRecode = intent.getBooleanExtra("isFormrecode", false);
		// A missing extra counts as coming from a goods order, so callers must pass false
		// explicitly for other flows.
		isFromGoodOrder = intent.getBooleanExtra("isFromGoodOrder", true);
		isFromDetailGoodOrder =  intent.getBooleanExtra("isFromDetailGoodOrder", false);
		// The Info path takes the order numbers, the combined payment number and the amount due
		// from the object and ignores the "order_sn" and "paymoney" extras.
		if (info != null) {//多订单支付
			List<String> ondersn = info.getOndersn();
			list_order.addAll(ondersn);
			payOrdersn = info.getPayondersn();
			payMoney = info.getNeedMoney();
		}else {//单独订单支付
			ordersn = intent.getStringExtra("order_sn");
			payOrdersn = intent.getStringExtra("order_sn");
			if (isFromGoodOrder) {
				// Outside a goods order payMoney stays null; initUI only parses it when
				// isFromGoodOrder is true.
				payMoney = intent.getStringExtra("paymoney");
			}
			list_order.add(ordersn);
		}
		orderId = intent.getStringExtra("orderid");
		money = intent.getStringExtra("money");
		channel = intent.getStringExtra("channel");
		chargeurl = intent.getStringExtra("chargeurl");
		pay_method = intent.getStringExtra("pay_method");
		initUI();
	}

	private void initUI() {
		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(this);

		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_to_pay_money = (TextView) findViewById(R.id.tv_to_pay_money);
		tv_to_pay = (TextView) findViewById(R.id.tv_to_pay);
		listview_order = (ListView) findViewById(R.id.listview_order);
		tv_to_pay.setOnClickListener(this);
		tv_detail_order = (TextView) findViewById(R.id.tv_detail_order);
		
		tv_detail_order.setOnClickListener(this);
		
		// The "money" extra must hold a parseable number, since it is parsed here for every flow.
		Double allMoney = Double.valueOf(money);
		// The "0.00" pattern gives two decimals, so "12.5" is shown as "12.50".
		String goodMoney = format.format(allMoney);
		
		tv_money.setText(""+goodMoney);
		tv_to_pay.setText(pay_method + "支付");
		if (!isFromGoodOrder) {
			tv_to_pay_money.setText(""+goodMoney);
		}else {
			// needMoney keeps the unformatted value for the zero check below.
			needMoney = Double.valueOf(payMoney);
			
			Double payGoodMoney = Double.valueOf(payMoney);
			// payMoney is replaced by its formatted text, and that text is what the pay button
			// later sends to PingXXPay.
			payMoney = format.format(payGoodMoney);
			tv_to_pay_money.setText(""+payMoney);
			// An amount of 0 or less hides the pay button, and isNoNeedMoney is later passed to
			// OrderDetailActivity.
			if (needMoney > 0) {
				isNoNeedMoney = false;
				tv_to_pay.setVisibility(View.VISIBLE);
			}else {
				isNoNeedMoney = true;
				tv_to_pay.setVisibility(View.GONE);
			}
		}

		myAdapter = new MyAdapter(this, list_order,
				R.layout.item_listview_sureorder);
		listview_order.setAdapter(myAdapter);
	}
	/**
	 * Set only in initUI, and only for goods orders.
	 */
	private Double needMoney;
	String payOrdersn;
	String payMoney;
	boolean isNoNeedMoney;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Replaces the content view with an empty layout once the activity is torn down.
		setContentView(R.layout.layout_null);
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DeleteDialog deleteDialog = new DeleteDialog(
					new DeleteDialog.dialogClickOnListenner() {

						@Override
						public void sure() {
							Intent intent = new Intent(PayActivity.this,
									GoodsOrderInterfaceActivity.class);
							startActivity(intent);
							finish();
						}
					}, "确定退出付款吗？");
			deleteDialog.show(getSupportFragmentManager(), null);
			// 等待对话框确认，不直接关闭界面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.image_back:
			DeleteDialog deleteDialog = new DeleteDialog(
					new DeleteDialog.dialogClickOnListenner() {

						@Override
						public void sure() {
							Intent intent = new Intent(PayActivity.this,
									GoodsOrderInterfaceActivity.class);
							startActivity(intent);
							finish();
						}
					}, "确定退出付款吗？");
			deleteDialog.show(getSupportFragmentManager(), null);
			break;
		case R.id.tv_to_pay:// 去付款
			/** 唤起Ping++支付 */
			PingXXPay pingXXPay = new PingXXPay();
			if (isFromGoodOrder) {
				pingXXPay.goToPay(chargeurl,payMoney,channel,payOrdersn,PayActivity.this);
			}else {
				pingXXPay.goToPay(chargeurl,money,channel,payOrdersn,PayActivity.this);
			}
			break;
		case R.id.tv_detail_order:

			// When several orders are shown, skip type 3 is stored and every activity tracked by
			// ActivityManagerUtiles is finished, instead of opening a single detail page.
			if (list_order.size()>1) {
				SettingUtils.setSkipType(this, 3);
				ActivityManagerUtiles.getInstance().finishAllActivity();
			}else {
				judgeOrderDetail();
			}
			break;

		}
	}
	@SuppressWarnings("deprecation")
	private void judgeOrderDetail() {
		if (isFromGoodOrder) {
			if (isFromDetailGoodOrder) {
				Intent data = new Intent();  
				setResult(1, data);  
				finish();
			}else {
				Intent intent_detail = new Intent(this,OrderDetailActivity.class);
				intent_detail.putExtra("fromstate", 0);
				intent_detail.putExtra("detail_order", orderId);
				intent_detail.putExtra("order_id", orderId);
				intent_detail.putExtra("isNoNeedMoney", isNoNeedMoney);
				startActivity(intent_detail);
				finish();
			}
		}else {
			if (isFromRecode) {
				Intent intent_recode_detail = new Intent(this,RecodeDetailActivity.class);
				intent_recode_detail.putExtra("recode_detail", orderId);
				startActivity(intent_recode_detail);
				finish();
			}else {
				Intent data = new Intent();  
				setResult(1, data);  
				finish();
			}

		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is handled. data must then carry a "pay_result"
		// extra.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String result = data.getExtras().getString("pay_result");
			/**
			 * 处理返回值 "success" - 支付成功 "fail" - 支付失败 "cancel" - 取消支付 "invalid" -
			 * 插件没有被安装或者手机环境不支持支付
			 */
			if ("success".equals(result)) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "支付成功",
						Toast.LENGTH_SHORT);
				finish();
			} else if ("fail".equals(result)) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "支付失败",
						Toast.LENGTH_SHORT);
				finish();
			} else if ("cancel".equals(result)) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "取消支付",
						Toast.LENGTH_SHORT);
				finish();
			} else if ("invalid".equals(result)) {
				// An "invalid" result shows a prompt but keeps the page open, so the user can pay
				// again. The other three results close it.
				ToastUtiles.makeToast(this, Gravity.CENTER, "请安装微信客户端",
						Toast.LENGTH_SHORT);
			}
		}
	}

	class MyAdapter extends CommonAdapter<String> {

		public MyAdapter(Context mContext, ArrayList<String> list_invitePersons,
				int layoutid) {
			super(mContext, list_invitePersons, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, String object, int position) {
			TextView tv_ordersn = (TextView) holder.getView(R.id.tv_ordersn);
			// The text comes from list_order by position rather than from the object argument.
			String ordersn = list_order.get(position);
			tv_ordersn.setText(ordersn);
		}

	}
}
