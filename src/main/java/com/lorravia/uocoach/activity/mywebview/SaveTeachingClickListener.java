/*
 * Submit-button handler set by OrderWebViewClient on the 教练设置 page; it only calls the page's
 * saveTeaching() function.
 */
package com.lorravia.uocoach.activity.mywebview;

import android.view.View;

class SaveTeachingClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    SaveTeachingClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.loadUrl("javascript:saveTeaching()");
    }
}
