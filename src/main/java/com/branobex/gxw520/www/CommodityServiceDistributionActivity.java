/*
 * A slide-in screen for the delivery service. onCreate sets the layout and puts a
 * ShippingAddressFragment into relative_shippingAdress with custom animations. Tapping the left
 * area finishes the activity with an exit animation, in the same way as the chosen-style screen.
 */
package com.branobex.gxw520.www;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.branobex.fragment.ShippingAddressFragment;
import com.branobex.gxw520.R;

/**
 *  配送服务
 */
public class CommodityServiceDistributionActivity extends FragmentActivity {
	
	private RelativeLayout relative_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_service_distribution);
				
		relative_left = (RelativeLayout)findViewById(R.id.relative_left);
		//设置Fragment的布局
		initFragment();
				
		relative_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//left
			finish();
			// This call must come right after finish() so the closing screen slides out with
			// animation_out. The 0 means the screen underneath gets no enter animation.
			overridePendingTransition(0, R.anim.animation_out);
			}
		});
	}
			
	private void initFragment() {
		//设置Fragment的动画
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment;
        fragment = new ShippingAddressFragment();
        // The fragment enters with animation_in and animation_out fills the pop-exit slot, while
        // the exit and pop-enter slots are 0, meaning no animation.
        transaction.setCustomAnimations(R.anim.animation_in, 0, 0, R.anim.animation_out);
        // replace clears any fragment already in the container before it adds this one.
        transaction.replace(R.id.relative_shippingAdress,fragment);
        transaction.commit();
	}
}
