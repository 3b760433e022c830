/*
 * Hosts a FragmentChongZhi in the relative_fragment container and, while being destroyed, sets
 * result code 0 for the caller.
 */
package com.branobex.gxw520;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;

import com.branobex.Fragment.FragmentChongZhi;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;

public class ChongZhiActivity extends ActionBarActivity {
	/**
	 * Container id passed both to the fragment's constructor and to replace.
	 */
	int viewId = R.id.relative_fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chong_zhi);
		ActivityManagerUtiles.getInstance().put(this);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft =  fm.beginTransaction();
		Fragment fragmentChongZhi = new FragmentChongZhi(viewId);
		// replace removes any fragment already in the container before adding the new one.
		ft.replace(viewId, fragmentChongZhi);
		ft.commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Intent intent = new Intent();
		// The empty Intent with code 0 is set here, during onDestroy.
		setResult(0, intent);
		finish();
	}
	
}
