/*
 * Shows the shipping address screen with a back arrow. Pressing it sets result code 1 with an
 * empty Intent on the host activity, finishes it and plays the exit animation.
 */
package com.branobex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branobex.gxw520.R;

/**
 * 收货地址fragment
 */

public class ShippingAddressFragment extends Fragment implements View.OnClickListener{
	private View layout;
	private ImageView image_back;

	CloseShippingFragmentListenner closeListenner;

	public ShippingAddressFragment() {
		
	}

	public ShippingAddressFragment(CloseShippingFragmentListenner closeListenner) {
		this.closeListenner = closeListenner;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The inflated view is kept in a field, so later onCreateView calls return the same view
		// and skip initUI and the listener setup.
		if (layout == null) {
			layout = inflater.inflate(R.layout.fragment_shipping_address, null);
			initUI(layout);
			setUIListenner();
		}
		
		return layout;
	}

	private void setUIListenner() {
		this.image_back.setOnClickListener(this);
	}

	private void initUI(View layout) {
		this.image_back = (ImageView) layout.findViewById(R.id.image_back);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.image_back:    //返回箭头
			Intent data=new Intent();	
			getActivity().setResult(1, data);
			getActivity().finish();
			// Called after finish: no animation for the screen shown next, and animation_out for
			// the closing one.
			getActivity().overridePendingTransition(0, R.anim.animation_out);
			break;

		default:
			break;
		}
	}

	/**
	 * 关闭当前fragment的回掉接口
	 */
	public interface CloseShippingFragmentListenner {
		void closeShippingFragment();
	}

}
