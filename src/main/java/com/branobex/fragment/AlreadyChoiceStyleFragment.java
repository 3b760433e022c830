/*
 * Shows the fragment_already_choice_style layout, whose only wired control is the back image.
 * Tapping it returns result code 1 with an empty Intent, closes the activity and plays the exit
 * animation.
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

public class AlreadyChoiceStyleFragment extends Fragment implements View.OnClickListener {

	private ImageView image_back;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle arg2) {
		View view = inflater.inflate(R.layout.fragment_already_choice_style, container, false);
		initUI(view);
		setUIListenner();
		return view;
	}

	private void setUIListenner() {
		image_back.setOnClickListener(this);
	}

	private void initUI(View view) {
		image_back = (ImageView) view.findViewById(R.id.image_back);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_back:
				Intent intent = new Intent();
				// The result is set before finish() so the caller receives code 1.
				// overridePendingTransition comes after finish() and uses animation_out for
				// leaving, with no enter animation.
				getActivity().setResult(1, intent);
				getActivity().finish();
				getActivity().overridePendingTransition(0, R.anim.animation_out);
				break;
		}
	}
}
