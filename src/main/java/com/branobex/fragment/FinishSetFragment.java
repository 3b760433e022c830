/*
 * Shows the fragment_finish_set layout, whose only wired control is the tv_return text, which
 * finishes the hosting activity.
 */
package com.branobex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branobex.gxw520.R;

public class FinishSetFragment extends Fragment {

	private TextView tv_return;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle arg2) {
		View view = inflater.inflate(R.layout.fragment_finish_set, container, false);
		tv_return = (TextView) view.findViewById(R.id.tv_return);
		tv_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No result is set, so the caller receives the default canceled result.
				getActivity().finish();
			}
		});
		return view;
	}
}
