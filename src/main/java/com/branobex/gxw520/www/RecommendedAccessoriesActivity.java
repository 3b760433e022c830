/*
 * Only sets activity_recommended_accessories as its content view and adds no state, listeners or
 * other logic of its own.
 */
package com.branobex.gxw520.www;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.branobex.gxw520.R;

/*
 * 推荐配件
 */
public class RecommendedAccessoriesActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommended_accessories);
	}

}
