/*
 * Shows a verification status in one of two panels, chosen by the state passed at construction.
 * State 1 shows only the status panel. State 2 shows the result panel and fills its texts and
 * three photos from the Authentication record. onCreateView binds every view before calling
 * inittype, which relies on those fields. The back image and the back text both finish the
 * activity.
 */
package com.branobex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.R;
import com.branobex.model.User.Authentication;

public class AuthenticationStateFragment extends Fragment implements View.OnClickListener {

	private RelativeLayout relative_state;
	private TextView tv_back;
	private RelativeLayout relative_success_state;
	private ImageView image_back;
	///real name
	private TextView tv_realname;
	///birthday time
	private TextView tv_birthdaytime;
	private TextView tv_detailadress;
	private TextView tv_detailidcode;
	///shouchi photo
	private ImageView image_shouchi;
	private ImageView image_positive;
	///back photo
	private ImageView image_backphoto;
	
	/**
	 * A value of 1 selects the status panel and 2 the result panel. Any other value leaves both
	 * panels as the layout defines them.
	 */
	int state;
	Authentication authentication;
	
	public AuthenticationStateFragment() {
		super();
	}

	/**
	 * Leaves authentication null, so use this with state 1, because state 2 reads every field of
	 * authentication.
	 */
	public AuthenticationStateFragment(int state) {
		super();
		this.state = state;
	}
	
	public AuthenticationStateFragment(int state, Authentication authentication) {
		super();
		this.state = state;
		this.authentication = authentication;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle arg2) {
		View view = inflater.inflate(R.layout.fragment_authentication_state, container, false);
		relative_state = (RelativeLayout) view.findViewById(R.id.relative_state);
		tv_back = (TextView) view.findViewById(R.id.tv_back);
		relative_success_state = (RelativeLayout) view.findViewById(R.id.relative_success_state);
		image_back = (ImageView) view.findViewById(R.id.image_back);
		image_back.setOnClickListener(this);
		tv_realname = (TextView) view.findViewById(R.id.tv_realname);
		tv_birthdaytime = (TextView) view.findViewById(R.id.tv_birthdaytime);
		tv_detailadress = (TextView) view.findViewById(R.id.tv_detailadress);
		tv_detailidcode = (TextView) view.findViewById(R.id.tv_detailidcode);
		image_shouchi = (ImageView) view.findViewById(R.id.image_shouchi);
		image_positive = (ImageView) view.findViewById(R.id.image_positive);
		image_backphoto = (ImageView) view.findViewById(R.id.image_backphoto);
		tv_back.setOnClickListener(this);
		inittype();
		return view;
	}
	

	/**
	 * For state 2, name, time, address and card number go into the four text views. The URLs from
	 * getImage1, getImage2 and getImage3 load without animation through UILUtils into
	 * image_shouchi, image_positive and image_backphoto, in that order.
	 */
	private void inittype() {
		if (state == 1) {
			relative_state.setVisibility(View.VISIBLE);
			relative_success_state.setVisibility(View.GONE);
		} else if (state == 2) {
			relative_state.setVisibility(View.GONE);
			relative_success_state.setVisibility(View.VISIBLE);
			String name = authentication.getName();
			String time = authentication.getTime();
			String adress = authentication.getAdd();
			String card = authentication.getCard();
			String image_shouchi_photo = authentication.getImage1();
			String image_posivtive = authentication.getImage2();
			// This local String hides the image_back ImageView field for the rest of the method,
			// so the field itself is not touched here.
			String image_back = authentication.getImage3();
			tv_realname.setText(name);
			tv_birthdaytime.setText(time);
			tv_detailadress.setText(adress);
			tv_detailidcode.setText(card);
			UILUtils.displayImageNoAnim(image_shouchi_photo, image_shouchi);
			UILUtils.displayImageNoAnim(image_posivtive, image_positive);
			UILUtils.displayImageNoAnim(image_back, image_backphoto);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_back:
				getActivity().finish();
				break;
			case R.id.tv_back:
				getActivity().finish();
				break;
		}
	}
}
