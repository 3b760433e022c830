/*
 * Opens a fixed exchange web page in whichever app handles ACTION_VIEW for that address, after
 * showing its own layout.
 */
package com.branobex.gxw520.www;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.branobex.gxw520.R;

public class SwitchTBCPlatformActivity extends Activity {
	private WebView webView;
	private WebSettings settings;
	private ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_tbcplatform);
		Intent intent= new Intent();        
		intent.setData(Uri.parse("http://www.exchange.example/Index/index.html"));//Url 就是你要打开的网址
		intent.setAction(Intent.ACTION_VIEW);
		// startActivity throws ActivityNotFoundException if no app can view the URL. This activity
		// is not finished, so it stays behind the opened page.
		startActivity(intent); 
		
	}
}
