/*
 * Shows a settings screen: push toggle, image cache size and clearing, current version, update
 * check, feedback, an about page and logout. The push switch state is read from SettingUtils when
 * the screen opens and written back whenever the row or the switch is tapped. Cache size comes
 * from the universal-image-loader per-app cache directory and is refreshed after the confirmed
 * clear. Logout is shown only when the stored login flag is set; confirming it clears the flag and
 * closes the screen with result code 2.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.branobex.gxw520.utiles.FileUtils;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.FeedBackActivity;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.AutoUpData;
import com.branobex.Utils.SettingUtils;
import com.branobex.Utils.UpDataUtil;
import com.branobex.gxw520.dialog.DeleteDialog;

import java.io.File;

@SuppressLint("NewApi")
public class SiteActivity extends FragmentActivity implements View.OnClickListener {
	private TextView txv_cecheSize;
	private TextView txv_VersionName;
	/**推送消息 开关*/
	private Switch sw_PushMessage;
	private TextView tv_Exit_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_site);
		// Registers this screen with the ActivityManagerUtiles singleton before the views are set
		// up.
		ActivityManagerUtiles.getInstance().put(this);
		
		initUI();
		initData();
	}

	private void initData() {

	}

	private void initUI() {
		//返回
		ImageView back = (ImageView) findViewById(R.id.imageView_site_back);
		back.setOnClickListener(this);
		//推送消息
		View btn_PushMessage = findViewById(R.id.Layout_push_message);
		btn_PushMessage.setOnClickListener(this);
		sw_PushMessage = (Switch) findViewById(R.id.Switch_push_message);
		// The switch starts from the stored preference rather than its layout default.
		sw_PushMessage.setChecked(SettingUtils.isPush(this));
		sw_PushMessage.setOnClickListener(this);
		//分享好友
		View btn_Share = findViewById(R.id.Layout_share);
		btn_Share.setOnClickListener(this);
		//清除缓存
		View btn_clearCache = findViewById(R.id.Layout_clear_cache);
		btn_clearCache.setOnClickListener(this);
		txv_cecheSize = (TextView) findViewById(R.id.textView_cecheSize);
		// Computed once when the screen opens, and recomputed only by ClearCeche.
		txv_cecheSize.setText(CecheSize());
		//检查更新
		View btn_UpData = findViewById(R.id.Layout_up_dates);
		btn_UpData.setOnClickListener(this);
		txv_VersionName = (TextView) findViewById(R.id.textView_version_name);
		txv_VersionName.setText("当前版本号:"+UpDataUtil.getCurrVersionName(this));
		//意见反馈
		View btn_Feedback = findViewById(R.id.Layout_Feedback);
		btn_Feedback.setOnClickListener(this);
		//关于我们
		View btn_onYiDong = findViewById(R.id.Layout_on_yidong);
		btn_onYiDong.setOnClickListener(this);
		
		tv_Exit_login = (TextView) findViewById(R.id.tv_Exit_login);
		tv_Exit_login.setOnClickListener(this);
		// The login flag is read only here, so the logout button's visibility does not change
		// while this screen stays open.
		boolean isAlreadyLogin = SettingUtils.getIsAlreadyLogin(this);
		if(isAlreadyLogin){
			tv_Exit_login.setVisibility(View.VISIBLE);
		}else{
			tv_Exit_login.setVisibility(View.GONE);
		}
	}
	
	/**获取缓存大小*/
	private String CecheSize() {
		// StorageUtils.getIndividualCacheDirectory gives the image loader's own cache folder for
		// this app; FileUtils turns its size into the display text.
		File cacheDir = StorageUtils.getIndividualCacheDirectory(this);
		String size=FileUtils.size(cacheDir);
	    return size;
	    
	}
	/**清除缓存*/
	private void ClearCeche(){
		File cacheDir = StorageUtils.getIndividualCacheDirectory(this);
		FileUtils.delFilesFromPath(cacheDir);
		// Recomputes the label after the delete so it shows what is left.
		txv_cecheSize.setText(CecheSize());
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_site_back:
			finish();
			break;
		case R.id.Layout_push_message:
			// 推送消息开关
			sw_PushMessage.setChecked(!sw_PushMessage.isChecked());
			SettingUtils.savePush(this,sw_PushMessage.isChecked());
			// Pushes the value read back from storage, so push delivery follows the saved
			// preference rather than the widget.
			SettingUtils.switchPush(this, SettingUtils.isPush(this));
			break;
		case R.id.Switch_push_message:
			// A tap on the Switch itself has already toggled its checked state before this
			// listener runs, so it is only saved here.
			SettingUtils.savePush(this,sw_PushMessage.isChecked());
			SettingUtils.switchPush(this, SettingUtils.isPush(this));
			break;
		case R.id.Layout_clear_cache:
			//清除缓存 （弹出对话框）
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setTitle("清除缓存");
			builder.setMessage("是否要清除缓存");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Size is captured before clearing so the toast reports how much was removed,
					// not the remainder.
					String size=CecheSize();
					ClearCeche();
					Toast.makeText(SiteActivity.this, "清除缓存"+size, Toast.LENGTH_SHORT).show();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Toast.makeText(SiteActivity.this, "取消", Toast.LENGTH_SHORT).show();
				}
			});
			builder.show();
			
			
			
			break;
		case R.id.Layout_up_dates:
			//检查更新
			AutoUpData.getUpData(this);
			break;
			
			
		case R.id.Layout_Feedback:
			startActivity(new Intent(SiteActivity.this,FeedBackActivity.class));
			break;
		case R.id.Layout_on_yidong:
			
			Intent intent=new Intent();
			// The about row opens this web address through ACTION_VIEW, which hands it to whatever
			// app handles web links.
			intent.setData(Uri.parse("http://www.company.example/"));
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent);
			break;
		case R.id.tv_Exit_login:
			/**退出登入*/
			DeleteDialog deleteDialog = new DeleteDialog(new DeleteDialog.dialogClickOnListenner() {
				
				@Override
				public void sure() {
					// Runs only when the dialog is confirmed. It clears the login flag and returns
					// result code 2 so the caller can react to the logout.
					SettingUtils.setIsAlreadyLogin(SiteActivity.this, false);
					Intent data=new Intent();
					setResult(2, data);
					finish();
					
				}
			}	,"确定退出当前账号？");
			
			// The dialog is attached through the support FragmentManager, which is why this
			// activity extends FragmentActivity.
			deleteDialog.show(getSupportFragmentManager(), null);
			break;
		default:
			break;
		}
	}
}
