/*
 * Shows a loading dialog when the fragment's WebView starts its first page, and dismisses the
 * dialog each time any page finishes loading.
 */
package com.lorravia.uocoach.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorravia.uocoach.util.AppUtil;

class CoachWebViewClient extends WebViewClient {
	final CoachFragment fragment;

	CoachWebViewClient(CoachFragment coachFragment) {
		this.fragment = coachFragment;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// firstLoad is cleared before the dialog is shown, so later navigations in the same
		// fragment never show it again.
		if (fragment.firstLoad) {
			fragment.firstLoad = false;
			AppUtil.showLoading(fragment.context, "正在加载，请稍后",true);
		}
		super.onPageStarted(view, url, favicon);
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		AppUtil.dismissLoading();
		super.onPageFinished(view, url);
	}

}
