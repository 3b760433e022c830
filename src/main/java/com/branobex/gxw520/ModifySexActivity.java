/*
 * Lets the logged-in user choose male or female and saves the choice to the server. The current
 * value arrives as the "sex" intent extra and sets the starting highlight. Taps on the two icons
 * change sex_type and the highlight, and the modify button sends the full profile with that value.
 * On a success reply the screen returns result code 0 and closes.
 */
package com.branobex.gxw520;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.model.User.SendSmscodeReturn;

/**
 * 修改性别页面
 */
public class ModifySexActivity extends Activity implements View.OnClickListener {

	private ImageView image_man, image_women; //男、女图标
	private TextView tv_man, tv_women;
	private ImageView image_sex_back;
	private TextView tv_modify;
	/**
	 * Holds 1 for male and 2 for female; it is 0 until the intent extra or a tap sets it, and
	 * modifyRequest sends whatever it holds.
	 */
	int sex_type = 0;
	/** 当前登录用户的ID */
	private int currentLoginUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_sex);
		ActivityManagerUtiles.getInstance().put(ModifySexActivity.this);

		// Sent as the userid field of the profile request.
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(getApplicationContext());	
		sex_type = getIntent().getIntExtra("sex", 0);
		initUI();
	}

	private void initUI() {
		image_sex_back = (ImageView) findViewById(R.id.image_sex_back);
		image_sex_back.setOnClickListener(this);
		image_man = (ImageView) findViewById(R.id.image_man);
		image_man.setOnClickListener(this);
		tv_man = (TextView) findViewById(R.id.tv_man);
		image_women = (ImageView) findViewById(R.id.image_women);
		image_women.setOnClickListener(this);
		tv_women = (TextView) findViewById(R.id.tv_women);
		tv_modify = (TextView) findViewById(R.id.tv_modify);
		tv_modify.setOnClickListener(this);
		// Any value other than 1 or 2, including the default 0 when the extra is missing, shows
		// both options unselected.
		if (sex_type ==1) {
			image_man.setImageResource(R.drawable.man_choiced);
			image_women.setImageResource(R.drawable.women_common);
			tv_man.setTextColor(getResources().getColor(R.color.textcolor_man_choiced));
			tv_women.setTextColor(getResources().getColor(R.color.textcolor_women_common));
		}else if(sex_type ==2){
			image_man.setImageResource(R.drawable.man_common);
			image_women.setImageResource(R.drawable.women_choiced);
			tv_man.setTextColor(getResources().getColor(R.color.textcolor_man_common));
			tv_women.setTextColor(getResources().getColor(R.color.textcolor_women_choiced));
		}else {
			image_man.setImageResource(R.drawable.man_common);
			image_women.setImageResource(R.drawable.women_common);
			tv_man.setTextColor(getResources().getColor(R.color.textcolor_man_common));
			tv_women.setTextColor(getResources().getColor(R.color.textcolor_women_common));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_sex_back:
			finish();
			break;
		case R.id.image_man:
			// Each tap updates sex_type together with both icons and text colours, so the
			// highlight matches the value that will be sent.
			sex_type = 1;
			image_man.setImageResource(R.drawable.man_choiced);
			image_women.setImageResource(R.drawable.women_common);
			tv_man.setTextColor(getResources().getColor(R.color.textcolor_man_choiced));
			tv_women.setTextColor(getResources().getColor(R.color.textcolor_women_common));
			break;
		case R.id.image_women:
			sex_type = 2;
			image_man.setImageResource(R.drawable.man_common);
			image_women.setImageResource(R.drawable.women_choiced);
			tv_man.setTextColor(getResources().getColor(R.color.textcolor_man_common));
			tv_women.setTextColor(getResources().getColor(R.color.textcolor_women_choiced));
			break;
		// Nothing is saved until this tap; choosing an icon only changes local state.
		case R.id.tv_modify:
			modifyRequest();
			break;
		}
	}

	private void modifyRequest() {
		// Nickname, email and QQ come from stored settings and are sent unchanged with an empty
		// birthday, because the request carries the whole profile; only sex comes from this
		// screen. With no extra and no tap, sex is sent as "0".
		String nickName = SettingUtils.getNickName(getApplicationContext());
		String email = SettingUtils.getEmail(getApplicationContext());
		String qq = SettingUtils.getQQ(getApplicationContext());
		String userInfo = ChangeDataToJsonUtiles.change6DataToJson("userid", ""+currentLoginUserId, "nickname", nickName, "birthday", "", "e_mail", email, "sex", ""+sex_type, 
				"qq", qq);
		ApiClient.request_modify_userinfo(this, userInfo, new VolleyListener() {
			@Override
			public void onResponse(String arg0) {
				// If parsing yields null, no message appears and the screen stays open. A true
				// result shows the server's msgInfo, returns result code 0 and closes the screen;
				// a false result only shows the message.
				SendSmscodeReturn sendSmscodeReturn = GsonUtils.parseJSON(arg0, SendSmscodeReturn.class);
				if(sendSmscodeReturn!=null){
					Boolean result = sendSmscodeReturn.getResult();
					String msgInfo = sendSmscodeReturn.getMsgInfo();
					if(result){
						ToastUtiles.makeToast(ModifySexActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
						Intent data = new Intent();
						setResult(0, data);
						ModifySexActivity.this.finish();
					}else{
						ToastUtiles.makeToast(ModifySexActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// Any request error shows a fixed failure toast and leaves the screen open for
				// another attempt.
				Toast.makeText(ModifySexActivity.this, "性别修改失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
