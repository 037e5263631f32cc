/*
 * Hosts a WebView that loads AppUtil.tennisCircleListUrl with JavaScript enabled and a default
 * WebChromeClient, and passes page navigation to a TennisCircleWebViewClient that receives this
 * fragment. Between onResume and onPause, the screen is reported to Umeng analytics as the page
 * "TennisCircleFragment".
 */
package com.lorravia.uocoach.fragment;

import com.lorravia.uocoach.util.AppUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorravia.uocoach.R;
import com.umeng.analytics.MobclickAgent;

public class TennisCircleFragment extends Fragment {
	private View rootView;
	TextView titleText;
	String circleTitle;
	private WebView webView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_circle, container, false);
		initWebView();
		return rootView;

	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause use the same name, so Umeng records one visit
		// of this page per resume-to-pause span.
		MobclickAgent.onPageStart("TennisCircleFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TennisCircleFragment");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		titleText = (TextView) rootView.findViewById(R.id.title);
		webView = (WebView) rootView.findViewById(R.id.webview);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(AppUtil.tennisCircleListUrl);
		webView.setWebViewClient(new TennisCircleWebViewClient(this));

	}

}
