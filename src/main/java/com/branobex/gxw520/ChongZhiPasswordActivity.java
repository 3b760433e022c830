/*
 * Collects a payment password for the order whose id arrives in the "order_id" extra, then sends
 * the user id, order id and password through ApiClient.request_buy_integral_back. The isHavePsw
 * flag is shared state: the text watcher sets it on each edit, the focus listener also sets it
 * when the field loses focus, and the submit click reads it before checking the password format. A
 * progress dialog covers the request and is dismissed on every path, and the page closes only when
 * the server reports success.
 */
package com.branobex.gxw520;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.model.User.SendSmscodeReturn;

//退单支付密码页面
public class ChongZhiPasswordActivity extends ActionBarActivity implements
		OnClickListener {
	private TextView tv_orderid, tv_order;
	private ImageView image_back;
	private int currentLoginUserId;
	private EditText edit_psw;
	private SelectDialog selectDialog;
	private String orderid;
	/**
	 * True while the trimmed password text is non-empty; both listeners write it and onClick reads
	 * it.
	 */
	boolean isHavePsw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chong_zhi_password);
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(this);
		Intent intent = getIntent();
		orderid = intent.getStringExtra("order_id");
		Log.e("订单号", orderid);
		Log.e("用户id", currentLoginUserId + "");
		initUI();

	}

	private void initUI() {
		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(this);
		tv_orderid = (TextView) findViewById(R.id.tv_show_orderid);
		edit_psw = (EditText) findViewById(R.id.edit_psw);
		tv_order = (TextView) findViewById(R.id.tv_order);
		tv_order.setOnClickListener(this);
		ChangeFocusListenner focusListenner = new ChangeFocusListenner();
		edit_psw.setOnFocusChangeListener(focusListenner);
		EditPswListenner pswListenner = new EditPswListenner();
		edit_psw.addTextChangedListener(pswListenner);
		tv_orderid.setText(orderid);
	}

	// 申请退单
	public void requestDeleteOrder(String psw) {
		// Builds a JSON object with three keys: userid (the int as a string), tbcoid (the order
		// id) and password.
		String userInfo = ChangeDataToJsonUtiles
				.change3DataToJson("userid", currentLoginUserId + "", "tbcoid",
						orderid, "password", psw);
		Boolean isnetConnected = ConnectionUtils.isConnected(this);
		// Created once and reused, so repeated submissions show the same dialog.
		if (selectDialog == null) {
			selectDialog = new SelectDialog(this, "退单中...");
		}
		selectDialog.show();
		// When offline the dialog is shown and then dismissed at once, and only the toast remains
		// visible.
		if (isnetConnected) {
			ApiClient.request_buy_integral_back(this, userInfo,
					new VolleyListener() {
						@Override
						public void onResponse(String response) {
							selectDialog.dismiss();
							SendSmscodeReturn smscodeReturn = GsonUtils
									.parseJSON(response,
											SendSmscodeReturn.class);
							// If the response does not parse, no toast is shown and the page stays
							// open with the dialog already dismissed.
							if (smscodeReturn != null)
							{
								Boolean result = smscodeReturn.getResult();
								String msgInfo = smscodeReturn.getMsgInfo();
								// Both branches show the server's msgInfo; only a true result
								// closes the page, so a rejected password can be retyped.
								if (!result) {
									ToastUtiles.makeToast(
											ChongZhiPasswordActivity.this,
											Gravity.CENTER, msgInfo,
											Toast.LENGTH_SHORT);
								} else {
									ToastUtiles.makeToast(
											ChongZhiPasswordActivity.this,
											Gravity.CENTER, msgInfo,
											Toast.LENGTH_SHORT);
									finish();
								}
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							selectDialog.dismiss();
							ToastUtiles.makeToast(
									ChongZhiPasswordActivity.this,
									Gravity.CENTER, "退单失败",
									Toast.LENGTH_SHORT);
						}
					});
		} else {
			selectDialog.dismiss();
			ToastUtiles.makeToast(ChongZhiPasswordActivity.this, Gravity.CENTER,
					"当前网络不可用", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hands result code 0 with an empty Intent back to the caller whenever this page is
		// destroyed, whatever the request outcome was.
		Intent data = new Intent();
		setResult(0, data);
		finish();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.image_back:
			finish();
			break;
		case R.id.tv_order:
			// Only CR and LF are removed here, with no trim, so spaces around the password still
			// reach checkCharacter.
			String psw = edit_psw.getText().toString().replaceAll("[\\n\\r]*", "");
			// Checked first, so an empty field gets the "enter password" toast instead of the
			// format error.
			if (!isHavePsw) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "请输入支付密码", Toast.LENGTH_SHORT);
				break;
			}
			if (!RegexValidateUtil.checkCharacter(psw)) {
				edit_psw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
				break;
			}
			requestDeleteOrder(psw);
			break;
		default:
			break;
		}
	}

	class ChangeFocusListenner implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Runs only on focus loss: empty text clears the flag, while text in the wrong format
			// shows a toast and a field error but still sets the flag, so the click handler
			// repeats the format check.
			if (hasFocus == false) {
				String psw = edit_psw.getText().toString().trim();
				if ("".equals(psw)) {
					isHavePsw = false;
				} else if (!RegexValidateUtil.checkCharacter(psw)) {
					ToastUtiles.makeToast(ChongZhiPasswordActivity.this, Gravity.CENTER,
							"输入的密码不符合规则", Toast.LENGTH_SHORT);
					edit_psw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
					isHavePsw = true;
				} else {
					isHavePsw = true;
				}
			}
		}
	}

	class EditPswListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Trimmed, so a field holding only spaces, for example "   ", counts as empty.
			String psw = s.toString().trim();
			if ("".equals(psw)) {
				isHavePsw = false;
			} else {
				isHavePsw = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}
}
