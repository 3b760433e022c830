/*
 * Lets the user rename their account once. The current name arrives as the "username" extra and
 * prefills the field, and a watcher shows the clear icon only while the field is non-empty.
 * Pressing confirm first checks a stored once-only flag and asks for confirmation in a dialog. It
 * then validates the new name and sends it to the server along with the logged-in user name. On
 * success the flag and the stored login name are updated, and the activity finishes with result
 * code 0.
 */
package com.branobex.gxw520.www;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.R;
import com.branobex.model.User.Result;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.dialog.DeleteDialog;

public class ModifyNicknameActivity extends FragmentActivity implements
		View.OnClickListener {
	private ImageView image_back;
	private TextView tv_sure;
	private EditText edit_moditifyNickName;
	private ImageView image_clearNickName;
	private String nickName2;
	private String phone;
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_nickname);

		String username = getIntent().getStringExtra("username");

		initUI();

		// Runs after initUI has attached the watcher, so a non-empty prefilled name makes the
		// clear icon visible at once.
		edit_moditifyNickName.setText(username);

		setUIListenner();
	}

	private void setUIListenner() {
		image_back.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
		image_clearNickName.setOnClickListener(this);
	}

	// 初始化UI
	private void initUI() {

		image_back = (ImageView) findViewById(R.id.image_back);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		edit_moditifyNickName = (EditText) findViewById(R.id.edit_moditifyNickName);
		image_clearNickName = (ImageView) findViewById(R.id.image_clearNickName);

		EditModifyNickNameListenner modifyNickNameListenner = new EditModifyNickNameListenner();
		edit_moditifyNickName.addTextChangedListener(modifyNickNameListenner);
	}

	/**
	 * 根据输入内容显示或隐藏清除按钮
	 */
	class EditModifyNickNameListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String nickName = s.toString();
			// Only an exactly empty string hides the icon; a field holding just spaces still shows
			// it.
			if ("".equals(nickName)) {
				image_clearNickName.setVisibility(View.GONE);
			} else {
				image_clearNickName.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	public void modifyNickName() {
		String currentLoginUserName = SettingUtils
				.getCurrentLoginUserName(this);
		// 获取待修改的用户名
		final String newNickName = edit_moditifyNickName.getText().toString();
		// Invalid input stops here with a toast and an inline error on the field, and no request
		// is sent.
		boolean isValid = RegexValidateUtil.checkCharacter(newNickName);
		if (!isValid) {
			ToastUtiles.makeToast(this, Gravity.CENTER, "用户名格式有误",
					Toast.LENGTH_SHORT);
			edit_moditifyNickName
					.setError("用户名只能由（6-16）位字符组成，且必须是由字母，数字构成！");
			return;
		}
		// The request body holds three pairs: the stored login name under username, the fixed
		// value "1" under message, and the new name under newname.
		String userInfo = ChangeDataToJsonUtiles.change3DataToJson("username",
				currentLoginUserName, "message", "1", "newname", newNickName);
		// 向服务器请求修改用户名
		ApiClient.request_modify_user_name(this, userInfo, new VolleyListener() {

			@Override
			public void onResponse(String response) {
				Result json = GsonUtils.parseJSON(response, Result.class);
				Boolean result = json.getResult();
				// Only a true result marks the rename as used. A false result or a network error
				// leaves the flag unset, so the user can try again.
				if (result) {
					// 设置用于修改用户名判断用户第一次修改标记
					SettingUtils.setIsAlreadyModifityUserName(ModifyNicknameActivity.this, 1);
					ToastUtiles.makeToast(ModifyNicknameActivity.this,
							Gravity.CENTER, "用户名修改成功", Toast.LENGTH_SHORT);
					// Saves the new name locally, then finishes with result code 0 and an empty
					// data intent.
					SettingUtils.setAlreadyLoginUserName(
							ModifyNicknameActivity.this, newNickName);
					// 跳转到Fragemnt 个人中心
					Intent data = new Intent();
					setResult(0, data);
					finish();
				} else {
					ToastUtiles.makeToast(ModifyNicknameActivity.this,
							Gravity.CENTER, "用户名修改失败", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtiles.makeToast(ModifyNicknameActivity.this,
						Gravity.CENTER, "用户名修改失败", Toast.LENGTH_SHORT);

			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.image_back:
			finish();
			break;
		case R.id.tv_sure:
			// 根据用户修改次数判断用户是否可以修改
			boolean isAlreadyModifyUserName = SettingUtils.getIsAlreadyModifityUserName(this) == 1;
			if(isAlreadyModifyUserName) {
				ToastUtiles.makeToast(this, Gravity.CENTER,
						"您已经修改过用户名", Toast.LENGTH_SHORT);
				break;
			} else {
				// modifyNickName runs only if the user confirms in the dialog, so validation
				// happens after confirmation, not before.
				DeleteDialog deleteDialog = new DeleteDialog(
						new DeleteDialog.dialogClickOnListenner() {

							@Override
							public void sure() {
								modifyNickName();
							}
						}, "用户名只能修改一次，确定修改？");

				deleteDialog.show(getSupportFragmentManager(), null);
			}
			
			break;
		case R.id.image_clearNickName:
			// Clearing the text also fires the watcher, which hides the clear icon.
			edit_moditifyNickName.setText("");
			break;
		}
	}

}
