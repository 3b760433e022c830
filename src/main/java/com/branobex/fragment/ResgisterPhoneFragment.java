/*
 * Drives a phone-number sign-up screen: the user enters a number, requests an SMS code, types the
 * code, a password and an optional invite code, accepts the agreement and submits. Text watchers,
 * focus listeners and a checkbox listener keep four boolean flags current (isHavePhone, isHavePsw,
 * isHaveyanzhengma, ischecked), and onClick reads them to pick either a prompt or judgeSMSCode.
 * senSMS stores the code from the server reply in SMSCode and starts the autoGo countdown.
 * judgeSMSCode compares the typed code with it and, only on a match, calls getPhoneNumber, which
 * validates again and posts the registration. Server replies arrive through VolleyListener
 * callbacks and are reported with toasts.
 */
package com.branobex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.branobex.utils.ShowPopupWindowUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;

/**
 * Holds the form state in its fields; the inner listener classes write the flags and onClick reads
 * them, so all of them share this fragment instance.
 */
public class ResgisterPhoneFragment extends Fragment implements View.OnClickListener {

	private TextView tv_random;// 随机验证码
	private EditText edit_register_phone;// 注册的手机号
	private ImageView image_clear_phone;// 清空手机号
	private TextView tv_send_Verification_Code;// 发送验证码
	private EditText edit_register_Verification_Code;// 注册的验证码
	private ImageView image_clear_Verification_Code;// 清空验证码
	private CheckBox check_agreement;// 同意共享网协议选框
	private EditText edit_psw;// 注册的密码
	private TextView tv_next_step;// 下一步
	private TextView tv_Contact_customer_service;// 联系客服
	private Fragment fragment;
	private EditText edit_Invite_code;
	/**
	 * Set by the phone text watcher, the phone focus listener and judgeIsAlreadyResgister; true
	 * means the field is non-empty, even when the number fails the format check.
	 */
	boolean isHavePhone=false;
	boolean isHaveyanzhengma=false;
	/**
	 * Starts true, so the agreement counts as accepted until the checkbox reports an unchecked
	 * state.
	 */
	boolean ischecked=true;
	boolean isHavePsw=false;
	public String phString;// 手机号
	/**
	 * Filled from the send-code reply in senSMS; judgeSMSCode treats null or empty as "no code
	 * requested yet".
	 */
	String SMSCode;// 短信验证码
	StringBuffer buffer=new StringBuffer();
	/**
	 * False while a countdown runs; autoGo stops ticking once it is true, and onClick sets it to
	 * false before each send.
	 */
	boolean isFinsh;// 验证码点击的判断
	/**
	 * Counts down from 60 once per second in autoGo and is reset to 60 when it reaches 0, so a
	 * value of 60 means no countdown is running.
	 */
	int second=60;// 验证码倒计时
	/**
	 * Container id that setFragment replaces; stays 0 when the no-argument constructor is used.
	 */
	int viewid;// 要加载的位置的id
	private EditPhoneChangeFocusListenner phoneChangeFocusListenner;
	private EditPswChangeFocusListenner pswChangeFocusListenner;
	private CheckBox checkAgressment;
	public ResgisterPhoneFragment() {

	}

	public ResgisterPhoneFragment(int viewid) {
		this.viewid = viewid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_resgister_phone,
				container, false);
		// initUI must run before setUIListenner, because setUIListenner attaches listeners to
		// views that initUI looks up.
		initUI(layout);
		setUIListenner();
		return layout;
	}

	/**
	 * Swaps the view with id viewid for a RegisterPssWordFragment built for the given number; the
	 * fragment must be attached, since getActivity() supplies the fragment manager.
	 */
	public void setFragment(String phoneNumber) {
		FragmentManager manager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		fragment = new RegisterPssWordFragment(phoneNumber);
		transaction.replace(viewid, fragment);
		transaction.commit();
	}

	private void setUIListenner() {
		image_clear_phone.setOnClickListener(this);
		tv_send_Verification_Code.setOnClickListener(this);
		image_clear_Verification_Code.setOnClickListener(this);
		tv_next_step.setOnClickListener(this);
		tv_Contact_customer_service.setOnClickListener(this);
	}

	private void initUI(View layout) {
		edit_register_phone = (EditText) layout
				.findViewById(R.id.edit_register_phone);
		image_clear_phone = (ImageView) layout
				.findViewById(R.id.image_clear_phone);
		tv_send_Verification_Code = (TextView) layout
				.findViewById(R.id.tv_send_Verification_Code);

		edit_register_Verification_Code = (EditText) layout
				.findViewById(R.id.edit_register_Verification_Code);
		edit_psw = (EditText) layout.findViewById(R.id.edit_psw);
		edit_Invite_code = (EditText) layout
				.findViewById(R.id.edit_Invite_code);
		image_clear_Verification_Code = (ImageView) layout
				.findViewById(R.id.image_clear_Verification_Code);
		check_agreement = (CheckBox) layout.findViewById(R.id.check_agreement);

		SpannableString spannable = new SpannableString("同意共享网用户注册协议");
		ForegroundColorSpan span2 = new ForegroundColorSpan(
				Color.GRAY);
		// Colours the label in two spans: characters 0 to 2 grey and 2 to 11 black; 11 is this
		// label's full length, so new text needs new indices.
		spannable.setSpan(span2, 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan span3 = new ForegroundColorSpan(
				Color.BLACK);
		spannable.setSpan(span3, 2, 11,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		check_agreement.setText(spannable);

		tv_next_step = (TextView) layout.findViewById(R.id.tv_next_step);
		tv_Contact_customer_service = (TextView) layout
				.findViewById(R.id.tv_Contact_customer_service);
		// Looks up the same checkbox as check_agreement; the checked-change listener is attached
		// through this reference.
		checkAgressment=(CheckBox) layout.findViewById(R.id.check_agreement);
		RegisterPhoneEditListenner phoneEditListenner=new RegisterPhoneEditListenner();
		edit_register_phone.addTextChangedListener(phoneEditListenner);
		phoneChangeFocusListenner=new EditPhoneChangeFocusListenner();
		edit_register_phone.setOnFocusChangeListener(phoneChangeFocusListenner);
		
		RegisterVerificationCodeLisrtenner verificationCodeLisrtenner=new RegisterVerificationCodeLisrtenner();
		edit_register_Verification_Code.addTextChangedListener(verificationCodeLisrtenner);
		
		CheckAgressmentChangeListenner agressmentChangeListenner=new CheckAgressmentChangeListenner();
		checkAgressment.setOnCheckedChangeListener(agressmentChangeListenner);
		
		RegisterPswLisrtenner pswLisrtenner=new RegisterPswLisrtenner();
		edit_psw.addTextChangedListener(pswLisrtenner);
		pswChangeFocusListenner=new EditPswChangeFocusListenner();
		edit_psw.setOnFocusChangeListener(pswChangeFocusListenner);
	}

	/**
	 * 判断手机号是否已经注册过了
	 */
	public void judgeIsAlreadyResgister(String userphone) {
		// The number is sent as a one-field JSON object under the key tel.
		String userInfo = ChangeDataToJsonUtiles.change1DataToJson("tel",
				userphone);
		ApiClient.request_phone_isalready_register(getActivity(), userInfo,
				new VolleyListener() {

					@Override
					public void onResponse(String arg0) {
						Result judgeIsAlreadyResiger = GsonUtils.parseJSON(
								arg0, Result.class);
						// A true result means the number is taken: a toast is shown and the flag
						// is left as it was. Otherwise the flag is set and the send button is
						// enabled only when second is 60, so a running countdown is not cut short.
						if (judgeIsAlreadyResiger.getResult()) {
							ToastUtiles.makeToast(getActivity(),
									Gravity.CENTER, "该手机号码已经注册过", Toast.LENGTH_SHORT);
						}else {
							if (second == 60) {
								tv_send_Verification_Code.setEnabled(true);
							}
							isHavePhone=true;
						}

					}

					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
								"获取数据失败", Toast.LENGTH_SHORT);
					}
				});

	}

	/**
	 * 手机号注册
	 */
	public void getPhoneNumber() {
		// Reads all three fields fresh and checks their formats again, because the flags only
		// record whether the fields are non-empty.
		String phoneNumber = edit_register_phone.getText().toString();
		String psw = edit_psw.getText().toString();
		String Invite_code = edit_Invite_code.getText().toString();
		if (!RegexValidateUtil.checkMobileNumber(phoneNumber)) {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的手机号码格式有误!",
					Toast.LENGTH_SHORT);
		} else if (!RegexValidateUtil.checkCharacter(psw)) {
			ToastUtiles
					.makeToast(getActivity(), Gravity.CENTER, "输入的密码格式有误!", 0);
			edit_psw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
		} else {
            // An empty invite code is sent as the string 1.
            if("".equals(Invite_code)){
            	Invite_code="1";
            }
			// The popup opens before the connectivity check, and each branch closes it after a
			// delay: 500 ms before the request when connected, 1000 ms before the failure toast
			// when not.
			ShowPopupWindowUtiles.setPopupWindow(getActivity(), "信息提交中...");
			// Keys are tel, pw and code; the code is concatenated onto an empty string before
			// being passed.
			final String userInfo = ChangeDataToJsonUtiles
					.change3DataToJson("tel", phoneNumber, "pw", psw, "code",
							"" + Invite_code);
			boolean connected = ConnectionUtils.isConnected(getActivity());
			if (connected) {
				edit_psw.postDelayed(new Runnable() {
					@Override
					public void run() {
						ShowPopupWindowUtiles.closeWindow();
			ApiClient.request_register(getActivity(), userInfo,
					new VolleyListener() {

						@Override
						public void onResponse(String arg0) {
							// Returns when the fragment has detached while the request was
							// pending, because the toasts and finish() below need the activity.
							if (getActivity() == null) {
								return;
							}
							SendSmscodeReturn smscodeReturn = GsonUtils
									.parseJSON(arg0,
											SendSmscodeReturn.class);
							// Result 0 shows a failure toast and result 2 shows success and
							// finishes the host activity; any other value shows nothing.
							if (smscodeReturn.getResult() == 0) {
								ToastUtiles.makeToast(getActivity(),
										Gravity.CENTER, "注册失败", Toast.LENGTH_SHORT);
							} else if (smscodeReturn.getResult() == 2) {
								ToastUtiles.makeToast(getActivity(),
										Gravity.CENTER, "注册成功", Toast.LENGTH_SHORT);
								getActivity().finish();
							}
						}

						@Override
						public void onErrorResponse(VolleyError arg0) {
							ToastUtiles.makeToast(getActivity(),
									Gravity.CENTER, "注册失败", Toast.LENGTH_SHORT);

						}
					});
			
					}
				}, 500);
				}else {
					edit_psw.postDelayed(new Runnable() {
						@Override
						public void run() {
							ShowPopupWindowUtiles.closeWindow();
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "注册失败，当前网络不可用", Toast.LENGTH_SHORT);
						}
					}, 1000);
					
				}
			}
	
	}

	/**
	 * Runs a countdown on the send button's message queue: each run lowers second by one and
	 * re-posts itself one second later. Example: the first run, posted at once, turns 60 into 59
	 * and disables the button; 59 runs later second reaches 0, is reset to 60, isFinsh becomes
	 * true and the button is enabled again. Setting isFinsh to true elsewhere stops the chain at
	 * its next run.
	 */
	public void autoGo() {
		tv_send_Verification_Code.post(new Runnable() {

			@Override
			public void run() {
				if (!isFinsh) {
					second--;
					if (second == 0) {
						second = 60;
						isFinsh = true;
						tv_send_Verification_Code.setText("重新获取验证码");
						tv_send_Verification_Code.setEnabled(true);
					} else {
						tv_send_Verification_Code.setText(second
								+ "秒后重新获取验证码");
						tv_send_Verification_Code.setEnabled(false);
						tv_send_Verification_Code.postDelayed(this, 1000);
					}

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// 清空手机号
		case R.id.image_clear_phone:
			edit_register_phone.setText("");
			break;

		// 获取验证码
		case R.id.tv_send_Verification_Code:
			// Checks for an empty field, then the format, before asking for a code; senSMS repeats
			// the format check.
			if ("".equals(edit_register_phone.getText().toString())) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
						"请先输入手机号码", Toast.LENGTH_SHORT);
			} else if (!RegexValidateUtil.checkMobileNumber(edit_register_phone
					.getText().toString())) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
						"输入的手机号码不符合规则", Toast.LENGTH_SHORT);
			} else {
				// Cleared before sending, so the countdown started by a successful reply will
				// tick.
				isFinsh = false;
				senSMS();
			}
			break;

		// 清空验证码
		case R.id.image_clear_Verification_Code:
			edit_register_Verification_Code.setText("");
			break;
		// 联系客服拨打电话
		case R.id.tv_Contact_customer_service:

			// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
			Uri uri = Uri.parse("tel:" + "000-0000000");
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			break;

		// 下一步
		case R.id.tv_next_step:
			String registerPhone = edit_register_phone.getText().toString();
			String registerPsw=edit_psw.getText().toString();
				// Only the case with all four flags true goes on to judgeSMSCode. The other
				// branches each show a single prompt chosen from the flags, and where the phone
				// flag is set they check the phone format first.
				if (isHavePhone&&isHavePsw&&isHaveyanzhengma&&ischecked) {
					judgeSMSCode();
				}else if (isHavePhone&&isHavePsw&&!isHaveyanzhengma&&ischecked) {
					if (!RegexValidateUtil.checkMobileNumber(registerPhone)) {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
					}else if (!RegexValidateUtil.checkCharacter(registerPsw)) {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "密码格式有误",Toast.LENGTH_SHORT);
						edit_psw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
					}else {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入短信验证码",Toast.LENGTH_SHORT);
					}
				}else if (isHavePhone&&!isHavePsw&&isHaveyanzhengma)
				{	if (!RegexValidateUtil.checkMobileNumber(registerPhone)) {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);}
					else if(!isHavePsw){
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入密码",Toast.LENGTH_SHORT);	
					}
				}else if (!isHavePhone&&isHavePsw&&isHaveyanzhengma) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入手机号",Toast.LENGTH_SHORT);	
				}else if (!isHavePhone&&!isHavePsw&&isHaveyanzhengma) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入手机号",Toast.LENGTH_SHORT);
				}else if (!isHavePhone&&isHavePsw&&!isHaveyanzhengma) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入手机号",Toast.LENGTH_SHORT);
				}else if (isHavePhone&&!isHavePsw&&!isHaveyanzhengma) {
					if (!RegexValidateUtil.checkMobileNumber(registerPhone)) {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
					}
					else {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入密码",Toast.LENGTH_SHORT);	
					}
				}
				// These two checks run after the chain above and apart from it. The agreement
				// prompt appears only when all three fields are filled but the box is unchecked.
				// The second check covers every flag being false.
				if (isHavePhone&&isHavePsw&&isHaveyanzhengma&&!ischecked) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请先同意共享网用户注册协议",Toast.LENGTH_SHORT);
				}
				if (!isHavePhone&&!isHavePsw&&!isHaveyanzhengma&&!ischecked) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入手机号码",Toast.LENGTH_SHORT);
				}
				
			break;
		}

	}

	/**
	 * 判断验证码是否正确
	 */
	private void judgeSMSCode() {
		// The trimmed input must equal the stored code exactly; a match leads to getPhoneNumber,
		// which does the submission.
		String edit_smscode = edit_register_Verification_Code.getText()
				.toString().trim();
		// With no stored code the user is told to request one first, whatever has been typed.
		if (SMSCode != null && !"".equals(SMSCode)) {
			String serviceSMSCode = SMSCode;
			if ("".equals(edit_smscode)) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "验证码不能为空！",
						Toast.LENGTH_SHORT);
			}

			else if (edit_smscode.equals(serviceSMSCode)) {
				getPhoneNumber();

			} else {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "验证码错误！", Toast.LENGTH_SHORT);

			}

		} else {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请先获取短信验证码",
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 发送验证码
	 */
	private void senSMS() {
		boolean judgePhoneNumber = RegexValidateUtil
				.checkMobileNumber(edit_register_phone.getText().toString());
		if (judgePhoneNumber) {
			String phString = edit_register_phone.getText().toString();
			// Posts tel plus a message field fixed at "0".
			String userInfo = ChangeDataToJsonUtiles.change2DataToJson("tel",
					phString, "message", "0");
			ApiClient.request_sendSMSCode(getActivity(), userInfo,
					new VolleyListener() {

						@Override
						public void onResponse(String arg0) {
							SendSmscodeReturn smscodeReturn = GsonUtils
									.parseJSON(arg0, SendSmscodeReturn.class);
							Integer result = smscodeReturn.getResult();
							// The code is stored before the result is checked, so every reply
							// replaces SMSCode, including the -1 and 0 replies.
							SMSCode = smscodeReturn.getSjyzm();
							// -1 means the number is already registered, 0 means too many sends,
							// and 1 means the code was sent; only 1 starts the countdown.
							if (result == -1) {
								ToastUtiles.makeToast(getActivity(),
										Gravity.CENTER, "该手机号码已经注册过", Toast.LENGTH_SHORT);
							} else if (result == 0) {
								ToastUtiles.makeToast(getActivity(),
										Gravity.CENTER, "请勿频繁发送短信", Toast.LENGTH_SHORT);
							} else if (result == 1) {
								autoGo();
								ToastUtiles.makeToast(getActivity(),
										Gravity.CENTER, "验证码已发送", Toast.LENGTH_SHORT);

							}

						}

						@Override
						public void onErrorResponse(VolleyError arg0) {
							ToastUtiles.makeToast(getActivity(),
									Gravity.CENTER, "验证码发送失败，请检查当前网络是否可用",
									Toast.LENGTH_SHORT);
						}
					});
		
		} else {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
		}
	}
	
	
	
	/**
	 * Updates isHavePhone on every edit: false when the trimmed text is empty, otherwise true,
	 * whether or not the format check passes.
	 */
	class RegisterPhoneEditListenner implements TextWatcher{
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String userPhone=s.toString().trim();
			if ("".equals(userPhone)) {
				isHavePhone=false;
			}else if (!RegexValidateUtil.checkMobileNumber(userPhone)) {
				isHavePhone=true;
			}else {
				isHavePhone=true;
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
	 * 手机号的焦点获取
	 */
	class EditPhoneChangeFocusListenner implements View.OnFocusChangeListener{
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Checks only when focus leaves the field. Empty text clears the flag. A bad format
			// shows a toast but keeps the flag true. A valid number goes to the server check,
			// which may enable the send button.
			if (!hasFocus) {
				String userphone=edit_register_phone.getText().toString().trim();
				if ("".equals(userphone)) {
					isHavePhone=false;
				}else if (!RegexValidateUtil.checkMobileNumber(userphone)) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的手机号不符合规则", Toast.LENGTH_LONG);
					isHavePhone=true;
				}else {
					judgeIsAlreadyResgister(userphone);
				}
				
		    }
		}
	}
	
	/**
	 * Sets isHaveyanzhengma from whether the text is empty; the text is not trimmed, so spaces
	 * count as input.
	 */
	class RegisterVerificationCodeLisrtenner implements TextWatcher{
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String VerificationCode=s.toString();
			if ("".equals(VerificationCode)) {
				isHaveyanzhengma=false;
			}else {
				isHaveyanzhengma=true;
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
	 * Sets isHavePsw from the untrimmed text, so a password of only spaces still counts as
	 * present.
	 */
	class RegisterPswLisrtenner implements TextWatcher{
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String psw=s.toString();
			if ("".equals(psw)) {
				isHavePsw=false;
			}else {
				isHavePsw=true;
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
	 * Copies the checkbox state into ischecked, which onClick reads.
	 */
	class CheckAgressmentChangeListenner implements CompoundButton.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			ischecked=isChecked;
		}
	}
	
	/**
	 * 密码失去焦点判断密码是否正确
	 */
	class EditPswChangeFocusListenner implements View.OnFocusChangeListener{
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// When focus leaves, the trimmed password decides the flag. A bad format shows a toast
			// and a field error but still leaves isHavePsw true, so the format check in
			// getPhoneNumber is the one that blocks submission.
			if (!hasFocus) {
				String psw=edit_psw.getText().toString().trim();
				if ("".equals(psw)) {
					isHavePsw=false;
				}else if (!RegexValidateUtil.checkCharacter(psw)) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的密码不符合规则", Toast.LENGTH_LONG);
					edit_psw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
					isHavePsw=true;
				}else {
					isHavePsw=true;
				}
				
		    }
		}
	}
}
