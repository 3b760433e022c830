/*
 * Drives a phone-based password reset screen: the user enters a phone number, requests an SMS
 * code, types the code and a new password, then submits. Three text watchers and two focus
 * listeners keep the isHave flags in step with whether each field is filled. onClick reads those
 * flags to choose between a hint toast and the full check in intoSMSSDK. senSMS stores the code
 * from the server response in SMSCode, which intoSMSSDK later compares with the typed code, and
 * starts the countdown in autoGo. The isFinsh flag is shared by onClick, autoGo and onDestroy to
 * start and stop that countdown.
 */
package com.branobex.fragment;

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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.R;
import com.branobex.model.User.Findpsw;
import com.branobex.model.www.SendSmscodeReturn;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.utils.ShowPopupWindowUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;

public class RetrievePasswordPhoneFragment extends Fragment implements
		OnClickListener {

	private TextView tv_RetrievePassword_nextstep;
	private EditText edit_username;
	private EditText edit_RetrievePassword_randomNum;
	/**
	 * Set by the phone watcher and focus listener; it is true whenever the phone field is
	 * non-empty, whether or not the number passes the format check.
	 */
	boolean isHaveUserName = false;
	boolean isHaveRandom = false;
	/**
	 * Same pattern as the phone flag: true whenever the password field is non-empty, even after a
	 * failed rule check on focus loss.
	 */
	boolean isHaveNewPsw=false;
	private Fragment fragment;
	private TextView tv_send_SMSCode;
	/**
	 * Code taken from the send-SMS response; it stays null until a response arrives, so before
	 * then the equals check in intoSMSSDK fails for any typed code.
	 */
	String SMSCode;
	/**
	 * Seconds left on the resend countdown; autoGo decrements it each tick and resets it to 60
	 * when it reaches zero.
	 */
	int second=60;
	/**
	 * When true, the countdown stops at its next tick; onClick clears it before sending, while
	 * onDestroy and the final tick set it.
	 */
	boolean isFinsh;
	 int viewid ;
	 public RetrievePasswordPhoneFragment() {
		super();
	}
	 public RetrievePasswordPhoneFragment(int viewid) {
		 this.viewid=viewid;
		 }
	private EditText edit_newPsw;
    public String phString;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_retrieve_password_phone,
				container, false);
		// initUI must run before setUIListenner, because the listeners are attached to the views
		// that initUI looks up.
		initUI(view);
		setUIListenner();
		return view;
	}

	@Override
	public void onDestroy() {
		// 停止倒计时
		isFinsh = true;
		// The flag is read only when a tick runs, so a tick already posted still runs once and
		// then returns without reposting itself.
		super.onDestroy();
	}

	/**
	 * Makes the fragment the click handler for both buttons and puts a watcher on every field plus
	 * focus listeners on the phone and password fields; watchers reset each flag on every
	 * keystroke, and focus listeners recheck it when the field loses focus.
	 */
	private void setUIListenner() {
		tv_RetrievePassword_nextstep.setOnClickListener(this);
		EditUserNameListenner userNameListenner = new EditUserNameListenner();
		edit_username.addTextChangedListener(userNameListenner);
		EditPhoneChangeFocusListenner phoneChangeFocusListenner=new EditPhoneChangeFocusListenner();
		edit_username.setOnFocusChangeListener(phoneChangeFocusListenner);
		
		EditRandomListenner randomListenner = new EditRandomListenner();
		edit_RetrievePassword_randomNum.addTextChangedListener(randomListenner);
		
		EditPswChangeFocusListenner pswChangeFocusListenner=new EditPswChangeFocusListenner();
		edit_newPsw.setOnFocusChangeListener(pswChangeFocusListenner);
		EditNewPswListenner newPswListenner=new EditNewPswListenner();
		edit_newPsw.addTextChangedListener(newPswListenner);
		tv_send_SMSCode.setOnClickListener(this);
		
		
	}

	private void initUI(View view) {
		tv_RetrievePassword_nextstep = (TextView) view
				.findViewById(R.id.tv_next_step);
		edit_username = (EditText) view
				.findViewById(R.id.edit_register_phone);
		tv_send_SMSCode = (TextView) view.findViewById(R.id.tv_send_SMSCode);
		edit_newPsw=(EditText) view.findViewById(R.id.edit_newPsw);
		edit_RetrievePassword_randomNum = (EditText) view
				.findViewById(R.id.edit_randomNum);
		
	}
	/**
	 * Builds a JSON body with tel set to the phone and message set to "1", posts it through
	 * ApiClient and acts on the result code: -1 and 0 only show a toast, 1 shows a toast and
	 * starts the countdown, and other codes do nothing.
	 */
	private void senSMS(final String phone) {
		String userInfo = ChangeDataToJsonUtiles.change2DataToJson("tel", phone,
				"message", "1");
		ApiClient.request_sendSMSCode(getActivity(), userInfo, new VolleyListener() {
			
			@Override
			public void onResponse(String arg0) {
				SendSmscodeReturn smscodeReturn = GsonUtils.parseJSON(arg0,
						SendSmscodeReturn.class);
				Integer result = smscodeReturn.getResult();
				// SMSCode is overwritten on every response, whatever the result code, so a later
				// response replaces the previously stored code.
				SMSCode=smscodeReturn.getSjyzm();
				if (result == -1) {
					ToastUtiles.makeToast(getActivity(),
							Gravity.CENTER, "该手机号已经注册过", Toast.LENGTH_SHORT);
				} else if (result == 0) {
					ToastUtiles.makeToast(getActivity(),
							Gravity.CENTER, "请勿频繁发送短信验证码", Toast.LENGTH_SHORT);
				} else if (result == 1) {
					ToastUtiles.makeToast(getActivity(),
							Gravity.CENTER, "验证码已发送", Toast.LENGTH_SHORT);
					autoGo();
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// Returns early if the fragment is detached, since there is then no context for
				// the toast.
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(getActivity(), "验证码发送失败，请检查当前网络是否可用",Toast.LENGTH_SHORT).show();
			}
		});
	}
	

	/**
	 * Posts a Runnable that reposts itself every 1000 ms. Tracing from 60: the first tick shows
	 * 59, and later ticks count down to 1. The tick that brings second to 0 resets it to 60, sets
	 * isFinsh and re-enables the button, so the label shows 59 down to 1 over about 59 seconds.
	 */
	public void autoGo() {
		edit_RetrievePassword_randomNum.post(new Runnable() {
			@Override
			public void run() {
			if (!isFinsh) {
				second--;
				if(second==0){
					second=60;
					isFinsh=true;
					tv_send_SMSCode.setText("重新获取验证码");
					tv_send_SMSCode.setEnabled(true);
					return;
				}
				tv_send_SMSCode.setText(second + "秒后重新获取验证码");
				// Disabling the button blocks further sends while the countdown runs.
				tv_send_SMSCode.setEnabled(false);
				tv_send_SMSCode.postDelayed(this, 1000);
				}
			}
		});
	}
	/**
	 * Rechecks the phone format, the typed code against SMSCode and the password rule, in that
	 * order, and shows only the first failure. When all three pass, it shows a progress popup and,
	 * after a short delay, either sends the reset request or reports that there is no network.
	 */
	private void intoSMSSDK() {
		final String userPhone = edit_username.getText().toString();
		String smsCode = edit_RetrievePassword_randomNum.getText()
				.toString();
		String newPswString = edit_newPsw.getText().toString();
		if (!RegexValidateUtil.checkMobileNumber(userPhone)) {
				ToastUtiles.makeToast(getActivity(),
						Gravity.CENTER, "用户名格式有误，请重新输入!", Toast.LENGTH_SHORT);
		} else if(!smsCode.equals(SMSCode)){
			ToastUtiles.makeToast(getActivity(),
					Gravity.CENTER, "验证码错误!", Toast.LENGTH_SHORT);
		}else if(!RegexValidateUtil.checkCharacter(newPswString)){
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的密码格式有误", Toast.LENGTH_SHORT);
				edit_newPsw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
		}else {
			ShowPopupWindowUtiles.setPopupWindow(getActivity(), "信息提交中...");
			// Connectivity is checked once here. When connected, the popup closes after 500 ms,
			// just before the request is sent; otherwise it closes after 1000 ms with an error
			// toast.
			boolean connected = ConnectionUtils.isConnected(getActivity());
			final String userInfo = ChangeDataToJsonUtiles.change2DataToJson("tel", userPhone,
					"pw", newPswString);
			if (connected) {
				edit_newPsw.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						ShowPopupWindowUtiles.closeWindow();
						ApiClient.request_find_psw(getActivity(), userInfo, new VolleyListener() {
							
							@Override
							public void onResponse(String arg0) {
								// Guards against a response that arrives after the fragment has
								// detached, since the toast and finish below need the activity.
								if (getActivity() == null) {
									return;
								}
								Findpsw findPsw = GsonUtils.parseJSON(arg0, Findpsw.class);
								int result = findPsw.getResult();
								// Result 1 shows success and closes the activity, 0 shows a
								// failure toast, and other values are ignored.
								if(result == 0){
									ToastUtiles.makeToast(getActivity(),
											Gravity.CENTER, "密码修改失败", Toast.LENGTH_SHORT);
								}else if(result == 1){
									ToastUtiles.makeToast(getActivity(),
											Gravity.CENTER, "密码修改成功！", Toast.LENGTH_SHORT);
									getActivity().finish();
								}
							}
							
							@Override
							public void onErrorResponse(VolleyError arg0) {
								ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "密码修改失败,请检查当前网络是否可用", Toast.LENGTH_SHORT);
							}
						});
					}
				}, 500);
				}
			else {
				edit_newPsw.postDelayed(new Runnable() {
					@Override
					public void run() {
						ShowPopupWindowUtiles.closeWindow();
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "密码修改失败，当前网络不可用", Toast.LENGTH_SHORT);
					}
				}, 1000);
			}
		}
	}

	/**
	 * For next step, only all three flags true leads to intoSMSSDK; otherwise one hint is shown,
	 * chosen by which flags are set. For example, phone and code filled but no password gives the
	 * new-password hint if the number is valid. When the phone flag is false, the phone prompt
	 * shows regardless of the other two flags.
	 */
	@Override
	public void onClick(View v) {

		int i = v.getId();
		switch (i) {
		case R.id.tv_next_step:
			String phone = edit_username.getText().toString();
			edit_newPsw.getText().toString();
			if (isHaveUserName&&isHaveRandom&&isHaveNewPsw) {
				intoSMSSDK();
			} else if(isHaveUserName&&!isHaveRandom&&!isHaveNewPsw){
				if (!RegexValidateUtil.checkMobileNumber(phone)) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
							"输入的手机号码不合法", Toast.LENGTH_SHORT);
				} else {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
							"请输入短信验证码", Toast.LENGTH_SHORT);
				}
			}else if(isHaveUserName&&isHaveRandom&&!isHaveNewPsw){
				if (!RegexValidateUtil.checkMobileNumber(phone)) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
							"输入的手机号码不合法", Toast.LENGTH_SHORT);
				} else {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
							"请输入新密码", Toast.LENGTH_SHORT);
				}
			}else if(isHaveUserName&&!isHaveRandom&&isHaveNewPsw){
				if (!RegexValidateUtil.checkMobileNumber(phone)) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
							"输入的手机号码不合法", Toast.LENGTH_SHORT);
				}else {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
							"请输入短信验证码", Toast.LENGTH_SHORT);
				}
			}else {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
						"请输入手机号码", Toast.LENGTH_SHORT);
			}

			break;
		case R.id.tv_send_SMSCode:
			final String phone2 = edit_username.getText().toString();
			// An empty field gets its own prompt before the format check runs.
			if("".equals(phone2)){
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入手机号码", Toast.LENGTH_SHORT);
			}else {
				if (!RegexValidateUtil.checkMobileNumber(phone2)) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的手机格式有误", Toast.LENGTH_SHORT);
				}else {
					// Cleared before the request so that the countdown started by a result of 1
					// can tick.
					isFinsh=false;
					senSMS(phone2);
				}
			}
			break;
			
		}
		
	}

	
	/**
	 * 用户名输入框监听
	 * 
	 */
	class EditUserNameListenner implements TextWatcher {
		/**
		 * Tracks emptiness only; the format is checked on focus loss and in onClick.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String userPhone = s.toString();
			if ("".equals(userPhone)) {
				isHaveUserName = false;
			} else {
				isHaveUserName = true;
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
	 * 用户名输入框失去焦点
	 * 
	 */
	class EditPhoneChangeFocusListenner implements OnFocusChangeListener {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Acts only on losing focus. The invalid-number branch still sets the flag true, which
			// lets onClick reach its format check rather than the empty-phone prompt.
			if (!hasFocus) {
				// The text is trimmed here but not in the watcher, so a field holding only spaces
				// counts as filled for the watcher and as empty here.
				String trim = edit_username.getText().toString().trim();
				if ("".equals(trim)) {
					isHaveUserName=false;
				}else {
					boolean checkMobileNumber = RegexValidateUtil.checkMobileNumber(trim);
					if (checkMobileNumber) {
						isHaveUserName=true;
					}else {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的手机号不符合规则", Toast.LENGTH_LONG);
						isHaveUserName=true;
					}
				}
			}
		}
	}

	/**
	 * 短信验证码输入框监听
	 * 
	 */
	class EditRandomListenner implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Tracks emptiness only; the code itself is matched against SMSCode in intoSMSSDK.
			String random = s.toString();
			if ("".equals(random)) {
				isHaveRandom = false;
			} else {
				isHaveRandom = true;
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
	 * 新密码输入框失去焦点监听
	 * 
	 */
	class EditPswChangeFocusListenner implements OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// As with the phone field, a rule failure marks the field with an error but still sets
			// the flag true, and intoSMSSDK enforces the password rule again.
			String psw = edit_newPsw.getText().toString();
			if (!hasFocus) {
				if ("".equals(psw)) {
					isHaveNewPsw=false;
				}else {
					boolean checkCharacter = RegexValidateUtil.checkCharacter(psw);
					if (checkCharacter) {
						isHaveNewPsw=true;
					}else {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的密码不符合规则", Toast.LENGTH_LONG);
						edit_newPsw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
						isHaveNewPsw=true;
					}
				}
			}
		}
	}
	/**
	 * 新密码输入框监听
	 * 
	 */
	class EditNewPswListenner implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Each keystroke resets the flag from emptiness alone, overriding whatever the focus
			// listener last set.
			String psw = s.toString();
			if ("".equals(psw)) {
				isHaveNewPsw = false;
			} else {
				isHaveNewPsw = true;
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
