/*
 * Runs a login screen that checks an account name and password on the device, posts them to the
 * server and decides where the user goes next. Two text watchers and two focus listeners keep
 * isHaveUserName and isHavePsw in step with the fields. onClick reads those flags before calling
 * login, which validates both values again, shows a progress dialog and sends a JSON body through
 * ApiClient. On success the login state and user id are stored through SettingUtils, and a stored
 * entry value picks whether the listener is told or another activity opens. A phone login activity
 * started for a result also notifies the listener when it returns data.
 */
package com.branobex.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.branobex.gxw520.FindPasswardActivity;
import com.branobex.gxw520.PhoneLoginInterfaceActivity;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.ShoppingCartActivity;
import com.branobex.gxw520.activity.AllSortActivity;
import com.branobex.gxw520.activity.RegisterActivity;
import com.branobex.gxw520.model.UserInfo;

public class FragmentUserLogin extends Fragment implements View.OnClickListener{
	/**
	 * Inflated root view, assigned in onCreateView; initUI finds every control inside it, so
	 * initUI must run after inflation.
	 */
	private View layout;
	//注册
	private TextView tv_registered;
	private EditText edit_username;
	private EditText edit_psw;
	private ImageView image_showpsw;
	private TextView tv_to_login;//登录
	private TextView tv_phone_registered;//手机号登录
	private TextView tv_Retrieve_password;
	/**
	 * Created on the first login attempt and reused afterwards; each reply path of login dismisses
	 * it.
	 */
	private SelectDialog selectDialog;
	/**
	 * Starts true to match the masked password set at the end of initUI; each tap on the eye icon
	 * flips it.
	 */
	private boolean isHidden = true;

	/**
	 * Presence flags, not validity flags: each is true while its field holds non-blank text,
	 * whether or not that text passes the format check.
	 */
	boolean isHaveUserName;
	boolean isHavePsw;
	
	/**
	 * May be null; every call site checks it, so a missing host listener only makes success
	 * silent.
	 */
	LoginInterfaceListenner listenner;
	/**
	 * 接口,登录成功的回调
	 */
	interface LoginInterfaceListenner {
		/**
		 * 登录成功
		 */
		void loginSuccessed();
	}

	public void setInterfaceListenner(LoginInterfaceListenner listenner) {
		this.listenner = listenner;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		layout = inflater.inflate(R.layout.fragment_user_login, container, false);
		initUI();
		return layout;
	}
	/**
	 * 初始化相应的控件
	 */
	private void initUI() {
		tv_registered = (TextView) layout.findViewById(R.id.tv_registered);
		tv_registered.setOnClickListener(this);
		
		
		edit_username = (EditText) layout.findViewById(R.id.edit_username);
		// Focus listeners check the format when a field loses focus, while the text watchers only
		// track whether the field is empty.
		ChangeFocusListenner focusListenner = new ChangeFocusListenner() ;
		edit_username.setOnFocusChangeListener(focusListenner);
		EditUserNameListenner userNameListenner = new EditUserNameListenner() ;
		edit_username.addTextChangedListener(userNameListenner);
		
		edit_psw = (EditText) layout.findViewById(R.id.edit_psw);
		EditPswChangeFocusListenner pswChangeFocusListenner = new EditPswChangeFocusListenner() ;
		edit_psw.setOnFocusChangeListener(pswChangeFocusListenner);
		EditPswListenner pswListenner = new EditPswListenner() ;
		edit_psw.addTextChangedListener(pswListenner);
		
		image_showpsw = (ImageView) layout.findViewById(R.id.image_showpsw);
		image_showpsw.setOnClickListener(this);
		tv_to_login = (TextView) layout.findViewById(R.id.tv_to_login);
		tv_to_login.setOnClickListener(this);
		tv_phone_registered = (TextView) layout.findViewById(R.id.tv_phone_registered);
		tv_phone_registered.setOnClickListener(this);
		tv_Retrieve_password = (TextView) layout.findViewById(R.id.tv_Retrieve_password);
		tv_Retrieve_password.setOnClickListener(this);
		
		// The password starts masked, which agrees with isHidden being true.
		edit_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}
	/**
	 * 密码显示隐藏
	 * @param isHidden
	 */
	private void editTextHidden(boolean isHidden) {
		// 因为即要改变图标样式还要改变edittext的形式，所以单独写一个方法来
		// 控制。它的样式是hidden隐藏形式
		if (isHidden) {
			image_showpsw.setImageResource(R.drawable.hidden);
			edit_psw.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		} else {
			// 它的样式是show 显示形式
			image_showpsw.setImageResource(R.drawable.show);
			// HideReturnsTransformationMethod shows the typed characters in plain text.
			edit_psw.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		}
	}
	/**
	 * 登录
	 */
	public void login() {
	    final String userName = edit_username.getText().toString().trim();
	    String psw = edit_psw.getText().toString().trim();
	    // The format is checked here as well as in onClick because login is public and can be
	    // called without that earlier check.
	    if (!RegexValidateUtil.checkCharacter(userName)) {
              edit_username.setError("账号必须是(6~16位字符)且由字母，数字，下划线构成");
        } else if (!RegexValidateUtil.checkCharacter(psw)) {
              edit_psw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
        } else {
    	    //弹出dialog选择框
    	    if(selectDialog==null){
    	    	selectDialog = new SelectDialog(getActivity(), "登录中...");
    	    }
    	    selectDialog.show();
    	    //检测网络
    	    boolean isConnected = ConnectionUtils.isConnected(getActivity());
    	    // Builds a JSON body from three key/value pairs: logintype "1", username and pw.
    	    String userInfo = ChangeDataToJsonUtiles.change3DataToJson("logintype","1","username",userName,"pw",psw);
    	    if (isConnected) {
    	    	ApiClient.request_username_login(getActivity(), userInfo,
    	    			new VolleyListener() {
					@Override
					public void onResponse(String response) {
						// The dialog is dismissed before the getActivity check, so it closes even
						// when the fragment has already been detached.
						selectDialog.dismiss();
						// getActivity returns null once the fragment is detached, and every step
						// below needs that context.
						if (getActivity() == null) {
							return;
						}
						// Checks that the reply is JSON before Gson parses it; if it is not, the
						// user sees a format-error toast instead.
						boolean jsonType = SettingUtils.getIsJsonType(response);
						if (!jsonType) {
							ToastUtiles.makeToast(getActivity(),
									Gravity.CENTER,
									"数据格式出错，请稍后再试", Toast.LENGTH_SHORT);
						} else {
							UserInfo user_info = GsonUtils.parseJSON(response,UserInfo.class);
							// A null parse result shows nothing; the dialog has already been
							// closed.
							if (null != user_info) {
								boolean result = user_info.getResult();
								String msg = user_info.getMsg();
								if (result) {
									ToastUtiles.makeToast(getActivity(),Gravity.CENTER, msg,Toast.LENGTH_SHORT);
									// The three login settings are written before routing, so any
									// activity opened below already sees the logged-in user.
									SettingUtils.setIsAlreadyLogin(getActivity(), true);
									Integer userid = user_info.getUserId();
									SettingUtils.setAlreadyLoginUserId(getActivity(), userid);
									SettingUtils.setIsNewUserLogin(getActivity(), true);
									
									// 0 notifies the listener, 1 opens all goods and 2 the cart.
									// Any other value stores the login but goes nowhere.
									int intoLoginFrom = SettingUtils.getIntoLoginFrom(getActivity());
									switch (intoLoginFrom) {
									case 0:
										if(listenner!=null){
										listenner.loginSuccessed();
										}
										break;
									case 1:
										AllSortActivity.openAllSortActivity(getActivity());
										
										break;
									case 2:
										ShoppingCartActivity.openShoppingCartActivity(getActivity());
										break;
									}
								} else {
									// On a rejected login the server's own message is shown as it
									// arrives.
									ToastUtiles.makeToast(getActivity(),Gravity.CENTER, msg,Toast.LENGTH_SHORT);
								}
							}
						}
					}
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error only closes the dialog; no message is shown.
						selectDialog.dismiss();
					}
				});
    	    }else{
    	    	selectDialog.dismiss();
    	    	ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "登录失败，当前网络不可用", Toast.LENGTH_SHORT);
    	    }
           
        }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_registered:// 去注册
			Intent intent_register = new Intent(getActivity(), RegisterActivity.class);
			startActivity(intent_register);
			break;
		case R.id.image_showpsw:
			// Flips the flag, then editTextHidden updates both the icon and the field's
			// transformation together.
			isHidden = !isHidden;
			editTextHidden(isHidden);
			
			break;
		case R.id.tv_to_login:// 登录
			String userName = edit_username.getText().toString().trim();
			// Checks run in this order: empty account, bad account format, empty password. For
			// example, account "ab" with an empty password shows "账号不合法" and the password is never
			// checked here; its format is checked inside login.
			if (!isHaveUserName) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
						"请输入账号", Toast.LENGTH_SHORT);
			} else if (!RegexValidateUtil.checkCharacter(userName)) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
						"账号不合法", Toast.LENGTH_SHORT);
				edit_username.setError("账号必须是(6~16位字符)且由字母，数字，下划线构成");
			} else if (!isHavePsw) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
						"请输入密码", Toast.LENGTH_SHORT);
			}else {
				login();
			}
			break;
		case R.id.tv_phone_registered:// 手机号登录
			Intent intent_phonelogin = new Intent(getActivity(), PhoneLoginInterfaceActivity.class);
			// Started for a result so onActivityResult can tell the listener when phone login
			// returns.
			startActivityForResult(intent_phonelogin, request_phone_login);
			break;
		case R.id.tv_Retrieve_password:// 找回密码
			Intent intent_findpsw = new Intent(getActivity(), FindPasswardActivity.class);
			startActivity(intent_findpsw);
			break;
		}
	}

	/**
	 * Request code that onActivityResult matches against to recognise the phone login result.
	 */
	int request_phone_login = 10;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result that carries an Intent counts as a login; resultCode is not checked.
		if(data!=null){
			if(requestCode==request_phone_login){
				if(listenner!=null){
					listenner.loginSuccessed();
				}
		}
		}
	}
	//第一个获取焦点的输入框
	class ChangeFocusListenner implements View.OnFocusChangeListener{
		/**
		 * On focus loss a blank field clears the flag. Any non-blank text sets it, and text that
		 * fails the format check also shows a toast and an error on the field.
		 */
		public void onFocusChange(View v, boolean hasFocus) {
			if(!hasFocus){
				//失去焦点
				String userName = edit_username.getText().toString().trim();
				if("".equals(userName)){
					isHaveUserName = false;
				}else{
					if(!RegexValidateUtil.checkCharacter(userName)){
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
								"输入的账号不符合规则", Toast.LENGTH_SHORT);
						edit_username.setError("账号必须是(6~16位字符)且由字母，数字，下划线构成");
						isHaveUserName = true;
					}else{
						isHaveUserName = true;
					}
				}
			}
		}
	}
	//第二个获取焦点的输入框
	class EditPswChangeFocusListenner implements View.OnFocusChangeListener{
		/**
		 * Same rules as the account field: a blank field clears isHavePsw, and non-blank text sets
		 * it even after a failed format check shows its warning.
		 */
		public void onFocusChange(View v, boolean hasFocus) {
			if(!hasFocus){
				//失去焦点
				String psw = edit_psw.getText().toString().trim();
				if("".equals(psw)){
					isHavePsw = false;
				}else{
					if(!RegexValidateUtil.checkCharacter(psw)){
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
								"输入的密码不符合规则", Toast.LENGTH_SHORT);
						edit_psw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
						isHavePsw = true;
					}else{
						isHavePsw = true;
					}
				}
			}
		}
	}
	//账号的内容监听
	class EditUserNameListenner implements TextWatcher{
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		/**
		 * Runs on every edit, so the flag follows the field without any focus change;
		 * whitespace-only text such as "   " trims to "" and clears the flag.
		 */
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			String userName = s.toString().trim();
			if("".equals(userName)){
				isHaveUserName = false;
			}else{
				isHaveUserName = true;
			}
		}
		public void afterTextChanged(Editable s) {}
	}
	//密码的内容监听
	class EditPswListenner implements TextWatcher{
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		/**
		 * Same rule for the password: trimmed empty text clears isHavePsw, anything else sets it.
		 */
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			String psw = s.toString().trim();
			if("".equals(psw)){
				isHavePsw = false;
			}else{
				isHavePsw = true;
			}
		}
		public void afterTextChanged(Editable s) {}
	}
}
