/*
 * Shows the user's invite QR code. From this screen the user can copy the invite link, save the
 * code or share it. onCreate sets up the views, registers this activity with the share popup and
 * the shared code generator, and then requests the invite link. The response fills the link text
 * and asks the generator to build a logo QR code, and the generator reports the image path back
 * through getQRCodePath. Share and save become clickable only in getQRCodePath, once that path
 * exists. onDestroy clears listeners and fields so that late callbacks find nothing to touch.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.UserInfo;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GenerateCodeUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.MobShare;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.SetShareListenner;
import com.branobex.gxw520.view_interface.VolleyListener;

/*
* 我的二维码；
* */
public class MyQRCodeActivity extends AppCompatActivity implements View.OnClickListener
,GenerateCodeUtils.GenerateQRCodeInterface,SetShareListenner{

	private ImageView image_back,image_code,image_share;
	
	private ImageView image_more;//隐藏
	
	//复制链接；
	private TextView tv_copy;
	
	//顶部标题；
	private TextView tv_title;
	
	//邀请地址；
	private TextView tv_invite_url;
	
	//保存二维码；
	private TextView tv_save;
	
	private PopupWindow sharePopupWindow;
	
	//头像地址
	private String mHeadImageUrl;

	private GenerateCodeUtils generateCodeUtils;
	/**
	 * 分享界面的内容
	 */
	private String mInviteUrl;
	
	private String qrCodePath;
	
	private String getQrCodePath;
	
	//初始化Activity界面；
	public static void openMyQRCodeActivity(Context mContext,String headImageUrl){
		Intent intent=new Intent(mContext,MyQRCodeActivity.class);
		intent.putExtra("headurl", headImageUrl);
		mContext.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qrcode);
		initUI();
		
		setUI();
		
		initActivityData();
		
		getInviteUrl();
	}
	
	private void initActivityData(){
		mHeadImageUrl=getIntent().getStringExtra("headurl");

		PublicClass publicClass=new PublicClass(this);

		publicClass.setShareListenner(this);

		// The popup is created here, and its platform choices come back through clickPlatForm
		// because this activity is the share listener.
		sharePopupWindow=publicClass.initCommonPopupWindow();

		// The generator comes from getInstance, so its listener is shared state that removeView
		// must clear.
		generateCodeUtils=GenerateCodeUtils.getInstance();
		
		generateCodeUtils.serGenerateQRCodeListenner(this);
		
	}
	
	private void getInviteUrl(){
		JsonObject jsonObject=new JsonObject();
		jsonObject.addProperty("userid", SettingUtiles.getUserId(this));
		String info=new Gson().toJson(jsonObject);
		ApiClient.request_invite_url(this, info, new VolleyListener() {
			@Override
			public void onResponse(String json) {
				// Both fields are nulled in removeView, so a response that arrives after onDestroy
				// is dropped here.
				if (generateCodeUtils == null || tv_invite_url == null) {
					return;
				}
				UserInfo userInfo = GsonUtils.parseJSON(json, UserInfo.class);
				//显示加载框
				LoadDialog.show(MyQRCodeActivity.this);
				mInviteUrl = userInfo.getYqm_url();
				tv_invite_url.setText(mInviteUrl);
				// The code is generated at 400 by 400 with the invite URL as its content and the
				// head image as its logo.
				generateCodeUtils.creatQRCodeWitLogo(MyQRCodeActivity.this,mInviteUrl,mHeadImageUrl,400,400);
			}
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ToastUtiles.makeToast(MyQRCodeActivity.this, Gravity.CENTER, "获取邀请链接失败", Toast.LENGTH_LONG);
			}
		});
	}

	private void initUI(){
		image_back=(ImageView) findViewById(R.id.image_back);
		
		//顶部标题
		tv_title=(TextView) findViewById(R.id.tv_title);
		
		tv_invite_url=(TextView) findViewById(R.id.tv_invite_url);
		
		tv_copy=(TextView) findViewById(R.id.tv_copy);
		
		image_code=(ImageView) findViewById(R.id.image_code);
		
		tv_save=(TextView) findViewById(R.id.tv_save);

		RelativeLayout relativeLayout=(RelativeLayout) findViewById(R.id.relative_message_popup);

		relativeLayout.setVisibility(View.VISIBLE);

		image_share=(ImageView) findViewById(R.id.image_share);

		image_more=(ImageView) findViewById(R.id.image_more);
		
		image_more.setVisibility(View.GONE);
	}
	
	//设置UI属性；
	private void setUI(){
		
		image_back.setOnClickListener(this);
		
		tv_copy.setOnClickListener(this);
		
		tv_title.setText("我的二维码");
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//分享；
		case R.id.image_share:
			// This only runs after getQRCodePath has attached the listener, so qrCodePath is set
			// when sharing starts.
			sharePopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
			
			break;
		case R.id.image_back:
			finish();
			break;
		case R.id.tv_copy:
			//复制链接；
			SettingUtiles.copyUrl(mInviteUrl, this);
			break;
		case R.id.tv_save:
            //提示二维码保存路径
            ToastUtiles.makeToast(MyQRCodeActivity.this, Gravity.CENTER,"成功保存在："+qrCodePath, Toast.LENGTH_LONG);
			break;
		default:
			break;
		}
	}

	/**
	 * 二维码生成完成
	 * @param path 二维码的地址
	 */
	@Override
	public void getQRCodePath(String path) {
		// The share and save listeners are attached only here, so taps before the code exists do
		// nothing.
		image_share.setOnClickListener(this);
		getQrCodePath = path;
		//隐藏进度条
		LoadDialog.dismiss(this);

		tv_save.setOnClickListener(this);
		qrCodePath=path;

		Bitmap bitmap=generateCodeUtils.zoomImage(path);

		image_code.setImageBitmap(bitmap);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//释放资源；
		removeView();
	}
	
	//移除资源；
	private void removeView(){
		if(image_back!=null){
			image_back.setOnClickListener(null);
			image_back=null;
		}
		if(tv_copy!=null){
			tv_copy.setOnClickListener(null);
			tv_copy=null;
		}
		if(tv_title!=null){
			tv_title.setText("");
			tv_title=null;
		}
		
		if(tv_invite_url!=null){
			tv_invite_url.setText("");
			tv_invite_url=null;
		}
		
		if(image_code!=null){
			image_code.setImageBitmap(null);
			image_code=null;
		}
		if(tv_save!=null){
			tv_save.setOnClickListener(null);
			tv_save=null;
		}

		if(generateCodeUtils!=null){

			// Detaching the listener from the shared generator keeps it from calling back into
			// this destroyed activity.
			generateCodeUtils.serGenerateQRCodeListenner(null);

			generateCodeUtils=null;

		}

		mInviteUrl=null;

		mHeadImageUrl=null;
		
		qrCodePath=null;
	}

	/**
	 * 复制链接或分享到所选平台
	 * @param platName
	 */
	@Override
	public void clickPlatForm(String platName) {
		// The string "copy" copies the invite link. Any other platform name shares the link
		// together with the saved QR image path.
		if ("copy".equals(platName)) {
			SettingUtiles.copyUrl(mInviteUrl, this);
		} else {
			MobShare.showLocal(MyQRCodeActivity.this,platName,mInviteUrl,qrCodePath);
		}
	}
}
