/*
 * Shows a goods item's description page in a WebView. The WebView is configured and its clients
 * are hooked up only when the layout is first inflated. Every call to onCreateView then asks
 * ApiClient for the detail feature of goodsId while a SelectDialog is showing. The response is
 * parsed into GoodsDesc, and its desc value is loaded as the WebView's URL; an error shows a
 * centered toast instead. The chrome client hides the progress bar once loading reaches 100.
 */
package com.branobex.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.SelectDialog;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.R;
import com.branobex.model.Detail.GoodsDesc;

public class FragmentDetailFeature extends Fragment {


	private View layout;
	private LayoutInflater mInflater;
	private WebView webView_detailFeature;
	private SelectDialog selectDialog;
	private ProgressBar mProgressBar;
	private String goodsId;

	
	/**
	 * goodsId is kept only in a field and not in the arguments, so a page the system recreates
	 * through the empty constructor sends a null id.
	 */
	public FragmentDetailFeature(String goodsId) {
		super();
		this.goodsId=goodsId;
	}
	
	public FragmentDetailFeature() {
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater=inflater;
		
		// The inflated layout is kept in a field and reused when the view is built again, so the
		// same WebView survives. initData still runs every time, which reloads the description.
		if(layout==null){
			layout = mInflater.inflate(R.layout.fragment_detail_feature,null);
			initUI();
		}
		initData();
		return layout;
	
	}



	private void initData() {
		// One dialog is created lazily and reused for every request. It is dismissed on both
		// success and error, unless the page has already left its activity.
		if (selectDialog == null) {
			selectDialog = new SelectDialog(getActivity(), "");
		}
		selectDialog.show();
		
			
		ApiClient.request_detail_feature(getActivity(), goodsId, new VolleyListener() {

			@Override
			public void onResponse(String arg0) {
				if (getActivity() == null) {
					return;
				}
				selectDialog.dismiss();
				// If parsing yields null, nothing is loaded and the WebView keeps whatever it
				// showed before.
				GoodsDesc goodsDesc=GsonUtils.parseJSON(arg0, GoodsDesc.class);
				
				if (goodsDesc != null) {
					// The desc value is passed to loadUrl as an address, not rendered as HTML
					// content.
					webView_detailFeature.loadUrl(goodsDesc.getDesc());
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (getActivity() == null) {
					return;
				}
				selectDialog.dismiss();
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "数据获取失败", Toast.LENGTH_SHORT);
			}
		});

	}

	private void initUI() {
	mProgressBar=(ProgressBar)layout.findViewById(R.id.progressBar_detail_feature);
	webView_detailFeature=(WebView)layout.findViewById(R.id.webView_detail_feature);
	WebSettings wSettings = webView_detailFeature.getSettings();
	wSettings.setJavaScriptEnabled(true);// js 
	wSettings.setSupportZoom(true);
	wSettings.setBuiltInZoomControls(true);
	wSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	wSettings.setUseWideViewPort(true);
	wSettings.setLoadWithOverviewMode(true);
	// setInitialScale takes a percentage, so the page starts at 5% zoom before the wide viewport
	// and overview mode settings apply.
	webView_detailFeature.setInitialScale(5);
	
	webView_detailFeature.setWebViewClient(new MyWebViewClient());
	webView_detailFeature.setWebChromeClient(new MyWebChromeClient());

		

	}
	
	
	class MyWebChromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress){
			super.onProgressChanged(view, newProgress);
			// The bar is only ever hidden, never shown again, so later loads in the kept layout
			// run without it.
			if(newProgress==100){
				mProgressBar.setVisibility(View.GONE);
			}
		}
	}
	
	class MyWebViewClient extends WebViewClient{

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			// Delegating to the superclass keeps the WebView's default handling of link clicks.
			return super.shouldOverrideUrlLoading(view, url);
		}
		
		
	}
	
	
}
