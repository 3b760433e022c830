/*
 * Drives one form for several account tasks, picked by the integer fromType passed at launch. The
 * modes are: invite code (0), setting or changing the login password (1, 2), setting, changing or
 * recovering the pay password (3, 4, 8), changing the phone (5), recovering the login password (6)
 * and binding a phone (7). onCreate reads the mode and setUI reshapes the titles, hints and
 * visible widgets to match. onClick then either requests an SMS code through PublicClass, whose
 * success callback starts the resend countdown, or calls saveMessage, which validates input and
 * picks the matching ApiClient request. Most successful paths put extras in a result Intent and
 * finish; bindTelephone opens another screen instead.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.CountdownUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

public class ModifyMessageActivity extends BaseActivityPermisionActivity implements View.OnClickListener,PublicClass.SendSMSSuccessListenner,PublicClass.JudgePhoneAlreadyExitListenner{
    /**
     * Screen mode from the launch Intent, defaulting to 0. setUI, onClick and saveMessage each
     * branch on it, so a new mode needs a case in all three.
     */
    private int fromType;
    private RelativeLayout relative_message;
    private ImageView image_back;
    private TextView tv_line3;
    private TextView tv_tishi2;
    private TextView tv_title;
    private LinearLayout linear_psw;
    private EditText edit_phone;
    private Button btn_send_sms;
    private EditText edit_sms;
    private EditText edit_content;
    private Button btn_sure;
    private ImageView image_phone;
    private ImageView image_sms;
    private Button btn_send_sms_forget_psw;
    private ImageView image_psw;
    /**
     * Logged-in user id from SettingUtiles, sent as a string in every request body except the
     * forgot-path call of modifyPsw.
     */
    private int userId;
    /**
     * Rebuilt on every SMS-button press. phoneNoExit reuses this same instance, so it must stay
     * assigned between checkPhone and that callback.
     */
    private PublicClass publicClass;
    /**
     * Filtered number from the last SMS-button press, read later by phoneNoExit. saveMessage reads
     * the field again into a local of the same name instead.
     */
    private String phone;
    /**
     * Resend lock length in milliseconds, 60 s, which onCreate hands to CountdownUtiles with a
     * 1000 ms tick.
     */
    private long countTime=60000;
    private CountdownUtiles countdownUtiles;
    /**
     * Uses request code 101. mContext must be an Activity, or the cast throws ClassCastException.
     */
    public static void openModifyMessageActivity(Context mContext,int fromType){
        Intent intent=new Intent(mContext,ModifyMessageActivity.class);
        intent.putExtra("fromType",fromType);
        ((Activity)mContext).startActivityForResult(intent, 101);
    }
    /**
     * Starting through the Fragment sends the result to that fragment's onActivityResult rather
     * than to the host activity's.
     */
    public static void openModifyMessageFragmentActivity(Context mContext,Fragment mFragment,int fromType){
        Intent intent=new Intent(mContext,ModifyMessageActivity.class);
        intent.putExtra("fromType",fromType);
        mFragment.startActivityForResult(intent, 101);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_message);
        fromType=getIntent().getIntExtra("fromType", 0);
        userId= SettingUtiles.getUserId(this);
        initUI();
        setUI();
        setSpannableString();
        // Mode 6 hides btn_send_sms and shows btn_send_sms_forget_psw, so the countdown must be
        // bound to the button that is actually visible.
        if(fromType==6){
        	countdownUtiles=new CountdownUtiles(countTime, 1000, btn_send_sms_forget_psw);
        }else{
        	countdownUtiles=new CountdownUtiles(countTime, 1000, btn_send_sms);
        }
    }
    /**
     * Colors and underlines the tail of the hint. The string is 39 characters long and index 32 is
     * where its final seven-character online-service phrase begins, so any text edit needs that
     * index rechecked. The whole TextView, not just the span, opens online service through
     * onClick.
     */
    private void setSpannableString() {
		String string="2.有疑问请拨123-4567-890(9:00-18:00)或联系在线客服。";
		SpannableString spannableString=new SpannableString(string);
		
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#4089C9"));
		spannableString.setSpan(span, 32, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		UnderlineSpan underline=new UnderlineSpan();
		spannableString.setSpan(underline, 32, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tv_tishi2.setText(spannableString);
	}
    
    private void initUI() {
        relative_message=(RelativeLayout) findViewById(R.id.relative_message);
        tv_line3=(TextView) findViewById(R.id.tv_line3);
        image_back=(ImageView) findViewById(R.id.image_back);
        tv_title=(TextView) findViewById(R.id.tv_title);
        linear_psw=(LinearLayout) findViewById(R.id.linear_psw);
        edit_phone=(EditText) findViewById(R.id.edit_phone);
        btn_send_sms=(Button) findViewById(R.id.btn_send_sms);
        edit_sms=(EditText) findViewById(R.id.edit_sms);
        edit_content=(EditText) findViewById(R.id.edit_content);
        btn_sure=(Button) findViewById(R.id.btn_sure);
        tv_tishi2=(TextView) findViewById(R.id.tv_tishi2);
        btn_send_sms_forget_psw=(Button) findViewById(R.id.btn_send_sms_forget_psw);
        
        image_phone=(ImageView) findViewById(R.id.image_phone);
        image_sms=(ImageView) findViewById(R.id.image_sms);
        image_psw=(ImageView) findViewById(R.id.image_psw);
    }
    private void setUI() {
    	// Prefills the stored number and puts the cursor at its end. Modes 2, 3 and 4 then lock
    	// the field, so those requests use the saved number.
    	String telephone= SettingUtiles.getTelephone(this);
    	edit_phone.setText(telephone);
    	edit_phone.setEnabled(true);
    	edit_phone.setSelection(edit_phone.getText().toString().length());
    	btn_send_sms_forget_psw.setOnClickListener(this);
    	image_back.setOnClickListener(this);
    	btn_send_sms.setOnClickListener(this);
    	btn_sure.setOnClickListener(this);
    	tv_tishi2.setOnClickListener(this);
    	// Values outside 0 to 8 fall to default and keep the layout as inflated. Mode 0 hides the
    	// password row, modes 5 and 7 hide edit_content, and mode 7 also hides relative_message.
    	switch (fromType) {
		case 0:
			tv_title.setText("邀请人");
			edit_content.setHint("请输入邀请码");
			linear_psw.setVisibility(View.GONE);
			break;
		case 1:
			tv_title.setText("设置登录密码");
			edit_content.setHint("请输入新密码");
			break;
		case 2:
			edit_phone.setEnabled(false);
			tv_title.setText("修改登录密码");
			edit_content.setHint("请输入新密码");
			break;
		case 3:
			edit_phone.setEnabled(false);
			tv_title.setText("设置支付密码");
			edit_content.setHint("请输入新密码");
			break;
		case 4:
		case 8:
			// Modes 4 and 8 share the hint, but only 4 locks the phone field.
			if(fromType==4){
				edit_phone.setEnabled(false);
				tv_title.setText("修改支付密码");
			}else{
				
				tv_title.setText("忘记支付密码");
			}
			edit_content.setHint("请输入新密码");
			break;
		case 5:
			tv_title.setText("修改手机号");
			btn_sure.setText("绑定手机号码");
			edit_content.setVisibility(View.GONE);
			tv_line3.setVisibility(View.GONE);
			break;
		case 6:
			tv_title.setText("忘记登录密码");
			btn_sure.setText("确定");
			btn_send_sms_forget_psw.setVisibility(View.VISIBLE);
			image_phone.setVisibility(View.VISIBLE);
			image_sms.setVisibility(View.VISIBLE);
			image_psw.setVisibility(View.VISIBLE);
			btn_send_sms.setVisibility(View.GONE);
			edit_content.setHint("请输入新密码");
			break;
		case 7:
			tv_title.setText("绑定手机号");
			btn_sure.setText("确定绑定");
			edit_content.setVisibility(View.GONE);
			tv_line3.setVisibility(View.GONE);
			image_phone.setVisibility(View.VISIBLE);
			image_sms.setVisibility(View.VISIBLE);
			relative_message.setVisibility(View.GONE);
			break;
		default:
			break;
				}
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.image_back:
            finish();
            break;
        case R.id.btn_sure:
            saveMessage();
            break;
        case R.id.btn_send_sms:
        case R.id.btn_send_sms_forget_psw:
        	// The phone is validated before any request. It is kept in the field because
        	// phoneNoExit needs it after the asynchronous check.
        	phone= SettingUtiles.getFilterContent(edit_phone.getText().toString());
            if (!RegexValidateUtil.checkMobileNumber(phone)) {
                ToastUtiles.makeToast(this, Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
            }else{
                // Mode 5 sends no code yet. checkPhone answers through phoneNoExit, which sends
                // the SMS only when the number is not already registered.
                if(fromType==5){
                	publicClass=new PublicClass(this);
                	publicClass.setIsExitListenner(this);
                	publicClass.checkPhone(phone);
                }else{
                	publicClass=new PublicClass(this);
                	publicClass.setSendSmsListenner(this);
                	if(fromType==6||fromType==8){//忘记登陆密码和忘记支付密码都发送忘记密码的短信内容。
                		publicClass.sendSMSRequest(phone, "forget", 0);
                	}else{
                		// The 'login' type covers modes 0 to 4 and 7, and phoneNoExit sends the
                		// same type for mode 5.
                		publicClass.sendSMSRequest(phone, "login", 0);
                	}
                }
            }
            break;
        case R.id.tv_tishi2:
            // The whole hint line is the tap target, not just the underlined span.
            SettingUtiles.openMallOnlineService(this);
            break;
        default:
            break;
        }
    }
    
    private void saveMessage() {
        // Inputs are read afresh here, so the number typed at submit time is used, not the one
        // captured when the SMS was sent.
        String phone= SettingUtiles.getFilterContent(edit_phone.getText().toString());
        String sms= SettingUtiles.getFilterContent(edit_sms.getText().toString().trim());
        String content= SettingUtiles.getFilterContent(edit_content.getText().toString().trim());
        // Mode 0 needs only a non-empty invite code; the phone and SMS fields are ignored.
        if(fromType==0){
            if(TextUtils.isEmpty(content)){
                ToastUtiles.makeToast(this, Gravity.CENTER, "请输入邀请码", Toast.LENGTH_SHORT);
            }else{
                modifyInviteCode(content);
            }
        }else if(fromType==5||fromType==7){
            // Continues only when checkPhoneRex returns false. An empty SMS code is then rejected
            // with a toast before any mode-specific step.
            if(!RegexValidateUtil.checkPhoneRex(this, phone)){
                if(TextUtils.isEmpty(sms)){
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请输入短信验证码", Toast.LENGTH_SHORT);
                }else{
                	if(fromType==5){
                		//绑定手机号码
                		bindTelephone(phone,sms);
                	}else{
                		// Mode 7 makes no request of its own; it returns the number and code to
                		// the caller in the result Intent.
                		Intent data=new Intent();
                		data.putExtra("telephone", phone);
                		data.putExtra("smsCode", sms);
                		// Result code 0 equals Activity.RESULT_CANCELED, the same code a back
                		// press yields, so callers tell success apart by the extras.
                		setResult(0, data);
                		finish();
                	}
                }
            }
        }else{
            // Besides phone and SMS checks, these modes need the password to pass checkPswRex,
            // which also receives edit_content. Modes 1 and 6 take the forgot path of modifyPsw
            // and mode 2 its change path; modes 4 and 8 both call modifyPayPsw.
            if(!RegexValidateUtil.checkPhoneRex(this, phone)){
                if(TextUtils.isEmpty(sms)){
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请输入短信验证码", Toast.LENGTH_SHORT);
                }else if(!RegexValidateUtil.checkPswRex(this, content, edit_content)){
                    switch (fromType) {
                    case 1://设置登录密码
                        modifyPsw(phone,sms,content,true);
                        break;
                    case 6://忘记登录密码
                        modifyPsw(phone,sms,content,true);
                        break;
                    case 8://忘记支付密码
                        modifyPayPsw(phone,sms,content,true);
                        break;
                    case 3://设置支付密码
                        firstSetPayPsw(phone,sms,content);
                        break;
                    case 4://修改支付密码
                        modifyPayPsw(phone,sms,content,false);
                        break;
                    case 2:
                        //修改密码
                        modifyPsw(phone,sms,content,false);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }
    
    //绑定微信手机号码时，先查看这个手机号码是否已经被绑定，如果没有被绑定才可以绑定成功
	private void bindOtherLoginPhone(final String phone, final String sms_code) {
		JsonObject jsonObject=new JsonObject();
		jsonObject.addProperty("telephone", phone);
		String info=new Gson().toJson(jsonObject);
		ApiClient.request_wx_isphone_canuse(this, info, new VolleyListener() {
			
			@Override
			public void onResponse(String response) {
				CommonData resultData=GsonUtils.parseJSON(response, CommonData.class);
				String message=resultData.getMessage();
				boolean result=resultData.getResult();
				if(result){//微信登陆手机号码没有绑定手机号码，可以改绑到手机
					Intent data=new Intent();
                	data.putExtra("telephone", phone);
                	data.putExtra("smsCode", sms_code);
                	setResult(0, data);
                	finish();
				}else{
					ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
			}
		});
	}
        
    //设置支付密码
    private void firstSetPayPsw(String phone, String sms, String content) {
        // Serializes CommonData with Gson as the request body. On success it records in
        // SettingUtiles that a pay password now exists, then returns is_resulr true to the caller.
        CommonData commonData=new CommonData();
        commonData.setUserid(userId+"");
        commonData.setTel(phone);
        commonData.setPw(content);
        commonData.setSmscode(sms);
        String info=new Gson().toJson(commonData);
        ApiClient.request_first_set_pay_psw(this, info, new VolleyListener() {
            
            @Override
            public void onResponse(String response) {
                CommonData commonData=GsonUtils.parseJSON(response, CommonData.class);
                // The server message is toasted whether or not the result is true, so failures
                // show the server's own text.
                boolean result=commonData.getResult();
                String message=commonData.getMessage();
                ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                if(result){
                    SettingUtiles.setIsSetPayPw(ModifyMessageActivity.this, true);
                    //设置支付密码成功，退出到上个界面
                    Intent intent=new Intent();
                    intent.putExtra("is_resulr", true);
                    setResult(0, intent);
                    finish();
                }
            }
            
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
            }
        });
        
    }
    
    /**
     * Serves both changing (mode 4) and recovering (mode 8) the pay password through the same
     * request with the same body; isForgetPsw does not change what is sent.
     */
    private void modifyPayPsw(String phone, String smsCode, String psw,final boolean isForgetPsw) {
        CommonData commonData=new CommonData();
        commonData.setUserid(userId+"");
        commonData.setTel(phone);
        commonData.setSmscode(smsCode);
        commonData.setPw(psw);
        String info=new Gson().toJson(commonData);
        ApiClient.request_forget_pay_psw(this, info, new VolleyListener() {
            
            @Override
            public void onResponse(String response) {
            	CommonData resultData=GsonUtils.parseJSON(response, CommonData.class);
            	boolean result=resultData.getResult();
            	String message=resultData.getMessage();
                ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                if(result){
                    if(isForgetPsw){

                    }
                    
                    // The is_result extra, set to true, signals the caller that the new pay
                    // password was accepted.
                    Intent intent=new Intent();
                    intent.putExtra("is_result", true);
                    setResult(0, intent);
                    finish();
                }
            }
            
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
            }
        });
        
    }
    
    /**
     * isForgetPsw selects both the endpoint and whether userid goes into the body. phone and
     * content are final because the forgot-path callback returns them.
     */
    private void modifyPsw(final String phone, String sms, final String content,final boolean isForgetPsw) {
        CommonData commonData=new CommonData();
        commonData.setTel(phone);
        commonData.setSmscode(sms);
        commonData.setPw(content);
        if(!isForgetPsw){
            commonData.setUserid(userId+"");
        }
        String info=new Gson().toJson(commonData);
        if(isForgetPsw){//忘记密码发忘记短信
            ApiClient.request_forget_psw_modify(this, info, new VolleyListener() {
                
                @Override
                public void onResponse(String response) {
                    CommonData commonData=GsonUtils.parseJSON(response, CommonData.class);
                    boolean result=commonData.getResult();
                    String message=commonData.getMessage();
                    ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                    if(result){
                        // The forgot path returns the phone and the new password in the result
                        // Intent; the change path below returns only is_result.
                        Intent intent=new Intent();
                        intent.putExtra("telephone", phone);
                        intent.putExtra("psw", content);
                        setResult(0, intent);
                        finish();
                    }
                }
                
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
                }
            });
        }else{
            ApiClient.request_modify_psw_modify(this,info, new VolleyListener() {
                
                @Override
                public void onResponse(String response) {
                    CommonData commonData=GsonUtils.parseJSON(response, CommonData.class);
                    boolean result=commonData.getResult();
                    String message=commonData.getMessage();
                    ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                    if(result){
						Intent intent=new Intent();
						intent.putExtra("is_result", true);
						setResult(0, intent);
						finish();
                    }
                }
                
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
                }
            });
            
        }
    }
    
    /**
     * Sends the user id with the code. On success it sets isSuccess in the result and finishes,
     * and the server message is toasted either way.
     */
    private void modifyInviteCode(String inviteCode) {
        CommonData commonData=new CommonData();
        commonData.setUserid(userId+"");
        commonData.setCode(inviteCode);
        String info=new Gson().toJson(commonData);
        ApiClient.request_modify_invite_code(this, info, new VolleyListener() {
            
            @Override
            public void onResponse(String response) {
                CommonData commonData=GsonUtils.parseJSON(response, CommonData.class);
                String message=commonData.getMessage();
                boolean result=commonData.getResult();
                if(result){
					Intent intent=new Intent();
					intent.putExtra("isSuccess", true);
					setResult(0, intent);
                    finish();
                }
                ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
            }
            
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
            }
        });
    }
    
    /**
     * Mode 5 binding. On success it opens PersionMessageActivity with a null second argument but
     * does not finish this screen; the toast shows on either outcome.
     */
    private void bindTelephone(String phone,String smsCode) {
        CommonData commonData=new CommonData();
        commonData.setUserid(userId+"");
        commonData.setTel(phone);
        commonData.setSmscode(smsCode);
        String info=new Gson().toJson(commonData);
        ApiClient.request_modify_telephone(this,info, new VolleyListener() {
            
            @Override
            public void onResponse(String response) {
            	CommonData resultData=GsonUtils.parseJSON(response, CommonData.class);
				boolean result=resultData.getResult();
				String message=resultData.getMessage();
                if(result){
                	PersionMessageActivity.openPersionMessageActivity(ModifyMessageActivity.this,null);
                }
                ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
            }
            
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
            }
        },true);
        
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// countdownUtiles is always created in onCreate, so it is non-null here. Cancelling stops
    	// the countdown once the screen is destroyed.
    	countdownUtiles.cancel();
    }

	@Override
	public void success() {
		// PublicClass calls this after a code is sent, starting the 60-second lock on whichever
		// button onCreate bound.
		countdownUtiles.start();
	}

	@Override
	public void phoneNoExit(boolean isExit) {
		// Reached only in mode 5, after checkPhone, and relies on the phone and publicClass fields
		// set in onClick. When the number already exists, nothing is sent here.
		if(!isExit){//手机号码不存在
        	publicClass.setSendSmsListenner(this);
        	publicClass.sendSMSRequest(phone, "login", 0);
		}
	}
}
