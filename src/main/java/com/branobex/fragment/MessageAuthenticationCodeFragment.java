/*
 * Handles a phone verification step: shows the phone number handed in, lets the user request an
 * SMS code, and compares the typed code with the one the server returned. A 60-second countdown on
 * the send button blocks resending; a runnable that re-posts itself drives it, and the isFinsh
 * flag stops it. A text watcher tracks whether anything was typed. On Next, the trimmed input is
 * matched against SMSCode and, on a match, the container given as viewid is replaced by
 * RetrievePasswordNewPswFragment. A third link opens the phone dialer.
 */
package com.branobex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.R;
import com.branobex.model.www.SendSmscodeReturn;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ToastUtiles;

public class MessageAuthenticationCodeFragment extends Fragment implements View.OnClickListener{
  /**
   * 用于获取短信验证码的button
   */
  private Button btn_sendMessageCode;
  /**
   * 说明我们上一个界面输入手机号码
   */
  private TextView tv_specialNickName;
  /**
   * 编辑你收到的短信验证码的
   */
  private EditText edit_message_code;
  /**
   * 下一步
   */
  private TextView tv_nextStep;
  /**
   * 把那个空拿来暂时放一下view
   */
   private View layout;
   /**
    * 点击后拨打客服电话
    */
   private TextView tv_lianxi;
   private Fragment fragment;
  /**
   * 传过来手机号码做下面的说明
   */
  String phoneNumber;
  /**
   * 推送过来的viewid,为了找到放置下一个UI的容器
   */
	int viewid;
  /**
   * 空定义的接受服务器传过来的验证码
   */
  String SMSCode;
  /**
   * 倒计时
   */
  int second= 60;
 
  public String  phString;
  /**
   * While false, the countdown runnable keeps rescheduling itself. The countdown sets it true at
   * zero, onDestroy sets it true to stop, and a valid send click sets it false again.
   */
  boolean isFinsh;
  /**
   * Set by the text watcher; it is true whenever the field holds any character, including only
   * spaces.
   */
  boolean isHaveSMSCode;
  public MessageAuthenticationCodeFragment() {
  }
  public MessageAuthenticationCodeFragment(String phoneNumber, int viewid,String SMSCode) {
	  this.phoneNumber = phoneNumber;
	  this.viewid = viewid;
	  // SMSCode starts as the value the typed code is compared with, until a send reply replaces
	  // it.
	  this.SMSCode=SMSCode;
  }
  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and wired only once and kept in layout. When the fragment returns
		// from the back stack after setNewFragment, the same view, typed code and countdown state
		// are reused.
		if (layout == null) {
			layout = inflater.inflate(
					R.layout.fragment_message_authentication_code,container, false);
			initUI(layout);
			setUIListenner();
			initMessage();
			// The countdown starts as soon as the screen is built, so the send button is disabled
			// for the first minute.
			autoGo();
		}
		return layout;
	}

	@Override
	public void onDestroy() {
		// 停止倒计时
		isFinsh = true;
		// Setting isFinsh stops the countdown runnable at its next tick, so it does not keep
		// rescheduling after the fragment is gone.
		super.onDestroy();
	}

	  private void senSMS() {
		  phString = phoneNumber;
		  // The body is a single-quoted JSON-like string, with the phone number unquoted and
		  // message set to 1.
		  String userInfo="{'tel':" + phString+ ",'message':1}";
		          ApiClient.request_sendSMSCode(getActivity(), userInfo, new VolleyListener() {
					
				@Override
				public void onResponse(String response) {
					// The reply may arrive after the fragment has left its activity; returning
					// early avoids toasts with a null context.
					if (getActivity() == null) {
						return;
					}
					SendSmscodeReturn smscodeReturn = GsonUtils.parseJSON(response, SendSmscodeReturn.class);
					Integer result = smscodeReturn.getResult();
					// SMSCode is overwritten with the server's sjyzm on every reply, whatever the
					// result code.
					SMSCode=smscodeReturn.getSjyzm();	
                     // A result of -1 means the number is already registered, and 0 means codes
                     // are being sent too often. A result of 1 means the code was sent, and it
                     // restarts the countdown; any other value shows nothing.
                     if (result==-1) {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "该手机号已经注册过", Toast.LENGTH_SHORT);
                      }else if(result==0){
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请勿频繁发送短信验证码", Toast.LENGTH_SHORT);
                      }else if (result==1) {
					autoGo();
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "验证码已发送", Toast.LENGTH_SHORT);
					Toast.makeText(getActivity(), "验证码已发送", Toast.LENGTH_SHORT).show();
                      }
				}
				@Override
				public void onErrorResponse(VolleyError error) {
					if (getActivity() == null) {
						return;
					}
					Toast.makeText(getActivity(), "验证码发送失败，请检查当前网络是否可用", Toast.LENGTH_SHORT).show();
				}});
	  }
	/**
	 *  从上一个fragment获取手机号码放在这里
	 */
	private void initMessage() {
		tv_specialNickName.setText(phoneNumber);
	}
	/**
	 * 给UI设置监听
	 */
	private void setUIListenner() {
		this.btn_sendMessageCode.setOnClickListener(this);
		tv_nextStep.setOnClickListener(this);
		tv_lianxi.setOnClickListener(this);
        EditMessageCodeListenner messageCodeListenner = new EditMessageCodeListenner();
        edit_message_code.addTextChangedListener(messageCodeListenner);
	} 
	/**
	 * 给editText设置监听
	 */
	class EditMessageCodeListenner implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String MessageCode = s.toString();
	        if ("".equals(MessageCode)) {
			   isHaveSMSCode=false;
	       }else {
	    	   isHaveSMSCode=true;
	       }
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
	/**
	 * 初始化控件
	 */
	private void initUI(View layout) {
		tv_specialNickName = (TextView) layout.findViewById(R.id.tv_specialNickName);
		edit_message_code = (EditText) layout.findViewById(R.id.edit_message_code);
		btn_sendMessageCode = (Button) layout.findViewById(R.id.btn_sendMessageCode);
		tv_nextStep = (TextView) layout.findViewById(R.id.tv_nextStep);
		tv_lianxi = (TextView) layout.findViewById(R.id.tv_lianxi);
	}
	/**
	 * 把viewid对应的容器替换为设置新密码的fragment
	 */
	public void setNewFragment(){
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager
				.beginTransaction();
		// The new fragment receives the phone number, and addToBackStack lets Back return to this
		// code screen.
		fragment=new RetrievePasswordNewPswFragment(phoneNumber);
		beginTransaction.replace(viewid, fragment);
		beginTransaction.addToBackStack(null);
		beginTransaction.commit();
	}
	/**
	 * 用于界面点击点击事件
	 */
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_sendMessageCode:
		  // The number is checked for empty text, then against the mobile-number pattern, before
		  // any request. isFinsh is cleared so the countdown that autoGo starts after a successful
		  // send will tick.
		  if ("".equals(phoneNumber)) {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "手机号码不能为空", Toast.LENGTH_SHORT);
		} else if(!RegexValidateUtil.checkMobileNumber(phoneNumber)){
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
        }else {
		  isFinsh=false;
          senSMS();
		}
			break;
		case R.id.tv_nextStep:
			// Only non-empty text is required here. judgeSMSCode trims and checks again, which
			// catches input made only of spaces.
			if (isHaveSMSCode) {
				judgeSMSCode();
			}else {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "验证码不能为空", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.tv_lianxi:
			  Uri uri = Uri.parse("tel:4000000000"); 
		   // ACTION_DIAL opens the dialer with the number filled in; the user still places the
		   // call.
		   Intent it = new Intent(Intent.ACTION_DIAL, uri);  
			  it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			  startActivity(it);

		}
	}
	/**
	 * 判断输入的的SMSCode正确性
	 */
	private void judgeSMSCode() {
		String edit_smsCode = edit_message_code.getText().toString().trim();
		if ("".equals(edit_smsCode)) {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "验证码不能为空", Toast.LENGTH_SHORT);
        } else if(edit_smsCode.equals(SMSCode)){
        	setNewFragment();
        }else {
        	ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "验证码错误", Toast.LENGTH_SHORT);
        }
	}

	/**
	 * 重新获取验证码的点击事件,60s内无法点击
	 */
	public void autoGo() {
		// Worked run: second starts at 60, and the first tick runs at once, showing 59 with the
		// button disabled. After that one tick follows each second. The 60th tick brings second to
		// 0, resets it to 60, sets isFinsh and enables the button again.
		btn_sendMessageCode.post( new Runnable() {
			
			@Override
			public void run() {
			 if (!isFinsh) {
				 second--;
				  if (second==0) {
					  second=60;
					  isFinsh=true;
					  btn_sendMessageCode.setText("重新获取验证码");
					  btn_sendMessageCode.setEnabled(true);
				}else {
					btn_sendMessageCode.setText(second+"秒后重新获取验证码");
					btn_sendMessageCode.setEnabled(false);
					  btn_sendMessageCode.postDelayed(this, 1000);
				}
			}
			}
		});
	}
	
}
