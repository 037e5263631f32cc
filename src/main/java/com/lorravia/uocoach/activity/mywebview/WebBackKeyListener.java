/*
 * Routes the hardware back key to WebView history: only a key-down back press with history to
 * return to is consumed; returning false otherwise, key-up included, lets the activity handle the
 * key as usual.
 */
package com.lorravia.uocoach.activity.mywebview;

import android.view.KeyEvent;
import android.view.View;

class WebBackKeyListener implements View.OnKeyListener {
    final MyOrderActivity activity;

    WebBackKeyListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        } else {
            return false;
        }
    }
}
