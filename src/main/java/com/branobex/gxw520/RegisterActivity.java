/*
 * Drives a phone-number sign-up screen where the user fills in a phone number, a picture captcha,
 * an SMS code, a password and an optional invite code, then ticks the agreement and submits. Text
 * watchers and focus listeners keep a set of boolean flags current, and onClick reads those flags
 * before it asks for an SMS or submits the registration. When the phone field loses focus, the
 * server is asked whether the number is already taken; when the invite field loses focus, the
 * server is asked for the inviter's name. A successful SMS request starts a 90-second countdown on
 * the main-thread Handler, and isSend blocks repeat requests until the countdown ends or the
 * request fails. submitRegister shows a progress dialog, posts the form, and closes the activity
 * when the server reports success.
 */
package com.branobex.gxw520;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.xinbo.utils.ConnectionUtils;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.RegexValidateUtil;
import com.xinbo.utils.VolleyListener;
import com.branobex.Utils.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.ChangeDataToJsonUtiles;
import com.branobex.Utils.Code;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.ToastUtiles;
import com.branobex.model.User.InvitePerson;
import com.branobex.model.User.SendSmscodeReturn;
import com.branobex.model.User.UserInfo;

/**
 * Registers itself as the click listener for the back icon, captcha picture, SMS button, submit
 * button, service link and agreement box, and dispatches on view id in onClick.
 */
public class RegisterActivity extends ActionBarActivity implements View.OnClickListener {
	private ImageView image_register_back,image_picture;
	private EditText edit_phone, edit_psw,edit_inviteCode,edit_sms,edit_invitePeople,edit_image;
	private TextView tv_send_SMSCode,tv_next_step,tv_service;
	private CheckBox check_agreement;
	public String phString;

	/**
	 * Countdown seconds for the SMS button; autoGo decrements it and resets it to 90 when it
	 * reaches zero.
	 */
	int second=90;
	Handler handler = new Handler();

	/**
	 * Stops the countdown runnable when true; onClick clears it before each SMS request so a new
	 * countdown can run.
	 */
	boolean isFinsh;
	/**
	 * True from the moment an SMS request passes validation until the request fails or the
	 * countdown ends; while true, taps on the SMS button are ignored.
	 */
	private boolean isSend;

	boolean isHavePhone = false;//判断当前输入框是否有内容
	boolean isHaveyanzhengma = false;//判断当前输入框是否有内容
	/**
	 * Starts true, so the agreement check passes unless the box fires an unchecked change.
	 */
	boolean ischecked = true;
	boolean isHavePsw = false;//判断当前输入框是否有内容
	boolean isHaveImage=false;

	private Code code;//验证码
	/**
	 * Text of the picture currently shown; it must be refreshed together with the picture,
	 * otherwise the captcha comparison in onClick checks against an older picture.
	 */
	String random_code;//从验证码中获取随机生成的验证码
	/**
	 * Created lazily on the first submission and reused for later ones.
	 */
	private SelectDialog selectDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Registers the activity with the shared activity manager singleton.
		ActivityManagerUtiles.getInstance().put(this);

		initUI();
	}

	private void initUI() {
		check_agreement = (CheckBox) findViewById(R.id.check_agreement);
		check_agreement.setOnClickListener(this);

		// The label is 11 characters long: characters 0–1 are drawn gray and characters 2–10
		// black, matching the span bounds 0–2 and 2–11.
		SpannableString spannable = new SpannableString("同意共享网用户注册协议");
		ForegroundColorSpan span2 = new ForegroundColorSpan(Color.GRAY);
		spannable.setSpan(span2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan span3 = new ForegroundColorSpan(Color.BLACK);
		spannable.setSpan(span3, 2, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		check_agreement.setText(spannable);

		image_register_back = (ImageView) findViewById(R.id.image_register_back);
		image_register_back.setOnClickListener(this);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		image_picture = (ImageView) findViewById(R.id.image_picture);
		image_picture.setOnClickListener(this);
		edit_image = (EditText) findViewById(R.id.edit_image);
		edit_sms = (EditText) findViewById(R.id.edit_sms);
		tv_send_SMSCode = (TextView) findViewById(R.id.tv_send_Verification_Code);
		tv_send_SMSCode.setOnClickListener(this);
		edit_psw = (EditText) findViewById(R.id.edit_psw);
		edit_inviteCode = (EditText) findViewById(R.id.edit_inviteCode);
		edit_invitePeople=(EditText)findViewById(R.id.edit_invitePeople);
		tv_next_step = (TextView) findViewById(R.id.tv_next_step);
		tv_next_step.setOnClickListener(this);
		tv_service=(TextView)findViewById(R.id.tv_Contact_customer_service);
		tv_service.setOnClickListener(this);
		// Each watcher only updates a flag; none of them enables or disables the submit button,
		// which does its checks again on click.
		RegisterPhoneEditListenner phoneEditListenner = new RegisterPhoneEditListenner();
		//根据输入的手机号码及验证码来判断，"立即注册"Button是否可以点击
		edit_phone.addTextChangedListener(phoneEditListenner);
		EditPhoneChangeFocusListenner phoneChangeFocusListenner=new EditPhoneChangeFocusListenner();
			edit_phone.setOnFocusChangeListener(phoneChangeFocusListenner);

		RegisterImageEditListenner imageEditListenner=new RegisterImageEditListenner();
		edit_image.addTextChangedListener(imageEditListenner);

		RegisterVerificationCodeLisrtenner codeLisrtenner = new RegisterVerificationCodeLisrtenner();
		edit_sms.addTextChangedListener(codeLisrtenner);

		CheckAgressmentChangeListenner agressmentChangeListenner = new CheckAgressmentChangeListenner();
		check_agreement.setOnCheckedChangeListener(agressmentChangeListenner);
		RegisterPswLisrtenner pswLisrtenner = new RegisterPswLisrtenner();
		edit_psw.addTextChangedListener(pswLisrtenner);

		EditPswChangeFocusListenner pswChangeFocusListenner=new EditPswChangeFocusListenner();
		edit_psw.setOnFocusChangeListener(pswChangeFocusListenner);

		EditVerificationCodeFocusListenner editVerificationCodeFocusListenner=new EditVerificationCodeFocusListenner();
		// Despite the name, this listener is attached to the invite-code field and looks up the
		// inviter.
		edit_inviteCode.setOnFocusChangeListener(editVerificationCodeFocusListenner);

		//获取验证码
		code = Code.getInstance();
		// The same getBitmap-then-getCode order is used in the image_picture click branch.
		Bitmap bitmap = code.getBitmap();
		random_code = code.getCode();
		//显示验证码
		image_picture.setImageBitmap(bitmap);
	}

	/*
	* 当edit_phone失去焦点时，判断该输入的手机号码是否已经存在于数据库中
	* */
	public void judgeIsAlreadyResgister(String userphone){
		// Sends the number as a one-field JSON body under the key "tel".
		String userInfo=ChangeDataToJsonUtiles.change1DataToJson("tel", userphone);
		ApiClient.request_phone_isalready_register(this, userInfo, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				UserInfo judgeIsAlreadyResiger = GsonUtils.parseJSON(response, UserInfo.class);
				if (judgeIsAlreadyResiger != null) {
					// A true result means the number is already registered; isHavePhone is left as
					// it was and the SMS button is not re-enabled here. An unparseable response is
					// silently ignored.
					if(judgeIsAlreadyResiger.getResult()){
						ToastUtiles.makeToast(RegisterActivity.this,Gravity.CENTER,"该手机号码已经注册过",Toast.LENGTH_SHORT);
					}else{
						// The success branch is the only place this file turns the SMS button back
						// on apart from the countdown's end.
						tv_send_SMSCode.setEnabled(true);
						isHavePhone = true;
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "获取数据失败", Toast.LENGTH_SHORT);
			}
		});
	}

	public void getInvitePerson(String inviteCode){
		// Called on every focus loss, including when the field is empty; only a non-null parsed
		// reply overwrites the inviter field.
		String userInfo=ChangeDataToJsonUtiles.change1DataToJson("code", inviteCode);
		ApiClient.request_get_invite_person(this, userInfo, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				Log.e("邀请码",response);
				InvitePerson inviteperson = GsonUtils.parseJSON(response, InvitePerson.class);
				if(inviteperson!=null){
					String inviterName=inviteperson.getInviterName();
					edit_invitePeople.setText(inviterName);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "获取数据失败", Toast.LENGTH_SHORT);
			}
		});

	}


	/**
	 * 提交数据到服务器，指注册
	 */
	public void submitRegister(String phoneNumber,String psw,String edit_smscode) {
		// Line breaks are stripped from the invite code; it is sent even if empty because the
		// field is optional.
		String Invite_code = edit_inviteCode.getText().toString().replaceAll("[\\n\\r]*", "");

		// Repeats the phone and password format checks that onClick already made, so this method
		// also rejects bad input when called directly.
		if (RegexValidateUtil.checkMobileNumber(phoneNumber) == false) {// 检验手机号码是否合法
			ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "输入的手机号码格式有误!", Toast.LENGTH_SHORT);
		} else if (!(RegexValidateUtil.checkCharacter(psw))) {
			ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "输入的密码格式有误!", Toast.LENGTH_SHORT);
			edit_psw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
		} else if ("".equals(edit_smscode)) {
			ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "验证码不能为空", Toast.LENGTH_SHORT);
		} else {
			// The dialog is shown before the connectivity check, so each of the three outcomes
			// below has to dismiss it.
			if(selectDialog==null){
				selectDialog=new SelectDialog(this, "注册中...");
			}
			selectDialog.show();
			String userInfo = ChangeDataToJsonUtiles.change4DataToJson("tel", phoneNumber, "pw", psw, "code", Invite_code, "smscode", edit_smscode);
			// Without a connection, no request is sent and the dialog is closed right away.
			boolean connected = ConnectionUtils.isConnected(this);
			if (connected) {
				ApiClient.request_register(RegisterActivity.this, userInfo,
						new VolleyListener() {
							@Override
							public void onResponse(String response) {
								// The dialog is dismissed before parsing, so an unparseable reply
								// leaves the screen usable but shows no message.
								selectDialog.dismiss();
								UserInfo userinfo = GsonUtils.parseJSON(response,
										UserInfo.class);
								if (userinfo != null) {
									Boolean result = userinfo.getResult();
									String msg = userinfo.getMsg();
									// Both outcomes show the server's message; only success closes
									// the activity.
									if (result) {
										ToastUtiles.makeToast(RegisterActivity.this,
												Gravity.CENTER, msg, Toast.LENGTH_SHORT);
										finish();
										return;
									} else {
										ToastUtiles.makeToast(RegisterActivity.this,
												Gravity.CENTER, msg, Toast.LENGTH_SHORT);
									}
								}
							}

							@Override
							public void onErrorResponse(VolleyError error) {
								selectDialog.dismiss();
								ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "注册失败",
										Toast.LENGTH_SHORT);
							}
						});
			} else {
				selectDialog.dismiss();
				ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "注册失败，当前网络不可用",
						Toast.LENGTH_SHORT);
			}

		}

	}

	/**
	 * 发送短信验证码
	 */
	private void senSMS() {
			//先检验手机号码是否合理
			if(RegexValidateUtil.checkMobileNumber(edit_phone.getText().toString())){

			// This local variable hides the public field phString, which stays unassigned. The
			// body carries the number under "mobile" with the flag "register".
			String phString = edit_phone.getText().toString();
			String userInfo = ChangeDataToJsonUtiles.change2DataToJson("mobile", phString, "flag", "register");
			ApiClient.request_sendSMSCode(RegisterActivity.this, userInfo, new VolleyListener() {
				@Override
				public void onResponse(String response) {
					SendSmscodeReturn smscodeReturn=GsonUtils.parseJSON(response,SendSmscodeReturn.class);
					// A null parse releases isSend so the button can be tapped again, but the
					// countdown does not start.
					if (smscodeReturn==null){
						isSend=false;
					}
					if (smscodeReturn!=null){
						Boolean result = smscodeReturn.getResult();
						String msgInfo = smscodeReturn.getMsgInfo();
						// Only a true result starts the countdown; a false result shows the server
						// text and unlocks the button.
						if (result){
							ToastUtiles.makeToast(RegisterActivity.this,Gravity.CENTER,msgInfo,Toast.LENGTH_SHORT);
							autoGo();
						}else{
							ToastUtiles.makeToast(RegisterActivity.this,Gravity.CENTER,msgInfo,Toast.LENGTH_SHORT);
							isSend=false;
						}
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "验证码发送失败，请检查当前网络是否可用", Toast.LENGTH_SHORT);
					// A network failure also clears isSend so the user can retry without waiting
					// for a countdown.
					isSend=false;
				}
			});

		}else{
			//手机号码格式有误
			ToastUtiles.makeToast(this,Gravity.CENTER,"手机号码格式有误",Toast.LENGTH_SHORT);
		}


	}

	/**
	 * 检验完正确性以后，倒计时自动进行如果重新请求则在点击验证码按钮出现
	 */
	public void autoGo() {
		// The first run happens at once, so the label shows 89 right away. Each later run is
		// delayed 1000 ms, and when second goes from 1 to 0, about 89 seconds later, the button is
		// restored.
		handler.post( new Runnable() {

			@Override
			public void run() {
				// When isFinsh is true, a pending run exits without rescheduling, which ends the
				// loop.
				if (!isFinsh) {
					second--;
					// At zero, the counter is reset to 90 for the next request, and both isFinsh
					// and isSend are updated so a new request can start a new loop.
					if (second == 0) {
						second=90;
						isFinsh=true;
						tv_send_SMSCode.setText("重新获取验证码");
						isSend=false;
						tv_send_SMSCode.setEnabled(true);
					} else {
						tv_send_SMSCode.setText(second + "s后重新获取验证码");
						tv_send_SMSCode.setEnabled(false);
						handler.postDelayed(this, 1000);

					}
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending countdown runnable so it cannot touch views after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//获取验证码
			case R.id.tv_send_Verification_Code:
				// Checks run in order: non-empty phone, phone format, non-empty captcha, then
				// captcha match, and the first failure shows a toast and returns.
				if(isSend==false){
					String user_phone = edit_phone.getText().toString().replaceAll("[\\n\\r]*", "");//手机号码
					String code=edit_image.getText().toString().replaceAll("[\\n\\r]*", "");//图形验证码
					// Lowercasing both sides makes the captcha comparison case-insensitive; for
					// example, "aB3x" typed against "Ab3X" matches.
					String lowerCase_edit_random = code.toLowerCase();//将输入的验证码转换为小写
					String lowerCase_random=random_code.toLowerCase();//将验证码转移为小写
						if("".equals(user_phone)){
							ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "请先输入手机号码", Toast.LENGTH_SHORT);
							return;
						}
					if(!RegexValidateUtil.checkMobileNumber(user_phone)){
						ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "输入的手机号码不符合规则", Toast.LENGTH_SHORT);
						return;
					}
					if (isHaveImage==false){
						ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "请输入图形验证码", Toast.LENGTH_SHORT);
						return;

					}
					if (!(lowerCase_edit_random.equals(lowerCase_random) )) {
						ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "图形验证码错误，请重新输入", Toast.LENGTH_SHORT);
						return;
					}
					// Locks the button and arms the countdown flag before the request, so a second
					// tap during the network call is ignored.
					isSend=true;
					isFinsh=false;
					senSMS();
				}

				break;
			//获取图形验证码
			case R.id.image_picture:
				// Tapping the picture draws a new captcha and replaces random_code, so any text
				// typed for the old picture no longer matches.
				Bitmap bitmap = code.getBitmap();
				image_picture.setImageBitmap(bitmap);
				random_code = code.getCode();
				break;
			//联系客服
			case R.id.tv_Contact_customer_service:
				Uri uri = Uri.parse("tel:400-0000000");
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(it);
				break;
			case R.id.image_register_back:
				finish();
				break;
			case R.id.tv_next_step:

				String code=edit_image.getText().toString().replaceAll("[\\n\\r]*", "");//图形验证码
				String registerPhone = edit_phone.getText().toString().replaceAll("[\\n\\r]*", "");
				String registerPsw = edit_psw.getText().toString().replaceAll("[\\n\\r]*", "");
				String sms_code = edit_sms.getText().toString().replaceAll("[\\n\\r]*", "");

				String lowerCase_edit_random = code.toLowerCase();//将输入的验证码转换为小写
				String lowerCase_random=random_code.toLowerCase();//将验证码转移为小写

				// The first failing check shows its toast and ends the chain; for example, an
				// empty phone field stops at the first branch even if every other field is filled.
				if (isHavePhone==false) {
					ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "请输入手机号码", Toast.LENGTH_SHORT);
					return;
				}else if (RegexValidateUtil.checkMobileNumber(registerPhone) == false) {// 检验手机号码是否合法
					ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
					return;
				}else if(isHaveImage==false){
					ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "请输入图形验证码", Toast.LENGTH_SHORT);

				}else if( !(lowerCase_edit_random.equals(lowerCase_random) )){
					ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "图形验证码错误，请重新输入", Toast.LENGTH_SHORT);
				}else if (isHavePsw==false){
					ToastUtiles.makeToast(RegisterActivity.this,Gravity.CENTER,"请输入密码",Toast.LENGTH_SHORT);
				}else if (!(RegexValidateUtil.checkCharacter(registerPsw))){
					ToastUtiles.makeToast(RegisterActivity.this,Gravity.CENTER,"密码格式有误",Toast.LENGTH_SHORT);
					edit_psw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
				} else if (isHaveyanzhengma==false){
					ToastUtiles.makeToast(RegisterActivity.this,Gravity.CENTER,"请输入短信验证码",Toast.LENGTH_SHORT);
				} else if (!ischecked){
					ToastUtiles.makeToast(RegisterActivity.this,Gravity.CENTER,"请先同意共享网用户注册协议",Toast.LENGTH_SHORT);
				}else{
					submitRegister(registerPhone, registerPsw, sms_code);
				}

				break;

			default:
				break;
		}

	}
	//判断是否同意协议的checkbox
	class CheckAgressmentChangeListenner implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Mirrors the box state; onClick only reads it at submit time.
			ischecked =isChecked;
		}

	}

	/*
	* 当手机号码编辑框失去焦点，点击其他地方，判断该手机号码是否符合规则
	* */
	class EditPhoneChangeFocusListenner implements View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// An empty field clears isHavePhone. A malformed number shows a toast but still sets
			// the flag to true, and only a well-formed number triggers the server lookup.
			if(!hasFocus){
				String userphone = edit_phone.getText().toString().trim();
				if("".equals(userphone)){
					isHavePhone = false;
				}
				else if(RegexValidateUtil.checkMobileNumber(userphone)==false){
					ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "输入的手机号不符合规则", Toast.LENGTH_LONG);
					isHavePhone = true;
				}else{
					judgeIsAlreadyResgister(userphone);
				}
			}

		}
	}

	class EditPswChangeFocusListenner implements View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus){
				String psw = edit_psw.getText().toString().trim();
				// Any non-empty password sets isHavePsw to true; a bad format only adds a toast
				// and a field error, so the format is checked again on submit.
				if ("".equals(psw)){
					isHavePsw = false;
				}else if(!(RegexValidateUtil.checkCharacter(psw))){

					ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, "输入的密码不符合规则", Toast.LENGTH_LONG);
					edit_psw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
					isHavePsw = true;
				}else{
					isHavePsw = true;
				}
			}

		}
	}

	/*
	* 当邀请码编辑框失去焦点，点击其他地方，判断该邀请码是否存在
	* 存在，则显示其邀请人
	* */
	class EditVerificationCodeFocusListenner implements View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus){
				// Trims the text, strips line breaks, and asks the server for the inviter on every
				// focus loss.
				String invite_code = edit_inviteCode.getText().toString().trim().replaceAll("[\\n\\r]*", "");
				getInvitePerson(invite_code);

			}
		}
	}

	// 监听用户输入的手机号码
	class RegisterPhoneEditListenner implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

			// Any non-blank text sets isHavePhone to true whatever the format check returns; the
			// format itself is checked in onClick.
			String userPhone = s.toString().trim();
			if ("".equals(userPhone)) {
				isHavePhone = false;

			} else if(RegexValidateUtil.checkMobileNumber(userPhone)==false){
				isHavePhone = true;

			}else{
				isHavePhone = true;

			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	//监听用户输入的图形验证码
	class RegisterImageEditListenner implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Both non-empty branches set the flag to true, so isHaveImage only records whether
			// the captcha field has non-blank text.
			String image_code = s.toString().trim();
			if ("".equals(image_code)) {
				isHaveImage = false;
			}else if(RegexValidateUtil.checkMobileNumber(image_code)==false){
				isHaveImage = true;
			}else{
				isHaveImage = true;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}


	// 监听用户输入的验证码
	class RegisterVerificationCodeLisrtenner implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// Only presence is tracked here; the SMS code's value is checked by the server during
			// registration.
			String VerificationCode = s.toString().trim().replaceAll("[\\n\\r]*", "");
			if ("".equals(VerificationCode)) {
				isHaveyanzhengma = false;

			} else {
				isHaveyanzhengma = true;

			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	// 监听用户输入的密码
	class RegisterPswLisrtenner implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// Only presence is tracked while typing; the format is checked on focus loss and again
			// on submit.
			String psw = s.toString().trim();
			if ("".equals(psw)) {
				isHavePsw = false;

			} else {
				isHavePsw = true;

			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}
}
