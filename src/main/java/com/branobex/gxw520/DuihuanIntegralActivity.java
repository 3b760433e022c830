/*
 * Hosts one fragment in R.id.relative_fragment, chosen by the intent's "type" extra. A value of 0,
 * or no extra at all, shows FragmentIntegralDuihuanInterface, 1 shows FragmentIntegral_Out and 2
 * shows FragmentMyInvitate. Any other value leaves the container empty. The activity registers
 * itself with ActivityManagerUtiles, as DetailActivity does.
 */
package com.branobex.gxw520;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.branobex.Fragment.FragmentIntegralDuihuanInterface;
import com.branobex.Fragment.FragmentIntegral_Out;
import com.branobex.Fragment.FragmentMyInvitate;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;

public class DuihuanIntegralActivity extends FragmentActivity {
	Fragment fragment;
	private FragmentManager manager;
	int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duihuan_integral);
		ActivityManagerUtiles.getInstance().put(this);
		type = getIntent().getIntExtra("type", 0);
		manager = getSupportFragmentManager();
		if (type == 0) {
			FragmentTransaction transaction = manager.beginTransaction();
			fragment = new FragmentIntegralDuihuanInterface();
			// replace removes any fragment the manager restored into this container after a
			// recreation, so only the new one remains.
			transaction.replace(R.id.relative_fragment, fragment);
			transaction.commit();
		} else if (type == 1) {
			FragmentTransaction transaction = manager.beginTransaction();
			fragment = new FragmentIntegral_Out();
			transaction.replace(R.id.relative_fragment, fragment);
			transaction.commit();
		} else if (type == 2) {
			FragmentTransaction transaction = manager.beginTransaction();
			fragment = new FragmentMyInvitate();
			transaction.replace(R.id.relative_fragment, fragment);
			transaction.commit();
		}

	}
}
