/*
 * Hosts FragmentModifyTelephone, which carries the phone-change screen. The launcher passes the
 * current telephone as an extra, onCreate reads it, and initFragment places the fragment into
 * relative_fragment.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.branobex.gxw520.R;
import com.branobex.gxw520.fragment.FragmentModifyTelephone;
import com.branobex.gxw520.utiles.SettingUtiles;

public class ModifyTelephoneActivity extends BaseActivityPermisionActivity{
	private String mTelephone;
	/**
	 * Uses request code 1. With a Fragment the result reaches that fragment; otherwise mContext
	 * must be an Activity, or the cast throws.
	 */
	public static void openModifyTelephoneActivity(Context mContext,Fragment mFragment,String telephone){
		Intent intent=new Intent(mContext, ModifyTelephoneActivity.class);
		intent.putExtra("telephone", telephone);
		if (mFragment!=null) {
			mFragment.startActivityForResult(intent, 1);
		}else{
			((Activity)mContext).startActivityForResult(intent, 1);
		}
	}
	/**
	 * Opens the online-service screen through SettingUtiles for code that holds this activity.
	 */
	public void openOnlineService() {
		SettingUtiles.openMallOnlineService(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_telephone);
		mTelephone=getIntent().getStringExtra("telephone");
		initFragment();
	}

	private void initFragment() {
		// commitAllowingStateLoss lets the replace go through even after state has been saved, at
		// the risk of losing it on restore.
		FragmentModifyTelephone fragment=FragmentModifyTelephone.getFragment(0, R.id.relative_fragment, false,mTelephone);
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.relative_fragment, fragment);
        fragmentTransaction.commitAllowingStateLoss();
	}
}
