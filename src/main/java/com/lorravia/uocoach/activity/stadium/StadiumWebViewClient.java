/*
 * Drives StadiumDetailActivity's page lifecycle: a loading dialog on page start; on finish the
 * title bar takes the page title and four scripts read the img, name, share and desc element
 * values into the local_obj bridge. Load errors swap in a bundled reload page.
 */
package com.lorravia.uocoach.activity.stadium;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorravia.uocoach.util.AppUtil;

class StadiumWebViewClient extends WebViewClient {
    final StadiumDetailActivity activity;

    StadiumWebViewClient(StadiumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        AppUtil.showLoading(activity, "正在加载，请稍后", true);

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.tit = view.getTitle();
        activity.tv_title.setText(activity.tit);
        // Pass the page's share fields back through the local_obj bridge
        view.loadUrl("javascript:window.local_obj.getPic(" + "''+document.getElementById('img').value+'');");
        // Each script joins the element value with empty strings, so the setter receives a string;
        // if the element is missing the script throws before the call and that field keeps its
        // previous value, while the other scripts still run.
        view.loadUrl("javascript:window.local_obj.getName(" + "''+document.getElementById('name').value+'');");
        view.loadUrl("javascript:window.local_obj.getTarget(" + "''+document.getElementById('share').value+'');");
        view.loadUrl("javascript:window.local_obj.getDesc(" + "''+document.getElementById('desc').value+'');");
        AppUtil.dismissLoading();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // Loads a page from the app's assets in place of the failing URL and closes the dialog
        // opened in onPageStarted.
        activity.webView.loadUrl("file:///android_asset/reload.html");
        AppUtil.dismissLoading();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
