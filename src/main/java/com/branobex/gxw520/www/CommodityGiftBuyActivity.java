/*
 * Shows the gift purchase screen by inflating its layout and adds no behaviour of its own.
 */
package com.branobex.gxw520.www;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.branobex.gxw520.R;

/**
**  赠送
 */
public class CommodityGiftBuyActivity extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_gift_buy);
	}
}
