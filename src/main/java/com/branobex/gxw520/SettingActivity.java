/*
 * Settings screen for push notifications, the image-loader cache, version checks and an about
 * entry. The push switch starts from the stored preference. Both the row and the switch save the
 * new state and then apply the value read back from storage. The cache size label is read from the
 * image loader's per-app cache directory when the screen opens and again after clearing.
 */
package com.branobex.gxw520;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.xinbo.utils.FileUtils;
import com.branobex.Utils.ActivityManagerUtiles;
import com.branobex.Utils.AutoUpData;
import com.branobex.Utils.SettingUtils;
import com.branobex.Utils.ToastUtiles;
import com.branobex.Utils.UpDataUtil;

import java.io.File;

public class SettingActivity extends ActionBarActivity implements
		View.OnClickListener {

	private ImageView imageView_site_back;
	private RelativeLayout layout_push_message;
	private Switch switch_push_message;
	private RelativeLayout layout_clear_cache;
	private RelativeLayout layout_up_dates;
	private RelativeLayout layout_Feedback;
	private RelativeLayout layout_on_yidong;
	private TextView textView_cecheSize, textView_version_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ActivityManagerUtiles.getInstance().put(this);
		// 设置UI
		initUI();
	}

	private void initUI() {
		imageView_site_back = (ImageView) findViewById(R.id.imageView_site_back);
		imageView_site_back.setOnClickListener(this);
		layout_push_message = (RelativeLayout) findViewById(R.id.Layout_push_message);
		layout_push_message.setOnClickListener(this);
		switch_push_message = (Switch) findViewById(R.id.Switch_push_message);
		// The switch shows the stored push preference when the screen opens.
		switch_push_message.setChecked(SettingUtils.isPush(this));
		switch_push_message.setOnClickListener(this);
		textView_cecheSize = (TextView) findViewById(R.id.textView_cecheSize);
		textView_cecheSize.setText(CecheSize());
		layout_clear_cache = (RelativeLayout) findViewById(R.id.Layout_clear_cache);
		layout_clear_cache.setOnClickListener(this);
		layout_up_dates = (RelativeLayout) findViewById(R.id.Layout_up_dates);
		layout_up_dates.setOnClickListener(this);
		textView_version_name = (TextView) findViewById(R.id.textView_version_name);
		textView_version_name.setText("当前版本号:"
				+ UpDataUtil.getCurrVersionName(this));
		layout_Feedback = (RelativeLayout) findViewById(R.id.Layout_Feedback);
		layout_Feedback.setOnClickListener(this);
		layout_on_yidong = (RelativeLayout) findViewById(R.id.Layout_on_yidong);
		layout_on_yidong.setOnClickListener(this);
	}

	/**
	 * 获取当前缓存大小
	 */
	private String CecheSize() {

		// Measures the Universal Image Loader per-app cache directory and returns FileUtils'
		// formatted size string.
		File cacheDir = StorageUtils.getIndividualCacheDirectory(this);

		String size = FileUtils.size(cacheDir);

		return size;
	}

	/**
	 * 清除缓存
	 */
	private void ClearCeche() {
		File cacheDir = StorageUtils.getIndividualCacheDirectory(this);
		// Deletes files under the cache directory, then refreshes the label so it shows the size
		// that remains.
		FileUtils.delFilesFromPath(cacheDir);
		textView_cecheSize.setText(CecheSize());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.imageView_site_back:
			// 返回
			finish();
			break;
		case R.id.Layout_push_message:
			// 推送设置
			switch_push_message.setChecked(!switch_push_message.isChecked());
			SettingUtils.savePush(SettingActivity.this,
					switch_push_message.isChecked());
			SettingUtils.switchPush(SettingActivity.this,
					SettingUtils.isPush(SettingActivity.this));
			break;
		case R.id.Switch_push_message:
			// The switch has already toggled itself before this click arrives, so its current
			// value is saved as it stands.
			SettingUtils.savePush(SettingActivity.this,
					switch_push_message.isChecked());
			SettingUtils.switchPush(SettingActivity.this,
					SettingUtils.isPush(SettingActivity.this));
			break;
		case R.id.Layout_clear_cache:
			// 清除缓存
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("清除缓存");
			builder.setMessage("是否要清除缓存");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The size is read before clearing, so the toast reports what was
							// removed rather than what remains.
							String ClreanCache = CecheSize();
							ClearCeche();
							ToastUtiles.makeToast(SettingActivity.this,
									Gravity.CENTER, "清除缓存" + ClreanCache, Toast.LENGTH_SHORT);
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ToastUtiles.makeToast(SettingActivity.this,
									Gravity.CENTER, "取消", Toast.LENGTH_SHORT);
						}
					});
			builder.show();
			break;
		case R.id.Layout_up_dates:
			// 版本更新
			AutoUpData.getUpData(SettingActivity.this);
			break;
		case R.id.Layout_on_yidong:
			// 关于我们
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
			}
			break;
		// Layout_Feedback has a listener but no case of its own, so its clicks land here.
		default:
			break;
		}
	}

}
