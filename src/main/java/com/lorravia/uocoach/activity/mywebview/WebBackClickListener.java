/*
 * Back arrow handler for MyOrderActivity: steps back through WebView history while any exists and
 * finishes the activity once it is empty.
 */
package com.lorravia.uocoach.activity.mywebview;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    WebBackClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
