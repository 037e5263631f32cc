/*
 * Sends a key-down back press to WebView history when there is history to return to and consumes
 * it; every other key event returns false so the activity's normal handling applies.
 */
package com.lorravia.uocoach.activity.stadium;

import android.view.KeyEvent;
import android.view.View;

class StadiumBackKeyListener implements View.OnKeyListener {
    final StadiumDetailActivity activity;

    StadiumBackKeyListener(StadiumDetailActivity activity) {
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
