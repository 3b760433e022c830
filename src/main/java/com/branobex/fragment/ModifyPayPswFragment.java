/*
 * Lets the logged-in user set a payment password after proving a phone number by SMS code. Text
 * watchers and focus listeners keep four boolean flags up to date, and the submit click reads
 * them. Sending a code asks the server for one, stores the code it returns in SMSCode and starts a
 * 60-second countdown on the send button. Submit compares the typed code with SMSCode, rechecks
 * the phone and password formats, then posts the username and password. On success it replaces
 * this fragment in container viewid with FinishSetFragment.
 */
package com.branobex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.branobex.Utils.SettingUtils;
import com.branobex.utils.ShowPopupWindowUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;

/**
* 修改支付密码
*/
public class ModifyPayPswFragment extends Fragment implements OnClickListener{
	private int currentLoginUserId;

	/**
	 * Read from settings in onCreateView and sent as the "username" field of the set-password
	 * request; the phone number itself is not part of that request.
	 */
	private String currentLoginUserName;
	
	private EditText edit_phone;
	private EditText edit_SMSCode;
	private TextView tv_send_SMSCode;
	private EditText  edit_payPsw;
	private CheckBox check_agreement;
	private TextView tv_submit;
	private TextView tv_customer_service;
	private ImageView image_back;
    /**
     * The four flags below are written by the input listeners and read only by the submit branch
     * of onClick; ischecked starts true until the checkbox reports a change.
     */
    boolean isHavePhone = false;
    boolean isHaveyanzhengma =false;
    boolean ischecked = true;
    boolean isHavePsw = false;
    /**
     * Code returned by the SMS request; judgeSMSCode refuses to go on while it is null or empty,
     * so a send must have returned a response first.
     */
    String SMSCode;
    /**
     * Stops the countdown runnable: onClick clears it before a send, and the countdown or
     * onDestroy sets it.
     */
    boolean isFinsh;
    public String phString;
    /**
     * Seconds left on the resend countdown; reset to 60 when it reaches 0.
     */
    int second = 60;
    int viewid;
    
    public ModifyPayPswFragment(){
    	
    }
	/**
	 * id is the container view id that the success path passes to replace(), so it must be the
	 * container holding this fragment.
	 */
	public ModifyPayPswFragment(int id){
		viewid = id;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate (R.layout.fragment_modify_pay_psw, container, false);
		
		// Must run before any submit, because getPhoneNumber sends this name.
		currentLoginUserName = SettingUtils.getCurrentLoginUserName(getActivity());
		
        initUI(view);
        // Listeners are attached only after initUI has found the views, or the fields would still
        // be null.
        setUIListenner();
		return view;
	}

	@Override
	public void onDestroy() {
		// 停止倒计时
		isFinsh = true;
		super.onDestroy();
	}

	/**
    * 给界面绑定事件监听
    */
   private void setUIListenner() {

       image_back.setOnClickListener(this);
       tv_send_SMSCode.setOnClickListener(this);
       tv_submit.setOnClickListener(this);
       tv_customer_service.setOnClickListener(this);
   }
   /**
    * 初始化界面控件并绑定输入监听
    */
   private void initUI(View view) {
		image_back = (ImageView)view.findViewById(R.id.image_back);
		edit_phone = (EditText)view.findViewById(R.id.edit_register_phone);
		edit_SMSCode = (EditText)view.findViewById(R.id.edit_register_Verification_Code);
		tv_send_SMSCode = (TextView)view.findViewById(R.id.tv_send_Verification_Code);
		edit_payPsw =(EditText)view.findViewById(R.id.edit_psw);
		check_agreement = (CheckBox)view.findViewById(R.id.check_agreement);
		tv_submit = (TextView)view.findViewById(R.id.tv_next_step);	
		tv_customer_service = (TextView)view.findViewById(R.id.tv_Contact_customer_service);
		// The text is 11 characters, so the spans 0..2 and 2..11 together cover it all: the first
		// two gray, the rest black.
		SpannableString spannable = new SpannableString("同意共享网用户注册协议");
		ForegroundColorSpan span2 = new ForegroundColorSpan(Color.GRAY);
		// 前两个字变灰色
		spannable.setSpan(span2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 后面字黑色
		ForegroundColorSpan span3 = new ForegroundColorSpan(Color.BLACK);
		spannable.setSpan(span3, 2, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		check_agreement.setText(spannable);
		RegisterPhoneEditListenner phoneEditListenner = new RegisterPhoneEditListenner();
		edit_phone.addTextChangedListener(phoneEditListenner);
		EditPhoneChangeFocusListenner phoneChangeFocusListenner = new EditPhoneChangeFocusListenner();
		edit_phone.setOnFocusChangeListener(phoneChangeFocusListenner);
		RegisterVerificationCodeLisrtenner codeLisrtenner = new RegisterVerificationCodeLisrtenner();
		edit_SMSCode.addTextChangedListener(codeLisrtenner);
		CheckAgressmentChangeListenner agressmentChangeListenner = new CheckAgressmentChangeListenner();
		check_agreement.setOnCheckedChangeListener(agressmentChangeListenner);
		RegisterPswLisrtenner pswLisrtenner = new RegisterPswLisrtenner();
		edit_payPsw.addTextChangedListener(pswLisrtenner);
		EditPswChangeFocusListenner pswChangeFocusListenner = new EditPswChangeFocusListenner();
		edit_payPsw.setOnFocusChangeListener(pswChangeFocusListenner);

   }
   /**
    * 手机号输入框输入监听
    */
   class  RegisterPhoneEditListenner  implements TextWatcher  {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
				
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Trimmed, so input of only spaces leaves isHavePhone false.
			String userPhone = s.toString().trim();			
			if ("".equals(userPhone)) {
				isHavePhone = false ;
			}else {
				isHavePhone = true ;
				
			}
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
        	
   }
  /**
   * 手机号输入框焦点监听
   */
	class EditPhoneChangeFocusListenner implements OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				String userphone = edit_phone.getText().toString().trim();
				//如果手机号码输入框为空
				if ("".equals(userphone)) {
					isHavePhone = false;
				}else if (!RegexValidateUtil.checkMobileNumber(userphone)) {
					// A badly formed number still sets isHavePhone true, so onClick must also
					// check the format itself.
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的手机号不符合规则", Toast.LENGTH_LONG);
					isHavePhone = true;
				}else {
					isHavePhone = true;
				}
			}
		}

	}
	class  RegisterVerificationCodeLisrtenner  implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Not trimmed, so spaces alone set the flag; judgeSMSCode trims again and then reports
			// the code as empty.
			String VerificationCode = s.toString();
			if ("".equals(VerificationCode)) {
				isHaveyanzhengma = false;
			}else {
				isHaveyanzhengma = true;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	
	}
	class CheckAgressmentChangeListenner implements OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			ischecked = isChecked;
			
		}
		
	}
	class  RegisterPswLisrtenner  implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String psw = s.toString();
			if ("".equals(psw)) {
				isHavePsw = false;
			}else {
				isHavePsw = true;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	
	}
	class EditPswChangeFocusListenner implements OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				String psw = edit_payPsw.getText().toString().trim();
				if ("".equals(psw)) {
					//密码为空
					isHavePsw = false;
				}else if (!RegexValidateUtil.checkCharacter(psw)) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的密码不符合规则", Toast.LENGTH_LONG);
					edit_payPsw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
					// As with the phone field, a rejected password still counts as present, and
					// the format is checked again on submit.
					isHavePsw = true;
				}else {
					isHavePsw = true;
				}
			}
		}
	}
	/**
	* 验证码发送后的倒计时
	*/
	@SuppressWarnings("deprecation")
	public void autoGo() {

		// The first run is posted to go at once and each later one 1000 ms after the one before.
		// Trace: second goes 60→59 at 0 s, and one step per second down to 0 at 59 s. At that
		// point the button shows the resend text and is enabled again.
		tv_send_SMSCode.post(new Runnable() {

			@Override
			public void run() {
				if (!isFinsh) {
					// 每1000毫秒更新一次
					second--;

					if (second == 0) {
						second = 60;
						isFinsh = true;
						tv_send_SMSCode.setText("重新获取验证码");
						tv_send_SMSCode.setEnabled(true);
					}else {
						tv_send_SMSCode.setText(second
								+ "秒后重新获取验证码");
						// Disabling the button keeps taps from starting a second send or a second
						// countdown chain while this one runs.
						tv_send_SMSCode.setEnabled(false);
						tv_send_SMSCode.postDelayed(this, 1000);
					}

				}

			}
		});
	}
	
	/**
	* 向服务器请求短信随机码
	*/
	private void senSMS() {
		if (RegexValidateUtil.checkMobileNumber(edit_phone.getText().toString())) {
			String phString = edit_phone.getText().toString();
			// "message" is "1" here and "2" in the set-password request.
			String userInfo = ChangeDataToJsonUtiles.change2DataToJson("tel", phString, "message", "1");
			ApiClient.request_sendSMSCode(getActivity(), userInfo, new VolleyListener() {
				
				@Override
				public void onResponse(String arg0) {
					SendSmscodeReturn smscodeReturn = GsonUtils.parseJSON(arg0, SendSmscodeReturn.class);	
					Integer result = smscodeReturn.getResult();
					// Stored from every parsed response, before result is checked, so a refused
					// send can still replace the code used for matching.
					SMSCode = smscodeReturn.getSjyzm();
					if (result==-1) {
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "该手机号码已经注册过", Toast.LENGTH_SHORT);

					}else if(result==0){
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请勿频繁发送短信", Toast.LENGTH_SHORT);
					}else if(result==1){
						// The countdown starts only when the server reports result 1; -1 and 0
						// only show a toast, and any other value shows nothing.
						autoGo();
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "验证码已发送", Toast.LENGTH_SHORT);
					}
					
				}
				
				@Override
				public void onErrorResponse(VolleyError arg0) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "验证码发送失败，请检查当前网络是否可用", Toast.LENGTH_SHORT);
				}
			});	
		}else {
			ToastUtiles.makeToast(getActivity(),Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
		}
	}
	private void judgeSMSCode() {
		String edit_smscode = edit_SMSCode.getText().toString().trim();
		// The match happens on the device, against the code the server returned, not in a further
		// server call.
		if (SMSCode != null && !"".equals(SMSCode)) {
			String serviceSMSCode = SMSCode;
			if ("".equals(edit_smscode)) {
				ToastUtiles.makeToast(getActivity(),Gravity.CENTER, "验证码不能为空！", Toast.LENGTH_SHORT);
			}else if(edit_smscode.equals(serviceSMSCode)) {
				getPhoneNumber();
			}else {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER,"验证码错误！", Toast.LENGTH_SHORT);
			}
		}else {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER,"请先获取短信验证码", Toast.LENGTH_SHORT);
		}
	}
	/**
	* 校验输入后调用服务器接口设置支付密码
	*/
	public void getPhoneNumber() {
		// Runs only after judgeSMSCode has matched the code, and checks the phone and password
		// formats once more before sending.
		String phoneNumber = edit_phone.getText().toString();

		String psw = edit_payPsw.getText().toString();;
		
		if (!RegexValidateUtil.checkMobileNumber(phoneNumber)) {
			ToastUtiles.makeToast(getActivity(),Gravity.CENTER, "输入的手机号码格式有误!", Toast.LENGTH_SHORT);
		} else if (!RegexValidateUtil.checkCharacter(psw)) {
			ToastUtiles.makeToast(getActivity(),Gravity.CENTER, "输入的密码格式有误!", Toast.LENGTH_SHORT);
			edit_payPsw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
		} else {
			// 验证成功后调用接口

			ShowPopupWindowUtiles.setPopupWindow(getActivity(), "信息提交中...");
			String userInfo = ChangeDataToJsonUtiles.change3DataToJson(
					"username", currentLoginUserName + "", "message", 2 + "",
					"pw", psw);
			// The popup opened above is closed in both branches, after 500 ms when online and 1000
			// ms when offline.
			boolean connected = ConnectionUtils.isConnected(getActivity());
			if (connected == true) {
				edit_payPsw.postDelayed(new Runnable() {
					
					public void run() {
						ShowPopupWindowUtiles.closeWindow();
						// The request goes out only after the delay, once the popup has been
						// closed.
						ApiClient.setPayPswRequest(getActivity(), userInfo, new VolleyListener() {
							
							@Override
							public void onResponse(String arg0) {
								// The response can arrive after the fragment has left its
								// activity; the return avoids calling getSupportFragmentManager()
								// with no activity.
								if (getActivity() == null) {
									return;
								}
								Result result = GsonUtils.parseJSON(arg0, Result.class);
								Boolean result2 = result.getResult();
								if (result2) {
									ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "支付密码设置成功",	Toast.LENGTH_SHORT);
									FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
									android.support.v4.app.Fragment fragment = new FinishSetFragment();
									// Puts FinishSetFragment in place of this fragment in the
									// container passed to the int constructor.
									transaction.replace(viewid,fragment);
									transaction.commit();
									
								}else {
									ToastUtiles.makeToast(getActivity(),Gravity.CENTER, "支付密码设置失败",Toast.LENGTH_SHORT);
								}
								
							}
							
							@Override
							public void onErrorResponse(VolleyError arg0) {
								ToastUtiles.makeToast(getActivity(),Gravity.CENTER, "支付密码设置失败",Toast.LENGTH_SHORT);
							}
						});
					}
				}, 500);

			} else {
				edit_payPsw.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						ShowPopupWindowUtiles.closeWindow();
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER,"支付密码设置失败，当前网络不可用", Toast.LENGTH_SHORT);
					}
				}, 1000);	
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send_Verification_Code:
			// The raw text is not trimmed here, so input of only spaces passes this check and is
			// left to the format check.
			if ("".equals(edit_phone.getText().toString())) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请先输入手机号码", Toast.LENGTH_SHORT);
			}else if (!RegexValidateUtil.checkMobileNumber(edit_phone.getText().toString())) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的手机号码不符合规则", Toast.LENGTH_SHORT);
			}else {
				// 调用接口发送短信验证码
				isFinsh = false;
				senSMS();
			}
			break;
		case R.id.tv_Contact_customer_service:
			Uri uri = Uri.parse("tel:0000-0000000");    
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			Intent it = new Intent(Intent.ACTION_DIAL, uri);    
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			
			break;
		case R.id.tv_next_step:
			
			
			String Phone = edit_phone.getText().toString();
			String payPsw = edit_payPsw.getText().toString();
			// Order of checks: phone present, phone format, code present, password present,
			// password format, agreement. The first one that fails shows its toast, and
			// judgeSMSCode runs only when all pass.
			if(!isHavePhone){
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入手机号码", Toast.LENGTH_SHORT);
				break;
			}else if (!RegexValidateUtil.checkMobileNumber(Phone)) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的手机号码格式有误", Toast.LENGTH_SHORT);
				break;
			}else if (!isHaveyanzhengma) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入短信验证码", Toast.LENGTH_SHORT);
				break;
			}else if (!isHavePsw) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入支付密码", Toast.LENGTH_SHORT);
				break;
			}else if (!RegexValidateUtil.checkCharacter(payPsw)) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "输入的支付密码格式有误", Toast.LENGTH_SHORT);
				edit_payPsw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
				break;
			}else if(!ischecked){
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请先同意共享网协议", Toast.LENGTH_SHORT);
			}else {
				judgeSMSCode();
			}
			
			break;
		case R.id.image_back:
			// Ends the hosting activity, not just this fragment, then falls through to the default
			// break.
			getActivity().finish();
		default:
			break;
		}
		
	}

}
