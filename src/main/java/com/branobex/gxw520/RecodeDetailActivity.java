/*
 * Shows the details of one recharge record. onCreate reads the record id from the intent and the
 * logged-in user id, builds the views, and then requests the record from the server. The response
 * fills the views and stores the order fields in setUI. The click handlers read those stored
 * fields: cancel sends the order id to the server after a confirm dialog, and pay hands all of
 * them to PayActivity. A successful cancel closes this screen with RESULT_CANCELED, and so does a
 * RESULT_CANCELED coming back from payment.
 */
package com.branobex.gxw520;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.dialog.DeleteDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.model.User.ApplicationRecord;
import com.branobex.model.User.RecodeDetail;
import com.branobex.gxw520.model.UserInfo;

public class RecodeDetailActivity extends ActionBarActivity implements
		 View.OnClickListener {

	private ImageView image_return;
	
	private TextView tv_type;
	private TextView tv_time;
	private TextView tv_money;
	private TextView tv_state;
	private TextView tv_orderid;
	private TextView tv_pay_type;
	private TextView tv_phone;
	
	private RelativeLayout relative_already_finish;
	private TextView tv_already_finish;
	
	private LinearLayout linear_no_finish;
	private TextView tv_cancel_order;
	private TextView tv_to_pay;
	
	private EditText edit_vip_message;
	
	private EditText edit_admin_message;
	
	
	private TextView tv_detail_tishi;
	
	//当前登录用户的id
	private int currentLoginUserId;
	//传到页面上的数据
	private String order_id;
	
	//充值返回的ordersn
	private String orderSn;
	private ApplicationRecord application_recode;
	  /**
	   * Filled by setUI from the parsed response and read by the pay intent and the cancel
	   * request; they stay null until a response has been parsed.
	   */
	  private String money;		  
	  private String orderId;
	  private String payment;
	  private String channel;
	  private String chargeUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recode_detail);
		ActivityManagerUtiles.getInstance().put(this);
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(this);
		// The "recode_detail" extra carries the record id, which is sent as "id" in the detail
		// request.
		order_id = getIntent().getStringExtra("recode_detail");
		
		initUI();
		// initUI must run before the request, because setUI writes into the view fields that
		// initUI looks up.
		getRecodeDetailData();
	}

	private void initUI() {
		image_return = (ImageView) findViewById(R.id.image_return);
		image_return.setOnClickListener(this);
		
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_orderid = (TextView) findViewById(R.id.tv_orderid);
		tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setOnClickListener(this);
		
		relative_already_finish = (RelativeLayout) findViewById(R.id.relative_already_finish);
		tv_already_finish = (TextView) findViewById(R.id.tv_already_finish);
		// Hidden from the start; setUI toggles only its parent layout, not this view.
		tv_already_finish.setVisibility(View.GONE);
		tv_already_finish.setOnClickListener(this);
		
		linear_no_finish = (LinearLayout) findViewById(R.id.linear_no_finish);
		tv_cancel_order = (TextView) findViewById(R.id.tv_cancel_order);
		tv_cancel_order.setOnClickListener(this);
		tv_to_pay = (TextView) findViewById(R.id.tv_to_pay);
		tv_to_pay.setOnClickListener(this);
		
		tv_detail_tishi = (TextView) findViewById(R.id.tv_detail_tishi);
		
		edit_vip_message = (EditText) findViewById(R.id.edit_vip_message);
		
		edit_admin_message = (EditText) findViewById(R.id.edit_admin_message);
		
		
	}
	//获取充值记录详情
	public void getRecodeDetailData(){
		//使用volley加载数据
		String data = ChangeDataToJsonUtiles.change2DataToJson("userid",currentLoginUserId+"","id",order_id);
		ApiClient.request_getrecode_data(this, data, new VolleyListener() {
			
			@Override
			public void onResponse(String response) {
				// If parsing yields null, the screen stays as initUI left it and no message is
				// shown.
				RecodeDetail recode_detail = GsonUtils.parseJSON(response, RecodeDetail.class);
				if(recode_detail != null){
						setUI(recode_detail);
				}
			}
			
			// On errors a message is shown. The cancel/pay bar stays hidden, as only setUI shows
			// it, so the order fields used by pay and cancel are never sent null.
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtiles.makeToast(RecodeDetailActivity.this, Gravity.CENTER, "加载失败，请稍后重试", Toast.LENGTH_SHORT);
			}
		});
	}
	//初始化界面
	public void setUI(RecodeDetail recode_detail){
		channel = recode_detail.getPayChannel();
		 chargeUrl = recode_detail.getChargeUrl();
		
		 String type = recode_detail.getType();
		 String addTime = recode_detail.getAddTime();
		 money = recode_detail.getAmount();
		 String payStatus = recode_detail.getPayStatus();
		 orderSn = recode_detail.getOrderSn();
		 payment = recode_detail.getPayment();
		 orderId = recode_detail.getId();
		 String isPaid = recode_detail.getIsPaid();
		 String userNote = recode_detail.getUserNote();
		 String adminNote = recode_detail.getAdminNote();
		// isPaid must parse as an integer. 0 shows the cancel/pay bar and hides the finished
		// section, and any other value does the reverse.
		Integer state = Integer.valueOf(isPaid);
		if(state == 0){
			linear_no_finish.setVisibility(View.VISIBLE);
			relative_already_finish.setVisibility(View.GONE);
		}else{
			linear_no_finish.setVisibility(View.GONE);
			relative_already_finish.setVisibility(View.VISIBLE);
		}
		tv_type.setText(type);
		tv_time.setText(addTime);
		tv_money.setText("￥"+money);
		tv_state.setText(payStatus);
		tv_orderid.setText(orderSn);
		tv_pay_type.setText(payment);
		// The pay button label wraps the payment name, so a payment of "X" gives "去X支付".
		tv_to_pay.setText("去"+payment+"支付");
		edit_vip_message.setText(userNote);
		edit_admin_message.setText(adminNote);
		
		
		}
	  
	public void cancelOrder() {
		// orderId comes from setUI. Before any detail has loaded it is null, and the ""
		// concatenation then sends the text "null".
		String data = ChangeDataToJsonUtiles.change2DataToJson("userid",currentLoginUserId+"","id",""+orderId);
		ApiClient.request_cancel_chongzhi_order(this, data, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				UserInfo userinfo = GsonUtils.parseJSON(response, UserInfo.class);
				if(userinfo != null){
					Boolean result = userinfo.getResult();
					String msg = userinfo.getMsg();
					// On true, the server message is toasted and the screen closes with a result;
					// on false, the screen stays open and shows the message.
					if(result){
						ToastUtiles.makeToast(RecodeDetailActivity.this, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
						Intent intent = new Intent();
						// RESULT_CANCELED is the code returned for a successful cancel, the same
						// code onActivityResult passes on after payment.
						setResult(RESULT_CANCELED, intent);
						finish();
					}else{
						ToastUtiles.makeToast(RecodeDetailActivity.this, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
					}
					
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtiles.makeToast(RecodeDetailActivity.this, Gravity.CENTER, "取消订单失败，请稍后重试", Toast.LENGTH_SHORT);
			}
		});
	}
	/**
	 * Request code for PayActivity; onActivityResult does not check it.
	 */
	int 	request_pay = 10;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_phone:
			Uri uri=Uri.parse("tel:"+tv_phone.getText().toString());
			Intent it=new Intent(Intent.ACTION_DIAL, uri);
			// The NEW_TASK flag starts the dialer in its own task, using whatever text the phone
			// view currently shows.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			break;
		case R.id.tv_cancel_order://取消订单
		// Both cancel buttons share one path: the confirm dialog calls cancelOrder only from its
		// sure callback, so dismissing the dialog sends nothing.
		case R.id.tv_already_finish:
			DeleteDialog deleteDialog = new DeleteDialog(new DeleteDialog.dialogClickOnListenner() {
				@Override
						public void sure() {
							cancelOrder();
						}
					},"确定取消该订单？");
					deleteDialog.show(RecodeDetailActivity.this.getSupportFragmentManager(), null);
			break;
		case R.id.tv_to_pay://去支付
			
			Intent intent = new Intent(RecodeDetailActivity.this,
					PayActivity.class);
			// All six values come from the last setUI call. Keys such as "orderid" and "chargeurl"
			// must match what PayActivity reads.
			intent.putExtra("orderid", orderId);
			intent.putExtra("money", money);
			intent.putExtra("order_sn", orderSn);
			intent.putExtra("channel", channel);
			intent.putExtra("chargeurl", chargeUrl);
			intent.putExtra("pay_method", payment);
			// These flags mark the order as coming from a recharge record rather than from a goods
			// order.
			intent.putExtra("isFormrecode", true);
			intent.putExtra("isFromGoodOrder", false);
			startActivityForResult(intent, request_pay);
			break;
		case R.id.image_return:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code counts. A RESULT_CANCELED from the pay screen closes this one too and
		// passes RESULT_CANCELED to its own caller. Any other result leaves this screen open with
		// the data it already loaded.
		if(resultCode == RESULT_CANCELED){
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}
}
