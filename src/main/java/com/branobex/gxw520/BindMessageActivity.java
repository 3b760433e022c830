/*
 * Shows one edit screen whose purpose comes from the integer bind_type extra: 1 binds an email, 2
 * a QQ number, 3 changes the nickname, 4 the mobile number with an SMS code, 5 the invite code and
 * 6 the user name. onCreate reads the logged-in user id and the extra, initUI wires the views and
 * initType sets title, hint and button text. A tap on tv_bind checks the input for the current
 * type and calls one request method, which posts a JSON body through ApiClient and, on a true
 * result, sets result 0 and finishes. The SMS send button is run by senSMS and autoGo, with isSend
 * and isFinsh gating sends and the countdown.
 */
package com.branobex.gxw520;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.model.User.SendSmscodeReturn;
import com.branobex.model.User.Tuidan;

public class BindMessageActivity extends FragmentActivity implements View.OnClickListener {

	private ImageView image_bind_back;
	private TextView tv_bind_title;
	private EditText edit_message;
	private TextView tv_bind;
	private int bind_type;
	private TextView tv_send_Verification_Code;
	private EditText edit_sms;
	private String SMSCode;
	private boolean isHaveSMSCode;
	/**
	 * Set when an SMS request is started and cleared when the countdown reaches zero or the
	 * request fails, so repeated taps do not send again.
	 */
	private boolean isSend;
	/**
	 * Stops the countdown: set true when the count reaches zero and cleared in onClick just before
	 * each send, so while it is true a queued tick does nothing.
	 */
	private boolean isFinsh;
	public String phString;
	/**
	 * Seconds left in the resend countdown; starts at 90 and is put back to 90 when it reaches
	 * zero.
	 */
	private int second = 90;
	private Handler handler = new Handler();// 验证码倒计时
	private int currentLoginUserId;//当前登陆的ID
	/**
	 * Row made visible only by initType, and only for bind_type 4.
	 */
	private RelativeLayout relative_modify_phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_message);
		// Hands this activity to the single ActivityManagerUtiles instance.
		ActivityManagerUtiles.getInstance().put(this);
		// Sent as userid in each change request below; senSMS does not send it.
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(getApplicationContext());
		Intent intent = getIntent();
		// Is -1 when the extra is missing; no initType branch matches that, so the views keep
		// their layout text and a tap on tv_bind sends nothing.
		bind_type = intent.getIntExtra("bind_type", -1);
		initUI();
	}

	private void initUI() {
		
		relative_modify_phone = (RelativeLayout) findViewById(R.id.relative_modify_phone);
		edit_sms = (EditText)findViewById(R.id.edit_sms);
		tv_send_Verification_Code = (TextView) findViewById(R.id.tv_send_Verification_Code);
		// The activity itself listens for all three clickable views, and onClick dispatches on the
		// view id.
		tv_send_Verification_Code.setOnClickListener(this);
		image_bind_back = (ImageView) findViewById(R.id.image_bind_back);
		image_bind_back.setOnClickListener(this);
		tv_bind_title = (TextView) findViewById(R.id.tv_bind_title);
		edit_message = (EditText) findViewById(R.id.edit_message);
		tv_bind = (TextView) findViewById(R.id.tv_bind);
		tv_bind.setOnClickListener(this);
		// Must run after the findViewById calls because initType writes to those views.
		initType();
	}

	private void initType() {
		if (bind_type == 1) {
			tv_bind_title.setText("邮箱绑定");
			edit_message.setHint("请输入邮箱");
			tv_bind.setText("确定绑定");
		} else if (bind_type == 2) {
			tv_bind_title.setText("QQ绑定");
			edit_message.setHint("请输入QQ号");
			tv_bind.setText("确定绑定");
		} else if (bind_type == 3) {
			tv_bind_title.setText("修改昵称");
			edit_message.setHint("请输入昵称");
			tv_bind.setText("确定修改");
		} else if (bind_type == 4) {
			// Only this branch shows the SMS row, matching onClick, where only type 4 asks for
			// sms_code.
			relative_modify_phone.setVisibility(View.VISIBLE);
			tv_bind_title.setText("修改手机号码");
			edit_message.setHint("请输入手机号码");
			tv_bind.setText("确定修改");
		} else if (bind_type == 5){
			tv_bind_title.setText("修改邀请码");
			edit_message.setHint("请输入邀请码");
			tv_bind.setText("确定修改");
		} else if (bind_type == 6) {
			tv_bind_title.setText("修改用户名");
			edit_message.setHint("请输入新的用户名");
			tv_bind.setText("确定修改");
		}
	}
	
	//获取验证码
	private void senSMS() {
		// Every CR and LF is removed, so "138\n0013" becomes "1380013"; the result is a local and
		// the field phString is not set.
		String phString = edit_message.getText().toString().replaceAll("[\\n\\r]*", "");
		// mobile, flag  "login"
		String userInfo = ChangeDataToJsonUtiles.change2DataToJson("mobile",phString,"flag","login");
		// The reply arrives on the Volley callbacks below; isSend stays true until one of them, or
		// the end of the countdown, clears it.
		ApiClient.request_sendSMSCode(this, userInfo, new VolleyListener() {
			
			@Override
			public void onResponse(String str) {
				SendSmscodeReturn returnInfo = GsonUtils.parseJSON(str, SendSmscodeReturn.class);
				// A reply that parses to null shows no toast but still reaches the isSend reset
				// below, so the user can retry.
				if (returnInfo != null) {
					Boolean result = returnInfo.getResult();
					String msgInfo = returnInfo.getMsgInfo();
					// On success the early return skips the isSend reset, leaving autoGo to clear
					// it when the count ends.
					if (result) {
						ToastUtiles.makeToast(BindMessageActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
						autoGo();
						return;
					}
					ToastUtiles.makeToast(BindMessageActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
				}
				// Reached on a false result or an unparsable reply, so the send button accepts a
				// tap again at once.
				isSend = false;
			}
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// A network failure also frees the button straight away; no countdown is started.
				isSend = false;
				Toast.makeText(BindMessageActivity.this, "验证码发送失败，请检查当前网络是否可用", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 验证码等待时间
	 */
	public void autoGo() {
		// The first tick runs straight away and shows 89s. Later ticks are queued one second apart
		// through handler, so onDestroy removes them. At t=89 s the count reaches 0, the button is
		// re-enabled and second goes back to 90 for the next send.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Once isFinsh is true a tick neither changes the count nor posts a successor,
				// which ends the chain.
				if(!isFinsh){
					second--;
					if (second == 0) {
						second = 90;
						isFinsh=true;
						tv_send_Verification_Code.setText("重新获取验证码");
						isSend=false;
						tv_send_Verification_Code.setEnabled(true);
					} else {
						tv_send_Verification_Code.setText(second + "s后重新获取验证码");
						// Disabling the view blocks taps during the count on top of the isSend
						// check in onClick.
						tv_send_Verification_Code.setEnabled(false);
						// Re-posts this same Runnable, which is how each tick schedules the next
						// one.
						handler.postDelayed(this, 1000);
					}
				}

				}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_bind_back:
			finish();
			break;
		case R.id.tv_send_Verification_Code:
		{
			// Validation for the send button: empty or badly formatted numbers only get a toast
			// and no request is made.
			String phString = edit_message.getText().toString().replaceAll("[\\n\\r]*", "");
			if ("".equals(phString)) {
				ToastUtiles.makeToast(this,Gravity.CENTER, "请输入手机号码！", Toast.LENGTH_LONG);
			} else {
				if (RegexValidateUtil.checkMobileNumber(phString)) {
					// A tap while a request or countdown is running is ignored; isFinsh is cleared
					// first, otherwise the first tick of the new countdown would do nothing.
					if (!isSend) {
						isSend=true;
						isFinsh = false;
						senSMS();
					}
				} else {
					ToastUtiles.makeToast(this,Gravity.CENTER, "手机号码格式有误，请重新输入！", Toast.LENGTH_LONG);
					
				}
			}
		}
		break;
		case R.id.tv_bind:
			String message_bind = edit_message.getText().toString().replaceAll("[\\n\\r]*", "");
			// Read for every type but used only in the type 4 branch.
			String sms_code = edit_sms.getText().toString().replaceAll("[\\n\\r]*", "");
			
			if (bind_type == 1) {
				//验证邮箱
				if ("".equals(message_bind)) {
					ToastUtiles.makeToast(this,Gravity.CENTER, "请输入要绑定的邮箱！", Toast.LENGTH_SHORT);
				} else {
					if (RegexValidateUtil.checkEmail(message_bind)) {
						bindEmail(message_bind);
					} else {
						ToastUtiles.makeToast(this,Gravity.CENTER, "您输入的邮箱格式有误！", Toast.LENGTH_SHORT);
					}
				}
				
			}else if (bind_type == 2) {
				//绑定qq
				if ("".equals(message_bind)) {
					ToastUtiles.makeToast(this,Gravity.CENTER, "请输入要绑定的qq号", Toast.LENGTH_SHORT);
				} else {
					// The QQ check is done by SettingUtils, and empty and invalid input show the
					// same prompt.
					if (SettingUtils.checkQQ(message_bind)) {
						bindQQ(message_bind);
					} else {
						ToastUtiles.makeToast(this,Gravity.CENTER, "请输入要绑定的qq号", Toast.LENGTH_SHORT);
					}
				}
				
			}else if (bind_type == 3) {
				//修改昵称
				if ("".equals(message_bind)) {
					ToastUtiles.makeToast(this,Gravity.CENTER, "请输入昵称", Toast.LENGTH_SHORT);
				} else {
					if (!RegexValidateUtil.checkCharacter(message_bind)){
						ToastUtiles.makeToast(this,Gravity.CENTER, "输入的昵称格式有误", Toast.LENGTH_SHORT);
						// setError marks the field itself in addition to the toast, and stays
						// until the text is changed.
						edit_message.setError("昵称必须是(6-16)位，且由字母，数字，下划线组成！");
					} else {
						ModifyNickName(message_bind);
					}
				}
			} else if (bind_type == 4) {
				//修改手机号
				if ("".equals(message_bind)) {
					ToastUtiles.makeToast(this,Gravity.CENTER, "请输入手机号码", Toast.LENGTH_SHORT);
				} else {
					if(!RegexValidateUtil.checkMobileNumber(message_bind)){
						ToastUtiles.makeToast(this,Gravity.CENTER, "输入的手机号码格式有误", Toast.LENGTH_SHORT);
					} else {
						//验证手机验证码
						if ("".equals(sms_code)) {
							ToastUtiles.makeToast(this,Gravity.CENTER, "请输入短信验证码！", Toast.LENGTH_SHORT);
						} else {
							// The SMS code is checked only for being non-empty before it is sent
							// with the number.
							ModifyPhone(message_bind,sms_code);
						}
					}
				}
			} else if (bind_type == 5) {
				//修改邀请码
				if ("".equals(message_bind)) {
					ToastUtiles.makeToast(this,Gravity.CENTER, "请输入邀请码", Toast.LENGTH_SHORT);
				} else{
					if(!SettingUtils.checkInviteCode(message_bind)){
						ToastUtiles.makeToast(this,Gravity.CENTER, "邀请码必须是6位", Toast.LENGTH_SHORT);
					} else {
						ModifyInviteCode(message_bind);
					}
				}
			} else if (bind_type == 6) {
				//修改用户名
				if ("".equals(message_bind)) {
					ToastUtiles.makeToast(this,Gravity.CENTER, "请输入用户名", Toast.LENGTH_SHORT);
				} else{
					if(!SettingUtils.checkUserName(message_bind)){
						ToastUtiles.makeToast(this,Gravity.CENTER, "用户名格式出错！", Toast.LENGTH_SHORT);
						// Like the nickname branch, a bad user name gets both a toast and an error
						// mark on the field.
						edit_message.setError("用户名必须是4-16位(且由字母，数字组成,必须以字母开头)");
					} else {
						modifyUserName(message_bind);
					}
				}
			}
			
			break;

		default:
			break;
		}
	}

	//修改用户名
	private void modifyUserName(String message_bind) {
		// Two-pair body: userid as text and newname.
		String userInfo = ChangeDataToJsonUtiles.change2DataToJson("userid","" + currentLoginUserId, "newname" , message_bind);
		ApiClient.request_modify_user_name(this, userInfo, new VolleyListener() {
			
			@Override
			public void onResponse(String str) {
				SendSmscodeReturn info = GsonUtils.parseJSON(str, SendSmscodeReturn.class);
				// A reply that cannot be parsed is ignored without a toast and the screen stays
				// open.
				if (info != null) {
					Boolean result = info.getResult();
					String msgInfo = info.getMsgInfo();
					if (result) {
						// The application context is used for the toast because finish() follows
						// at once.
						ToastUtiles.makeToast(getApplicationContext(), Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
						Intent intent = new Intent();
						// Result code 0 with an empty Intent is the only data handed back to the
						// caller.
						setResult(0, intent);
						finish();
					} else {
						ToastUtiles.makeToast(getApplicationContext(), Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
					}
				}
			}
			
			// On a network error a message is shown and the screen stays open.
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(BindMessageActivity.this, "用户名修改失败", Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	//修改邀请码
	private void ModifyInviteCode(String message_bind) {
		// Sends userid and code; the reply is handled the same way as in modifyUserName.
		String userInfo = ChangeDataToJsonUtiles.change2DataToJson("userid","" + currentLoginUserId, "code" , message_bind);
		ApiClient.request_modify_invite_code(this, userInfo, new VolleyListener() {
			
			@Override
			public void onResponse(String str) {
				SendSmscodeReturn info = GsonUtils.parseJSON(str, SendSmscodeReturn.class);
				if (info != null) {
					Boolean result = info.getResult();
					String msgInfo = info.getMsgInfo();
					if (result) {
						ToastUtiles.makeToast(getApplicationContext(), Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
						Intent intent = new Intent();
						setResult(0, intent);
						finish();
					} else {
						ToastUtiles.makeToast(getApplicationContext(), Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
					}
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(BindMessageActivity.this, "邀请码修改失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	//修改手机号
	private void ModifyPhone(String phString,String smscode) {
		// Three-pair body: userid, tel and the typed SMS code as smscode.
		String userInfo = ChangeDataToJsonUtiles.change3DataToJson("userid","" + currentLoginUserId, "tel" , phString,"smscode",smscode);
		ApiClient.request_modify_phone(this, userInfo, new VolleyListener() {
			
			@Override
			public void onResponse(String str) {
				// Unlike the other requests, the reply is first checked to be JSON and is then
				// parsed as Tuidan instead of SendSmscodeReturn.
				Boolean isJson = SettingUtils.getIsJsonType(str);
				if(!isJson){
					ToastUtiles.makeToast(BindMessageActivity.this, Gravity.CENTER, "数据格式出错，请稍候再试！", Toast.LENGTH_SHORT);
					return;
				}
				Tuidan info = GsonUtils.parseJSON(str, Tuidan.class);
				if (info != null) {
					boolean result = info.getResult();
					String msgInfo = info.getMsgInfo();
					if (result) {
						ToastUtiles.makeToast(BindMessageActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_LONG);
						Intent intent = new Intent();
						setResult(0, intent);
						// Closes the screen only when the server result is true; a false result
						// leaves both fields for another try.
						finish();
					}
					else {
						ToastUtiles.makeToast(BindMessageActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_LONG);
					}
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(BindMessageActivity.this, "手机号码修改失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null clears every pending callback and message on this handler, and in this
		// class only autoGo posts to it.
		handler.removeCallbacksAndMessages(null);
	}
	
	//修改昵称
	private void ModifyNickName(String message_bind) {
		int sex = SettingUtils.getSex(getApplicationContext());
		String email = SettingUtils.getEmail(getApplicationContext());
		String qq = SettingUtils.getQQ(getApplicationContext());//nickname, sex, e_mail, qq
		// The profile request carries six fields, so the stored sex, email and QQ are read from
		// SettingUtils and sent back with the new nickname, and birthday is always sent empty.
		String userInfo = ChangeDataToJsonUtiles.change6DataToJson("userid","" + currentLoginUserId, "nickname" , message_bind,"birthday","","e_mail",email,"sex","" + sex,"qq",qq);
		ApiClient.request_modify_userinfo(this, userInfo, new VolleyListener() {
			
			@Override
			public void onResponse(String str) {
				SendSmscodeReturn info = GsonUtils.parseJSON(str, SendSmscodeReturn.class);
				if (info != null) {
					Boolean result = info.getResult();
					String msgInfo = info.getMsgInfo();
					if (result) {
						ToastUtiles.makeToast(BindMessageActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
						Intent intent = new Intent();
						setResult(0, intent);
						finish();
					}
					else {
						ToastUtiles.makeToast(BindMessageActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
					}
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(BindMessageActivity.this, "昵称修改失败", Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	//绑定qq
	private void bindQQ(String message_bind) {
		String nickName = SettingUtils.getNickName(getApplicationContext());
		int sex = SettingUtils.getSex(getApplicationContext());
		String email = SettingUtils.getEmail(getApplicationContext());
		// Same six-field body as ModifyNickName, with the stored nickname and the new QQ in place
		// of the stored one.
		String userInfo = ChangeDataToJsonUtiles.change6DataToJson("userid","" + currentLoginUserId, "nickname" , nickName,"birthday","","e_mail",email,"sex","" + sex,"qq",message_bind);
		ApiClient.request_modify_userinfo(this, userInfo, new VolleyListener() {
			
			@Override
			public void onResponse(String str) {
				SendSmscodeReturn info = GsonUtils.parseJSON(str, SendSmscodeReturn.class);
				if (info != null) {
					Boolean result = info.getResult();
					String msgInfo = info.getMsgInfo();
					if (result) {
						ToastUtiles.makeToast(BindMessageActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
						Intent intent = new Intent();
						setResult(0, intent);
						finish();
					}
					else {
						ToastUtiles.makeToast(BindMessageActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
					}
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failures show only a toast; the screen stays open with the typed value.
				Toast.makeText(BindMessageActivity.this, "QQ绑定失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	//绑定邮箱
	private void bindEmail(String message_bind) {
		String nickName = SettingUtils.getNickName(getApplicationContext());
		int sex = SettingUtils.getSex(getApplicationContext());
		String qq = SettingUtils.getQQ(getApplicationContext());
		// Same six-field body again, with the new address as e_mail and the stored nickname and
		// QQ.
		String userInfo = ChangeDataToJsonUtiles.change6DataToJson("userid","" + currentLoginUserId, "nickname" , nickName,"birthday","","e_mail",message_bind,"sex","" + sex,"qq",qq);
		ApiClient.request_modify_userinfo(this, userInfo, new VolleyListener() {
			
			@Override
			public void onResponse(String str) {
				SendSmscodeReturn info = GsonUtils.parseJSON(str, SendSmscodeReturn.class);
				if (info != null) {
					Boolean result = info.getResult();
					String msgInfo = info.getMsgInfo();
					if (result) {
						ToastUtiles.makeToast(BindMessageActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
						Intent intent = new Intent();
						setResult(0, intent);
						finish();
					}
					else {
						ToastUtiles.makeToast(BindMessageActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
					}
				}
				
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(BindMessageActivity.this, "邮箱绑定失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
