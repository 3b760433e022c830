/*
 * Shows the guess-you-like screen; on creation it only inflates its layout, with no data loading
 * or listeners.
 */
package com.branobex.gxw520.www;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.branobex.gxw520.R;

/**
 * 猜你喜欢界面
 *
 */
public class GuessYouLikeActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guess_you_like);
		
		
	}


}
