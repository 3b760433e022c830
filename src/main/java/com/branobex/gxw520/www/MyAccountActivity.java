/*
 * Shows and edits the logged-in user's account screen. After the layout is bound and click
 * listeners are set, it fills the nickname from the stored login name, loads the avatar through an
 * encrypted user-info request, and restores sex and birthday from the private "birthday"
 * preferences. Row clicks either open dialogs, whose callbacks write back to those preferences and
 * views, or start other activities. Changing the avatar runs as a chain of activity results: a
 * gallery or camera result leads to a crop that writes to the shared temp file, then a JPEG/Base64
 * upload whose success updates the avatar view.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.branobex.gxw520.R;
import com.branobex.model.User.Result;
import com.branobex.utils.ApiClient;
import com.branobex.utils.Base64;
import com.branobex.utils.ChangeDataToJsonUtiles;
import com.branobex.utils.DESEncryptionUtils;
import com.branobex.utils.SettingUtils;
import com.branobex.utils.ShowPopupWindowUtiles;
import com.branobex.utils.ToastUtiles;
import com.branobex.widget.ChangeHeadPicture;
import com.branobex.widget.ChoiceDateDialog;
import com.branobex.widget.MyDialog;
import com.branobex.widget.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

/**
 * 我的账户（Activity）
 */
@SuppressLint("NewApi")
public class MyAccountActivity extends FragmentActivity implements View.OnClickListener {
	private ImageView myaccount_back;//返回键
	private RelativeLayout relative_Head_portrait;//更换头像
	private RelativeLayout relative_nicheng;//修改昵称
	private RelativeLayout relative_sex;//性别
	private RelativeLayout relative_birtday;//生日
	private RelativeLayout relative_adressManage;//收货地址管理
	private RelativeLayout relative_AccountSafe;//账户安全
	private RelativeLayout relative_real_name_authentication;//实名认证
	private ImageView image_Head_portrait;
	private RelativeLayout relative_userName;
	private TextView tv_specialUserName;
	private TextView tv_year;
	private TextView tv_month;
	private TextView tv_date;
	private TextView tv_specialbirtday;
	private TextView tv_specialsex;
	private TextView tv_specialnicheng;
	private LayoutInflater inflater =null;
	private SharedPreferences shared;
	private SharedPreferences.Editor edit;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	/**
	 * Current sex code shared by setSex and the sex dialog: 0 is male, 1 female, 2 undisclosed; it
	 * stays 2 until initUI loads the saved value.
	 */
	int RadioType=2;
	private String currentLoginUserName;//当前登陆账号
	/**
	 * Points to temp.jpg on external storage and serves as the crop output, and also as the crop
	 * input after a camera shot, so both steps share one file.
	 */
	private Uri imageUri;
	private Bitmap photo;
	private Bitmap currentBitMap;
	/**
	 * Request codes matched in onActivityResult; the nickname screen is started with the literal 2
	 * and account security with 10, which onActivityResult also checks.
	 */
	public final int MODIFITY_NICKNAME = 2;
	public final int TAKE_PHOTO_UPLOAD = 3;
	public final int LOCAL_PHOTO_UPLOAD = 0;
	public final int CAPTURE_IMAGE = 1;
	/**
	 * btnTakePicture builds this same path separately and the crop result decodes it again, so all
	 * three places must name the same file.
	 */
	private static final String IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory()+"/temp.jpg";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		imageUri = Uri.fromFile(new File(IMAGE_FILE_LOCATION));
		// Sex and birthday are kept only on the device in this preferences file; the dialog
		// callbacks reuse this one editor.
		shared=getSharedPreferences("birthday", Context.MODE_PRIVATE);
		edit = shared.edit();
		inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		// initUI reads from shared, so the preferences must be opened before this call.
		initUI();
		setUIListenner();
		SettingUtils.getCurrentLoginUserId(this);
		currentLoginUserName = SettingUtils.getCurrentLoginUserName(this);
		tv_specialnicheng.setText(currentLoginUserName);//设置昵称就是当前账号
		GetCurrentUserInfo(currentLoginUserName);//根据用户名获取用户信息
	}

	/*
	 * 根据用户名获取用户信息
	 */
	private void GetCurrentUserInfo(String username) {
		// The username is wrapped as a one-key JSON string and DES-encrypted before sending; the
		// reply is decrypted the same way before parsing.
		String userInfo = ChangeDataToJsonUtiles.change1DataToJson("username",username);
		String encrypt = DESEncryptionUtils.encrypt(userInfo);
		ApiClient.getUserInfo(this, encrypt,new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
			  Toast.makeText(MyAccountActivity.this, "用户信息获取失败！", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onResponse(String arg0) {
			 String decrypt = DESEncryptionUtils.decrypt(arg0);
			 Result result = GsonUtils.parseJSON(decrypt, Result.class);//对象解析
			 Log.e("返回结果", decrypt);
			 // On success only the avatar is loaded from the returned URL; no other returned field
			 // is shown here.
			 if(result.getResult()){
				 String imageUrl = result.getimageUrl();
				 UILUtils.displayImage(imageUrl, image_Head_portrait);
				 SettingUtils.getCurrentLoginUserId(MyAccountActivity.this);
			 }else{
				 Toast.makeText(MyAccountActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
			 }
			}
		});
	}
	/*
	 * 设置监听事件
	 */
	private void setUIListenner() {
		myaccount_back.setOnClickListener(this);
		relative_Head_portrait.setOnClickListener(this);
		relative_nicheng.setOnClickListener(this);
		relative_sex.setOnClickListener(this);
		relative_birtday.setOnClickListener(this);
		relative_adressManage.setOnClickListener(this);
		relative_AccountSafe.setOnClickListener(this);
		relative_real_name_authentication.setOnClickListener(this);
	}
	private void initUI() {
		myaccount_back = (ImageView)findViewById(R.id.myaccount_back);
		relative_Head_portrait = (RelativeLayout)findViewById(R.id.relative_Head_portrait);
		image_Head_portrait = (ImageView)findViewById(R.id.image_Head_portrait);
		relative_userName = (RelativeLayout)findViewById(R.id.relative_userName);
		tv_specialUserName = (TextView)findViewById(R.id.tv_specialUserName);
		relative_nicheng = (RelativeLayout)findViewById(R.id.relative_nicheng);
		tv_specialnicheng = (TextView)findViewById(R.id.tv_specialnicheng);
		relative_sex = (RelativeLayout)findViewById(R.id.relative_sex);
		tv_specialsex = (TextView)findViewById(R.id.tv_specialsex);
		relative_birtday = (RelativeLayout)findViewById(R.id.relative_birtday);
		tv_specialbirtday = (TextView)findViewById(R.id.tv_specialbirtday);
		relative_adressManage = (RelativeLayout)findViewById(R.id.relative_adress_manage);
		relative_AccountSafe = (RelativeLayout)findViewById(R.id.relative_AccountSafe);
		relative_real_name_authentication = (RelativeLayout)findViewById(R.id.relative_real_name_authentication);
		// Fallback text shown until the user picks a date in the date dialog.
		String date = shared.getString("date", "1968年04月02日");
		tv_specialbirtday.setText(date);
		// Restores the saved sex code so the label and the dialog's preselected choice match the
		// last selection.
		RadioType = shared.getInt("choicetype", 2);
		setSex(RadioType);

	}
	/*
	 * 选择性别
	 */
	PopupWindow menuWindow;
	public void popDialog() {
		// The dialog opens with the current code preselected; on confirm the code is stored in
		// RadioType, committed to preferences and shown.
		MyDialog myDialog = new MyDialog(new MyDialog.SetDialogListenner() {
			@Override
			public void choiceDetermineListenner(int type) {
				RadioType=type;
				edit.putInt("choicetype", type);
				edit.commit();
				setSex(type);
			}
		}, RadioType);
		myDialog.show(getSupportFragmentManager(), null);
	}
	/**
	 * 设置性别显示状态
	 * 
	 * @param type
	 */
	private void setSex(int type) {
		switch (type) {
		case 0:
			tv_specialsex.setText("男");
			break;
		case 1:
			tv_specialsex.setText("女");
			break;
		case 2:
			tv_specialsex.setText("保密");
			break;

		// A code outside 0..2 leaves the label unchanged.
		default:
			break;
		}
	}
	/*
	 * 选择时间
	 */
	public void popDateChoiceDialog() {
		// The picked string is shown and saved as-is under "date", so initUI later displays
		// exactly that text.
		ChoiceDateDialog choiceDateDialog = new ChoiceDateDialog(new ChoiceDateDialog.SetDateChoiceListenner() {
			@Override
			public void ChoiceSureListenner(String dateTime) {
				tv_specialbirtday.setText(dateTime);
				//保存修改后的时间
				edit.putString("date", dateTime);
				edit.commit();
			}
		}, inflater);
		choiceDateDialog.show(getSupportFragmentManager(), null);
	}
	/*
	 * 修改头像
	 */
	private void popChangeHeadPictureDialog() {
		ChangeHeadPicture changeHeadPicture = new ChangeHeadPicture(new ChangeHeadPicture.ChangeHeadPortraitListenner() {
			
			@Override
			public void takePhotoUpLoadListenner() {
				btnTakePicture();//拍照上传
			}
			
			@Override
			public void localPhotoUpLoadListenner() {
				btnLocalPicture();//本地上传
			}
		});
		changeHeadPicture.show(getSupportFragmentManager(), null);
	}
	/**
	 * 本地图片上传
	 */
	public void  btnLocalPicture() {
               // The result arrives under request code LOCAL_PHOTO_UPLOAD, with the chosen image's
               // URI in the returned intent's data.
               Intent intent = new Intent(Intent.ACTION_GET_CONTENT,null);
               intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
               startActivityForResult(intent, LOCAL_PHOTO_UPLOAD);
	}
	/**
	 * 拍照上传
	 */
	public void btnTakePicture() {
		   Intent camera=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//启动摄像头拍照
	       // The camera writes the photo to the temp file and returns through TAKE_PHOTO_UPLOAD;
	       // the file, not the returned intent, carries the image.
	       camera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"temp.jpg"))); 
		   startActivityForResult(camera, TAKE_PHOTO_UPLOAD);
	}   
	/**
	  * 裁剪图片
	  */
   
	 public void startPhotoZoom(Uri uri) {
		   // Asks a crop activity to write a JPEG into imageUri with return-data false, so the
		   // cropped image is normally read back from the file rather than from extras.
		   Intent intent = new Intent("com.android.camera.action.CROP");
	       intent.setDataAndType(uri,"image/*");
	       intent.putExtra("crop", "true");
	    
	       intent.putExtra("output",imageUri );
	       intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	      
	       intent.putExtra("noFaceDetection", true); // no face detection
	       intent.putExtra("return-data", false);
	       startActivityForResult(intent, CAPTURE_IMAGE);
	}
	
	/*
	 * 监听返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=true;
		// The hardware back key finishes with result code 1, the same as the on-screen back button
		// in onClick.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent data = new Intent();
			setResult(1, data);
			finish();
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.myaccount_back:
			Intent data = new Intent();
			setResult(1, data);
			finish();
			break;

		case R.id.relative_Head_portrait://更换头像
			popChangeHeadPictureDialog();
			break;
		case R.id.relative_nicheng:
			Intent intent = new Intent(this,ModifyNicknameActivity.class);
			String username = tv_specialnicheng.getText().toString();
			intent.putExtra("username",username);
			// Request code 2 makes onActivityResult re-read the login name and refresh the
			// nickname label.
			startActivityForResult(intent, 2);
			break;
		case R.id.relative_sex:
			popDialog();
			break;
		case R.id.relative_birtday:
			popDateChoiceDialog();
			break;
		case R.id.relative_real_name_authentication:
			Intent intent2 = new Intent(this,RealNameAuthenticationActivity.class);
			startActivity(intent2);
			break;
		case R.id.relative_AccountSafe:
			Intent intent_safe = new Intent(this,AccountSecurityActivity.class);
		    // Request code 10: when this activity returns with an intent, this screen also closes
		    // with result 1.
		    startActivityForResult(intent_safe, 10);
			break;
		case R.id.relative_adress_manage:
			Intent intent_adress = new Intent(this,AdressManageActivity.class);
			intent_adress.putExtra("isFromMyAccount", true);
			startActivity(intent_adress);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The nickname and security results are acted on whenever an intent comes back, whatever
		// the result code.
		if(data!=null){
			if(requestCode == 2){
				String currentLoginUserName2 = SettingUtils.getCurrentLoginUserName(this);
				tv_specialnicheng.setText(currentLoginUserName2);
			}
			if(requestCode == 10){
				Intent data2 = new Intent();
				setResult(1, data2);
				finish();
			}
		}
		// 判断内容请求结果
		if(requestCode==LOCAL_PHOTO_UPLOAD && data!=null && resultCode==RESULT_OK){
			 // A gallery pick passes the selected image's URI straight to the crop step.
			 Uri imageuri  = data.getData();
	          startPhotoZoom(imageuri);  //进行裁剪处理

		}
		if(requestCode==TAKE_PHOTO_UPLOAD && resultCode==RESULT_OK){//拍摄照片上传并判断r结果码
			   // A camera result needs no data intent, because the photo is already in the temp
			   // file that imageUri points to.
			   startPhotoZoom(imageUri);  //进行裁剪处理
		}
		// 判断内容请求结果
		if (requestCode==CAPTURE_IMAGE && data!=null && resultCode==RESULT_OK){
			// 取出裁剪后的图片
			Bundle extras = data.getExtras();
			// Cleared first so a bitmap from an earlier crop is not reused; extras are tried
			// first, then the temp file is decoded.
			photo = null;
			if (extras != null) {
				photo = extras.getParcelable("data");
			}
			if(photo == null){
				Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/temp.jpg");  
				currentBitMap = bm;
			}else{
				currentBitMap = photo;
			}
			// If neither the extras nor the file decode yields a bitmap, the upload is skipped.
			if(currentBitMap == null){
				ToastUtiles.makeToast(this, Gravity.CENTER, "头像上传失败", Toast.LENGTH_SHORT);
				return;
			}
			ByteArrayOutputStream bao=new ByteArrayOutputStream();  
			// JPEG at quality 50 keeps the Base64 form parameter smaller; the bitmap stays in
			// currentBitMap so the view can show it once the server accepts it.
			currentBitMap.compress(Bitmap.CompressFormat.JPEG, 50, bao);  
			byte[] image_data=bao.toByteArray(); 
			String image = Base64.encodeBytes(image_data);
			String currentLoginUserName = SettingUtils.getCurrentLoginUserName(this);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("username", currentLoginUserName);
			params.put("image", image);
			boolean connected = ConnectionUtils.isConnected(this);
			// The progress popup opens before the connectivity branch, so the offline branch has
			// to close it as well.
			ShowPopupWindowUtiles.setPopupWindow(this,"头像上传中");
			if(connected){//如果网络可用
				HTTPUtils.post(this, IConstants.URL.commit_head_url, params, new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						ShowPopupWindowUtiles.closeWindow();
						ToastUtiles.makeToast(MyAccountActivity.this, Gravity.CENTER, "头像上传失败", Toast.LENGTH_SHORT);
					}
					@Override
					public void onResponse(String arg0) {
							ShowPopupWindowUtiles.closeWindow();
							// Unlike the user-info reply, this response is parsed as plain JSON
							// with no decrypt step.
							Result json = GsonUtils.parseJSON(arg0, Result.class);//对象解析
							Boolean result = json.getResult();
							if(result){
								ToastUtiles.makeToast(MyAccountActivity.this, Gravity.CENTER, "头像上传成功", Toast.LENGTH_SHORT);
								image_Head_portrait.setImageBitmap(currentBitMap);
							}else{
								ToastUtiles.makeToast(MyAccountActivity.this, Gravity.CENTER, "头像上传失败", Toast.LENGTH_SHORT);
							}
					}

			
			});//end httpUtils
			}else{
				ShowPopupWindowUtiles.closeWindow();
				ToastUtiles.makeToast(this, Gravity.CENTER, "当前网络不可用", Toast.LENGTH_SHORT);
			}
		  }
		}
}
