/*
 * Only sets activity_ranking_commodity as its content view; it adds no listeners, state or other
 * behaviour of its own.
 */
package com.branobex.gxw520.www;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.branobex.gxw520.R;

public class RankingCommodityActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking_commodity);
	}
}
