/*
 * Shows the signed-in user's profile, opens a separate screen to change each field, and uploads a
 * new avatar. onCreate binds the views, then getCurrentUserInfo fetches the profile by user id,
 * fills the text views and writes several fields back to SettingUtils. Most editor screens are
 * started for a result, and onActivityResult reloads the profile when they return, or closes this
 * screen after the password screen. The avatar path goes from a camera or gallery pick, to a
 * square crop saved in one shared temp file, to a Base64 upload of that file. Flags set by each
 * profile load decide whether the phone, region and inviter rows open an editor or only show a
 * toast.
 */
package com.branobex.gxw520;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.xinbo.utils.ConnectionUtils;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.UILUtils;
import com.xinbo.utils.VolleyListener;
import com.branobex.IContance.IConstants;
import com.branobex.Utils.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.Base64;
import com.branobex.Utils.ChangeDataToJsonUtiles;
import com.branobex.Utils.ChangeHeadPicture;
import com.branobex.Utils.DeleteDialog;
import com.branobex.Utils.PiccassoUtiles;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.Utils.ToastUtiles;
import com.branobex.model.User.HeadSucceed;
import com.branobex.model.User.SendSmscodeReturn;
import com.branobex.model.User.UserInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Serves as the click listener for every row bound in initUI, and onClick dispatches on the view
 * id.
 */
public class MyAccountActivity extends ActionBarActivity implements View.OnClickListener {
	/** 相关控件 */
	private ImageView myaccount_back;
	private ImageView image_Head_portrait;
	private TextView tv_Exit_login;
	private RelativeLayout relative_Head_portrait;
	private RelativeLayout relative_modifity_psw;
	private RelativeLayout relative_nicheng;
	private RelativeLayout relative_nickName;
	private RelativeLayout relative_adress_manage;
	private RelativeLayout relative_sex;
	private RelativeLayout relative_yunying;
	private RelativeLayout relative_invite;
	private RelativeLayout relative_phone;
	private RelativeLayout relative_email;
	private RelativeLayout relative_qq;
	private RelativeLayout relative_real_name_authentication;

	private TextView tv_userName;
	private TextView tv_nick_name;
	private TextView tv_yunying_detail;
	/**
	 * Read once in onCreate and sent as the userid field in the profile, region and avatar
	 * requests.
	 */
	private int currentLoginUserId;
	private TextView tv_inviter_detail;
	private TextView tv_user_phone;
	private TextView tv_Email;
	private TextView tv_QQ;
	private TextView tv_sex;
	/**
	 * Last sex code from the server: 1 and 2 show a label and 0 shows blank, while any other value
	 * leaves the previous text. It is passed to ModifySexActivity as the current choice.
	 */
	private int sex_type;
	/** 修改后的 */
	public final static int request_email = 100;
	public final static int request_sex = 101;
	public final static int request_real_name = 102;
	public final static int request_modify_psw = 103;

	/** 返回主界面 */
	static final int result_myaccount = 10;
	private SelectDialog selectDialog;
	/**
	 * Request code for the CAMERA permission request made in judgeHaveCameraPermission and checked
	 * in onRequestPermissionsResult.
	 */
	static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
	/**
	 * Request codes for the three avatar steps: camera capture (3), gallery pick (4) and crop (5),
	 * each handled by its own branch in onActivityResult.
	 */
	public static final int TAKE_PHOTO_UPLOAD = 3;
	public static final int LOCAL_PHOTO_UPLOAD = 4;
	public static final int CAPTURE_IMAGE = 5;
	/**
	 * File URI of IMAGE_FILE_LOCATION, built in onCreate. The camera writes to it, and the crop
	 * reads either it or the gallery URI and writes its output back to it.
	 */
	private Uri imageUri;
	/**
	 * Fixed path in the root of external storage, worked out once when the class loads. Each
	 * capture or crop overwrites the same file, and the upload reads it.
	 */
	private static final String IMAGE_FILE_LOCATION = Environment
			.getExternalStorageDirectory() + "/temp.jpg";
	/**
	 * The values 0 and 1 block the phone row with a toast, and any other value opens the phone
	 * editor.
	 */
	private int isAlreadyAuthentication;
	/**
	 * Set by each profile load: true unless the inviter field equals "1". When true, the inviter
	 * row only shows a toast.
	 */
	boolean isAlreadyModifyInviteName = false;
	/**
	 * Set by each profile load: true unless the region name is the empty string, so a null name
	 * also counts as set. When true, the region row only shows a toast.
	 */
	boolean isAlreadyModifyadress = false;
	/**
	 * Request code for the region picker, whose result is confirmed in a dialog before
	 * requestAdress sends it.
	 */
	private static final int request_choiceadress = 104;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		ActivityManagerUtiles.getInstance().put(this);
		// Sets the result up front, so the caller gets result_myaccount even when the screen
		// closes through back or the back icon.
		setResult(result_myaccount, new Intent());
		// Built before any click, so the camera and crop steps can both refer to the same URI.
		imageUri = Uri.fromFile(new File(IMAGE_FILE_LOCATION));
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(this);
		// This field is first read here. Later profile loads store a new value in SettingUtils and
		// refresh this field from it, so the phone-binding gate follows the latest profile.
		isAlreadyAuthentication = SettingUtils.getIsAlreadyAuthentication(this);
		initUI();
		// Runs after initUI because the response writes into the views it binds.
		getCurrentUserInfo();
	}

	/**
	 * Sends a one-field JSON object holding userid. A null parse does nothing, a false result
	 * shows a toast, and a true result refreshes the views, the row flags and the stored settings.
	 */
	private void getCurrentUserInfo() {
		String userInfo = ChangeDataToJsonUtiles.change1DataToJson("userid", ""
				+ currentLoginUserId);
		ApiClient.request_get_userinfo(this, userInfo, new VolleyListener() {
			@Override
			public void onResponse(String arg0) {
				Log.e("个人信息", arg0);
				UserInfo result = GsonUtils.parseJSON(arg0, UserInfo.class);
				if (result != null) {
					if (result.getResult()) {
						tv_userName.setText(result.getUsername());
						tv_nick_name.setText(result.getNickname());
						tv_user_phone.setText(result.getTelephone());
						String eMail = result.getEMail();
						String inviteName = result.getInviteName();
						String regionName = result.getRegionName();
						String qq = result.getQq();
						sex_type = result.getSex();
						if (sex_type == 1) {
							tv_sex.setText("男");
						} else if (sex_type == 2) {
							tv_sex.setText("女");
						} else if (sex_type == 0) {// 没设置
							tv_sex.setText("");
						}
						tv_Email.setText(eMail);
						tv_QQ.setText(qq);

						// 运营地址不让修改
						if ("1".equals(inviteName)) {
							tv_inviter_detail.setText("");
							isAlreadyModifyInviteName = false;
						} else {
							tv_inviter_detail.setText(inviteName);
							isAlreadyModifyInviteName = true;
						}
						if ("".equals(regionName)) {
							isAlreadyModifyadress = false;
						} else {
							isAlreadyModifyadress = true;
						}
						tv_yunying_detail.setText(regionName);
						Integer userStyle = result.getUserStyle();
						// Stores userStyle first, then reads it back, so the field holds exactly
						// what SettingUtils now returns.
						SettingUtils.setIsAlreadyAuthentication(
								getApplicationContext(), userStyle);
						isAlreadyAuthentication = SettingUtils
								.getIsAlreadyAuthentication(getApplicationContext());
						SettingUtils.setNickName(getApplicationContext(),
								result.getNickname());
						SettingUtils.setSex(getApplicationContext(), sex_type);
						SettingUtils.setEmail(getApplicationContext(), eMail);
						SettingUtils.setQQ(getApplicationContext(), qq);
						// Reloads the avatar on every profile fetch, so an avatar changed
						// elsewhere shows when this screen refreshes.
						PiccassoUtiles.dispalyImage(MyAccountActivity.this,
								result.getAvatar(), image_Head_portrait, 100);
					} else {
						Toast.makeText(MyAccountActivity.this, "数据获取失败", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(MyAccountActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Binds each row and registers this activity as its click listener. It must run before
	 * getCurrentUserInfo, whose response writes into these text views. The user name view gets no
	 * listener.
	 */
	private void initUI() {
		myaccount_back = (ImageView) findViewById(R.id.myaccount_back);
		myaccount_back.setOnClickListener(this);

		/** 头像 */
		relative_Head_portrait = (RelativeLayout) findViewById(R.id.relative_Head_portrait);
		relative_Head_portrait.setOnClickListener(this);
		image_Head_portrait = (ImageView) findViewById(R.id.image_Head_portrait);

		/** 用户名 不会修改 */
		tv_userName = (TextView) findViewById(R.id.tv_specialnicheng);

		/** 昵称 */
		relative_nicheng = (RelativeLayout) findViewById(R.id.relative_nicheng);
		relative_nicheng.setOnClickListener(this);
		relative_nickName = (RelativeLayout) findViewById(R.id.relative_nickName);
		relative_nickName.setOnClickListener(this);
		tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);

		/** 手机号 */
		relative_phone = (RelativeLayout) findViewById(R.id.relative_phone);
		relative_phone.setOnClickListener(this);
		tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);

		/** 性别 */
		relative_sex = (RelativeLayout) findViewById(R.id.relative_sex);
		relative_sex.setOnClickListener(this);
		tv_sex = (TextView) findViewById(R.id.tv_specialsex);

		/** 邮箱 */
		relative_email = (RelativeLayout) findViewById(R.id.relative_email);
		relative_email.setOnClickListener(this);
		tv_Email = (TextView) findViewById(R.id.tv_Email);

		/** QQ */
		relative_qq = (RelativeLayout) findViewById(R.id.relative_qq);
		relative_qq.setOnClickListener(this);
		tv_QQ = (TextView) findViewById(R.id.tv_QQ);

		/** 运营中心 */
		relative_yunying = (RelativeLayout) findViewById(R.id.relative_yunying);
		relative_yunying.setOnClickListener(this);
		tv_yunying_detail = (TextView) findViewById(R.id.tv_yunying_detail);

		/** 邀请人 */
		relative_invite = (RelativeLayout) findViewById(R.id.relative_invite);
		relative_invite.setOnClickListener(this);
		tv_inviter_detail = (TextView) findViewById(R.id.tv_inviter_detail);
		/** 实名认证 */
		relative_real_name_authentication = (RelativeLayout) findViewById(R.id.relative_real_name_authentication);
		relative_real_name_authentication.setOnClickListener(this);
		/** 账号安全 */
		relative_modifity_psw = (RelativeLayout) findViewById(R.id.relative_AccountSafe);
		relative_modifity_psw.setOnClickListener(this);

		relative_adress_manage = (RelativeLayout) findViewById(R.id.relative_adress_manage);
		relative_adress_manage.setOnClickListener(this);

		tv_Exit_login = (TextView) findViewById(R.id.tv_Exit_login);
		tv_Exit_login.setOnClickListener(this);
	}

	/**
	 * 保存手机头像弹出框
	 */
	private void popChangeHeadPictureDialog() {
		// Sends the camera choice to btnTakePicture and the gallery choice to btnLocalPicture.
		// Their results arrive in onActivityResult under TAKE_PHOTO_UPLOAD or LOCAL_PHOTO_UPLOAD.
		ChangeHeadPicture changeHeadPicture = new ChangeHeadPicture(
				new ChangeHeadPicture.ChangeHeadPortraitListenner() {

					@Override
					public void takePhotoUpLoadListenner() {
						btnTakePicture();
					}

					@Override
					public void localPhotoUpLoadListenner() {
						btnLocalPicture();
					}
				});
		changeHeadPicture.show(getSupportFragmentManager(), null);

	}

	/**
	 * 用户选择相册图片上传
	 */
	public void btnLocalPicture() {
		// The picked image's content URI comes back in the result data and goes straight to
		// startPhotoZoom.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		// 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, LOCAL_PHOTO_UPLOAD);
	}

	/**
	 * 调用相机拍照
	 */
	public void btnTakePicture() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// EXTRA_OUTPUT is added only when external storage is mounted. The TAKE_PHOTO_UPLOAD
		// branch crops imageUri in both cases, so it relies on the camera having written that
		// file.
		if (MyAccountActivity.hasSdcard()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		}
		startActivityForResult(intent, TAKE_PHOTO_UPLOAD);
	}

	/**
	 * True only for the MEDIA_MOUNTED state, so a read-only mount or any other state returns
	 * false.
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {

		// Asks a crop activity for a square 400 by 400 PNG written to imageUri instead of returned
		// in the intent ("return-data" false). The CAPTURE_IMAGE branch therefore reads the result
		// from IMAGE_FILE_LOCATION.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// 裁剪后保存到文件中
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 400);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", false);

		startActivityForResult(intent, CAPTURE_IMAGE);
	}

	/**
	 * Requests CAMERA if it is not yet granted, otherwise opens the camera at once. The grant
	 * result arrives in onRequestPermissionsResult under WRITE_EXTERNAL_STORAGE_REQUEST_CODE.
	 */
	private void judgeHaveCameraPermission() {
		// 判断是否有某权限
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// 权限没有获取到
			// 申请授予权限。 //参数3为请求标记码
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.CAMERA },
					WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
		} else {
			// 权限获取到了
			btnTakePicture();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked because only one permission is requested. An
		// empty array, as when the request is cancelled, counts as denied.
		if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				btnTakePicture();
			} else {
				ToastUtiles.makeToast(
						this,
						Gravity.CENTER,
						"您关闭了访问相机的权限，可在安全中心授权管理中进行授权",
						Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Intent data = new Intent();
		setResult(result_myaccount, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Each editor is launched with startActivityForResult so onActivityResult can refresh the
		// profile. Only the address-management row uses plain startActivity and triggers no
		// reload.
		switch (v.getId()) {
		case R.id.myaccount_back:
			this.finish();
			break;
		// 头像
		case R.id.relative_Head_portrait:
			popChangeHeadPictureDialog();
			break;

		// 昵称不能修改
		case R.id.relative_nicheng:
			Intent intent_user_name = new Intent(getApplicationContext(),
					BindMessageActivity.class);
			intent_user_name.putExtra("bind_type", 6);
			startActivityForResult(intent_user_name, 100);
			break;
		// 昵称
		case R.id.relative_nickName:
			Intent intent_bind_nick_name = new Intent(getApplicationContext(),
					BindMessageActivity.class);
			intent_bind_nick_name.putExtra("bind_type", 3);
			startActivityForResult(intent_bind_nick_name, 100);
			break;

		// 手机号
		case R.id.relative_phone:
			// Uses the status from the latest profile load: 0 or 1 shows a toast and stops, while
			// any other value opens BindMessageActivity with bind_type 4.
			if (isAlreadyAuthentication == 0 || isAlreadyAuthentication ==1) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "请先进行实名认证！",
						Toast.LENGTH_SHORT);
				break;
			} else {
				Intent intent_modify_phone = new Intent(getApplicationContext(),
						BindMessageActivity.class);
				intent_modify_phone.putExtra("bind_type", 4);
				startActivityForResult(intent_modify_phone, 100);
				break;
			}

		// 邮箱
		case R.id.relative_email:
			Intent intent_bind_email = new Intent(getApplicationContext(),
					BindMessageActivity.class);
			intent_bind_email.putExtra("bind_type", 1);
			startActivityForResult(intent_bind_email, 100);
			break;
		// QQ
		case R.id.relative_qq:
			Intent intent_bind_qq = new Intent(getApplicationContext(),
					BindMessageActivity.class);
			intent_bind_qq.putExtra("bind_type", 2);
			startActivityForResult(intent_bind_qq, 100);
			break;

		// 性别
		case R.id.relative_sex:
			Intent intent_sex = new Intent(getApplicationContext(),
					ModifySexActivity.class);
			intent_sex.putExtra("sex", sex_type);
			startActivityForResult(intent_sex, request_sex);
			break;

		// 运营中心地址
		case R.id.relative_yunying:
			// Once a region is set, the row only shows a toast. Otherwise AdressActivity opens
			// with the belonging flag, and its pick comes back under request_choiceadress.
			if (isAlreadyModifyadress) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "运营中心地址已经存在",
						Toast.LENGTH_SHORT);
				break;
			} else {
				Intent intent = new Intent(this, AdressActivity.class);
				intent.putExtra("belonging", true);
				startActivityForResult(intent, request_choiceadress);
				overridePendingTransition(R.anim.in_activity,
						R.anim.out_activity);
				break;
			}
		// 邀请人姓名
		case R.id.relative_invite:
			if (isAlreadyModifyInviteName) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "您的邀请人已经存在",
						Toast.LENGTH_SHORT);
				break;
			} else {
				Intent intent_modify_invite = new Intent(getApplicationContext(),
						BindMessageActivity.class);
				intent_modify_invite.putExtra("bind_type", 5);
				startActivityForResult(intent_modify_invite, 100);
				break;
			}

		// 实名认证
		case R.id.relative_real_name_authentication:
			Intent intent_authentication = new Intent(this,
					RealNameAuthenticationActivity.class);
			startActivityForResult(intent_authentication, request_real_name);
			break;
		// 账号安全
		case R.id.relative_AccountSafe:
			Intent intent_modify_psw = new Intent(this,
					ModifyPasswordActivity.class);
			startActivityForResult(intent_modify_psw, request_modify_psw);
			break;
		// 地址管理
		case R.id.relative_adress_manage:
			Intent intent_adress = new Intent(this, AdressManageActivity.class);
			intent_adress.putExtra("isFromMyAccount", true);
			startActivity(intent_adress);
			break;

		// Logout clears the login flag and the stored user id only after the user confirms, then
		// returns result 0 to the caller.
		case R.id.tv_Exit_login:
			DeleteDialog deleteDialog = new DeleteDialog(
					new DeleteDialog.dialogClickOnListenner() {

						@Override
						public void sure() {
							SettingUtils.setIsAlreadyLogin(
									MyAccountActivity.this, false);
							SettingUtils.setAlreadyLoginUserId(
									MyAccountActivity.this, 0);
							Intent data = new Intent();
							setResult(0, data);
							finish();
						}
					}, "确定退出当前账号？");
			deleteDialog.show(getSupportFragmentManager(), null);
			break;

		}
	}

	/**
	 * Sends the province, city and district ids from the picker result together with the user id.
	 * On success it shows the server message and reloads the profile, which sets
	 * isAlreadyModifyadress and locks the row. On failure only the message shows, and a null
	 * intent sends nothing.
	 */
	private void requestAdress(final Intent data) {
		if (data != null) {
			String province_id = data.getStringExtra("Province_id");
			String shi_id = data.getStringExtra("Shi_id");
			String xian_id = data.getStringExtra("Xian_id");
			String info = ChangeDataToJsonUtiles.change4DataToJson("userid", ""
					+ currentLoginUserId, "province_region_id", province_id,
					"city_region_id", shi_id, "district_region_id", xian_id);
			ApiClient.request_modify_guishudi(this, info, new VolleyListener() {
				@Override
				public void onResponse(String arg0) {
					SendSmscodeReturn smscodeReturn = GsonUtils.parseJSON(arg0,
							SendSmscodeReturn.class);
					if (smscodeReturn != null) {
						Boolean result = smscodeReturn.getResult();
						String msgInfo = smscodeReturn.getMsgInfo();
						if (result) {
							ToastUtiles.makeToast(getApplicationContext(),
									Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
							getCurrentUserInfo();
						} else {
							ToastUtiles.makeToast(getApplicationContext(),
									Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
						}
					}
				}

				@Override
				public void onErrorResponse(VolleyError arg0) {
					ToastUtiles.makeToast(getApplicationContext(),
							Gravity.CENTER, "修改失败，请稍候再试！", Toast.LENGTH_SHORT);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/* 切换启动相机裁剪上传头像 */
		if (requestCode == 100) {
			getCurrentUserInfo();
		} else if (requestCode == request_choiceadress) {
			// A cancelled picker returns null data and nothing happens. Otherwise the user must
			// confirm the shown address before requestAdress runs.
			if (data != null) {
				DeleteDialog deleteDialog = new DeleteDialog(
						new DeleteDialog.dialogClickOnListenner() {

							@Override
							public void sure() {
								requestAdress(data);
							}
						}, "确定将运营中心归属地改为:"
								+ data.getStringExtra("adress") + "?");
				deleteDialog.show(getSupportFragmentManager(), null);
			}
		} else if (requestCode == request_sex) {
			getCurrentUserInfo();
		} else if (requestCode == request_real_name) {
			getCurrentUserInfo();
		} else if (requestCode == request_modify_psw) {
			// Returning from the password screen closes this screen, whatever the result code.
			finish();
		} else if (requestCode == LOCAL_PHOTO_UPLOAD) {
			// Only RESULT_OK goes on, and the gallery image is then cropped into the temp file.
			if (resultCode == Activity.RESULT_OK) {
				Uri imageuri = data.getData();
				startPhotoZoom(imageuri);
			}
		} else if (requestCode == TAKE_PHOTO_UPLOAD) {
			if (resultCode == Activity.RESULT_OK) {
				startPhotoZoom(imageUri);
			}
		} else if (requestCode == CAPTURE_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {
				// On a read error, nothing is uploaded.
				String image = null;
				try {
					// Reads the whole cropped file into one Base64 string, which is sent inside
					// the JSON query value.
					image = Base64.encodeFromFile(IMAGE_FILE_LOCATION);
				} catch (IOException e1) {
					e1.printStackTrace();
					ToastUtiles.makeToast(this, Gravity.CENTER, "头像上传失败",
							Toast.LENGTH_SHORT);
					return;
				}
				// The body is a single form field, query, holding JSON with userid and image.
				HashMap<String, String> params = new HashMap<String, String>();
				String info = ChangeDataToJsonUtiles.change2DataToJson("userid",
						currentLoginUserId + "", "image", image);
				params.put("query", info);
				boolean connected = ConnectionUtils.isConnected(this);
				// The progress dialog is created once and reused for later uploads. It is shown
				// before the connection check, so both branches dismiss it.
				if (selectDialog == null) {
					selectDialog = new SelectDialog(this, "头像上传中...");
				}
				selectDialog.show();
				if (connected) {
					HTTPUtils.post(this, IConstants.URL.url_modify_head_image,
							params, new VolleyListener() {

								@Override
								public void onResponse(String arg0) {
									selectDialog.dismiss();
									HeadSucceed json = GsonUtils.parseJSON(arg0,
											HeadSucceed.class);
									// A null parse and a false or missing result all fall through
									// to the failure toast, and Boolean.TRUE.equals avoids
									// unboxing a null.
									Boolean result = json == null ? null : json.getResult();
									String paths = json == null ? null : json.getPaths();
									if (Boolean.TRUE.equals(result)) {
										ToastUtiles.makeToast(
												MyAccountActivity.this,
												Gravity.CENTER, "头像上传成功",
												Toast.LENGTH_SHORT);
										// On success the returned path is shown right away,
										// without a new profile fetch.
										UILUtils.displayImage(paths,
												image_Head_portrait);
									} else {
										ToastUtiles.makeToast(
												MyAccountActivity.this,
												Gravity.CENTER, "头像上传失败",
												Toast.LENGTH_SHORT);
									}
								}

								@Override
								public void onErrorResponse(VolleyError arg0) {
									selectDialog.dismiss();
									ToastUtiles.makeToast(MyAccountActivity.this,
											Gravity.CENTER, "头像上传失败",
											Toast.LENGTH_SHORT);
								}
							});
				} else {
					selectDialog.dismiss();
					ToastUtiles.makeToast(this, Gravity.CENTER, "当前网络不可用",
							Toast.LENGTH_SHORT);
				}
			}
		}
	}
}
