/*
 * Logs a user in by phone number and a one-time SMS code. The send button checks the number, asks
 * the server for a code and, on success, starts a 60-second countdown that keeps the button
 * disabled. Text and focus listeners keep two flags saying whether each field is filled, and the
 * login button uses them to choose a prompt or to call phoneLogin. phoneLogin checks the number,
 * that the code is all digits and that it equals the code held from the last send response. It
 * then posts the login request and, on success, stores the user and finishes with result code 5.
 */
package com.branobex.gxw520.www;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.R;
import com.branobex.model.User.Result;
import com.branobex.model.www.SendSmscodeReturn;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.utils.ShowPopupWindowUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;

public class PhoneLoginActivity extends FragmentActivity implements
		View.OnClickListener {

	private ImageView image_phonelogin_back;
	private TextView tv_send_SMSCode;
	/**
	 * Seconds left in the resend countdown; autoGo decrements it before showing it, so the first
	 * tick shows 59, and it is reset to 60 when it reaches 0.
	 */
	int second = 60;
	/**
	 * When true, a pending countdown tick returns without touching the button; set by onDestroy
	 * and when the countdown ends, cleared by the send click just before senSMS.
	 */
	boolean isFinsh;
	private EditText edit_login_phone;
	private EditText edit_login_SMSCode;
	private TextView tv_phonelogin;
	/**
	 * True once the phone field is non-empty, whether or not the number is valid; only onClick
	 * reads it, to pick a prompt.
	 */
	private boolean isHaveUserPhone;
	public String phString;
	private boolean isHaveSMSCode;
	/**
	 * Code taken from the last send-SMS response; phoneLogin requires the typed code to equal it,
	 * and it stays null until a response arrives.
	 */
	private String sMSCode;
	private TextView tv_Contact_customer_service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_login);
		// initUI must run first so the views given listeners in setUIListenner are already bound.
		initUI();
		setUIListenner();
	}

	@Override
	protected void onDestroy() {
		// 停止倒计时
		isFinsh = true;
		super.onDestroy();
	}

	private void setUIListenner() {
		image_phonelogin_back.setOnClickListener(this);
		tv_send_SMSCode.setOnClickListener(this);
		tv_phonelogin.setOnClickListener(this);
		tv_Contact_customer_service.setOnClickListener(this);
	}

	private void initUI() {
		image_phonelogin_back = (ImageView) findViewById(R.id.image_phonelogin_back);
		edit_login_phone = (EditText) findViewById(R.id.edit_login_phone);
		EditUserPhoneListenner userPhoneListenner = new EditUserPhoneListenner();
		edit_login_phone.addTextChangedListener(userPhoneListenner);

		EditPhoneChangeFocusListenner phoneChangeFocusListenner = new EditPhoneChangeFocusListenner();
		edit_login_phone.setOnFocusChangeListener(phoneChangeFocusListenner);

		edit_login_SMSCode = (EditText) findViewById(R.id.edit_login_Verification_Code);
		EditSMSCodeListenner smsCodeListenner = new EditSMSCodeListenner();
		edit_login_SMSCode.addTextChangedListener(smsCodeListenner);

		tv_send_SMSCode = (TextView) findViewById(R.id.tv_send_Verification_Code);
		tv_phonelogin = (TextView) findViewById(R.id.tv_phonelogin);
		tv_Contact_customer_service = (TextView) findViewById(R.id.tv_Contact_customer_service);
	}

	/**
	 * Checks the number again, sends it with a fixed message field as JSON and reacts to the
	 * numeric result: -1 and 0 show warnings, 1 starts the countdown, and any other value shows
	 * nothing.
	 */
	private void senSMS() {
		if (RegexValidateUtil.checkMobileNumber(edit_login_phone.getText()
				.toString())) {
			String phString = edit_login_phone.getText().toString();
			String userInfo = ChangeDataToJsonUtiles.change2DataToJson("tel",
					phString, "message", "2");
			ApiClient.request_sendSMSCode(this, userInfo, new VolleyListener() {

				@Override
				public void onResponse(String arg0) {
					SendSmscodeReturn smscodeReturn = GsonUtils.parseJSON(arg0,
							SendSmscodeReturn.class);
					Integer result = smscodeReturn.getResult();
					// Stored before the result is checked, so a refused send still replaces the
					// expected code with whatever that response holds.
					sMSCode = smscodeReturn.getSjyzm();
					if (result == -1) {
						ToastUtiles.makeToast(PhoneLoginActivity.this,
								Gravity.CENTER, "该手机号已经注册过", Toast.LENGTH_SHORT);
					} else if (result == 0) {
						ToastUtiles.makeToast(PhoneLoginActivity.this,
								Gravity.CENTER, "请勿频繁发送短信", Toast.LENGTH_SHORT);
					} else if (result == 1) {
						autoGo();// 调用60秒倒计时方法
						ToastUtiles.makeToast(PhoneLoginActivity.this,
								Gravity.CENTER, "验证码已发送", Toast.LENGTH_SHORT);
					}
				}

				@Override
				public void onErrorResponse(VolleyError arg0) {
					ToastUtiles.makeToast(PhoneLoginActivity.this,
							Gravity.CENTER, "短信验证码发送失败", Toast.LENGTH_SHORT);
				}
			});
		} else {
			ToastUtiles.makeToast(this, Gravity.CENTER, "手机号格式不正确", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Counts down on the UI thread by posting a Runnable to the send button that reposts itself
	 * every 1000 ms. Each run disables the button and shows the seconds left, until second hits 0;
	 * it then re-enables the button and sets isFinsh so no further ticks run. Starting from 60,
	 * the button comes back on the sixtieth run, about 59 seconds after the first.
	 */
	public void autoGo() {
		tv_send_SMSCode.post(new Runnable() {
			public void run() {
				if (!isFinsh) {
					second--;

					if (second == 0) {
						second = 60;
						isFinsh = true;
						tv_send_SMSCode.setText("重新获取验证码");
						tv_send_SMSCode.setEnabled(true);
					} else {
						tv_send_SMSCode.setText(second + "秒后重新获取验证码");
						tv_send_SMSCode.setEnabled(false);
						// Reposting the same Runnable keeps a single chain of ticks; nothing
						// removes the callback, so only isFinsh stops it.
						tv_send_SMSCode.postDelayed(this, 1000);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.image_phonelogin_back:
			finish();
			break;

		case R.id.tv_send_Verification_Code:
			// 判断手机号码是否输入正确
			if ("".equals(edit_login_phone.getText().toString())) {
				ToastUtiles.makeToast(PhoneLoginActivity.this, Gravity.CENTER,
						"请先输入手机号码", Toast.LENGTH_SHORT);
			} else if (!RegexValidateUtil.checkMobileNumber(edit_login_phone
					.getText().toString())) {
				ToastUtiles.makeToast(PhoneLoginActivity.this, Gravity.CENTER,
						"输入的手机号码不合法", Toast.LENGTH_SHORT);
			} else {
				// A finished countdown leaves the flag true, so it must be cleared here or
				// autoGo's first tick would return without starting.
				isFinsh = false;
				senSMS();
			}
			break;
		case R.id.tv_phonelogin:
			// The flags only say which fields are non-empty; format and code checks happen in
			// phoneLogin. The last two branches give the same phone-number prompt, one when only
			// the code is filled and one when both are empty.
			if (isHaveSMSCode && isHaveUserPhone == true) {
				phoneLogin();
			} else if (isHaveUserPhone && !isHaveSMSCode) {
				String userPhone = edit_login_phone.getText().toString();
				if (!RegexValidateUtil.checkMobileNumber(userPhone)) {
					ToastUtiles.makeToast(this, Gravity.CENTER, "输入的用户名格式有误",
							Toast.LENGTH_SHORT);
				} else {
					ToastUtiles.makeToast(this, Gravity.CENTER, "请输入短信验证码",
							Toast.LENGTH_LONG);
				}
			} else if (isHaveSMSCode && !isHaveUserPhone) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "请输入手机号码",
						Toast.LENGTH_LONG);
			} else {
				ToastUtiles.makeToast(this, Gravity.CENTER, "请输入手机号码",
						Toast.LENGTH_LONG);
			}
			break;
		case R.id.tv_Contact_customer_service:
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			Uri uri = Uri.parse("tel:0000-0000000");
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			break;
		}
	}

	private void phoneLogin() {
		// Both inputs are trimmed here, unlike in the text watchers.
		final String userPhone = edit_login_phone.getText().toString().trim();
		String smsCode = edit_login_SMSCode.getText().toString().trim();

		// Checks run in order and stop at the first failure: number format, then code all digits,
		// then exact match with sMSCode.
		if (!RegexValidateUtil.checkMobileNumber(userPhone)) {
			ToastUtiles.makeToast(this, Gravity.CENTER, "手机号码格式有误",
					Toast.LENGTH_LONG);
		} else if (!SettingUtils.checkDigital(smsCode)) {
			ToastUtiles.makeToast(this, Gravity.CENTER, "验证码只能是数字", Toast.LENGTH_SHORT);
		} else if (!smsCode.equals(sMSCode)) {
			ToastUtiles.makeToast(this, Gravity.CENTER, "短信验证码错误",
					Toast.LENGTH_LONG);
		} else {
			// Shows a progress popup, then defers by 500 ms when online or 1000 ms when offline;
			// each delayed Runnable closes the popup first, so the request goes out only after the
			// popup is gone.
			ShowPopupWindowUtiles.setPopupWindow(this, "登入中...");
			// Connectivity is sampled once here, before the delay, not when the request is sent.
			final boolean connected = ConnectionUtils.isConnected(this);

			final String userInfo = ChangeDataToJsonUtiles.change1DataToJson(
					"tel", userPhone);
			if (connected) { // 当前网络可用
				edit_login_phone.postDelayed(new Runnable() {
					public void run() {
						ShowPopupWindowUtiles.closeWindow();
						ApiClient.userPhoneLogin(
								PhoneLoginActivity.this,
								userInfo,
								new VolleyListener() {
									@Override
									public void onResponse(String arg0) {
										com.branobex.model.User.Result result = GsonUtils
												.parseJSON(
														arg0,
														com.branobex.model.User.Result.class);
										Boolean result2 = result.getResult();
										if (result2) {
											ToastUtiles.makeToast(
													PhoneLoginActivity.this,
													Gravity.CENTER, "登入成功",
													Toast.LENGTH_SHORT);
											// On success the server's user id and name go into
											// settings and the caller gets result code 5. A local
											// row built from the response, with the entered phone
											// number, is saved only if no row with that userid
											// exists yet.
											SettingUtils.setAlreadyLoginUserId(
													PhoneLoginActivity.this,
													result.getUserid());
											SettingUtils
													.setAlreadyLoginUserName(
															PhoneLoginActivity.this,
															result.getUsername());
											Intent data = new Intent();
											setResult(5, data);
											com.branobex.model.User.Result login_result = (com.branobex.model.User.Result) new Select()
													.from(com.branobex.model.User.Result.class)
													.where("userid=?",
															result.getUserid())
													.executeSingle();

											if (login_result == null) {
												result.setTel(userPhone);
												result.save();
											}
											finish();
											// finish does not end this method, so the logged-in
											// flag is still written after it.
											SettingUtils
													.setIsAlreadyLogin(
															PhoneLoginActivity.this,
															true);
										} else {
											Toast.makeText(
													PhoneLoginActivity.this,
													"用户名或密码出错！",
													Toast.LENGTH_SHORT).show();
										}

									}

									@Override
									public void onErrorResponse(VolleyError arg0) {
										ToastUtiles.makeToast(
												PhoneLoginActivity.this,
												Gravity.CENTER, "登入失败，请重新登入",
												Toast.LENGTH_SHORT);
									}
								});
					}
				}, 500);
			} else {
				edit_login_phone.postDelayed(new Runnable() {
					public void run() {
						ShowPopupWindowUtiles.closeWindow();
						ToastUtiles.makeToast(PhoneLoginActivity.this,
								Gravity.CENTER, "登入失败，当前网络不可用",
								Toast.LENGTH_SHORT);
					}

				}, 1000);
			}
		}
	}

	/**
	 * Both non-empty branches set isHaveUserPhone true, so an invalid number only surfaces on
	 * focus loss, at the login click or in phoneLogin.
	 */
	class EditUserPhoneListenner implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String userPhone = s.toString();
			if ("".equals(userPhone)) {
				isHaveUserPhone = false;
			} else if (!RegexValidateUtil.checkMobileNumber(userPhone)) {
				isHaveUserPhone = true;
			} else {
				isHaveUserPhone = true;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * When the phone field loses focus, isHaveUserPhone is worked out again from the trimmed text,
	 * with an immediate warning if a non-empty number fails validation; gaining focus does
	 * nothing.
	 */
	class EditPhoneChangeFocusListenner implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				String userPhone = edit_login_phone.getText().toString()
						.trim();
				if ("".equals(userPhone)) {
					isHaveUserPhone = false;
				} else if (!RegexValidateUtil.checkMobileNumber(userPhone)) {
					ToastUtiles.makeToast(PhoneLoginActivity.this, Gravity.CENTER, "输入的手机号不符合规则",
							Toast.LENGTH_LONG);
					isHaveUserPhone = true;
				} else {
					isHaveUserPhone = true;
				}
			}
		}
	}

	/**
	 * Tracks only whether the code field is empty; digits and the match are checked in phoneLogin.
	 */
	class EditSMSCodeListenner implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String smsCode = s.toString();
			if ("".equals(smsCode)) {
				isHaveSMSCode = false;
			} else {
				isHaveSMSCode = true;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

}
