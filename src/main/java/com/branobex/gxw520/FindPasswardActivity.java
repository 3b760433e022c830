/*
 * Drives a password-reset screen. The user enters a phone number, types the picture code shown in
 * an image, requests an SMS code, then submits that code with a new password. onClick is the hub.
 * The send button checks the phone and picture code, then senSMS posts the request, and on success
 * autoGo runs a 90-second countdown on the send button. The submit button repeats those checks
 * plus the password and SMS code, then modifityPsw posts the reset and closes the screen on
 * success. The flags isSend and isFinsh are shared by the click handler, the network callbacks,
 * the countdown and onDestroy, and keep to one send request and one countdown at a time.
 */
package com.branobex.gxw520;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.Code;
import com.branobex.Utils.SelectDialog;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.model.User.SendSmscodeReturn;
import com.branobex.gxw520.model.UserInfo;

public class FindPasswardActivity extends ActionBarActivity implements
		OnClickListener {

	private ImageView image_back;

	private EditText edit_phone;
	private TextView tv_SMSCode;
	private TextView tv_service;// 联系客服
	boolean isHaveUserName = false;
	/**
	 * Expected answer for the picture code, refreshed alongside each new bitmap. Both button
	 * checks compare it with the typed text, ignoring case.
	 */
	String random_code;

	private EditText edit_newpsw;
	boolean isHaveRandom = false;
	boolean isHaveNewPsw = false;
	private TextView tv_finish;// 提交
	private EditText edit_sms;

	private Code code;
	private ImageView image_picture;
	private EditText edit_image;
	/**
	 * When true, the countdown runnable stops at its next tick. It is cleared just before an SMS
	 * request and set again when the count reaches zero or the screen is destroyed.
	 */
	boolean isFinsh;
	/**
	 * Seconds left on the resend countdown. It is reset to 90 after reaching zero, so the next
	 * countdown starts full.
	 */
	int second = 90;

	/**
	 * Blocks the send button while a request is pending or the countdown runs. It is reset on any
	 * send failure and when the countdown ends.
	 */
	private boolean isSend;

	/**
	 * Set by RegisterImageEditListenner to whether the picture-code field holds any non-blank
	 * text.
	 */
	boolean isHaveImage = false;

	public String phString;
	private SelectDialog selectDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_passward);
		ActivityManagerUtiles.getInstance().put(this);// 添加进入队列
		initUI();
	}

	@Override
	protected void onDestroy() {
		// 停止倒计时
		isFinsh = true;
		// The flag is set before the superclass call, so a tick already queued on the view returns
		// without touching the views or posting again.
		super.onDestroy();
	}

	private void initUI() {
		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(this);

		edit_phone = (EditText) findViewById(R.id.edit_phone);

		image_picture = (ImageView) findViewById(R.id.image_picture);
		image_picture.setOnClickListener(this);

		edit_image = (EditText) findViewById(R.id.edit_image);

		edit_sms = (EditText) findViewById(R.id.edit_sms);
		tv_SMSCode = (TextView) findViewById(R.id.tv_send_Verification_Code);
		tv_SMSCode.setOnClickListener(this);

		edit_newpsw = (EditText) findViewById(R.id.edit_newpsw);
		tv_finish = (TextView) findViewById(R.id.tv_finish);
		tv_finish.setOnClickListener(this);

		tv_service = (TextView) findViewById(R.id.tv_Contact_customer_service);
		tv_service.setOnClickListener(this);

		// 监听用户名是否输入
		EditUserNameListenner userNameListenner = new EditUserNameListenner();
		edit_phone.addTextChangedListener(userNameListenner);
		// 监听用户名焦点
		EditPhoneChangeFocusListenner phoneChangeFocusListenner = new EditPhoneChangeFocusListenner();
		edit_phone.setOnFocusChangeListener(phoneChangeFocusListenner);
		// 监听是否输入验证码
		EditRandomListenner randomListenner = new EditRandomListenner();
		edit_sms.addTextChangedListener(randomListenner);
		// 监听新密码焦点
		EditPswChangeFocusListenner pswChangeFocusListenner = new EditPswChangeFocusListenner();
		edit_newpsw.setOnFocusChangeListener(pswChangeFocusListenner);
		// 监听是否输入新密码
		EditNewPswListenner newPswListenner = new EditNewPswListenner();
		edit_newpsw.addTextChangedListener(newPswListenner);
		// 监听是否输入图形验证码
		RegisterImageEditListenner imageEditListenner = new RegisterImageEditListenner();
		edit_image.addTextChangedListener(imageEditListenner);

		// The picture and its answer come from the shared Code instance. random_code is read right
		// after the bitmap, the same order the refresh click uses.
		code = Code.getInstance();
		Bitmap bitmap = code.getBitmap();
		random_code = code.getCode();
		image_picture.setImageBitmap(bitmap);
	}

	// 发送短信
	private void senSMS(String phone) {
		// Request body carries the phone under "mobile" with flag "forget", and the reply is
		// parsed as SendSmscodeReturn.
		String data = ChangeDataToJsonUtiles.change2DataToJson("mobile", phone,
				"flag", "forget");
		ApiClient.request_sendSMSCode(FindPasswardActivity.this, data,
				new VolleyListener() {

					@Override
					public void onResponse(String str) {

						SendSmscodeReturn smscodeReturn = GsonUtils
								.parseJSON(str, SendSmscodeReturn.class);
						// A reply that cannot be parsed shows nothing but clears isSend, so the
						// user can tap send again. The countdown starts only when the server
						// reports success.
						if (smscodeReturn != null) {
							Boolean result = smscodeReturn.getResult();
							String msg = smscodeReturn.getMsgInfo();
							if (result) {
								ToastUtiles.makeToast(
										FindPasswardActivity.this,
										Gravity.CENTER, msg, Toast.LENGTH_SHORT);
								autoGo();
							} else {
								ToastUtiles.makeToast(
										FindPasswardActivity.this,
										Gravity.CENTER, msg, Toast.LENGTH_SHORT);
								isSend = false;
							}
						} else {
							isSend = false;
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure also re-enables sending. isFinsh stays false, but no
						// countdown was started.
						isSend = false;
						Toast.makeText(FindPasswardActivity.this,
								"验证码发送失败，请检查当前网络是否可用", Toast.LENGTH_SHORT).show();
					}
				});

	}

	// 修改密码的请求
		private void modifityPsw(String userPhone, String newPsw, String smsCode) {

			// Rechecks phone and password format even though onClick validated them, so a direct
			// call still rejects bad input before any request.
			if (!RegexValidateUtil.checkMobileNumber(userPhone)) {
				ToastUtiles.makeToast(this, Gravity.CENTER,
						"输入的手机号格式有误，请重新输入!", Toast.LENGTH_SHORT);
				return;
			}

			if (!RegexValidateUtil.checkCharacter(newPsw)) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "输入的新密码格式有误",
						Toast.LENGTH_SHORT);
				edit_newpsw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
				return;
			}

			boolean isConnect = ConnectionUtils
					.isConnected(FindPasswardActivity.this);
			// Body fields are tel, smscode and pw.
			String data = ChangeDataToJsonUtiles.change3DataToJson("tel",
					userPhone, "smscode", smsCode, "pw", newPsw);
			// One progress dialog is created lazily and reused across submits. It is shown before
			// the connectivity check, so both branches must dismiss it.
			if (selectDialog == null) {
				selectDialog = new SelectDialog(this, "修改中...");
			}
			selectDialog.show();
			if (isConnect) {
				ApiClient.request_find_psw(this, data, new VolleyListener() {

					@Override
					public void onResponse(String str) {
						selectDialog.dismiss();
						UserInfo userInfo = GsonUtils.parseJSON(str,
								UserInfo.class);
						// A reply that fails to parse only dismisses the dialog, with no message.
						// On success the screen finishes.
						if (userInfo != null) {
							Boolean result = userInfo.getResult();
							String msg = userInfo.getMsg();
							if (result) {
								ToastUtiles.makeToast(
										FindPasswardActivity.this,
										Gravity.CENTER, msg, Toast.LENGTH_SHORT);
								finish();
							} else {
								ToastUtiles.makeToast(
										FindPasswardActivity.this,
										Gravity.CENTER, msg, Toast.LENGTH_SHORT);
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						selectDialog.dismiss();
						ToastUtiles.makeToast(FindPasswardActivity.this,
								Gravity.CENTER, "密码修改失败,请检查当前网络是否可用",
								Toast.LENGTH_SHORT);
					}
				});
			} else {
				selectDialog.dismiss();
				ToastUtiles.makeToast(FindPasswardActivity.this, Gravity.CENTER,
						"密码修改失败，当前网络不可用", Toast.LENGTH_SHORT);
			}
		}
	
	

	// 计时去
	public void autoGo() {
		// 发送验证码按钮计时
		edit_sms.post(new Runnable() {

			@Override
			public void run() {
				// Each tick decrements first, so the first run shows 89s at once. From 90 it takes
				// 89 rescheduled ticks, one per 1000 ms, until second hits 0; then the button is
				// re-enabled, isSend is cleared and second goes back to 90. If isFinsh is true,
				// the runnable just stops without rescheduling.
				if (!isFinsh) {
					second--;
					if (second == 0) {
						second = 90;
						isFinsh = true;
						tv_SMSCode.setText("重新获取验证码");
						isSend = false;
						tv_SMSCode.setEnabled(true);
					} else {
						tv_SMSCode.setText(second + "s后重新获取验证码");
						tv_SMSCode.setEnabled(false);
						// Reposting this same runnable on the button keeps the loop going. The
						// first run was posted on edit_sms, but both run on the UI thread.
						tv_SMSCode.postDelayed(this, 1000);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.image_back:
			finish();
			break;
		case R.id.image_picture:
			Bitmap bitmap = code.getBitmap();
			image_picture.setImageBitmap(bitmap);
			random_code = code.getCode();
			break;
		// 发送验证码
		case R.id.tv_send_Verification_Code:

			// Ignored while isSend is true, so repeated taps during a request or countdown do
			// nothing.
			if (!isSend) {
				// Only line breaks are stripped, not spaces; for example, "138\n" becomes "138".
				String edit_random = edit_image.getText().toString()
						.replaceAll("[\\n\\r]*", "");
				String userPhone = edit_phone.getText().toString()
						.replaceAll("[\\n\\r]*", "");
				String lowerCase_edit_random = edit_random.toLowerCase();
				String lowerCase_random = random_code.toLowerCase();

				if ("".equals(userPhone)) {
					ToastUtiles.makeToast(this, Gravity.CENTER, "请输入手机号码",
							Toast.LENGTH_SHORT);
					return;
				}

				if (!(RegexValidateUtil.checkMobileNumber(userPhone))) {
					ToastUtiles.makeToast(this, Gravity.CENTER,
							"输入的手机号格式有误", Toast.LENGTH_SHORT);
					return;
				}

				if (!isHaveImage) {
					ToastUtiles.makeToast(this, Gravity.CENTER, "请输入图形验证码",
							Toast.LENGTH_SHORT);
					return;
				}

				// Comparison ignores case: typed "AB3X" matches an answer of "ab3x".
				if (!lowerCase_edit_random.equals(lowerCase_random)) {
					ToastUtiles.makeToast(this, Gravity.CENTER, "图形验证码错误，请重新输入",
							Toast.LENGTH_SHORT);
					return;
				}
				// Flags are set before the request, so a second tap cannot send again. isFinsh is
				// cleared so the countdown will run once autoGo is called.
				isSend = true;
				isFinsh = false;
				senSMS(userPhone);

			}

			break;
		// 提交修改密码
		case R.id.tv_finish:
			// Checks run in order: phone, picture code, password, SMS code. The first failure
			// shows its message and stops, and modifityPsw is called only if all pass.
			String edit_random = edit_image.getText().toString()
					.replaceAll("[\\n\\r]*", "");
			String userPhone = edit_phone.getText().toString()
					.replaceAll("[\\n\\r]*", "");
			String newPsw = edit_newpsw.getText().toString()
					.replaceAll("[\\n\\r]*", "");
			String smsCode = edit_sms.getText().toString()
					.replaceAll("[\\n\\r]*", "");
			String lowerCase_edit_random = edit_random.toLowerCase();
			String lowerCase_random = random_code.toLowerCase();
			if ("".equals(userPhone)) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "请输入手机号码",
						Toast.LENGTH_SHORT);
				break;
			}

			if (!RegexValidateUtil.checkMobileNumber(userPhone)) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "输入的手机号格式有误",
						Toast.LENGTH_SHORT);
				return;
			}

			if (!isHaveImage) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "请输入图形验证码",
						Toast.LENGTH_SHORT);
				return;
			}

			if (!lowerCase_edit_random.equals(lowerCase_random)) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "图形验证码错误，请重新输入",
						Toast.LENGTH_SHORT);
				return;
			}
			
			if("".equals(newPsw)){
	        	ToastUtiles.makeToast(this, Gravity.CENTER, "请输入新密码",
						Toast.LENGTH_SHORT);
	        	return;
	        }
			
			if (!RegexValidateUtil.checkCharacter(newPsw)) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "输入的新密码格式有误",
						Toast.LENGTH_SHORT);
				edit_newpsw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
				return;
			}
			if ("".equals(smsCode)) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "请输入验证码",
						Toast.LENGTH_SHORT);
				return;
			}

			modifityPsw(userPhone, newPsw, smsCode);
			break;

			// 联系客服
		case R.id.tv_Contact_customer_service:
			Uri uri = Uri.parse("tel:400-0000000");
			// ACTION_DIAL only opens the dialer with the number filled in; no call is placed
			// without the user.
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			break;

		}

	}

	// 用户名输入监听器
	class EditUserNameListenner implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String userName = s.toString();
			// isHaveUserName tracks whether the phone field is non-empty, with spaces counted as
			// text.
			if (!"".equals(userName)) {
				isHaveUserName = true;
			} else {
				isHaveUserName = false;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	// 用户名焦点监听
	class EditPhoneChangeFocusListenner implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Runs only when focus leaves the field. A badly formatted number just shows a long
			// toast and still counts as entered.
			if (!hasFocus) {
				String userName = edit_phone.getText().toString().trim();
				if ("".equals(userName)) {
					isHaveUserName = false;
				} else {
					if (!RegexValidateUtil.checkMobileNumber(userName)) {
						ToastUtiles.makeToast(FindPasswardActivity.this,
								Gravity.CENTER, "输入的手机号码不符合规则",
								Toast.LENGTH_LONG);
						isHaveUserName = true;
					} else {
						isHaveUserName = true;
					}
				}
			}
		}

	}

	// 验证码监听输入
	class EditRandomListenner implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String str = s.toString();
			// Tracks whether the SMS code field holds any text.
			if (!"".equals(str)) {
				isHaveRandom = true;
			} else {
				isHaveRandom = false;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	// 新密码监听输入
	class EditNewPswListenner implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String newPsw = s.toString();
			// Tracks whether the new password field holds any text.
			if (!"".equals(newPsw)) {
				isHaveNewPsw = true;
			} else {
				isHaveNewPsw = false;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	// 新密码焦点监听
	class EditPswChangeFocusListenner implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			String newPsw = edit_newpsw.getText().toString();
			// When focus leaves, a non-empty password that fails checkCharacter gets both a toast
			// and an inline error. The flag counts it as entered either way.
			if (!hasFocus) {
				if ("".equals(newPsw)) {
					isHaveNewPsw = false;
				} else {
					if (!RegexValidateUtil.checkCharacter(newPsw)) {
						ToastUtiles.makeToast(FindPasswardActivity.this,
								Gravity.CENTER, "输入的密码不符合规则",
								Toast.LENGTH_LONG);
						edit_newpsw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
						isHaveNewPsw = true;
					} else {
						isHaveNewPsw = true;
					}
				}
			}
		}

	}

	/**
	 * 图形验证码输入监听器
	 */
	class RegisterImageEditListenner implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Input is trimmed, so a field of only spaces counts as empty. Any other text sets
			// isHaveImage true whichever way the phone-number check goes.
			String image_code = s.toString().trim();
			if ("".equals(image_code)) {
				isHaveImage = false;
			} else {
				if (!RegexValidateUtil.checkMobileNumber(image_code)) {
					isHaveImage = true;
				} else {
					isHaveImage = true;
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

}
