/*
 * Shows one web page in a JavaScript-enabled WebView. It loads the intent's address extra, unless
 * the tag extra is "toutiao"; then the page is the notice URL for the nid extra. The back button
 * and the system back key both step back through web history first, and close the activity only
 * when no history is left.
 */
package com.lorravia.uocoach.activity.mywebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorravia.uocoach.R;
import com.lorravia.uocoach.util.AppUtil;

/**
 * 首页网页：轮播图、图标的链接(address)，头条(tag为toutiao，按nid打开)
 */
public class HomeWebActivity extends Activity {
	WebView webView;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_webview);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("address");
		if ("toutiao".equals(getIntent().getStringExtra("tag"))) {
			// Example: nid "7" gives baseUrl + toNoticeUrl + "?nid=7", and the address extra is
			// ignored.
			url = AppUtil.baseUrl + AppUtil.toNoticeUrl + "?nid=" + getIntent().getStringExtra("nid");
		}
		webView.loadUrl(url);
	}

	/** 返回：网页能后退先后退 */
	public void back(View v) {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		back(null);
	}
}
