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
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        this.fragment.circleTitle = webView.getTitle();
        this.fragment.titleText.setText(this.fragment.circleTitle);
        super.onPageFinished(webView, str);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Intent intent = new Intent(this.fragment.getActivity(), MyOrderActivity.class);
        intent.putExtra("url", str);
        intent.putExtra("tag", "10");
        this.fragment.startActivity(intent);
        return true;
    }
}
