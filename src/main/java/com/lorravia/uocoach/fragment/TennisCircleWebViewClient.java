/*
 * Drives the tennis circle WebView. When a page finishes loading, its title is stored in
 * circleTitle and shown in titleText. Every link the page navigates to is opened in
 * MyOrderActivity instead.
 */
package com.lorravia.uocoach.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorravia.uocoach.activity.mywebview.MyOrderActivity;

class TennisCircleWebViewClient extends WebViewClient {
    final TennisCircleFragment fragment;

    TennisCircleWebViewClient(TennisCircleFragment tennisCircleFragment) {
        this.fragment = tennisCircleFragment;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        this.fragment.circleTitle = webView.getTitle();
        this.fragment.titleText.setText(this.fragment.circleTitle);
        super.onPageFinished(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Intent intent = new Intent(this.fragment.getActivity(), MyOrderActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("tag", "10");
        this.fragment.startActivity(intent);
        return true;
    }
}
