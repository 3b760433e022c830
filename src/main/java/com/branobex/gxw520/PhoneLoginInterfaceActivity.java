/*
 * Logs a user in with a phone number and an SMS code, gated by an image captcha drawn on the
 * device. Taps go through onClick, which reads the flags kept by the text and focus watchers
 * (isHaveUserPhone, isHaveImage, isHaveSMSCode) and compares the typed captcha with random_code
 * before calling senSMS or phoneLogin. senSMS posts the number to the SMS endpoint and, on
 * success, starts autoGo's countdown. Together with isSend, that countdown keeps the send button
 * from firing again until it ends. phoneLogin posts the phone and code, stores the login state
 * through SettingUtils on success, and then leaves the screen in a way chosen by the stored entry
 * point.
 */
package com.branobex.gxw520;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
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
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.model.User.SendSmscodeReturn;
import com.branobex.gxw520.model.UserInfo;

public class PhoneLoginInterfaceActivity extends ActionBarActivity implements
		View.OnClickListener {
	private ImageView image_phonelogin_back;
	private EditText edit_login_phone;
	private TextView tv_SMSCode;
	private EditText edit_SMSCode;
	private TextView tv_phonelogin;
	private TextView tv_service;
	private ImageView image_picture;
	private EditText edit_image;
	/**
	 * Set to true whenever the phone field holds any text, valid or not. The number's format is
	 * checked again at each click.
	 */
	private boolean isHaveUserPhone;
	/**
	 * Set to true when a send starts. Cleared by a failed send reply, a network error or the end
	 * of the countdown. While true, taps on the send button are ignored.
	 */
	private boolean isSend;
	private String phString;
	/**
	 * Seconds left in the countdown. autoGo resets it to 90 when it reaches zero, so the next
	 * countdown starts full.
	 */
	private int second = 90;
	private boolean isHaveSMSCode;
	private Handler handler = new Handler();
	/**
	 * Stops the countdown runnable once true. onClick clears it before each send so that a new
	 * countdown can run.
	 */
	private boolean isFinsh;
	boolean isHaveImage = false;
	private Code code;
	/**
	 * Text of the captcha image currently shown. It must stay paired with the bitmap, so both are
	 * read from Code together here and on each image tap.
	 */
	private String random_code;
	/**
	 * Created on the first login attempt and reused for later ones.
	 */
	private SelectDialog selectDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with the shared activity registry, so the finishAllActivity call
		// after a successful login also closes it.
		ActivityManagerUtiles.getInstance().put(this);
		setContentView(R.layout.activity_phonelogin_interface);
		initUI();
	}
	/**
	 * 初始化UI
	 */
	private void initUI() {
		image_phonelogin_back = (ImageView) findViewById(R.id.image_phonelogin_back);
		image_phonelogin_back.setOnClickListener(this);
		edit_login_phone = (EditText) findViewById(R.id.edit_login_phone);
		EditUserPhoneListenner userPhoneListenner = new EditUserPhoneListenner();
		edit_login_phone.addTextChangedListener(userPhoneListenner);
		EditPhoneChangeFocusListenner phoneChangeFocusListenner = new EditPhoneChangeFocusListenner();
		edit_login_phone.setOnFocusChangeListener(phoneChangeFocusListenner);
		tv_SMSCode = (TextView) findViewById(R.id.tv_send_Verification_Code);
		tv_SMSCode.setOnClickListener(this);
		edit_SMSCode = (EditText) findViewById(R.id.edit_login_Verification_Code);
		EditSMSCodeListenner smsCodeListenner = new EditSMSCodeListenner();
		edit_SMSCode.addTextChangedListener(smsCodeListenner);
		tv_phonelogin = (TextView) findViewById(R.id.tv_phonelogin);
		tv_phonelogin.setOnClickListener(this);
		tv_service = (TextView) findViewById(R.id.tv_Contact_customer_service);
		tv_service.setOnClickListener(this);
		image_picture = (ImageView) findViewById(R.id.image_picture);
		image_picture.setOnClickListener(this);
		edit_image = (EditText) findViewById(R.id.edit_image);
		RegisterImageEditListenner imageEditListenner = new RegisterImageEditListenner();
		edit_image.addTextChangedListener(imageEditListenner);
		// The bitmap and random_code come from the same Code instance, so the code typed later can
		// be compared with the image the user sees.
		code = Code.getInstance();
		Bitmap bitmap = code.getBitmap();
		random_code = code.getCode();
		image_picture.setImageBitmap(bitmap);
	}
	/**
	 * 发送短信
	 */
	private void senSMS() {
		// The pattern only removes line breaks; a number with no breaks passes through unchanged.
		String phString = edit_login_phone.getText().toString().replaceAll("[\\n\\r]*", "");
		// 调用工具类，验证输入的手机号码
		boolean mobileNumber = RegexValidateUtil.checkMobileNumber(phString);
		if (mobileNumber) {
			// The request body is built from two pairs: the mobile number and the flag "login".
			String userInfo = ChangeDataToJsonUtiles.change2DataToJson("mobile",
					phString, "flag", "login");
			ApiClient.request_sendSMSCode(this, userInfo,
					new VolleyListener() {
						@Override
						public void onResponse(String response) {
							boolean isJsonType = SettingUtils.getIsJsonType(response);
							if (!isJsonType) {
								ToastUtiles.makeToast(PhoneLoginInterfaceActivity.this,
										Gravity.CENTER, "数据格式出错，请稍后再试！", Toast.LENGTH_SHORT);
							}else {
								// 用Gson解析
								SendSmscodeReturn smscodeReturn = GsonUtils.parseJSON(response,
										SendSmscodeReturn.class);
								// If parsing returns null, no message is shown and the countdown
								// does not start.
								if (smscodeReturn != null) {
									Boolean result = smscodeReturn.getResult();
									String msgInfo = smscodeReturn.getMsgInfo();
									// On success the countdown starts. On failure the server
									// message is shown and isSend is cleared so the user can retry.
									if (result) {
										ToastUtiles.makeToast(PhoneLoginInterfaceActivity.this,
												Gravity.CENTER,msgInfo,Toast.LENGTH_SHORT);
										autoGo();
									} else {
										ToastUtiles.makeToast(PhoneLoginInterfaceActivity.this,
												Gravity.CENTER,msgInfo,Toast.LENGTH_SHORT);
										isSend = false;
									}
								}
							}
							
							
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtiles.makeToast(PhoneLoginInterfaceActivity.this,Gravity.CENTER,"短信验证码发送失败",Toast.LENGTH_SHORT);
							isSend = false;
						}
					});
		} else {
			ToastUtiles.makeToast(this, Gravity.CENTER, "输入的手机号码不符合规则", Toast.LENGTH_SHORT);
		}
	}
	/**
	 * 手机登陆请求网络
	 */
	private void phoneLogin() {
		String userPhone = edit_login_phone.getText().toString().trim().replaceAll("[\\n\\r]*", "");
		String smsCode = edit_SMSCode.getText().toString().trim().replaceAll("[\\n\\r]*", "");
		// 调用工具类，再次验证输入的手机号码
		boolean mobileNumber = RegexValidateUtil.checkMobileNumber(userPhone);
		if (!mobileNumber) {
			ToastUtiles.makeToast(this, Gravity.CENTER, "输入的手机号码不符合规则", Toast.LENGTH_LONG);
		} else {
			// Shown before the connectivity check, so the offline branch below must dismiss it
			// again.
			if (selectDialog == null) {
				selectDialog = new SelectDialog(this, "登录中...");
			}
			selectDialog.show();
			boolean connected = ConnectionUtils.isConnected(this);
			// Login type "2" is sent with the phone and the SMS code. The code's content is not
			// checked here, only whether it is empty.
			String userInfo = ChangeDataToJsonUtiles.change3DataToJson("logintype","2","tel",userPhone,"smscode",smsCode);
			if (connected) {
				//请求接口
				ApiClient.request_username_login(PhoneLoginInterfaceActivity.this,userInfo,new VolleyListener() {
					@Override
					public void onResponse(String response) {
						// Dismissed first, so every response path closes the dialog, including bad
						// JSON and exceptions.
						selectDialog.dismiss();
						boolean isJsonType = SettingUtils.getIsJsonType(response);
						if (!isJsonType) {
							ToastUtiles.makeToast(PhoneLoginInterfaceActivity.this,
									Gravity.CENTER, "数据格式出错，请稍后再试！", Toast.LENGTH_SHORT);
						}else {
							// 用Gson解析
							UserInfo user_info = GsonUtils.parseJSON(response,UserInfo.class);
							if (user_info != null) {
								// Any exception thrown while reading the result ends the callback
								// with a login failure message.
								try {
									boolean result = user_info.getResult();
									String msg = user_info.getMsg();
									if (result) {// 请求数据正常
										ToastUtiles.makeToast(PhoneLoginInterfaceActivity.this,Gravity.CENTER,msg, Toast.LENGTH_SHORT);
										// State is stored in this order: logged-in flag, user id,
										// new-user flag. Navigation happens only after all three
										// are saved.
										SettingUtils.setIsAlreadyLogin(
												PhoneLoginInterfaceActivity.this,
												true);
										Integer userid = user_info.getUserId();
										SettingUtils
												.setAlreadyLoginUserId(
														PhoneLoginInterfaceActivity.this,
														userid);
										SettingUtils.setIsNewUserLogin(PhoneLoginInterfaceActivity.this, true);
										// Case 0 returns result code 0 with an empty Intent and
										// closes only this screen. Cases 1 and 2 close every
										// registered activity and store skip type 1 or 2. Any
										// other value leaves this screen open.
										int intoLoginFrom = SettingUtils.getIntoLoginFrom(PhoneLoginInterfaceActivity.this);
										switch (intoLoginFrom) {
										case 0:
											Intent data = new Intent();
											setResult(0, data);
											finish();
											break;
										case 1:
											
											ActivityManagerUtiles.getInstance().finishAllActivity();
											SettingUtils.setSkipType(PhoneLoginInterfaceActivity.this, 1);
											break;
										case 2:
											ActivityManagerUtiles.getInstance().finishAllActivity();
											SettingUtils.setSkipType(PhoneLoginInterfaceActivity.this, 2);
											break;
										default:
											break;
										}
									} else {// 请求数据失败
										ToastUtiles.makeToast(PhoneLoginInterfaceActivity.this,Gravity.CENTER, msg, Toast.LENGTH_SHORT);
									}
								} catch (Exception e) {
									ToastUtiles.makeToast(PhoneLoginInterfaceActivity.this,Gravity.CENTER, "登录失败，请稍后再试！", Toast.LENGTH_SHORT);
								}
							}
						}
					}
					
					@Override
					public void onErrorResponse(VolleyError error) {
						selectDialog.dismiss();
						ToastUtiles.makeToast(PhoneLoginInterfaceActivity.this,Gravity.CENTER, "登录失败，请稍后再试！", Toast.LENGTH_SHORT);
					}
				});
			}else {
				// Without this dismiss, the dialog shown above would stay on screen when there is
				// no network.
				selectDialog.dismiss();
				ToastUtiles.makeToast(this,Gravity.CENTER,"登录失败，当前网络不可用", Toast.LENGTH_SHORT);
			}
			
		}

	}

	/**
	 * 倒计时 开始
	 */
	public void autoGo() {
		// Counts down from 90 once per second, decrementing before display, so the first label
		// shows 89s. At zero it resets second to 90, sets isFinsh to stop the loop, clears isSend
		// and re-enables the button. Every tick is posted on handler.
		handler.post(new Runnable() {

			@Override
			public void run() {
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
						// Reposts this same runnable one second later. The loop continues until
						// second reaches zero or isFinsh is set.
						handler.postDelayed(this, 1000);
					}

				}
			}

		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears every countdown tick queued on handler.
		handler.removeCallbacksAndMessages(null);

	}
	/**
	 * 监听单击事件
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.image_phonelogin_back:
			finish();
			break;
		case R.id.tv_send_Verification_Code:
			// When a send or countdown is in progress, the tap does nothing and no message is
			// shown.
			if (!isSend) {
				String edit_random = edit_image.getText().toString().replaceAll("[\\n\\r]*", "");
				String login_phone = edit_login_phone.getText().toString().replaceAll("[\\n\\r]*", "");
				// The captcha is compared case-insensitively; for example, "aB3x" typed as "AB3X"
				// matches.
				String lowerCase_edit_random = edit_random.toLowerCase();
				String lowerCase_random = random_code.toLowerCase();
				// Checks run in this order: phone present, phone format, captcha present, captcha
				// match. The first failure shows its message and stops.
				if (!isHaveUserPhone) {
					ToastUtiles.makeToast(this, Gravity.CENTER,"请先输入手机号码", Toast.LENGTH_SHORT);
				} else {
					boolean mobileNumber = RegexValidateUtil.checkMobileNumber(login_phone);
					if (!mobileNumber) {
						ToastUtiles.makeToast(this,Gravity.CENTER,"输入的手机号码不符合规则", Toast.LENGTH_SHORT);
					} else {
						
						if (!isHaveImage) {
							ToastUtiles.makeToast(this,Gravity.CENTER,"请输入图形验证码", Toast.LENGTH_SHORT);
						} else {
							if (!lowerCase_edit_random.equals(lowerCase_random)) {
								ToastUtiles.makeToast(this, Gravity.CENTER,"图形验证码错误，请重新输入", Toast.LENGTH_SHORT);
							} else {
								// isSend is set before the request goes out, so repeated taps are
								// ignored until the countdown or a failed request clears it again.
								isSend = true;
								// Cleared here, otherwise after one finished countdown the next
								// autoGo run would exit on its first tick and never count down.
								isFinsh = false;
								senSMS();
							}
						}
					}

				}
			}
			break;
		case R.id.tv_Contact_customer_service:
			// ACTION_DIAL only opens the dialer with the number filled in; it does not place the
			// call.
			Uri uri = Uri.parse("tel:"+"400-0000000");
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			break;
		// Login repeats the same phone and captcha checks as the send button and adds a non-empty
		// check on the SMS code before calling phoneLogin.
		case R.id.tv_phonelogin:
			String edit_random1 = edit_image.getText().toString().replaceAll("[\\n\\r]*", "");
			String phone1 = edit_login_phone.getText().toString().replaceAll("[\\n\\r]*", "");
			String lowerCase_edit_random1 = edit_random1.toLowerCase();
			String lowerCase_random1 = random_code.toLowerCase();
			if (!isHaveUserPhone) {
				ToastUtiles.makeToast(this, Gravity.CENTER,"请输入手机号码", Toast.LENGTH_SHORT);
			} else {
				// 调用工具类，验证输入的手机号码
				boolean mobileNumber = RegexValidateUtil.checkMobileNumber(phone1);
				if (!mobileNumber) {
					ToastUtiles.makeToast(this, Gravity.CENTER,
							"输入的手机号码不符合规则", Toast.LENGTH_SHORT);
				} else {
					if (!isHaveImage) {
						ToastUtiles.makeToast(this,Gravity.CENTER, "请输入图形验证码", Toast.LENGTH_SHORT);
					} else {
						if (!lowerCase_edit_random1.equals(lowerCase_random1)) {
							ToastUtiles.makeToast(this,Gravity.CENTER, "图形验证码错误，请重新输入", Toast.LENGTH_SHORT);
						} else {
							if (!isHaveSMSCode) {
								ToastUtiles.makeToast(this,Gravity.CENTER, "请输入短信验证码", Toast.LENGTH_SHORT);
							} else {
								phoneLogin();
							}
							
						}
					}
				}
				
			}
			break;
		case R.id.image_picture:
			// Tapping the image replaces both the bitmap and random_code, so a code typed for the
			// old image no longer matches.
			Bitmap bitmap = code.getBitmap();
			image_picture.setImageBitmap(bitmap);
			random_code = code.getCode();
			break;
		}
	}
	/**
	 * 监听手机号输入文本变化
	 *
	 */
	class EditUserPhoneListenner implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Any non-empty text sets the flag to true, whichever way the regex check turns out.
			// Whitespace alone counts as text here.
			String userPhone = s.toString();
			if ("".equals(userPhone)) {
				isHaveUserPhone = false;
			} else {
				boolean mobileNumber = RegexValidateUtil
						.checkMobileNumber(userPhone);
				if (!mobileNumber) {
					isHaveUserPhone = true;
				} else {
					isHaveUserPhone = true;
				}
			}

		}

	}
	/**
	 * 监听手机输入框焦点变化
	 */
	class EditPhoneChangeFocusListenner implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Runs only when the field loses focus. It trims first, so whitespace alone clears the
			// flag here even though onTextChanged sets it. A non-empty invalid number shows a long
			// toast but still leaves the flag true.
			if (!hasFocus) {
				String userPhone = edit_login_phone.getText().toString().trim();
				if ("".equals(userPhone)) {
					isHaveUserPhone = false;
				} else {
					boolean mobileNumber = RegexValidateUtil
							.checkMobileNumber(userPhone);
					if (!mobileNumber) {
						ToastUtiles.makeToast(PhoneLoginInterfaceActivity.this,Gravity.CENTER, "输入的手机号码不符合规则", Toast.LENGTH_LONG);
						isHaveUserPhone = true;
					} else {
						isHaveUserPhone = true;
					}
				}
			}

		}

	}
	/**
	 * 监听短信输入文本变化
	 */
	class EditSMSCodeListenner implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only emptiness is tracked, so a single space still counts as an entered code.
			String smsCode = s.toString();
			if ("".equals(smsCode)) {
				isHaveSMSCode = false;
			} else {
				isHaveSMSCode = true;
			}

		}

	}
	class RegisterImageEditListenner implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Trimmed before the check, so whitespace alone clears isHaveImage. Any other text
			// sets it to true, whatever the phone-number check returns.
			String image_code = s.toString().trim();
			if ("".equals(image_code)) {
				isHaveImage = false;
			} else {
				boolean mobileNumber = RegexValidateUtil
						.checkMobileNumber(image_code);
				if (!mobileNumber) {
					isHaveImage = true;
				} else {
					isHaveImage = true;
				}
			}

		}

	}
}
