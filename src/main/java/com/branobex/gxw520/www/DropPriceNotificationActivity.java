/*
 * Shows the drop-price notification layout, whose only wired control is a back image.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

import com.branobex.gxw520.R;

@SuppressLint("NewApi")
public class DropPriceNotificationActivity extends ActionBarActivity {

	private ImageView image_dropPrice_back;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drop_price_notification);
		image_dropPrice_back = (ImageView) findViewById(R.id.image_dropPrice_back);
		// Clicking the back image calls finish, returning to whichever screen started this one.
		image_dropPrice_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
