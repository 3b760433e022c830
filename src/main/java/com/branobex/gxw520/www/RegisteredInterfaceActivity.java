/*
 * Hosts the registration screen: onCreate inflates the layout, binds the back button, then places
 * a ResgisterPhoneFragment into the relative_register_fragment container. initUI stores that
 * container id in viewid, which is passed both to the fragment's constructor and to replace, so
 * initUI must run before initFragment. The back button only finishes the activity.
 */
package com.branobex.gxw520.www;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

import com.branobex.fragment.ResgisterPhoneFragment;
import com.branobex.gxw520.R;

public class RegisteredInterfaceActivity extends ActionBarActivity implements
		View.OnClickListener {
	private ImageView image_register_back;
	private Fragment fragment;
	/**
	 * Zero until initUI assigns it, which is why the call order in onCreate matters.
	 */
	int viewid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered_interface);
		initUI();
		setUIListenner();
		initFragment();
	}

	private void setUIListenner() {
		image_register_back.setOnClickListener(this);
	}

	private void initFragment() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		fragment = new ResgisterPhoneFragment(viewid);
		transaction.replace(viewid, fragment);
		// commit schedules the transaction, so the fragment is attached after this method returns
		// rather than at this line.
		transaction.commit();
	}

	private void initUI() {
		viewid = R.id.relative_register_fragment;
		image_register_back = (ImageView) findViewById(R.id.image_register_back);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.image_register_back:
			finish();
			break;
		}
	}

}
