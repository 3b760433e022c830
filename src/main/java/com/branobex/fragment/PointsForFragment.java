/*
 * Lets the logged-in user exchange points. The exchange is guarded by an SMS code, a pay password,
 * a minimum amount, the user's balance and a daytime window. On creation it fills the locked phone
 * field from settings and fetches the user's credit into userhave. Text watchers keep the isHave*
 * flags in step with whether each input is empty. Sending a code stores the server's reply in
 * SMSCode and starts a 60-second countdown. Confirming runs judgeRegular, sureExchange, setTime
 * and request in that order, and each stage stops with a toast at its first failed check.
 */
package com.branobex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.branobex.Utils.DESEncryptionUtils;
import com.branobex.Utils.SettingUtils;
import com.branobex.utils.ShowPopupWindowUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PointsForFragment extends Fragment implements OnClickListener {
	private ImageView image_back;
	private EditText edit_SMSCode, edit_points_phone, edit_payPsw,
			edit_exchange_num;
	/**
	 * Credit loaded by GetCurrentUserInfo. It stays 0.0 until that response arrives, so until then
	 * any amount fails the "more than you own" check.
	 */
	private double userhave;
	private TextView tv_send_SMSCode, tv_confirm_exchange;
	/**
	 * Each isHave* flag is true while its field holds any text. isFinsh stops the countdown
	 * runnable; onClick clears it before each send.
	 */
	boolean isHaveSMSCode, isHavePayPsw, isHavePhone, isHaveNum, isFinsh;
	/**
	 * Code taken from the last send-code response, whatever its result. sureExchange compares the
	 * typed code against it.
	 */
	String SMSCode;
	private String currentLoginUserName;
	private int currentLoginUserId;
	public String phString;
	/**
	 * Countdown seconds. autoGo resets it to 60 when it reaches 0, so each new countdown starts
	 * from 60.
	 */
	int second = 60;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The user name is read before GetCurrentUserInfo runs, because that request is built from
		// it.
		currentLoginUserName = SettingUtils
				.getCurrentLoginUserName(getActivity());
		View v = inflater.inflate(R.layout.fragment_points_for, container,
				false);
		initUI(v);
		GetCurrentUserInfo(currentLoginUserName);
		return v;
	}

	private void initUI(View v) {
		String currentLoginUserPhone = SettingUtils
				.getCurrentLoginUserPhone(getActivity());
		image_back = (ImageView) v.findViewById(R.id.image_return);
		image_back.setOnClickListener(this);
		edit_points_phone = (EditText) v.findViewById(R.id.edit_points_phone);
		// The phone comes from saved settings and the field is disabled. Sending a code and the
		// exchange both use this stored number. Black text keeps it readable while disabled.
		edit_points_phone.setText(currentLoginUserPhone);
		edit_points_phone.setEnabled(false);
		edit_points_phone.setTextColor(Color.BLACK);
		edit_SMSCode = (EditText) v.findViewById(R.id.edit_SMSCode);
		tv_send_SMSCode = (TextView) v.findViewById(R.id.tv_send_SMSCode);
		tv_send_SMSCode.setOnClickListener(this);
		edit_payPsw = (EditText) v.findViewById(R.id.edit_newPsw);
		edit_exchange_num = (EditText) v.findViewById(R.id.edit_exchange_num);
		tv_confirm_exchange = (TextView) v
				.findViewById(R.id.tv_confirm_exchange);
		tv_confirm_exchange.setOnClickListener(this);
		EditSMSCodeListenner smsCodeListenner = new EditSMSCodeListenner();
		edit_SMSCode.addTextChangedListener(smsCodeListenner);
		EditPayPswFocusListenner payPswFocusListenner = new EditPayPswFocusListenner();
		edit_payPsw.setOnFocusChangeListener(payPswFocusListenner);
		EditPayPswListenner editPayPswListenner = new EditPayPswListenner();
		edit_payPsw.addTextChangedListener(editPayPswListenner);
		EditExchangeNumListenner editExchangeNumListenner = new EditExchangeNumListenner();
		edit_exchange_num.addTextChangedListener(editExchangeNumListenner);
	}

	/**
	 * Wraps the user name as JSON and DES-encrypts it before sending. It decrypts the reply the
	 * same way and parses it as Result.
	 */
	private void GetCurrentUserInfo(String username) {
		String userInfo = ChangeDataToJsonUtiles.change1DataToJson("username",
				username);
		String encrypt = DESEncryptionUtils.encrypt(userInfo);
		ApiClient.request_get_userinfo(getActivity(), encrypt, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				String decrypt = DESEncryptionUtils.decrypt(response);
				Result result = GsonUtils.parseJSON(decrypt, Result.class);
				boolean result2 = result.getResult();
				if (result2) {
					// The credit is stored only on success, so a failed lookup leaves userhave at
					// its previous value.
					userhave = result.getCredit();
				} else if (getActivity() != null) {
					Toast.makeText(getActivity(), "数据获取失败", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(getActivity(), "用户信息获取失败！", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	// 输入框内值变化监听
	class EditSMSCodeListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only emptiness is tracked here; the code's value is checked later, in sureExchange.
			String random = s.toString();
			if ("".equals(random)) {
				isHaveSMSCode = false;
			} else {
				isHaveSMSCode = true;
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

	/**
	 * 发送验证码
	 */
	private void senSMS(String phone) {
		// Builds the request body by string concatenation, with single-quoted keys and the phone
		// inserted unquoted.
		String userInfo = "{'tel':" + phone + ",'message':1}";
		ApiClient.request_sendSMSCode(getActivity(), userInfo, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				SendSmscodeReturn smscodeReturn = GsonUtils.parseJSON(response,
						SendSmscodeReturn.class);
				Integer result = smscodeReturn.getResult();
				SMSCode = smscodeReturn.getSjyzm();
				// Result -1 means the number is already registered, 0 means codes are being sent
				// too often, and 1 means the code was sent. Only 1 starts the countdown. Any other
				// value shows nothing.
				if (result == -1) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
							"该手机号已经注册过", Toast.LENGTH_SHORT);
				} else if (result == 0) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
							"请勿频繁发送短信验证码", Toast.LENGTH_SHORT);
				} else if (result == 1) {
					ToastUtiles
							.makeToast(getActivity(), Gravity.CENTER, "验证码已发送", 0);
					autoGo();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getActivity(), "验证码发送失败，请检查当前网络是否可用",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Posts a runnable that reposts itself every 1000 ms. Example: the first run, posted with no
	 * delay, takes second from 60 to 59 and shows "59秒后重新获取验证码". Fifty-nine more runs reach 0,
	 * re-enable the button and set isFinsh.
	 */
	public void autoGo() {
		edit_SMSCode.post(new Runnable() {
			@Override
			public void run() {
				// Once isFinsh is true the runnable stops posting itself, which ends the loop.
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
						tv_send_SMSCode.postDelayed(this, 1000);
					}
				}
			}
		});
	}

	class EditPayPswListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String payPsw = s.toString();
			if ("".equals(payPsw)) {
				isHavePayPsw = false;
			} else {
				isHavePayPsw = true;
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

	// 设置焦点变化监听
	class EditPayPswFocusListenner implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Checks the password only when the field loses focus; an empty field just clears the
			// flag.
			String payPsw = edit_payPsw.getText().toString();
			if (!hasFocus) {
				if ("".equals(payPsw)) {
					isHavePayPsw = false;
				} else {
					if (!RegexValidateUtil.checkCharacter(payPsw)) {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
								"输入的密码不符合规则", Toast.LENGTH_LONG);
						edit_payPsw
								.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
						// The flag is true for any non-empty text, even text that breaks the rule,
						// so the format is checked again when the user confirms.
						isHavePayPsw = true;
					} else {
						isHavePayPsw = true;
					}
				}
			}
		}
	}

	/**
	 * 校验验证码、支付密码和兑换数量后确认兑换
	 * 
	 * @param userPhone
	 * @param PayPsw
	 * @param smscode
	 */
	private void sureExchange(String userPhone, String PayPsw, String smscode) {
		// Checks run in this order: the amount parses as an int, the code matches SMSCode, the
		// password format, at least 60 points, and not more than userhave. Example: 50 stops at
		// the minimum check. 100 with userhave 80 stops at the balance check.
		String exchangeNum = edit_exchange_num.getText().toString();
		int exchangenum;
		try {
			exchangenum = Integer.valueOf(exchangeNum);
		} catch (NumberFormatException e) {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入有效的数字",
					Toast.LENGTH_SHORT);
			return;
		}
		if (!smscode.equals(SMSCode)) {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "验证码错误!",
					Toast.LENGTH_SHORT);
		} else if (!RegexValidateUtil.checkCharacter(PayPsw)) {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的密码格式有误",
					Toast.LENGTH_SHORT);
			edit_payPsw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
		} else if (exchangenum < 60) {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "至少兑换60个积分以上",
					Toast.LENGTH_SHORT);
		} else if (exchangenum > userhave) {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
					"您输入的积分数量超过您拥有的积分数量", Toast.LENGTH_SHORT);
		} else {
			setTime(userPhone, PayPsw, exchangenum);
		}
	}

	/**
	 * Shows a "confirming" popup, then builds the JSON body from four fields: username, num, pw
	 * and tel.
	 */
	private void request(String userPhone, String PayPsw, int exchangenum) {
		ShowPopupWindowUtiles.setPopupWindow(getActivity(), "确认兑换中...");
		boolean connected = ConnectionUtils.isConnected(getActivity());
		final String userInfo = ChangeDataToJsonUtiles.change4DataToJson(
				"username", "" + currentLoginUserName, "num", ""
						+ exchangenum, "pw", PayPsw, "tel", userPhone);
		if (connected) {
			// Online, the popup stays up for 500 ms before it closes and the request is sent.
			// Offline, it stays 1000 ms before the network-unavailable toast.
			edit_SMSCode.postDelayed(new Runnable() {

				@Override
				public void run() {
					ShowPopupWindowUtiles.closeWindow();
					ApiClient.pointsForRequest(getActivity(), userInfo,
							new VolleyListener() {
								@Override
								public void onResponse(String response) {
									SendSmscodeReturn smscodeReturn = GsonUtils
											.parseJSON(response,
													SendSmscodeReturn.class);
									int result = smscodeReturn.getResult();
									// Server codes: 0 purchase failed, 1 success, 2 wrong pay
									// password, 3 not enough points. Other values give no
									// feedback.
									if (result == 0) {
										ToastUtiles.makeToast(getActivity(),
												Gravity.CENTER, "购买失败", Toast.LENGTH_SHORT);
									} else if (result == 1) {
										ToastUtiles.makeToast(getActivity(),
												Gravity.CENTER, "购买成功", Toast.LENGTH_SHORT);
									} else if (result == 2) {
										ToastUtiles.makeToast(getActivity(),
												Gravity.CENTER, "支付密码错误", Toast.LENGTH_SHORT);
									} else if (result == 3) {
										ToastUtiles.makeToast(getActivity(),
												Gravity.CENTER, "积分数量不够", Toast.LENGTH_SHORT);
									}
								}

								@Override
								public void onErrorResponse(VolleyError error) {
									ToastUtiles.makeToast(getActivity(),
											Gravity.CENTER, "兑换失败", Toast.LENGTH_SHORT);
								}
							});
				}
			}, 500);
		} else {
			edit_SMSCode.postDelayed(new Runnable() {

				@Override
				public void run() {
					ShowPopupWindowUtiles.closeWindow();
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
							"当前网络不可用", Toast.LENGTH_SHORT);
				}
			}, 1000);
		}
	}

	/**
	 * Builds today's 08:00:00 and 17:00:00 on the same Calendar, replacing only the hour, minute
	 * and second fields. Example: at 12:30 the time is inside the window and request runs. At
	 * 07:59 the user sees "只能在：08:00:00-17:00:00时间范围内兑换". Both ends are exclusive because the
	 * comparisons are strict.
	 */
	private void setTime(String userPhone, String PayPsw, int exchangenum) {
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		long current_time = calendar.getTimeInMillis();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		long start_time = calendar.getTimeInMillis();
		Date start = new Date(start_time);
		String starttime = dateFormat.format(start);

		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, 17);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		long finish_time = calendar.getTimeInMillis();
		Date startfinish = new Date(finish_time);
		String finishtime = dateFormat.format(startfinish);

		if (current_time > start_time && current_time < finish_time) {
			request(userPhone, PayPsw, exchangenum);
		} else {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "只能在：" + starttime
					+ "-" + finishtime + "时间范围内兑换", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.image_return:
			Intent data = new Intent();
			// Result code 0 equals Activity.RESULT_CANCELED; the activity hosting the fragment is
			// then closed.
			getActivity().setResult(0, data);
			getActivity().finish();
			break;
		case R.id.tv_send_SMSCode:
			String userPhone = edit_points_phone.getText().toString();
			if ("".equals(userPhone)) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入手机号码",
						Toast.LENGTH_SHORT);
			} else {
				// The number must be non-empty and pass checkMobileNumber before a code is
				// requested.
				if (!RegexValidateUtil.checkMobileNumber(userPhone)) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
							"输入的手机格式有误", Toast.LENGTH_SHORT);
				} else {
					// Clearing isFinsh lets the countdown that autoGo starts keep running.
					isFinsh = false;
					senSMS(userPhone);
				}
			}
			break;
		case R.id.tv_confirm_exchange:
			judgeRegular();
			break;
		default:
			break;
		}
	}

	/**
	 * A first gate before sureExchange: it needs digit-only amount text and all three isHave
	 * flags. The missing field is reported in order: code, then password, then amount.
	 */
	private void judgeRegular() {
		String userPhone = edit_points_phone.getText().toString();
		String payPsw = edit_payPsw.getText().toString();
		String exchangeNum = edit_exchange_num.getText().toString();
		String smscode = edit_SMSCode.getText().toString();
		if (!SettingUtils.checkDigital(exchangeNum)) {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入有效的数字", Toast.LENGTH_SHORT);
		} else if (!isHaveSMSCode || !isHavePayPsw || !isHaveNum) {
			if (!isHaveSMSCode) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
						"请输入短信验证码", Toast.LENGTH_SHORT);
			} else if (!isHavePayPsw) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入支付密码",
						Toast.LENGTH_SHORT);
			} else if (isHavePayPsw
					&& !RegexValidateUtil.checkCharacter(payPsw)) {
				// This branch is reached only when a code and a password are present, so it
				// reports a badly formed password.
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的密码格式有误",
						Toast.LENGTH_SHORT);
				edit_payPsw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
			} else if (!isHaveNum) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入要兑换的数量", Toast.LENGTH_SHORT);
			} else if (isHaveNum) {
				int exchangenum = Integer.valueOf(exchangeNum);
				if (exchangenum > userhave) {
					ToastUtiles
							.makeToast(getActivity(), Gravity.CENTER,
									"您输入的积分数量超过您拥有的积分数量", 0);
				}
			}
		} else {
			// Reached only when all three flags are true. sureExchange then repeats the parse and
			// password checks and adds the code, minimum and balance checks.
			sureExchange(userPhone, payPsw, smscode);
		}
	}

	class EditExchangeNumListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only emptiness sets this flag. Whether the text is a number is judged in
			// judgeRegular and sureExchange.
			String exchangeNum = s.toString();
			if ("".equals(exchangeNum)) {
				isHaveNum = false;
			} else {
				isHaveNum = true;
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
