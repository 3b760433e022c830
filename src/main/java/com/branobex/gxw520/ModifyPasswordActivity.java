/*
 * Lets the logged-in user change their password by typing the old password, a new one and the new
 * one again. Text watchers and focus listeners on the three fields keep the isHave flags tracking
 * whether each field holds non-blank text. The finish click reads those flags, checks each field
 * again with RegexValidateUtil.checkCharacter and compares the new password with its confirmation
 * before calling modify. modify sends the user id, old password and new password as JSON through
 * ApiClient after a 500 ms delay. On a success reply it clears the stored login flag, returns
 * result code 0 and closes the screen, while the eye icons switch each field between masked and
 * plain display.
 */
package com.branobex.gxw520;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.model.UserInfo;

/**
 * 修改密码页面
 */
public class ModifyPasswordActivity extends ActionBarActivity implements View.OnClickListener {

	private ImageView modify_psw_back;// 返回键
	private EditText edit_old_psw, edit_new_psw, edit_sure_new_psw;//输入的旧密码，新密码，确认密码
	private ImageView image_old_psw, image_new_psw, image_sure_new_psw;// 密码显示/隐藏切换图标
	private TextView tv_finish;// 完成
	/** 【Boolean】是否已经输入了旧密码 */
	boolean isHaveOldPsw = false;
	/** 【Boolean】是否已经输入了新密码 */
	boolean isHaveNewPsw = false;
	/** 【Boolean】是否已经再次输入了新密码 */
	boolean isHaveSureNewPsw = false;
	/**
	 * These start true because initUI masks all three fields; each tap in onClick flips the
	 * matching flag before editTextHidden applies it.
	 */
	private boolean isOldHidden = true;
	private boolean isNewHidden = true;
	private boolean isSureNewHidden = true;
	/** 当前登录用户的ID */
	private int currentLoginUserId;
	/**
	 * Created on the first modify call and reused for later attempts; it is shown while a request
	 * is pending and dismissed on the reply, error and offline paths.
	 */
	private SelectDialog selectDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		ActivityManagerUtiles.getInstance().put(ModifyPasswordActivity.this);

		// Read once at creation; the password request sends this id as the userid field.
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(ModifyPasswordActivity.this);

		initUI();
	}

	private void initUI() {
		modify_psw_back = (ImageView) findViewById(R.id.modify_psw_back);
		modify_psw_back.setOnClickListener(this);

		edit_old_psw = (EditText) findViewById(R.id.edit_old_psw);
		image_old_psw = (ImageView) findViewById(R.id.image_old_psw);
		image_old_psw.setOnClickListener(this);
		edit_new_psw = (EditText) findViewById(R.id.edit_new_psw);
		image_new_psw = (ImageView) findViewById(R.id.image_new_psw);
		image_new_psw.setOnClickListener(this);
		edit_sure_new_psw = (EditText) findViewById(R.id.edit_sure_new_psw);
		image_sure_new_psw = (ImageView) findViewById(R.id.image_sure_new_psw);
		image_sure_new_psw.setOnClickListener(this);

		tv_finish = (TextView) findViewById(R.id.tv_finish);
		tv_finish.setOnClickListener(this);
		// 老密码输入框监听
		ChangeOldPswFocusListenner focusListenner = new ChangeOldPswFocusListenner();
		// Each field gets two listeners: the text watcher updates its flag on every keystroke, and
		// the focus listener rechecks it and reports bad format when the field loses focus.
		edit_old_psw.setOnFocusChangeListener(focusListenner);
		EditOldPswListenner oldPswListenner = new EditOldPswListenner();
		edit_old_psw.addTextChangedListener(oldPswListenner);
		// 新密码输入框监听
		ChangeNewPswFocusListenner newfocusListenner = new ChangeNewPswFocusListenner();
		edit_new_psw.setOnFocusChangeListener(newfocusListenner);
		EditNewPswListenner newListenner = new EditNewPswListenner();
		edit_new_psw.addTextChangedListener(newListenner);
		// 再次输入新密码监听
		ChangeSureNewPswFocusListenner surenewfocusListenner = new ChangeSureNewPswFocusListenner();
		edit_sure_new_psw.setOnFocusChangeListener(surenewfocusListenner);
		EditSureNewPswListenner surenewListenner = new EditSureNewPswListenner();
		edit_sure_new_psw.addTextChangedListener(surenewListenner);

		//老密码不允许按enter
		edit_old_psw.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes an Enter key event so it has no effect; when the editor
				// action comes with no key event, false lets the default handling run.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
		//新密码不允许按enter
		edit_new_psw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Same Enter handling as the old-password field.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
		//再次输入新密码不允许按enter
		edit_sure_new_psw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Same Enter handling as the old-password field.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});

		// Masks all three fields at start, which matches the initial true value of the three
		// hidden flags.
		edit_old_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edit_new_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edit_sure_new_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	/**
	 * 密码隐藏显示
	 * @param isHidden
	 * @param item_password_image
	 * @param item_password_info
	 */
	private void editTextHidden(boolean isHidden, ImageView item_password_image, EditText item_password_info) {
		// true masks the text and shows the hidden icon; false switches to
		// HideReturnsTransformationMethod, which shows the characters as typed, and shows the show
		// icon.
		if (isHidden) {
			item_password_image.setImageResource(R.drawable.hidden);
			item_password_info.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			item_password_image.setImageResource(R.drawable.show);
			item_password_info.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
	}

	/**
	 * 密码修改
	 * @param old_psw
	 * @param new_psw
	 * @param sure_new_psw
	 */
	private void modify(String old_psw, String new_psw, String sure_new_psw) {
		if (selectDialog == null) {
			selectDialog = new SelectDialog(ModifyPasswordActivity.this, "修改中...");
		}

		selectDialog.show();
		// Connectivity is checked before any request; when offline the dialog closes at once and a
		// network-unavailable toast appears instead.
		boolean connected = ConnectionUtils.isConnected(ModifyPasswordActivity.this);

		// The payload carries only userid, oldpw and pw; onClick has already checked that the
		// confirmation equals the new password before this method is reached.
		final String Info = ChangeDataToJsonUtiles.change3DataToJson("userid", "" + currentLoginUserId, "oldpw", old_psw, "pw",
				new_psw);
		if (connected) {

			// The request is posted 500 ms later through the old-password field's handler, so it
			// starts half a second after the dialog appears.
			edit_old_psw.postDelayed(new Runnable() {//修改密码
				@Override
				public void run() {
					ApiClient.request_modify_info(ModifyPasswordActivity.this, Info, new VolleyListener() {
						@Override
						public void onResponse(String arg0) {
							// The dialog is dismissed before parsing so it closes whatever the
							// reply holds; a reply that GsonUtils cannot turn into a UserInfo
							// leaves the screen open with no message.
							selectDialog.dismiss();
							UserInfo user_info = GsonUtils.parseJSON(arg0, UserInfo.class);
							if (user_info != null) {
								boolean result = user_info.getResult();
								String msg = user_info.getMsg();
								if (result) {
									ToastUtiles.makeToast(ModifyPasswordActivity.this, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
									// On success the stored login flag is set to false, result
									// code 0 goes back to the caller and the screen closes; the
									// server's msg is shown in both branches.
									SettingUtils.setIsAlreadyLogin(ModifyPasswordActivity.this, false);
									Intent data = new Intent();
									setResult(0, data);
									finish();

								} else {
									ToastUtiles.makeToast(ModifyPasswordActivity.this, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
								}
							}
						}

						@Override
						public void onErrorResponse(VolleyError arg0) {
							// Network or server errors only close the dialog; no message appears
							// and the fields stay filled for another attempt.
							selectDialog.dismiss();
						}
					});
				}
			}, 500);
		} else {
			selectDialog.dismiss();
			ToastUtiles.makeToast(ModifyPasswordActivity.this, Gravity.CENTER, "修改失败，当前网络不可用", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_psw_back://返回
			finish();
			break;
		case R.id.image_old_psw://是否隐藏旧密码
			// Flips the flag, then editTextHidden applies it to this field's icon and masking; the
			// two cases below do the same for the other fields.
			isOldHidden = isOldHidden ? false : true;
			editTextHidden(isOldHidden, image_old_psw, edit_old_psw);
			break;
		case R.id.image_new_psw://是否隐藏新密码
			isNewHidden = isNewHidden ? false : true;
			editTextHidden(isNewHidden, image_new_psw, edit_new_psw);
			break;
		case R.id.image_sure_new_psw://是否隐藏确认密码
			isSureNewHidden = isSureNewHidden ? false : true;
			editTextHidden(isSureNewHidden, image_sure_new_psw, edit_sure_new_psw);
			break;
		case R.id.tv_finish://完成
			// Carriage returns and line feeds are removed but spaces are kept, so "ab c\n12"
			// becomes "ab c12" before validation.
			String old_psw = edit_old_psw.getText().toString().replaceAll("[\\n\\r]*", "");
			String new_psw = edit_new_psw.getText().toString().replaceAll("[\\n\\r]*", "");
			String sure_new_psw = edit_sure_new_psw.getText().toString().replaceAll("[\\n\\r]*", "");
			// Fields are checked in the order old, new, confirmation. The first failing check
			// shows a toast, also sets the field's error text when the format is wrong, and
			// returns without sending. A field holding only spaces counts as empty because its
			// flag comes from trimmed text.
			if (!isHaveOldPsw) {
				ToastUtiles.makeToast(ModifyPasswordActivity.this, Gravity.CENTER, "请输入旧密码!", Toast.LENGTH_SHORT);
				return;
			} else {
				if (!RegexValidateUtil.checkCharacter(old_psw)) {
					ToastUtiles.makeToast(ModifyPasswordActivity.this, Gravity.CENTER, "输入的密码不符合规则!", Toast.LENGTH_SHORT);
					edit_old_psw.setError(("密码必须是(6~16位字符)且由字母，数字，下划线构成"));
					return;
				}
			}
			if (!isHaveNewPsw) {
				ToastUtiles.makeToast(ModifyPasswordActivity.this, Gravity.CENTER, "请输入新密码!", Toast.LENGTH_SHORT);
				return;
			} else {
				if (!RegexValidateUtil.checkCharacter(new_psw)) {
					ToastUtiles.makeToast(ModifyPasswordActivity.this, Gravity.CENTER, "输入的新密码不符合规则!", Toast.LENGTH_SHORT);
					edit_new_psw.setError(("密码必须是(6~16位字符)且由字母，数字，下划线构成"));
					return;
				}
			}
			if (!isHaveSureNewPsw) {
				ToastUtiles.makeToast(ModifyPasswordActivity.this, Gravity.CENTER, "请再次输入新密码!", Toast.LENGTH_SHORT);
				return;
			} else {
				if (!RegexValidateUtil.checkCharacter(sure_new_psw)) {
					ToastUtiles.makeToast(ModifyPasswordActivity.this, Gravity.CENTER, "输入的新密码不符合规则!", Toast.LENGTH_SHORT);
					edit_sure_new_psw.setError(("密码必须是(6~16位字符)且由字母，数字，下划线构成"));
					return;
				} else {
					// Compared only after both new-password fields pass the format check; equals
					// is case-sensitive, so "Abc123" and "abc123" are rejected as different.
					if (!new_psw.equals(sure_new_psw)) {
						ToastUtiles.makeToast(ModifyPasswordActivity.this, Gravity.CENTER, "请确保两次输入的新密码相同！", Toast.LENGTH_SHORT);
						return;
					}
				}
			}
			// Reached only when every check above passes.
			modify(old_psw, new_psw, sure_new_psw);
			break;
		}
	}

	/**
	 * 旧密码框焦点监听
	 */
	class ChangeOldPswFocusListenner implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Runs only when the field loses focus. The flag becomes true for any non-blank text,
			// even text that fails checkCharacter; the failure is only reported by toast and error
			// text here, and onClick checks the format again.
			if (!hasFocus) {
				String old_psw = edit_old_psw.getText().toString().trim().replaceAll("[\\n\\r]*", "");
				if ("".equals(old_psw)) {
					isHaveOldPsw = false;
				} else {
					if (!RegexValidateUtil.checkCharacter(old_psw)) {
						ToastUtiles.makeToast(ModifyPasswordActivity.this, Gravity.CENTER, "输入的旧密码不符合规则", Toast.LENGTH_SHORT);
						edit_old_psw.setError(("密码必须是(6~16位字符)且由字母，数字，下划线构成"));
						isHaveOldPsw = true;
					} else {
						isHaveOldPsw = true;
					}
				}

			}
		}
	}

	/**
	 * 老密码编辑框监听
	 */
	class EditOldPswListenner implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Runs on every edit, so the flag follows whether the trimmed text is non-empty;
			// deleting back to spaces or to nothing sets it false.
			String old_psw = s.toString().trim().replaceAll("[\\n\\r]*", "");
			if ("".equals(old_psw)) {
				isHaveOldPsw = false;
			} else {
				isHaveOldPsw = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * 新密码输入框焦点监听
	 */
	class ChangeNewPswFocusListenner implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				// Same rule as the old-password focus listener, applied to the new-password field.
				String new_psw = edit_new_psw.getText().toString().trim().replaceAll("[\\n\\r]*", "");
				if ("".equals(new_psw)) {
					isHaveNewPsw = false;
				} else {
					if (!RegexValidateUtil.checkCharacter(new_psw)) {
						ToastUtiles.makeToast(ModifyPasswordActivity.this, Gravity.CENTER, "输入的新密码不符合规则", Toast.LENGTH_SHORT);
						edit_new_psw.setError(("新密码必须是(6~16位字符)且由字母，数字，下划线构成"));
						isHaveNewPsw = true;
					} else {
						isHaveNewPsw = true;
					}
				}
			}
		}
	}

	/**
	 * 新密码编辑框监听
	 */
	class EditNewPswListenner implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Same per-keystroke rule as the old-password watcher, for the new password.
			String new_psw = s.toString().trim().replaceAll("[\\n\\r]*", "");
			if ("".equals(new_psw)) {
				isHaveNewPsw = false;
			} else {
				isHaveNewPsw = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * 再次输入新密码输入框焦点监听
	 */
	class ChangeSureNewPswFocusListenner implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				// Same rule as the old-password focus listener, applied to the confirmation field.
				String sure_new_psw = edit_sure_new_psw.getText().toString().trim().replaceAll("[\\n\\r]*", "");
				if ("".equals(sure_new_psw)) {
					isHaveSureNewPsw = false;
				} else {
					if (!RegexValidateUtil.checkCharacter(sure_new_psw)) {
						ToastUtiles.makeToast(ModifyPasswordActivity.this, Gravity.CENTER, "输入的新密码不符合规则", Toast.LENGTH_SHORT);
						edit_sure_new_psw.setError(("新密码必须是(6~16位字符)且由字母，数字，下划线构成"));
						isHaveSureNewPsw = true;
					} else {
						isHaveSureNewPsw = true;
					}
				}

			}
		}
	}

	/**
	 * 再次输入新密码编辑框监听
	 */
	class EditSureNewPswListenner implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Same per-keystroke rule as the old-password watcher, for the confirmation field.
			String sure_new_psw = s.toString().trim().replaceAll("[\\n\\r]*", "");
			if ("".equals(sure_new_psw)) {
				isHaveSureNewPsw = false;
			} else {
				isHaveSureNewPsw = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
