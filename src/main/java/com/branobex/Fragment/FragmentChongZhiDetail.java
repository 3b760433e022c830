/*
 * Shows one pending recharge order and lets the user pay it, dial the shown phone number, or
 * cancel it. setChongzhiRequest must run before the view is created, because initUI copies its
 * fields into the text views only once. The pay button starts PayActivity with the order and
 * channel values as extras, and onActivityResult closes the host activity when that screen comes
 * back canceled. The cancel button first asks for confirmation in a dialog, then posts the user id
 * and order id; a successful reply also closes the host activity.
 */
package com.branobex.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.dialog.DeleteDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.PayActivity;
import com.branobex.gxw520.R;
import com.branobex.model.User.ChongzhiRequest;
import com.branobex.gxw520.model.UserInfo;
import com.branobex.model.makesure_order.Payment;

import java.text.DecimalFormat;

public class FragmentChongZhiDetail extends Fragment implements View.OnClickListener {
	private View layout;
	private ImageView image_back;
	private DecimalFormat format;
	/**
	 * Order id sent as the "id" value of the cancel request.
	 */
	int orderid;

	/**
	 * Filled from the same getOrderSn value as orderNumber; this copy goes to PayActivity and
	 * orderNumber goes on screen.
	 */
	String orderNum;// 订单号

	private TextView tv_order_id, tv_orderMoney, tv_method, tv_phone, tv_cancel,
			tv_to_pay;
	private String orderNumber, order_money, method, channel, chargeUrl;

	ChongzhiRequest chongzhi;
	private int currentLoginUserId;
	Payment payment;
	private int paymentId;
	/**
	 * Request code for the PayActivity launch; onActivityResult does not compare against it.
	 */
	int request_pay = 10;

	/**
	 * Copies every value the page needs into fields, so the order and payment objects are not read
	 * again later. Calling it after the view exists does not refresh the text views. A null
	 * argument throws at its first getter call.
	 */
	public void setChongzhiRequest(ChongzhiRequest chongzhi, Payment payment) {
		this.chongzhi = chongzhi;
		this.payment = payment;
		order_money = chongzhi.getAmount();
		orderNumber = chongzhi.getOrderSn();
		paymentId = chongzhi.getPaymentId();
		orderid = chongzhi.getOrderId();
		orderNum = chongzhi.getOrderSn();

		channel = payment.getChannel();
		method = payment.getChannelName();
		chargeUrl = payment.getChargeUrl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_chong_zhi_detail,
				container, false);
		format = new DecimalFormat("0.00");
		// Read once per view creation and sent as "userid" when cancelling.
		currentLoginUserId = SettingUtils
				.getCurrentLoginUserId(getActivity());
		initUI();
		return layout;
	}

	private void initUI() {
		image_back = (ImageView) layout.findViewById(R.id.image_back);
		image_back.setOnClickListener(this);

		tv_order_id = (TextView) layout.findViewById(R.id.tv_order_id);
		tv_orderMoney = (TextView) layout.findViewById(R.id.tv_orderMoney);
		tv_method = (TextView) layout.findViewById(R.id.tv_method);

		tv_phone = (TextView) layout.findViewById(R.id.tv_phone);
		tv_phone.setOnClickListener(this);
		tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		tv_to_pay = (TextView) layout.findViewById(R.id.tv_to_pay);
		tv_to_pay.setOnClickListener(this);

		tv_order_id.setText(orderNumber);
		tv_orderMoney.setText(order_money);
		tv_method.setText(method);
		// Pay button label is a fixed prefix followed by the channel name from the payment.
		tv_to_pay.setText("去" + method);
	}

	public void cancelOrder() {
		// Builds the request body from two key/value pairs, userid and id, both turned into
		// strings.
		String info = ChangeDataToJsonUtiles.change2DataToJson("userid",
				currentLoginUserId + "", "id", orderid + "");
		ApiClient.request_cancel_chongzhi_order(getActivity(), info,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtiles.makeToast(getActivity(),
								Gravity.CENTER, "取消订单失败", Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String response) {
						// The reply can arrive after the fragment has left its activity; without
						// this return the toast and finish calls below would use a null activity.
						if (getActivity() == null) {
							return;
						}
						UserInfo userInfo = GsonUtils.parseJSON(response,
								UserInfo.class);
						// An unparseable reply leaves the page as it is, with no toast.
						if (null != userInfo) {
							Boolean result = userInfo.getResult();
							String msg = userInfo.getMsg();
							// The server message is shown in both branches; only a true result
							// also closes the host activity and with it this page.
							if (result) {
								ToastUtiles.makeToast(getActivity(),
										Gravity.CENTER, msg, Toast.LENGTH_SHORT);
								getActivity().finish();
							} else {
								ToastUtiles.makeToast(getActivity(),
										Gravity.CENTER, msg, Toast.LENGTH_SHORT);
							}
						}
					}
				});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			// Pops the top entry of the activity's own back stack, not the child manager used by
			// the dialog.
			FragmentManager manager = getActivity()
					.getSupportFragmentManager();
			manager.popBackStack();
			break;
		case R.id.tv_phone:
			// Uses whatever text the phone view currently shows; ACTION_DIAL opens the dialer with
			// the number filled in and does not place the call.
			Uri uri = Uri.parse("tel:" + tv_phone.getText().toString()); // 地址
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			break;
		case R.id.tv_to_pay:
			// Extras carry the amount, order number, channel, charge URL and channel name copied
			// in setChongzhiRequest; the result returns to onActivityResult.
			Intent intent = new Intent(getActivity(), PayActivity.class);
			intent.putExtra("money", order_money);
			intent.putExtra("order_sn", orderNum);
			intent.putExtra("channel", channel);
			intent.putExtra("chargeurl", chargeUrl);
			intent.putExtra("pay_method", method);
			intent.putExtra("isFormrecode", false);
			intent.putExtra("isFromGoodOrder", false);
			startActivityForResult(intent, request_pay);
			break;
		case R.id.tv_cancel:
			// 弹出提示
			DeleteDialog deleteDialog = new DeleteDialog(
					new DeleteDialog.dialogClickOnListenner() {
						@Override
						public void sure() {
							cancelOrder();
						}
					}, "确定取消该订单吗？");
			// Uses the child fragment manager; cancelOrder runs only when the user confirms
			// through sure().
			deleteDialog.show(getChildFragmentManager(), null);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code leaves this page open.
		super.onActivityResult(requestCode, resultCode, data);
		// PayActivity returns RESULT_CANCELED if it ends without setResult; this page's activity
		// then closes too.
		if (resultCode == Activity.RESULT_CANCELED) {
			getActivity().finish();
			return;
		}
	}

}
