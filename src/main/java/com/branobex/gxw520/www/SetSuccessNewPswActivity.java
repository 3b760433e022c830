/*
 * Shows a password-reset success message with a short countdown, then closes with result code 1.
 * Tapping the back image or back text closes at once with the same result code. The countdown
 * reposts one Runnable on tv_tishi each second, decrementing the shared second field until it
 * reaches zero.
 */
package com.branobex.gxw520.www;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;

//重新设置密码成功
public class SetSuccessNewPswActivity extends Activity implements View.OnClickListener {
private TextView tv_back;
private TextView tv_tishi;
private ImageView image_back;
/**
 * Countdown state shared with the Runnable in setTime; its starting value sets how long the screen
 * stays.
 */
int second=3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_success_new_psw);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(this);
		setTime();
		
	}
	private void setTime() {
		// post runs the first tick right away, so from 3 the text shows "2s" at once, "1s" a
		// second later, and the screen finishes on the third tick, about two seconds after
		// opening.
		tv_tishi.post(new Runnable() {
			
			@Override
			public void run() {
				 second--;
				if(second==0){
					Intent data=new Intent();
					// Same result code and empty Intent as the manual back path, so the caller
					// cannot tell which path closed the screen.
					setResult(1, data);
					finish();
				}else{
				tv_tishi.setText("恭喜您已重新设置密码！"+second+"s后返回到登入界面");
				tv_tishi.postDelayed(this, 1000);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.image_back:
		case R.id.tv_back:
			Intent data=new Intent();
			setResult(1, data);
			finish();
			break;
		default:
			break;
		}
	}
}
