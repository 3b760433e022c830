/*
 * Hosts the app's three-tab home screen: a row of tab views built at runtime switches between
 * three fragments that are created on first selection, tagged tab0 to tab2, and afterwards only
 * shown or hidden. onCreate runs the storage-permission check that leads to the update check,
 * fills the tab labels and icons, builds the tab bar, and then requests the shop home data, whose
 * URLs are saved through SettingUtiles. EventBus delivers DataSynEvent messages only between
 * onResume and onPause, and they hide or show the tab bar. The back key first steps back in the
 * application-wide WebView, otherwise it needs two presses within two seconds to exit; picture
 * results are handed to ChoicePictureUtilesO2OHome.
 */
package com.branobex.gxw520.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.branobex.gxw520.R;
import com.branobex.gxw520.app.BaseApp;
import com.branobex.gxw520.fragment.FragmentShoppingMall;
import com.branobex.gxw520.fragment.FragmentTaobaoGuest;
import com.branobex.gxw520.fragment.FragmentUser;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.Base64;
import com.branobex.gxw520.utiles.ChoicePictureUtilesO2OHome;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.utiles.UpdateUtile;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivityPermisionActivity {
	
	
	private LinearLayout mLinear_tab;
    
	private ChoicePictureUtilesO2OHome choicePictureUtiles;
	
	
	
	/**
	 * Index of the selected tab; setTabUIContent compares every tab position against it to choose
	 * the selected icon and text state.
	 */
	private int tabPosition;
	
	
	
	/**
	 * Parallel lists indexed by tab position; initTabTv and initTabImage must fill them before
	 * initUI, because setTabUIContent reads indexes 0 to tabSize - 1.
	 */
	private ArrayList<String > list_tv = new ArrayList<>();
	
	private ArrayList<Integer > list_image = new ArrayList<>();
	
	private ArrayList<Integer > list_image_selected = new ArrayList<>();
	
	
	
	/**
	 * Screen width split evenly among the tabs, e.g. 1080 px / 3 = 360 px per tab.
	 */
	private int everyTabWidth;
	
	/**
	 * The label list, both icon lists and the switch in setCurrentTab each cover exactly three
	 * positions.
	 */
	private int tabSize = 3;
	
	
	
	/**
	 * fragmentShoppingMall holds the FragmentTaobaoGuest of tab 0 and fragmentGatherAgriculture
	 * the FragmentShoppingMall of tab 1; each of the three stays null until its tab is first
	 * selected.
	 */
	private FragmentShoppingMall fragmentGatherAgriculture;
	
	private FragmentUser fragmentUser;

	
	private FragmentTaobaoGuest fragmentShoppingMall;
	
	
	/**
	 * The two extras are read back by onNewIntent, which either finishes the activity or switches
	 * to the given tab.
	 */
	public static void openMainActivity(Context mContext,int tabPosition,boolean isExit){
		Intent intent = new Intent(mContext,MainActivity.class);
		intent.putExtra("tabPosition", tabPosition);
		intent.putExtra("isExit", isExit);
		mContext.startActivity(intent);
	}
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Registering here and unregistering in onPause means DataSynEvent posts reach this
		// activity only while it is in the foreground.
		EventBus.getDefault().register(this);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * 返回按键处理 
	 */
	private boolean isExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		choicePictureUtiles = ChoicePictureUtilesO2OHome.getInstance(900, 600);
		dealScreen();
		judgePersion();
		// Labels and icons are filled before initUI because setTabUIContent indexes these lists.
		initTabTv();
		initTabImage();
		initUI();
		parseIntent();
		
		initShoppingMallHomeData();
		
	}
	
	
    /**
     *  加载商城首页数据
     */
	
	public void initShoppingMallHomeData() {
		// Copies three links from the parsed response into SettingUtiles so other screens can read
		// them later.
		ApiClient.request_shopping_mall_home(MainActivity.this,false, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}

			@Override
			public void onResponse(String json) {
				ShoppingMallHomeData shoppingMallHomeData = GsonUtils.parseJSON(
						json, ShoppingMallHomeData.class);
				
				
				SettingUtiles.setO2OHomeUrl(MainActivity.this,
						shoppingMallHomeData.getLocal_website());
				
				SettingUtiles.setKeLinkUrl(MainActivity.this,
						shoppingMallHomeData.getKefu_link());
				
				SettingUtiles.setCarKeLinkUrl(MainActivity.this,
						shoppingMallHomeData.getChexian_kefu_link());
			}
		});
	}
	
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Closes every activity tracked by ActivityManagerUtiles before the new request is
		// handled.
		ActivityManagerUtiles.getInstance().finishAllActivity(); 
		// Needed so getIntent here and in parseIntent reads the new extras instead of the launch
		// intent.
		setIntent(intent);
		
		// Missing extras default to tab 0 and to not exiting.
		int tabPosition = getIntent().getIntExtra("tabPosition", 0);
		boolean isExit = getIntent().getBooleanExtra("isExit", false);
		
		if(isExit){
			finish();
		}
		
		setCurrentTab(tabPosition);
		
		parseIntent();
		
	}
	
    /**
     *  解析在线客服信息
     */
	
	 private void parseIntent() {
		 
		 // Only intents carrying the Unicorn message extra open the service screen; the intent is
		 // then replaced with an empty one so a later call does not open it again.
		 if(getIntent().hasExtra("com.qiyukf.EXTRA.MSG_CONTENT")){
			 ConsultSource source = new ConsultSource("在线客服", "", "");
			 Unicorn.openServiceActivity(this, "", source);
			 setIntent(new Intent());
		 }
		 
	 }
    
    private void initUI() {
		
		everyTabWidth = ScreenUtils.getScreenWidth(this) / tabSize;
		mLinear_tab = (LinearLayout) findViewById(R.id.linear_tab);
		setTabUIContent();
		setCurrentTab(0);
	}
	
	
	
	private void setTabUIContent() {
		
		// The tabs are rebuilt on every selection change, so old views must be removed first or
		// the row would grow by three each time.
		mLinear_tab.removeAllViews();
		
		for (int position = 0; position < tabSize; position++) {
			
			View tab_layout = getLayoutInflater().inflate(R.layout.item_tab_main,null);
			
			LinearLayout linear_tab_item  = (LinearLayout) tab_layout.findViewById(R.id.linear_tab_item);
			
			ViewGroup.LayoutParams params = linear_tab_item.getLayoutParams();
			// A fixed width per tab makes the three tabs fill the screen width.
			params.width = everyTabWidth;
			linear_tab_item.setLayoutParams(params);
			
			ImageView image_tab = (ImageView) tab_layout.findViewById(R.id.image_tab);
			TextView tv_tab = (TextView) tab_layout.findViewById(R.id.tv_tab);
			
			image_tab.setImageResource(list_image.get(position));
			tv_tab.setText(list_tv.get(position));
			tv_tab.setSelected(false);
			// Only the current tab gets the selected text state and the selected icon.
			if(position == tabPosition){
				tv_tab.setSelected(true);
				image_tab.setImageResource(list_image_selected.get(position));
			}
			mLinear_tab.addView(tab_layout);
			
			// Copied into a final local so each click listener captures its own iteration's index.
			final int finalPosition = position;
			tab_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					setCurrentTab(finalPosition);
					
				}
			});
		}
		
	}
	
	private void setCurrentTab(int tabPosition) {
		
		// Count 0 changes nothing in onDataSynEvent here, so this post only matters to other
		// subscribers.
		if(tabPosition == 2){
			DataSynEvent dataSynEvent = new DataSynEvent();
			dataSynEvent.setCount(0);
			EventBus.getDefault().post(dataSynEvent);
		}
		
		this.tabPosition = tabPosition;
		setTabUIContent();
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction mTransaction = fragmentManager.beginTransaction();
		
		// After recreation the fields are null while the restored fragments are still attached.
		if(fragmentShoppingMall == null) fragmentShoppingMall = (FragmentTaobaoGuest) fragmentManager.findFragmentByTag("tab0");
		if(fragmentGatherAgriculture == null) fragmentGatherAgriculture = (FragmentShoppingMall) fragmentManager.findFragmentByTag("tab1");
		if(fragmentUser == null) fragmentUser = (FragmentUser) fragmentManager.findFragmentByTag("tab2");
		
		
		// Each case hides the other two fragments and either adds its own under a tag, so the
		// lookup above can find it after recreation, or shows the existing one; a position outside
		// 0 to 2 commits an empty transaction.
		switch (tabPosition) {
		
		case 0:
			hidFragment(fragmentGatherAgriculture, mTransaction);
			hidFragment(fragmentUser, mTransaction);
			if(fragmentShoppingMall == null){
				fragmentShoppingMall = new FragmentTaobaoGuest();
				mTransaction.add(R.id.reltive_fragment, fragmentShoppingMall, "tab0");
			}else{
				mTransaction.show(fragmentShoppingMall);
			}
			
    		break;
    		
		case 1:
			hidFragment(fragmentShoppingMall, mTransaction);
			hidFragment(fragmentUser, mTransaction);
			
			if(fragmentGatherAgriculture == null){
				fragmentGatherAgriculture = new FragmentShoppingMall();
				mTransaction.add(R.id.reltive_fragment, fragmentGatherAgriculture, "tab1");
			}else{
				
				mTransaction.show(fragmentGatherAgriculture);
				
			}
			
    		break;

		case 2:
			hidFragment(fragmentShoppingMall, mTransaction);
			hidFragment(fragmentGatherAgriculture, mTransaction);
			
			if(fragmentUser == null){
				fragmentUser = new FragmentUser();
				mTransaction.add(R.id.reltive_fragment, fragmentUser, "tab2");
			}else{
				mTransaction.show(fragmentUser);
			}
    		break;

		default:
			break;
		}
		
		// Allows the switch to go through even after state has been saved, such as when called
		// from onNewIntent, at the cost that this change may be lost if the activity is later
		// restored.
		mTransaction.commitAllowingStateLoss();
		
	}
	
	
	/**
	 * Skips null, since the fragments of tabs never opened are still null.
	 */
	private void hidFragment(Fragment mFragment,FragmentTransaction mTransaction){
		if(mFragment != null){
			mTransaction.hide(mFragment);
		}
	}
	
	private void initTabTv() {
		
		list_tv.add("共享");
		list_tv.add("益侬");
		list_tv.add("会员");
		
	}
	
	private void initTabImage() {
		
		list_image.add(R.mipmap.shaoppingmall_no_select);
		list_image.add(R.mipmap.agriculture_no_select);
		list_image.add(R.mipmap.user_no_select);
		
		list_image_selected.add(R.mipmap.shoppingmall_selected);
		list_image_selected.add(R.mipmap.agriculture_selected);
		list_image_selected.add(R.mipmap.user_selected);
		
	}
	
	private void dealScreen(){
		// Only LAYOUT_STABLE is set, so layout insets stay stable and the system bars are not
		// hidden.
		int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		getWindow().getDecorView().setSystemUiVisibility(option);
		
		SettingUtiles.getResources(this);
	}
	
	
	@SuppressLint({ "InlinedApi", "NewApi" })
	private void judgePersion(){
		// With write permission the update check runs at once; otherwise both storage permissions
		// are requested with request code 1, and doSDCard runs the same check when the base class
		// calls it.
		boolean isWritePermision = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (isWritePermision) {
			 new UpdateUtile().getUpData(MainActivity.this,false);
		}else{
			requestPermision(1,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		}
	}
	
	
	@Override
	public void doSDCard() {
		super.doSDCard();
        new UpdateUtile().getUpData(MainActivity.this,false);
	}



	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataSynEvent(DataSynEvent dataSynEvent){
		// Count 3 hides the tab bar and count 4 shows it; any other count, including the 0 posted
		// by setCurrentTab, has no effect.
		int count = dataSynEvent.getCount();
		if(count == 3){
			mLinear_tab.setVisibility(View.GONE);
		}else if(count == 4){
			mLinear_tab.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Stays true for the back key, so the activity consumes it and the default back handling
		// never runs.
		boolean isDown = true;
		
		if (KeyEvent.KEYCODE_BACK == keyCode){
			
			BaseApp application = (BaseApp) getApplication();
			
			// The WebView comes from BaseApp, so back navigation applies to whichever page the
			// application holds there.
			WebView mWebView = application.getWebView();
			
			if (mWebView != null && mWebView.canGoBack()) {
				mWebView.goBack();
				//按返回键后，网页还能后退则隐藏底部标签栏，否则显示。
                boolean canGoBack = mWebView.canGoBack();
                if(canGoBack){
                	mLinear_tab.setVisibility(View.GONE);
                }else{
                	mLinear_tab.setVisibility(View.VISIBLE);
                }
			}else{
				// First press sets isExit and shows the toast; a second press within 2000 ms
				// finishes and ends the process, and the delayed reset returns to the first-press
				// state.
				if(isExit){
					finish();
					System.exit(0);
				}else{
					ToastUtiles.makeToast(MainActivity.this, Gravity.CENTER, "确定退出?", Toast.LENGTH_SHORT);
					isExit = true;
				}
				mLinear_tab.postDelayed(new Runnable() {
					@Override
					public void run() {
						isExit = false;
					}
				}, 2000);
			}
		}else{
			isDown = super.onKeyDown(keyCode, event);
		}
		return isDown;
	}

	
	/*-----------------------------------------图片选择处理--------------------------------------*/
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	     // Gallery and camera results are handled only with RESULT_OK, while request 10002 is
	     // handled whenever data is present, whatever the result code.
	     if(requestCode == 10000 && resultCode == RESULT_OK){
	    	choicePictureUtiles.dealPictureFromLocal(data, MainActivity.this);
		}else if(requestCode == 10001 && resultCode == RESULT_OK){
			choicePictureUtiles.dealPictureFromCamera(MainActivity.this);
		}else if(requestCode == 10002 && data != null){
			// The bitmap bytes are Base64-encoded and prefixed as a JPEG data URL, then passed to
			// the listener only if one is set.
			String image_message = Base64.encodeBytes(data.getByteArrayExtra("bitmap"));
			image_message = "data:image/jpeg;base64,"+image_message;
			if(choicePictureUtiles.listenner != null){
				choicePictureUtiles.listenner.getImageBase64(image_message);
			}
		}
		
	}
     
}
