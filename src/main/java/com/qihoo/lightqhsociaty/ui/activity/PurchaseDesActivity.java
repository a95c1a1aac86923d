/*
 * Shows a description page in a WebView, loading the URL from the descurl extra only when it is
 * non-empty; otherwise the view stays blank.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.webview.CouponWebClientInterface;

public class PurchaseDesActivity extends BaseActivity {

	WebView webView;
	String descUrl;
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_desc);
		webView = (WebView) findViewById(R.id.desc_webview);
		
		configureWebView();
		
		if (getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra("descurl"))) {
			descUrl = getIntent().getStringExtra("descurl");
			webView.loadUrl(descUrl);
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void configureWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCacheEnabled(true);
		// Web storage and an 8 MB app cache live in private app directories created by getDir, so
		// pages can keep state between visits.
		webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
		webSettings.setAppCachePath(getDir("webAppCache", 0).getPath());
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDatabasePath(getDir("webDatabases", 0).getPath());
		
		// Pages can call CouponWebClientInterface under the name channelView; its handler comes
		// from the field initializer, which runs before onCreate, so it is non-null here.
		webView.addJavascriptInterface(new CouponWebClientInterface(handler), "channelView");
		
	}
	
	private Handler handler = new DescHandler(this);
	

}
