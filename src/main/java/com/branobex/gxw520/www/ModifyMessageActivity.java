/*
 * Shows one password fragment, chosen by the integer extra "type" (default 0), inside the
 * relative_fragment container.
 */
package com.branobex.gxw520.www;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;

import com.branobex.fragment.ModifyPayPswFragment;
import com.branobex.fragment.SetLoginPswFragment;
import com.branobex.gxw520.R;

public class ModifyMessageActivity extends ActionBarActivity {
	private int type;
	int viewid = R.id.relative_fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_message);
		type = getIntent().getIntExtra("type", 0);
		judgeType();
	}

	/**
	 * Type 0 shows the login-password fragment, whose close callback returns result code 1 with an
	 * empty intent and finishes; type 2 shows the pay-password fragment. Both fragments are given
	 * the container id viewid.
	 */
	private void judgeType() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment fragment = null;
		if (type == 0) {
			// 修改登录密码
			fragment = new SetLoginPswFragment(viewid,new SetLoginPswFragment.CloseFragment() {
				
				@Override
				public void close() {
					// 跳转回到Fragement个人中心
					Intent data=new Intent();
					setResult(1, data);
					ModifyMessageActivity.this.finish();
				}
			});
		} else if (type == 2) {
			// 修改支付密码
			fragment = new ModifyPayPswFragment(viewid);
		}
		// replace removes any fragment already in the container, so only the chosen one is shown.
		transaction.replace(viewid, fragment);
		transaction.commit();
	}
}
