/*
 * Account-security screen with rows for changing the login password, the bound phone and the
 * payment password, each opening ModifyMessageActivity with a different fromType. On creation it
 * asks the server for the user's authentication status and stores the returned result in state,
 * which the payment-password row checks when tapped. When the login-password flow returns data,
 * this screen also closes and reports result code 1 to its caller.
 */
package com.branobex.gxw520.www;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.ModifyMessageActivity;
import com.branobex.model.User.Authentication;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;

public class AccountSecurityActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout relative_AccountSecurity;// 账户安全
	private RelativeLayout relative_have_net;
	private RelativeLayout relative_no_net;
	private RelativeLayout relative_login_psw;// 修改登陆密码
	private RelativeLayout relative_login_phone;// 修改登陆手机
	private TextView tv_phone;// 显示手机号码
	private RelativeLayout relative_pay_psw;// 设置支付密码
	// 判断是否设置支付密码，是否实名认证
	private int state = 0;
	private ImageView image_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_security);
		// Order matters: initUI looks up the views that setUIListenner then attaches listeners to,
		// so swapping the two calls would hit null fields.
		initUI();
		setUIListenner();
		initState();
	}

	/**
	 * 判断用户是否设置支付密码，是否实名认证
	 */
	private void initState() {
		String currentLoginUserName = SettingUtils
				.getCurrentLoginUserName(AccountSecurityActivity.this);

		boolean isConnected = ConnectionUtils
				.isConnected(AccountSecurityActivity.this);
		// When offline no request is sent, so state stays 0 and the payment-password row will
		// refuse to open.
		if (isConnected) {
			// The request body carries a single key, username, taken from saved settings.
			String json = ChangeDataToJsonUtiles.change1DataToJson("username",
					"" + currentLoginUserName);
			ApiClient.request_get_authentication_info(AccountSecurityActivity.this, json,
					new VolleyListener() {
						@Override
						public void onResponse(String json) {
							Authentication auth = GsonUtils.parseJSON(json,
									Authentication.class);
							// This is set asynchronously, so a tap on the payment-password row
							// before the response arrives still sees the initial 0.
							state = auth.getResult();
						}

						@Override
						public void onErrorResponse(VolleyError arg0) {
							// On failure, state keeps its previous value.
							ToastUtiles.makeToast(AccountSecurityActivity.this,
									Gravity.CENTER, "数据获取失败",
									Toast.LENGTH_SHORT);
						}
					});
		} else {
			ToastUtiles.makeToast(AccountSecurityActivity.this,
					Gravity.CENTER, "当前网络不可用", Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 设置监听事件
	 */
	private void setUIListenner() {
		image_back.setOnClickListener(this);
		relative_login_psw.setOnClickListener(this);
		relative_login_phone.setOnClickListener(this);
		relative_pay_psw.setOnClickListener(this);
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		// 主界面
		relative_AccountSecurity = (RelativeLayout) findViewById(R.id.relative_AccountSecurity);
		// 返回键
		image_back = (ImageView) findViewById(R.id.image_back);
		// 修改登陆密码布局
		relative_login_psw = (RelativeLayout) findViewById(R.id.relative_login_psw);
		// 修改绑定手机布局
		relative_login_phone = (RelativeLayout) findViewById(R.id.relative_login_phone);
		// 显示手机号码
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		// 设置支付密码布局
		relative_pay_psw = (RelativeLayout) findViewById(R.id.relative_pay_psw);
		// 无网络界面
		relative_no_net = (RelativeLayout) findViewById(R.id.relative_no_net);
		// 有网络界面
		relative_have_net = (RelativeLayout) findViewById(R.id.relative_have_net);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.image_back:
			finish();
			break;
		// 修改登陆密码
		case R.id.relative_login_psw:
			// 跳转到修改登陆密码界面
			Intent intent_modify_loginpsw = new Intent(
					AccountSecurityActivity.this, ModifyMessageActivity.class);
			// 标记登陆密码修改界面
			intent_modify_loginpsw.putExtra("fromType", 2);
			// Request code 0 marks the login-password flow; onActivityResult reacts only to this
			// code.
			startActivityForResult(intent_modify_loginpsw, 0);
			break;
		// 修改登陆手机
		case R.id.relative_login_phone:
			// 跳转到修改登陆手机界面
			Intent intent_modify_phone = new Intent(
					AccountSecurityActivity.this, ModifyMessageActivity.class);
			// 标记登陆手机修改界面
			intent_modify_phone.putExtra("fromType", 5);
			// Request code 1 gets no handling in onActivityResult beyond the superclass call.
			startActivityForResult(intent_modify_phone, 1);
			break;
		// 设置支付密码
		case R.id.relative_pay_psw:
			// Only a status of 2 opens the payment-password editor. A 0, including the value
			// before any response arrives, or any other value shows the not-authenticated toast
			// instead.
			if (state == 2) {
				// 跳转到修改支付密码界面
				Intent intent_modify_paypsw = new Intent(
						AccountSecurityActivity.this,
						ModifyMessageActivity.class);
				// 标记设置支付密码界面
				intent_modify_paypsw.putExtra("fromType", 3);
				// Started without a result, so nothing comes back here from this flow.
				startActivity(intent_modify_paypsw);
			} else {
				ToastUtiles.makeToast(AccountSecurityActivity.this,
						Gravity.CENTER, "您还没有通过实名认证", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requires both request code 0 and non-null data. If the child returns no intent, data is
		// null and this screen stays open.
		if (data != null && requestCode == 0) {
			// 向本界面父类发生信息
			Intent intent = new Intent();
			// Result code 1 equals Activity.RESULT_FIRST_USER; the intent carries no extras.
			setResult(1, intent);
			finish();
		}
	}
}
