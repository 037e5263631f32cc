/*
 * Ties MyOrderActivity's title bar to the page in its WebView. A loading dialog shows when a page
 * starts; when it finishes, the page's HTML title becomes the bar text and decides whether the top
 * bar shows and what the submit button says and does. Load errors swap in a bundled reload page.
 */
package com.lorravia.uocoach.activity.mywebview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorravia.uocoach.util.AppUtil;

class OrderWebViewClient extends WebViewClient {
    final MyOrderActivity activity;

    OrderWebViewClient(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A tag of "10" suppresses the loading dialog; dismissLoading still runs on finish or
        // error.
        if (!"10".equals(activity.tag))
            AppUtil.showLoading(activity, "正在加载，请稍后", true);

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.tit = view.getTitle();
        activity.tv_title.setText(activity.tit);

        if ("动态详情".equals(activity.tit)) {
            activity.view_top.setVisibility(View.GONE);
        } else {
            activity.view_top.setVisibility(View.VISIBLE);

            if ("我的订单".equals(activity.tit)) {
                activity.submit.setVisibility(View.GONE);
            }
        }

        // Runs after the visibility block, so 实名认证 always shows the submit button, while 教练设置
        // keeps whatever visibility the button already had and only changes its text and action.
        if ("实名认证".equals(activity.tit)) {
            activity.submit.setVisibility(View.VISIBLE);
            activity.submit.setText("提交");
            activity.submit.setOnClickListener(new SaveClickListener(activity));
        } else if ("教练设置".equals(activity.tit)) {
            activity.submit.setText("保存");
            activity.submit.setOnClickListener(new SaveTeachingClickListener(activity));
        }

        AppUtil.dismissLoading();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // Loads a page from the app's assets in place of the failing URL; that load runs this
        // client's callbacks again, so the title bar then shows the reload page's title.
        activity.webView.loadUrl("file:///android_asset/reload.html");
        AppUtil.dismissLoading();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
