/*
 * Shows one of three bank-card fragments in relative_fragment under a matching title, chosen by
 * the intent's type extra: 0 the bind screen, 1 or 2 the in-progress screen with the type passed
 * as an argument, 3 the card list. replaceFragment later swaps in the bind screen on failure or
 * the card list on success, and with isFromModifyPhone a success finishes the activity.
 */
package com.branobex.gxw520.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.fragment.FragmentMobileShopBankIng;
import com.branobex.gxw520.fragment.FragmentMobileShopBindBank;
import com.branobex.gxw520.fragment.FragmentMyBank;

/**
 *  绑定银行卡
 */

public class MobileShopBindBankActivity extends ActionBarActivity {
	
	
	/**
	 * Read from the intent in onCreate; defaults to 0, which selects the bind screen.
	 */
	private int type = 0;
	
	private TextView tv_title;
	
	/**
	 * Begun in onCreate and committed once in setUI; replaceFragment begins its own transaction
	 * because a committed one cannot be reused.
	 */
	private FragmentTransaction transaction;
	
	private RelativeLayout relative_fragment;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_shop_bind_bank);
		type = getIntent().getIntExtra("type", 0);
		isFromModifyPhone = getIntent().getBooleanExtra("isFromModifyPhone", false);
		FragmentManager manager = getSupportFragmentManager();
		// The transaction must exist before setUI runs, since setUI commits it.
		transaction = manager.beginTransaction();
		initUI();
		setUI();
	}
	
	
	/*根据绑定结果替换Fragment*/
	public void replaceFragment(boolean isFail) {
		Fragment mFragment = null;
		if(isFail){
			tv_title.setText("绑定银行卡");
			mFragment = new FragmentMobileShopBindBank();
		}else{
			 tv_title.setText("我的银行卡");
			  mFragment = new FragmentMyBank();
			  // When opened from the phone-change flow, a successful bind finishes the activity.
			  if(isFromModifyPhone){
				  finish();
			  }
		}
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction mTransaction = manager.beginTransaction();
		mTransaction.replace(R.id.relative_fragment, mFragment);
		mTransaction.commitAllowingStateLoss();
	}
	
	private boolean isFromModifyPhone;
	
	private void setUI(){
		Fragment mFragment = null;
		switch (type) {
		
		case 0:
			tv_title.setText("绑定银行卡");
			mFragment = new FragmentMobileShopBindBank();
			break;
			
		case 1:
		case 2:
			tv_title.setText("认证银行卡");
			mFragment = new FragmentMobileShopBankIng();
			Bundle bundle = new Bundle();
			// Passing the type lets the fragment tell case 1 from case 2.
			bundle.putInt("type", type);
			mFragment.setArguments(bundle);
			break;

		case 3:
			tv_title.setText("我的银行卡");
			mFragment = new FragmentMyBank();
			break;

		default:
			break;
		}
		transaction.replace(R.id.relative_fragment, mFragment);
		transaction.commitAllowingStateLoss();
	}
	

	private void initUI() {
		ImageView image_back = (ImageView) findViewById(R.id.image_back);
	    tv_title = (TextView) findViewById(R.id.tv_title);
	    relative_fragment = (RelativeLayout) findViewById(R.id.relative_fragment);
		image_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
