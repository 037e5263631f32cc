/*
 * Back arrow handler for StadiumDetailActivity: goes back one page while the WebView has history,
 * otherwise finishes the activity.
 */
package com.lorravia.uocoach.activity.stadium;

import android.view.View;

class StadiumBackClickListener implements View.OnClickListener {
    final StadiumDetailActivity activity;

    StadiumBackClickListener(StadiumDetailActivity activity) {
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
