/*
 * Base fragment that subclasses extend for runtime-permission handling, analytics page tracking
 * and unread-message counts from Unicorn. A listener is registered in onCreate and removed in
 * onDestroy, and it forwards each count to the overridable getServiceNoReadMessageNum.
 * requestPermision asks the system on Android M and above, and on older versions it calls the
 * matching hook directly. onRequestPermissionsResult maps request codes 1 to 5 to the SD card,
 * camera, phone, contacts and location hooks, or shows a toast when access was refused. Subclasses
 * override those empty hooks to act once access is available.
 */
package com.branobex.gxw520.fragment;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.umeng.analytics.MobclickAgent;
import com.branobex.gxw520.utiles.ToastUtiles;

public class BasePermisionFragment extends Fragment {

	/**
	 * The same listener instance is passed both when registering and when unregistering.
	 */
	private UnreadCountChangeListener listener = new UnreadCountChangeListener() {
		@Override
		public void onUnreadCountChange(int count) {
			getServiceNoReadMessageNum(count);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		// Returns no view; subclasses supply their own layout by overriding this method.
		return null;
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addUnreadCountChangeListener(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the registration in onCreate, so the listener does not
		// outlive the fragment.
		addUnreadCountChangeListener(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The start and end calls are paired in onResume and onPause and keyed by the runtime
		// subclass name, so each subclass is counted as its own page.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	private void addUnreadCountChangeListener(boolean add) {
		Unicorn.addUnreadCountChangeListener(listener, add);
	}

	protected void getServiceNoReadMessageNum(int count){

	}

	/**
	 * 是否已获得全部给定的权限
	 */
	public boolean hasPermission(String...permisions){
		// Returns false at the first permission not granted: for (A granted, B denied) it stops at
		// B. With no arguments the loop is skipped and the result is true.
		boolean hasAllPermision = true;
		for (String permision:permisions){
			if(ContextCompat.checkSelfPermission(getActivity(),permision)== PackageManager.PERMISSION_GRANTED){  //检查权限是否被允许
				hasAllPermision = true;
			}else{
				hasAllPermision = false;
				return  hasAllPermision;
			}
		}
		return hasAllPermision;
	}



	@SuppressLint("NewApi")
	public void requestPermision(int code,String...permisions){
		// Below M, the code goes straight to its hook (1 SD card, 2 camera, 3 phone, 4 contacts, 5
		// location); any other code does nothing.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			requestPermissions(permisions,code);
		}else{
			switch (code) {
				case 1:
					doSDCard();
					break;
				case 2:
					callCamera();
					break;
				case 3:
					callPhone();
					break;
				case 4:
					getContacts();
					break;
				case 5:
					getLocations();
					break;
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array returns without calling a hook or showing a toast.
		if(grantResults.length==0){
			return;
		}
			switch (requestCode) {
				case 1:
					// Only the first grant result is checked, so a request for several permissions
					// is judged by its first entry alone.
					if(grantResults[0] == PackageManager.PERMISSION_GRANTED){   //成功
						doSDCard();
					}else{
						//弹出一个土司
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "您关闭了访问sd卡权限，请在安全中心进行授权才可以使用", Toast.LENGTH_SHORT);
					}
					break;
				case 2:
					if(grantResults[0] == PackageManager.PERMISSION_GRANTED){   //成功
						callCamera();
					}else{
						//弹出一个土司
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "您关闭了相机权限，请在安全中心进行授权才可以使用", Toast.LENGTH_SHORT);
					}
					break;
				case 3:
					if(grantResults[0] == PackageManager.PERMISSION_GRANTED){   //成功
						callPhone();
					}else{
						//弹出一个土司
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "您关闭了拨打电话权限，请在安全中心进行授权才可以使用", Toast.LENGTH_SHORT);
					}
					break;
				case 4:
					if(grantResults[0] == PackageManager.PERMISSION_GRANTED){   //成功
						getContacts();
					}else{
						//弹出一个土司
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "您关闭了访问联系人权限，请在安全中心进行授权才可以使用", Toast.LENGTH_SHORT);
					}
					break;
				case 5:
					if(grantResults[0] == PackageManager.PERMISSION_GRANTED){   //成功
						getLocations();
					}else{
						//弹出一个土司
						ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "您关闭了访问位置权限，请在安全中心进行授权才可以使用", Toast.LENGTH_SHORT);
					}
					break;
			}
	}

	/**
	 *  获取地理位置权限所后的操作
	 */
	public void getLocations(){

	}

	/**
	 * 获取联系人权限所后的操作
	 */
	public void getContacts(){

	}


	/**
	 * 拨打电话权限后的操作
	 */
	public void callPhone(){

	}

	/**
	 * 调用相机权限后的操作
	 */
	public void callCamera(){

	}


	/**
	 * 访问sd卡权限后的操作
	 */
	public void doSDCard(){

	}
}
