/*
 * Runs the screen that transfers points out of the user's account. onCreateView reads the
 * logged-in user's phone, id and authentication state from settings, builds the form, then fetches
 * the user's points and credit limit into credit and sCredit. Text watchers keep the isHaveNum,
 * isHavePayPsw and isHaveSMSCode flags in step with the input fields. The confirm button runs
 * judgeRegular, then sureExchange, then setTime; setTime calls request only inside the daily
 * 08:00–17:00 window. The code button sends an SMS request and, on success, starts a 90-second
 * countdown on the handler, which onDestroyView clears.
 */
package com.branobex.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.R;
import com.branobex.model.User.SendSmscodeReturn;
import com.branobex.gxw520.model.UserInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FragmentIntegral_Out extends Fragment implements View.OnClickListener {
	private TextView tv_SMSCode, tv_integral_num, tv_tishi, tv_erdu;
	/**
	 * Countdown seconds for the SMS button. autoGo decrements before it displays, so the first
	 * label reads 89s, and it resets the value to 90 when it reaches zero.
	 */
	private int second = 90;
	/**
	 * Stops the countdown runnable when true. onClick sets it to false on each send tap, and
	 * autoGo sets it to true when the count reaches zero.
	 */
	private boolean isFinsh;
	/**
	 * Runnables posted here run on the looper of the thread that constructed the fragment.
	 */
	private Handler handler = new Handler();
	private ImageView image_back;
	private SelectDialog selectDialog;
	private View layout;
	/** 积分、授信额度 **/
	private double credit = 0;
	/**
	 * Both balances stay 0 until the user-info reply arrives, so before then any positive amount
	 * fails the balance checks in judgeRegular.
	 */
	private Double sCredit = 0.0;
	private EditText edit_num, edit_psw, edit_sms;
	public String phString;
	private TextView tv_phone;
	// 得到当前登录用户的id号，用户id、手机号、用户名
	private String currentUserPhone = "";
	/**
	 * isSend guards the SMS button. The other three flags record whether each field holds
	 * non-blank text and are maintained by the inner listeners.
	 */
	private boolean isSend, isHaveNum, isHavePayPsw, isHaveSMSCode;
	private TextView tv_sure_duihuan;
	/**
	 * judgeRegular treats only the value 2 as authenticated; every other value blocks the
	 * transfer.
	 */
	private int state = 0;
	private int currentLoginUserId;
	private String currentLoginUserName;
	/**
	 * Always two decimals, so 1234.5 is shown as 1234.50 and 7 as 7.00.
	 */
	private DecimalFormat format;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_integral__out, container, false);
		// These reads must come before initUI, which builds the masked phone text from
		// currentUserPhone.
		currentUserPhone = SettingUtils.getCurrentLoginUserPhone(getActivity());
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(getActivity());
		state = SettingUtils.getIsAlreadyAuthentication(getActivity());

		format = new DecimalFormat("0.00");

		initUI();
		// Runs after initUI because its callback writes into tv_integral_num and tv_erdu.
		GetCurrentUserInfo();
		return layout;
	}

	/**
	 * 获取当前用户的信息（积分、授信额度信息）
	 */
	private void GetCurrentUserInfo() {
		// Request body holds the single key userid.
		String userInfo = ChangeDataToJsonUtiles.change1DataToJson("userid", "" + currentLoginUserId);
		ApiClient.request_get_userinfo(getActivity(), userInfo, new VolleyListener() {

			@Override
			public void onResponse(String arg0) {
				UserInfo result = GsonUtils.parseJSON(arg0, UserInfo.class);
				// A reply that does not parse is ignored, so the balances keep their previous
				// values.
				if (result != null) {
					if (result.getResult()) {
						credit = result.getCredit();
						sCredit = result.getSsCredit();
						String myCredit = format.format(credit);
						String myScredit = format.format(sCredit);
						tv_integral_num.setText("" + myCredit);
						tv_erdu.setText("" + myScredit);
					} else {
						Toast.makeText(getActivity(), "数据获取失败", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// getActivity() returns null once the fragment is detached, so the toast is
				// skipped in that case.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "用户信息获取失败！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void initUI() {
		image_back = (ImageView) layout.findViewById(R.id.image_back);
		image_back.setOnClickListener(this);
		tv_integral_num = (TextView) layout.findViewById(R.id.tv_integral_num);
		tv_phone = (TextView) layout.findViewById(R.id.tv_phone);
		edit_num = (EditText) layout.findViewById(R.id.edit_num);
		edit_psw = (EditText) layout.findViewById(R.id.edit_psw);
		tv_tishi = (TextView) layout.findViewById(R.id.tv_tishi);
		tv_erdu = (TextView) layout.findViewById(R.id.tv_erdu);
		edit_sms = (EditText) layout.findViewById(R.id.edit_sms);
		tv_SMSCode = (TextView) layout.findViewById(R.id.tv_send_Verification_Code);
		tv_SMSCode.setOnClickListener(this);
		tv_sure_duihuan = (TextView) layout.findViewById(R.id.tv_sure_duihuan);
		tv_sure_duihuan.setOnClickListener(this);
		tv_sure_duihuan.setEnabled(true);

		String deal_UserPhone = SettingUtils.getDealPhone(currentUserPhone);
		tv_phone.setText(deal_UserPhone);

		String str = "为了保障您的资金安全，该笔交易需要短信确认，验证码将发送至手机:" + deal_UserPhone;
		// The Chinese prefix contains no '1', so the split falls at the first '1' of the masked
		// phone: the text before it is gray and the rest is black.
		int first_index = str.indexOf("1");

		SpannableString spannable = new SpannableString(str);
		ForegroundColorSpan span1 = new ForegroundColorSpan(Color.GRAY);
		spannable.setSpan(span1, 0, first_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan span2 = new ForegroundColorSpan(Color.BLACK);
		spannable.setSpan(span2, first_index, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_tishi.setText(spannable);

		// Three listeners set the input flags on every edit. The focus listener on the password
		// field also shows a format error when the field loses focus.
		EditSMSCodeListenner smsCodeListenner = new EditSMSCodeListenner();
		edit_sms.addTextChangedListener(smsCodeListenner);
		EditPayPswFocusListenner payPswFocusListenner = new EditPayPswFocusListenner();
		edit_psw.setOnFocusChangeListener(payPswFocusListenner);
		EditPayPswListenner editPayPswListenner = new EditPayPswListenner();
		edit_psw.addTextChangedListener(editPayPswListenner);
		EditExchangeNumListenner editExchangeNumListenner = new EditExchangeNumListenner();
		edit_num.addTextChangedListener(editExchangeNumListenner);

	}

	/**
	 * Builds today's 08:00:00 and 17:00:00 in the default time zone on the same Calendar.
	 * Milliseconds are left unchanged, so both bounds carry the current millisecond.
	 */
	private void setTime(String PayPsw, int exchangenum, String smscode) {

		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		long current_time = calendar.getTimeInMillis();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DATE, day);
		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		long start_time = calendar.getTimeInMillis();
		Date start = new Date(start_time);
		String starttime = dateFormat.format(start);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DATE, day);
		calendar.set(Calendar.HOUR_OF_DAY, 17);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 00);
		long finish_time = calendar.getTimeInMillis();
		Date startfinish = new Date(finish_time);
		String finishtime = dateFormat.format(startfinish);
		// Both comparisons are strict. At 12:30 the request is sent; at 18:00, or at exactly
		// 08:00:00 with the same millisecond, the user gets the time-window toast instead.
		if (current_time > start_time && current_time < finish_time) {
			request(PayPsw, exchangenum, smscode);
		} else {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "只能在：" + starttime + "-" + finishtime + "时间范围内转出",
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 判断各种输入框的合法性
	 */
	private void judgeRegular() {
		// The regex strips only line breaks, so spaces stay in the string and are left for
		// checkDigital to judge.
		String exchangeNum = edit_num.getText().toString().replaceAll("[\\n\\r]*", "");
		String payPsw = edit_psw.getText().toString().replaceAll("[\\n\\r]*", "");
		String smscode = edit_sms.getText().toString().replaceAll("[\\n\\r]*", "");

		if (state != 2) {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "您还没有进行身份认证，请先进行身份认证！", Toast.LENGTH_SHORT);
		} else {
			if (!isHaveNum) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入要转出的积分数量", Toast.LENGTH_SHORT);
			} else {
				if (!SettingUtils.checkDigital(exchangeNum)) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入有效的数字", Toast.LENGTH_SHORT);
				} else {
					// The 100000 cap is checked on the double value before the string is parsed as
					// an int. For example, "250" passes the cap and becomes 250 for the checks
					// that follow.
					Double num = Double.valueOf(exchangeNum);
					if (num > 100000) {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "一次最多只能转出100000个积分", Toast.LENGTH_SHORT);
					} else {
						int exchangenum = Integer.valueOf(exchangeNum);
						if (exchangenum <= 0) {
							ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "转出的积分数量必须大于0", Toast.LENGTH_SHORT);
						} else {
							// Checks run in a fixed order: owned points first, then the credit
							// limit. With credit 500 and sCredit 200, an amount of 300 fails only
							// on the credit limit.
							if (exchangenum > credit) {
								ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "您输入的积分数量超过您拥有的积分数量", Toast.LENGTH_SHORT);
							} else if (exchangenum > sCredit) {
								ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "授信额度不足，请先去购物！", Toast.LENGTH_SHORT);
							} else if (!isHavePayPsw) {
								ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入支付密码", Toast.LENGTH_SHORT);
							} else if (!RegexValidateUtil.checkCharacter(payPsw)) {
								ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的支付密码格式有误", Toast.LENGTH_SHORT);
								edit_psw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
							} else if (!isHaveSMSCode) {
								ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入短信验证码", Toast.LENGTH_SHORT);
							} else {
								// The argument order here is (password, code, amount), while
								// request takes (password, amount, code).
								sureExchange(payPsw, smscode, exchangenum);
							}
						}
					}
				}
			}

		}

	}

	/**
	 * 进行转出操作
	 * 
	 * @param PayPsw
	 * @param smscode
	 * @param exchangenum
	 */
	private void sureExchange(String PayPsw, String smscode, int exchangenum) {
		// Repeats the password format check that judgeRegular has already passed, before the
		// time-window check.
		if (!RegexValidateUtil.checkCharacter(PayPsw)) {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的密码格式有误", Toast.LENGTH_SHORT);
			edit_psw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
		} else {
			setTime(PayPsw, exchangenum, smscode);
		}
	}

	/**
	 * 向后台发送接口，进行转出操作
	 * 
	 * @param PayPsw
	 * @param exchangenum
	 * @param smscode
	 */
	private void request(String PayPsw, int exchangenum, String smscode) {
		// Disabled to block repeat submits. Failure, error and no-network paths enable it again,
		// but after a successful transfer it stays disabled.
		tv_sure_duihuan.setEnabled(false);
		// One dialog is created lazily and reused across submits.
		if (selectDialog == null) {
			selectDialog = new SelectDialog(getActivity(), "");
		}
		selectDialog.show();
		boolean connected = ConnectionUtils.isConnected(getActivity());
		// Body keys are userid, num, tel, pw and smscode; tel is the unmasked stored phone.
		String userInfo = ChangeDataToJsonUtiles.change5DataToJson("userid", "" + currentLoginUserId, "num",
				"" + exchangenum, "tel", currentUserPhone, "pw", PayPsw, "smscode", smscode);
		if (connected) {
			// The dialog is dismissed before the network call starts, so it is visible only during
			// the connectivity check.
			selectDialog.dismiss();
			ApiClient.request_integral_out(getActivity(), userInfo, new VolleyListener() {

				@Override
				public void onResponse(String arg0) {
					SendSmscodeReturn smscodeReturn = GsonUtils.parseJSON(arg0, SendSmscodeReturn.class);
					if (smscodeReturn != null) {
						Boolean result = smscodeReturn.getResult();
						String msgInfo = smscodeReturn.getMsgInfo();
						if (result) {

							ToastUtiles.makeToast(getActivity(), Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);

						} else {
							ToastUtiles.makeToast(getActivity(), Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
							tv_sure_duihuan.setEnabled(true);
						}
					}
				}

				@Override
				public void onErrorResponse(VolleyError arg0) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "兑换失败", Toast.LENGTH_SHORT);
					tv_sure_duihuan.setEnabled(true);
				}
			});

		} else {
			selectDialog.dismiss();
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "当前网络不可用", Toast.LENGTH_SHORT);
			tv_sure_duihuan.setEnabled(true);

		}
	}

	/**
	 * 发送短信验证码
	 */
	private void senSMS() {
		// Body carries the keys type and user_id.
		String userInfo = ChangeDataToJsonUtiles.change2DataToJson("type", "1", "user_id", "" + currentLoginUserId);
		ApiClient.request_sendSMSCode(getActivity(), userInfo, new VolleyListener() {

			@Override
			public void onResponse(String arg0) {
				SendSmscodeReturn smscodeReturn = GsonUtils.parseJSON(arg0, SendSmscodeReturn.class);
				if (smscodeReturn != null) {
					Boolean result = smscodeReturn.getResult();
					String msgInfo = smscodeReturn.getMsgInfo();

					if (result) {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
						// The countdown starts only after the server reports success; isSend stays
						// true until the countdown ends.
						autoGo();

					} else {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
						// Clearing isSend lets the user tap the send button again at once.
						isSend = false;
					}

				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "验证码发送失败，请检查当前网络是否可用", Toast.LENGTH_SHORT).show();
				}
				isSend = false;
			}
		});

	}

	/**
	 * Each tick decrements second and either reposts itself one second later or finishes. From 90,
	 * the label shows 89s down to 1s over 89 ticks; the 90th tick resets second to 90, sets
	 * isFinsh, clears isSend and enables the button.
	 */
	public void autoGo() {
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
						handler.postDelayed(this, 1000);
					}
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops pending countdown ticks so they cannot touch views after the view is destroyed.
		handler.removeCallbacksAndMessages(null);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send_Verification_Code:
			// isSend blocks repeat taps while a code request or countdown is running. Only the end
			// of the countdown or a failed code request clears it.
			if (!isSend) {
				isSend = true;
				isFinsh = false;
				senSMS();
			}
			break;
		case R.id.image_back:
			// Closes the whole hosting activity, not just this fragment.
			getActivity().finish();
			break;
		case R.id.tv_sure_duihuan:
			judgeRegular();
			break;
		}
	}

	/**
	 * The flag is true when the trimmed text is non-empty, so whitespace-only input counts as no
	 * code.
	 */
	class EditSMSCodeListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String random = s.toString().trim();
			if ("".equals(random)) {
				isHaveSMSCode = false;
			} else {
				isHaveSMSCode = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * Acts only when the field loses focus. A non-empty password in a bad format still sets
	 * isHavePayPsw to true, so judgeRegular checks the format again.
	 */
	class EditPayPswFocusListenner implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			String payPsw = edit_psw.getText().toString().trim();
			if (!hasFocus) {
				if ("".equals(payPsw)) {
					isHavePayPsw = false;

				} else {
					if (!RegexValidateUtil.checkCharacter(payPsw)) {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的密码不符合规则", Toast.LENGTH_LONG);
						edit_psw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
						isHavePayPsw = true;
					} else {
						isHavePayPsw = true;
					}
				}
			}
		}
	}

	/**
	 * Updates isHavePayPsw on every edit, so it overrides whatever the focus listener set last.
	 */
	class EditPayPswListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String payPsw = s.toString().trim();
			if ("".equals(payPsw)) {
				isHavePayPsw = false;
			} else {
				isHavePayPsw = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	/**
	 * Sets only whether the field is non-blank; whether it is a valid number is left to
	 * judgeRegular.
	 */
	class EditExchangeNumListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String exchangeNum = s.toString().trim();
			if ("".equals(exchangeNum)) {
				isHaveNum = false;
			} else {
				isHaveNum = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}
}
