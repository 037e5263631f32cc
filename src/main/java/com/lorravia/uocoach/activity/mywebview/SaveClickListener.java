/*
 * Submit-button handler that calls a save function in the loaded page: saveCoach() when the
 * activity title is 编辑资料, otherwise saveVerified(); tit must be non-null when clicked.
 */
package com.lorravia.uocoach.activity.mywebview;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    SaveClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tit.equals("编辑资料")) {
            activity.webView.loadUrl("javascript:saveCoach()");
        } else {
            activity.webView.loadUrl("javascript:saveVerified()");
        }
    }
}
