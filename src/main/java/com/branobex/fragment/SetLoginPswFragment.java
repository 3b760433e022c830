/*
 * Lets a user reset the login password by phone: the user enters a phone number, requests an SMS
 * code, types the code and a new password, then submits. Text watchers and focus listeners keep
 * three flags that record which fields are non-empty, and onClick uses those flags either to show
 * a hint or to call intoSMSSDK. senSMS stores the code returned by the server in SMSCode and
 * starts the autoGo countdown, and intoSMSSDK compares the typed code with SMSCode before sending
 * the phone and new password. A successful reset opens the login screen, clears the auto-login
 * setting, calls the optional CloseFragment and finishes the host activity.
 */
package com.branobex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.LoginInterfaceActivity;
import com.branobex.model.User.Findpsw;
import com.branobex.model.www.SendSmscodeReturn;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.utils.ShowPopupWindowUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;

/**
 * 修改登录密码
 */

public class SetLoginPswFragment extends Fragment implements View.OnClickListener{
	private EditText edit_register_phone; 
	private EditText edit_randomNum; 
	private TextView tv_send_SMSCode;
	private EditText edit_newPsw; 
	private TextView tv_next_step;
	private ImageView image_setLoginPassword_back;
	/**
	 * Seconds left in the resend countdown; autoGo decrements it before each display, so the first
	 * label shows 59, and puts it back to 60 when it reaches 0.
	 */
	int second = 60;
	/**
	 * Stops the countdown loop when true; it is set true when the count runs out and reset to
	 * false in onClick just before a new send, so the next autoGo call ticks again.
	 */
	boolean isFinsh;   	//是否关闭验证码定时
	/**
	 * Overwritten by every send response, whatever its result; until the first response it is
	 * null, and a typed string never equals null, so intoSMSSDK refuses submission with the code
	 * error.
	 */
	String SMSCode;		//短信验证码

	/**
	 * Each flag means only that the field is non-empty: the text watchers set it on every edit and
	 * the focus listeners recompute it on focus loss, even when the format check fails.
	 */
	boolean isHaveUserName = false;   		//输入框是否有用户名
	boolean isHaveRandom = false;   		//输入框是否有随机码
	boolean isHaveNewPsw = false;   		//输入框是否有密码
	public String phString;
	/**
	 * Optional; close() is called only after a successful reset and is skipped when this is null,
	 * as it is with the no-argument constructor.
	 */
	CloseFragment listenner;   				//关闭fragment的监听器
	int viewid;								//记录要填充的fragment的id

	public SetLoginPswFragment() {
		
	}

	public SetLoginPswFragment(int viewid, CloseFragment listenner) {
		this.viewid = viewid;
		this.listenner = listenner;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_set_login_psw, container, false);
		// initUI has to run first because setUIListenner dereferences the views it assigns.
		initUI(layout);
		setUIListenner();
		return layout;
	}

	/**
	 * 绑定监听器
	 */
	private void setUIListenner() {
		this.image_setLoginPassword_back.setOnClickListener(this);
		this.tv_send_SMSCode.setOnClickListener(this);
		this.tv_next_step.setOnClickListener(this);
	}

	/**
	 * 初始化UI
	 */
	private void initUI(View layout) {
		this.image_setLoginPassword_back = (ImageView) layout.findViewById(R.id.image_setLoginPassword_back);
		
		this.edit_register_phone = (EditText) layout.findViewById(R.id.edit_register_phone);
		
		// The phone field gets both a focus listener, which rechecks the trimmed text and warns on
		// a bad format, and a watcher that updates isHaveUserName on every keystroke.
		EditPhoneChangeFocusListenner phoneChangeFocusListenner = new EditPhoneChangeFocusListenner();
		this.edit_register_phone.setOnFocusChangeListener(phoneChangeFocusListenner);    //手机输入框焦点转移的监听器
		
		EditUserNameListenner editUserNameListenner = new EditUserNameListenner();
		this.edit_register_phone.addTextChangedListener(editUserNameListenner);
		
		this.edit_randomNum = (EditText) layout.findViewById(R.id.edit_randomNum);    //随机码的监听器
		EditRandomListenner editRandomListenner = new EditRandomListenner();
		this.edit_randomNum.addTextChangedListener(editRandomListenner);
		
		this.tv_send_SMSCode = (TextView) layout.findViewById(R.id.tv_send_SMSCode);
		
		this.edit_newPsw = (EditText) layout.findViewById(R.id.edit_newPsw);
		EditPswChangeFocusListenner pswChangeFocusListenner = new EditPswChangeFocusListenner();
		this.edit_newPsw.setOnFocusChangeListener(pswChangeFocusListenner);    //密码输入框焦点转移的监听器
		
        EditNewPswListenner newPswListenner = new EditNewPswListenner();
        this.edit_newPsw.addTextChangedListener(newPswListenner);
		
		this.tv_next_step = (TextView) layout.findViewById(R.id.tv_next_step);
	}
		
	/**
	 * 申请验证码
	 */
	private void senSMS(String userPhone) {
		// Builds the JSON body from two key/value pairs: the phone number and a message field
		// fixed at "1".
		String userInfo = ChangeDataToJsonUtiles.change2DataToJson("tel", userPhone,"message","1");
		ApiClient.request_sendSMSCode(getActivity(), userInfo, new VolleyListener() {

			@Override
			public void onResponse(String response) {

				// The response is parsed before any check; SMSCode is replaced whatever the result
				// code is, and the code only selects the toast.
				SendSmscodeReturn smscodeReturn = GsonUtils.parseJSON(response, SendSmscodeReturn.class);
				final Integer result = smscodeReturn.getResult();
				SMSCode = smscodeReturn.getSjyzm();

				// Results -1, 0 and 1 each show their own toast; only 1 starts the countdown, and
				// any other value shows nothing.
				if (result == -1) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "该手机号已经注册过", Toast.LENGTH_SHORT);
				}else if (result == 0) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请勿频繁发送短信验证码", Toast.LENGTH_SHORT);
				}else if (result == 1) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "验证码已发送", Toast.LENGTH_SHORT);

					autoGo();
				}


			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure leaves the button enabled and the countdown not started, so
				// the user can send again at once.
				Toast.makeText(getActivity(), "验证码发送失败，请检查当前网络是否可用",Toast.LENGTH_SHORT).show();
			}
		});

	}
	
	
	/**
	 * 验证码自动倒计时60秒后再次申请
	 */
	public void autoGo() {
    	//每秒递减
    	edit_register_phone.post(new Runnable() {
			
			@Override
			public void run() {
				// The first tick is posted through the phone field and later ones through the
				// button; both run on the UI thread, one tick per second. Trace: 60 becomes 59,
				// the 59-second label shows and the button is disabled; on the 60th tick second
				// reaches 0, is reset to 60, isFinsh becomes true, the button is enabled again and
				// no further tick is posted.
				if (!isFinsh) {
				second--;
				if (second == 0) {  
					second = 60;
					isFinsh = true;
					tv_send_SMSCode.setText("重新获取验证码");
					tv_send_SMSCode.setEnabled(true);//将按钮变可点击  
				}else {
					tv_send_SMSCode.setText(second+"秒后重新获取验证码");
					tv_send_SMSCode.setEnabled(false);//将按钮变化不可点击  
					// Reposting this same Runnable keeps the loop going; it ends only through the
					// second == 0 branch or when isFinsh is already true.
					tv_send_SMSCode.postDelayed(this, 1000);
				}
				}
			}
		});
    }
	
	
	
	/**
	 * 验证输入的内容,信息的提交
	 */
	private void intoSMSSDK() {
		String userPhone = edit_register_phone.getText().toString();
		String smsCode = this.edit_randomNum.getText().toString();
		final String newPsw = this.edit_newPsw.getText().toString();
		
			// The checks run in order: phone format, SMS code, password format. The first failure
			// shows its toast and nothing is sent.
			if (!RegexValidateUtil.checkMobileNumber(userPhone)) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "用户名格式有误，请重新输入!", Toast.LENGTH_SHORT);
				
			}else if (!smsCode.equals(SMSCode)) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "验证码错误!", Toast.LENGTH_SHORT);
				
			}else if (!RegexValidateUtil.checkCharacter(newPsw)) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的密码格式有误", Toast.LENGTH_SHORT);
				this.edit_newPsw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");

			}else {
				
				//弹出等待的popupWindow
				ShowPopupWindowUtiles.setPopupWindow(getActivity(), "信息提交中...");
				
				//判断网络是否可用
				boolean connected = ConnectionUtils.isConnected(getActivity());
				// Connectivity is checked once, before the delay; the body carries only the phone
				// and the new password, because the SMS code was already matched against SMSCode
				// here.
				final String userInfo = ChangeDataToJsonUtiles.change2DataToJson(
						"tel",userPhone, "pw",newPsw);
				if(connected) {
					
					// The waiting popup stays up for 1 second, then it is closed and the request
					// is sent; when offline it stays up for 3 seconds and only a toast follows.
					edit_newPsw.postDelayed(new Runnable() {  
			            public void run() {  
			            	//关闭popupWindow
			            	ShowPopupWindowUtiles.closeWindow();
			            	
			            	ApiClient.request_find_psw(getActivity(), userInfo, new VolleyListener() {

								@Override
								public void onResponse(String response) {
									
									// The response can arrive after the fragment has detached;
									// getActivity() then returns null and the result is dropped.
									if (getActivity() == null) {
										return;
									}
									Findpsw findPsw = GsonUtils.parseJSON(response, Findpsw.class);
									
									int result = findPsw.getResult();
									
									// 0 shows a failure toast and 1 is success; any other value
									// does nothing.
									if(result == 0) {
										ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "密码设置失败", Toast.LENGTH_SHORT);
										
									}else if (result == 1) {
										ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "密码设置成功！", Toast.LENGTH_SHORT);
										//密码设置成功后跳转到登录界面
										Intent intent = new Intent(getActivity(), LoginInterfaceActivity.class);
										// On success the steps run in order: start the login
										// screen, turn off auto-login, notify the listener, then
										// finish the host activity.
										getActivity().startActivity(intent);
										SettingUtils.setIsAlreadyLogin(getActivity(), false);//关闭自动登录
										if (listenner != null) {
											listenner.close();
										}
										
										getActivity().finish();
									}
								}

								@Override
								public void onErrorResponse(VolleyError error) {
									ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "密码设置失败,请检查当前网络是否可用", Toast.LENGTH_SHORT);
								}
							});
			            } 
			        }, 1000);//延迟后再执行
					
								
				}else {
					
				edit_newPsw.postDelayed(new Runnable() {  
		            public void run() {  
		            	//关闭popupWindow
		            	ShowPopupWindowUtiles.closeWindow();
		            	
		            	ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "当前网络不可用", Toast.LENGTH_SHORT);
		            } 
		        }, 3000);
		
			}
		}

	}
	
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_next_step:    //下一步
			String userPhone = edit_register_phone.getText().toString();
			this.edit_newPsw.getText().toString();
			
			// All three flags true is the only path to submission. Otherwise a phone is required
			// first; with a phone entered, a bad phone format takes priority, then a missing code
			// is asked for before a missing password. Example: phone and password filled but no
			// code gives the code prompt.
			if (isHaveUserName && isHaveRandom && isHaveNewPsw) {
				intoSMSSDK();
				
			}else if (isHaveUserName && !isHaveRandom && !isHaveNewPsw) {
				if (!RegexValidateUtil.checkMobileNumber(userPhone)) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的手机号码不合法", Toast.LENGTH_SHORT);
				}else {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入短信验证码", Toast.LENGTH_SHORT);
				}
				
			}else if (isHaveUserName && isHaveRandom && !isHaveNewPsw) {
				if (!RegexValidateUtil.checkMobileNumber(userPhone)) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的手机号码不合法", Toast.LENGTH_SHORT);
				}else {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入新密码", Toast.LENGTH_SHORT);
				}
				
			}else if (isHaveUserName && !isHaveRandom && isHaveNewPsw) {
				if (!RegexValidateUtil.checkMobileNumber(userPhone)) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的手机号码不合法", Toast.LENGTH_SHORT);
				}else {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入短信验证码", Toast.LENGTH_SHORT);
				}

			}else {
				// Reached whenever isHaveUserName is false, whatever the other two flags are.
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入手机号码", Toast.LENGTH_SHORT);
			}
			
			break;
			
		case R.id.tv_send_SMSCode:    //验证码发送
			String userPhone1 = edit_register_phone.getText().toString();
			if("".equals(userPhone1)) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入手机号码", Toast.LENGTH_SHORT);
			}else {
				//对输入的手机格式进行校验
				if(RegexValidateUtil.checkMobileNumber(userPhone1)) {
					//对短信验证倒计时进行复位
					isFinsh = false;
					// isFinsh is cleared before the request so that, if the server answers 1,
					// autoGo's loop keeps ticking instead of stopping on its first run.
					senSMS(userPhone1);
				}else {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的手机格式有误", Toast.LENGTH_SHORT);
				}
			}
			
			break;
			
		case R.id.image_setLoginPassword_back:
			// Back closes the whole host activity, not just this fragment.
			getActivity().finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 各项编辑框的监听事件
	 *
	 */
	
	class EditRandomListenner implements TextWatcher {  //随机码

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The flag follows the raw text, so a single space counts as content.
			String random = s.toString();
			if ("".equals(random)) {
				isHaveRandom = false;
			}else {
				isHaveRandom = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
	
	class EditUserNameListenner implements TextWatcher {  //手机号码

		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String userPhone = s.toString();
			if ("".equals(userPhone)) {
				isHaveUserName = false;
			}else {
				isHaveUserName = true;
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}

	}
	
	
	class EditNewPswListenner implements TextWatcher {  //密码的监听事件

        @Override
        public void onTextChanged(CharSequence s, int start,
                int before, int count) {
            String newPsw = s.toString();
        	if ("".equals(newPsw)) {    //记录密码输入框是否有内容
            	isHaveNewPsw = false;
            }else {
            	isHaveNewPsw = true;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                int count, int after) {
            
        }

        @Override
        public void afterTextChanged(Editable s) {
            
        }
        
    };
	
	
	
	class EditPhoneChangeFocusListenner implements View.OnFocusChangeListener {    //注册手机号码输入框焦点转移事件

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only focus loss is handled. The trimmed text decides the flag, so an entry of only
			// spaces sets it false here; a non-empty entry sets it true whether or not the format
			// toast is shown.
			if(!hasFocus) {
				String userPhone = edit_register_phone.getText().toString().trim();
				if("".equals(userPhone)) {
					isHaveUserName = false;
				}else {
					//判断格式，如果不符合则提示
					if(!RegexValidateUtil.checkMobileNumber(userPhone)) {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的手机号不符合规则", Toast.LENGTH_LONG);
						
						isHaveUserName = true; 
					}else {
						isHaveUserName = true; 
					}
				}
			}			
		}
		
	}
	
	class EditPswChangeFocusListenner implements View.OnFocusChangeListener {    //注册密码输入框焦点转移事件

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Unlike the phone listener, the password text is not trimmed; a failed format check
			// shows a toast and the rule on the field but still leaves isHaveNewPsw true.
			String newPsw = edit_newPsw.getText().toString();
			if(!hasFocus) {
				if("".equals(newPsw)) {
					isHaveNewPsw = false;
				}else {
					//判断格式，如果不符合则提示
					if(!RegexValidateUtil.checkCharacter(newPsw)) {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的密码不符合规则", Toast.LENGTH_LONG);
						edit_newPsw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
						isHaveNewPsw = true; 
					}else {
						isHaveNewPsw = true; 
					}
				}
			}			
		}
		
	}
	
	/**
	 * 关闭当前fragment的回掉接口
	 */
	public interface CloseFragment {
		/**
		 * Implemented by the creator of the fragment; called once a password reset succeeds,
		 * before the host activity finishes.
		 */
		void close();
	}

}
