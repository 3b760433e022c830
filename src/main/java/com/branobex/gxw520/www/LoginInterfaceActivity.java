/*
 * Handles sign-in by user name and password, and links to phone login, registration and password
 * recovery. Two text watchers keep isHaveUserName and isHavePsw true whenever the matching field
 * is non-empty. Focus listeners show rule errors when a field loses focus, and the login button
 * checks the flags before login() validates again and calls the server. Earlier logins are read
 * from the local Result table into list_AlreadyLogin, which feeds a drop-down history popup where
 * entries can be picked or deleted. A successful login stores the user in settings, saves a new
 * history row and finishes with a result.
 */
package com.branobex.gxw520.www;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.android.volley.VolleyError;
import com.xinbo.utils.ConnectionUtils;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.RegexValidateUtil;
import com.xinbo.utils.VolleyListener;
import com.branobex.gxw520.R;
import com.branobex.model.User.Result;
import com.branobex.utils.ApiClient;
import com.branobex.utils.ChangeDataToJsonUtiles;
import com.branobex.utils.SettingUtils;
import com.branobex.utils.ShowPopupWindowUtiles;
import com.branobex.utils.ToastUtiles;
import com.branobex.widget.DeleteDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 登陆界面
 */
public class LoginInterfaceActivity extends FragmentActivity implements
		View.OnClickListener {
	private ImageView image_login_back;
	private TextView tv_phone_registered;
	private EditText edit_username;
	private ImageView image_showpsw;
	private EditText edit_psw;
	private TextView tv_to_login;
	private ImageView image_history_username;
	private TextView tv_registered;
	private TextView tv_Retrieve_password;
	private RelativeLayout relative_weixin;
	private RelativeLayout relative_weibo;
	private ImageView image_clearPsw;
	private ImageView image_clearUserName;
	private RelativeLayout relative_userName;
	/**
	 * Current password visibility; it starts true to match the masked field set up in initUI, and
	 * each tap on the eye icon toggles it.
	 */
	boolean isHidden = true;
	View view;
	private PopupWindow popupWindow;
	private ListView listview_alreadylogin;
	private ListviewPopupAdapter popupAdapter;
	/**
	 * In-memory copy of the stored login history; the popup rows, item clicks and deletions all
	 * index into it by position, so it must keep the same order as the rows shown.
	 */
	ArrayList<Result> list_AlreadyLogin = new ArrayList<Result>();
	/**
	 * True while the user name field is non-empty; validity is checked separately, so an invalid
	 * but non-empty name still leaves this true.
	 */
	boolean isHaveUserName;
	boolean isHavePsw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// History must be loaded before initUI, which reads the list size to decide whether to
		// show the history icon.
		List<Result> list_login = new Select().from(Result.class).execute();
		list_AlreadyLogin.addAll(list_login);

		initUI();
		// Listeners are attached after initUI because they need the view fields it looks up.
		setUIListenner();
	}

	private void setUIListenner() {
		image_login_back.setOnClickListener(this);
		tv_phone_registered.setOnClickListener(this);
		EditUserNameListenner userNameListenner = new EditUserNameListenner();
		edit_username.addTextChangedListener(userNameListenner);
		image_history_username.setOnClickListener(this);
		EditPswListenner pswListenner = new EditPswListenner();
		edit_psw.addTextChangedListener(pswListenner);
		image_showpsw.setOnClickListener(this);
		tv_to_login.setOnClickListener(this);
		tv_registered.setOnClickListener(this);
		tv_Retrieve_password.setOnClickListener(this);
		relative_weixin.setOnClickListener(this);
		relative_weibo.setOnClickListener(this);
		image_clearUserName.setOnClickListener(this);
		image_clearPsw.setOnClickListener(this);
	}

	private void initUI() {
		image_login_back = (ImageView) findViewById(R.id.image_login_back);
		tv_phone_registered = (TextView) findViewById(R.id.tv_phone_registered);
		edit_username = (EditText) findViewById(R.id.edit_username);
		ChangeFocusListenner focusListenner = new ChangeFocusListenner();
		edit_username.setOnFocusChangeListener(focusListenner);
		image_history_username = (ImageView) findViewById(R.id.image_history_username);
		edit_psw = (EditText) findViewById(R.id.edit_psw);
		EditPswChangeFocusListenner pswChangeFocusListenner = new EditPswChangeFocusListenner();
		edit_psw.setOnFocusChangeListener(pswChangeFocusListenner);
		image_showpsw = (ImageView) findViewById(R.id.image_showpsw);
		tv_to_login = (TextView) findViewById(R.id.tv_to_login);
		tv_registered = (TextView) findViewById(R.id.tv_registered);
		tv_Retrieve_password = (TextView) findViewById(R.id.tv_Retrieve_password);
		relative_weixin = (RelativeLayout) findViewById(R.id.relative_weixin);
		relative_weibo = (RelativeLayout) findViewById(R.id.relative_weibo);
		image_clearPsw = (ImageView) findViewById(R.id.image_clearPsw);
		image_clearUserName = (ImageView) findViewById(R.id.image_clearUserName);
		relative_userName = (RelativeLayout) findViewById(R.id.relative_userName);

		// The password starts masked with the hide icon, matching isHidden = true.
		image_showpsw.setImageResource(R.drawable.hide_pwd);
		edit_psw.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		// The history drop-down icon only appears when at least one earlier login is stored.
		if (list_AlreadyLogin.size() > 0) {
			image_history_username.setVisibility(View.VISIBLE);
		} else {

			image_history_username.setVisibility(View.GONE);
		}
	}

	class ChangeFocusListenner implements View.OnFocusChangeListener {// editTextText失去焦点时，会按照校验规则进行校验

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Runs only on focus loss. Empty input clears the flag and shows the history icon
			// according to the list size; non-empty input is checked against the character rule.
			if (!hasFocus) {
				String userName = edit_username.getText().toString().trim();
				if ("".equals(userName)) {
					isHaveUserName = false;
					if (list_AlreadyLogin.size() > 0) {
						image_history_username.setVisibility(View.VISIBLE);
					} else {

						image_history_username.setVisibility(View.GONE);
					}
				} else {

					if (!RegexValidateUtil.checkCharacter(userName)) {
						ToastUtiles.makeToast(LoginInterfaceActivity.this,
								Gravity.CENTER, "输入的用户名不符合规则", Toast.LENGTH_SHORT);
						edit_username
								.setError("用户名必须是(6~16位字符)且由字母，数字，下划线构成");
						// The history icon stays hidden while the name is invalid; it comes back
						// on a later focus loss with an empty or valid name.
						image_history_username.setVisibility(View.GONE);
						isHaveUserName = true;
					} else {
						isHaveUserName = true;
						if (list_AlreadyLogin.size() > 0) {
							image_history_username.setVisibility(View.VISIBLE);
						} else {

							image_history_username.setVisibility(View.GONE);
						}
					}

				}
			}
		}

	}

	class EditUserNameListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String userName = s.toString();
			if ("".equals(userName)) {
				isHaveUserName = false;
			} else {
				isHaveUserName = true;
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

	class EditPswListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String psw = s.toString();
			if ("".equals(psw)) {
				isHavePsw = false;
			} else {
				isHavePsw = true;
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

	class EditPswChangeFocusListenner implements View.OnFocusChangeListener {// editTextText失去焦点时，会按照校验规则进行校验

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// On focus loss the password is trimmed; empty input clears the flag, and text failing
			// the rule gets an error but still counts as present.
			if (!hasFocus) {
				String psw = edit_psw.getText().toString().trim();
				if ("".equals(psw)) {
					isHavePsw = false;
				} else {
					if (!RegexValidateUtil.checkCharacter(psw)) {

						ToastUtiles.makeToast(LoginInterfaceActivity.this,
								Gravity.CENTER, "输入的密码不符合规则", Toast.LENGTH_SHORT);
						edit_psw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
						isHavePsw = true;

					} else {
						isHavePsw = true;
					}

				}
			}
		}

	}

	@SuppressWarnings("deprecation")
	private void setPopupWindow(int viewWidth) {
		View view = getLayoutInflater().inflate(R.layout.popuo_already_loginphone, null);
		listview_alreadylogin = (ListView) view
				.findViewById(R.id.listview_alreadyLogin_phone);
		popupWindow = new PopupWindow(view, viewWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Outside touch and focus, together with the background drawable set below, let a tap
		// outside the popup dismiss it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		Drawable background = getResources().getDrawable(R.drawable.ic_launcher);
		popupWindow.setBackgroundDrawable(background);
		popupAdapter = new ListviewPopupAdapter();
		listview_alreadylogin.setAdapter(popupAdapter);

		listview_alreadylogin.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Picking an entry fills the user name field with the stored name, which also
				// fires the text watcher and sets isHaveUserName.
				Result login = list_AlreadyLogin.get(position);
				edit_username.setText(login.getUsername());
				popupWindow.dismiss();

			}
		});
	}

	/**
	 * Shows one row per stored login, reading each row from list_AlreadyLogin by position.
	 */
	class ListviewPopupAdapter extends BaseAdapter {
		@Override
		public int getCount() {

			return list_AlreadyLogin.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Inflates a new row on every call instead of reusing convertView.
			View layout = getLayoutInflater().inflate(
					R.layout.item_popup_alreadylogin, null);
			ImageView view = (ImageView) layout
					.findViewById(R.id.image_userPhoto);
			TextView tv_userPhone = (TextView) layout
					.findViewById(R.id.tv_userPhone);
			ImageView image_clear_phone = (ImageView) layout
					.findViewById(R.id.image_clear_phone);

			Result login = list_AlreadyLogin.get(position);
			tv_userPhone.setText(login.getUsername());

			image_clear_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The name is read at click time, so the dialog text and the delete query use
					// the same user name.
					Result clicked = list_AlreadyLogin.get(position);
					final String username = clicked.getUsername();
					DeleteDialog deleteDialog = new DeleteDialog(
							new DeleteDialog.dialogClickOnListenner() {

								@Override
								public void sure() {
									// Confirming deletes the stored row with this user name,
									// removes the same position from the list, refreshes the popup
									// and closes it. When the list becomes empty the history icon
									// is hidden, so an empty popup cannot be opened.
									new Delete().from(Result.class)
											.where("username=?", username)
											.executeSingle();
									list_AlreadyLogin.remove(position);
									popupAdapter.notifyDataSetChanged();
									popupWindow.dismiss();
									if (list_AlreadyLogin.size() == 0) {
										image_history_username
												.setVisibility(View.GONE);
									}
								}
							}, "从列表中删除" + username + "?");

					deleteDialog.show(getSupportFragmentManager(), null);

				}

			});

			return layout;

		};
	}

	/**
	 * 是否隐藏密码
	 */
	private void editTextHidden(boolean isHidden) {
		/*
		 * 密码是否可见
		 */
		if (isHidden) {
			// True masks the text with dots and shows the hide icon; false shows plain text and
			// the show icon.
			image_showpsw.setImageResource(R.drawable.hide_pwd);
			edit_psw.setTransformationMethod(PasswordTransformationMethod
					.getInstance());

		} else {
			image_showpsw.setImageResource(R.drawable.show_pwd);
			edit_psw.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_login_back:
			finish();
			break;
		case R.id.tv_phone_registered:

			// 跳转到手机登陆界面
			Intent intent_phone = new Intent(this, PhoneLoginActivity.class);
			// Request code 13 is matched in onActivityResult, which closes this screen when phone
			// login returns data.
			startActivityForResult(intent_phone, 13);
			break;

		case R.id.image_history_username:
			// The popup width is taken from the laid-out field width each time the icon is tapped.
			int viewWidth = edit_username.getWidth();
			setPopupWindow(viewWidth);
			popupWindow.showAsDropDown(edit_username);
			break;
		case R.id.image_clearUserName:
			edit_username.setText("");
			break;
		case R.id.image_showpsw:
			// Flips isHidden; for example, true becomes false and the password is shown.
			isHidden = !isHidden ? true : false;
			editTextHidden(isHidden);
			break;
		case R.id.image_clearPsw:
			edit_psw.setText("");
			break;
		case R.id.tv_to_login:

			// Chooses a path from the two emptiness flags. With both set it calls login(). With a
			// name but no password it checks the name again and asks for a password if the name
			// passes. Every case without a name asks for the user name.
			if (isHaveUserName && isHavePsw) {
				login();
			} else if (isHaveUserName && !isHavePsw) {
				String userName = edit_username.getText().toString();
				if (!RegexValidateUtil.checkCharacter(userName)) {
					ToastUtiles.makeToast(LoginInterfaceActivity.this,
							Gravity.CENTER, "用户名不合法", Toast.LENGTH_SHORT);
					edit_username
							.setError("用户名必须是(6~16位字符)且由字母，数字，下划线构成");
					image_history_username.setVisibility(View.GONE);
				} else {
					ToastUtiles.makeToast(LoginInterfaceActivity.this,
							Gravity.CENTER, "请输入密码", Toast.LENGTH_SHORT);
				}
			} else if (!isHaveUserName && isHavePsw) {
				ToastUtiles.makeToast(LoginInterfaceActivity.this,
						Gravity.CENTER, "请输入用户名", Toast.LENGTH_SHORT);
			} else {
				ToastUtiles.makeToast(LoginInterfaceActivity.this,
						Gravity.CENTER, "请输入用户名", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.tv_registered:
			Intent intent = new Intent(this, RegisteredInterfaceActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_Retrieve_password:
			// 忘记密码
			Intent intent1 = new Intent(this, RetrievePasswordActivity.class);
			startActivity(intent1);
			break;

		default:
			break;
		}
	}

	/**
	 * 登陆
	 */
	public void login() {

		// Both values are trimmed before validation, so surrounding spaces are neither checked nor
		// sent.
		final String userName = edit_username.getText().toString().trim();
		final String psw = edit_psw.getText().toString().trim();

		// The name is checked first, and only the first failing field gets an error.
		if (!RegexValidateUtil.checkCharacter(userName)) {
			edit_username.setError("用户名必须是(6~16位字符)且由字母，数字，下划线构成");
		} else if (!RegexValidateUtil.checkCharacter(psw)) {
			edit_psw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
		} else {
			// Shows a loading popup; every path below closes it, the offline one after a 1000 ms
			// delay.
			ShowPopupWindowUtiles.setPopupWindow(this, "登入中...");
			boolean connected = ConnectionUtils.isConnected(this);
			// The request body is built from the key pairs username and pw.
			final String userInfo = ChangeDataToJsonUtiles
					.change2DataToJson("username", userName, "pw", psw);
			if (connected) {

				// 有网络
				edit_psw.postDelayed(new Runnable() {
					@Override
					public void run() {
						ApiClient.userLogin(LoginInterfaceActivity.this,
								userInfo, new VolleyListener() {

									@Override
									public void onResponse(String response) {
										ShowPopupWindowUtiles.closeWindow();
										Result result = GsonUtils.parseJSON(
												response, Result.class);
										// The server's result flag decides success; the other
										// fields of the parsed Result are used only on success.
										Boolean result2 = result.getResult();

										if (result2 == true) {
											ToastUtiles.makeToast(
													LoginInterfaceActivity.this,
													Gravity.CENTER, "登入成功", Toast.LENGTH_SHORT);
											// Stores the returned user id and name in settings,
											// then sets result code 0 for the calling activity.
											SettingUtils
													.setAlreadyLoginUserId(
															LoginInterfaceActivity.this,
															result.getUserid());
											SettingUtils
													.setAlreadyLoginUserName(
															LoginInterfaceActivity.this,
															result.getUsername());
											Intent data = new Intent();
											setResult(0, data);

											// Adds the user to the local history only when no row
											// with that user name exists, so repeat logins add no
											// duplicate entries.
											Result login_result = new Select()
													.from(Result.class)
													.where("username=?",
															result.getUsername())
													.executeSingle();
											if (login_result == null) {
												result.save();
											}
											// finish() takes effect after this callback returns,
											// so the logged-in flag set next is still written.
											LoginInterfaceActivity.this
													.finish();
											SettingUtils
													.setIsAlreadyLogin(
															LoginInterfaceActivity.this,
															true);

										} else {
											ToastUtiles.makeToast(
													LoginInterfaceActivity.this,
													Gravity.CENTER,
													"用户名或密码出错！", Toast.LENGTH_SHORT);
										}
									}

									@Override
									public void onErrorResponse(
											VolleyError error) {
										// Any request error closes the loading popup and shows a
										// timeout message.
										ShowPopupWindowUtiles.closeWindow();
										ToastUtiles
												.makeToast(
														LoginInterfaceActivity.this,
														Gravity.CENTER,
														"登入超时", 0);
									}
								});

					}
				}, 500);
			} else {

				edit_psw.postDelayed(new Runnable() {
					@Override
					public void run() {
						ShowPopupWindowUtiles.closeWindow();
						ToastUtiles.makeToast(LoginInterfaceActivity.this,
								Gravity.CENTER, "登入失败，当前网络不可用", Toast.LENGTH_SHORT);
					}
				}, 1000);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only returns that carry data are handled; a phone login (request 13) that returns data
		// passes result code 5 to this screen's caller and closes this screen.
		if (data != null) {
			if (requestCode == 13) {
				Intent intent = new Intent();
				setResult(5, intent);
				finish();
			}
		}
	}
}
