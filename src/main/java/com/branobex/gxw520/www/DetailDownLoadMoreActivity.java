/*
 * Shows the static activity_detail_down_load_more layout and adds no behavior of its own.
 */
package com.branobex.gxw520.www;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.branobex.gxw520.R;

public class DetailDownLoadMoreActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_down_load_more);
	}

}
