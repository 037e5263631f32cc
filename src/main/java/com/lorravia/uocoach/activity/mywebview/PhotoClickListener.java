/*
 * Popup button handler that calls the activity's photo() and then closes the popup, clearing the
 * animation on ll_popup.
 */
package com.lorravia.uocoach.activity.mywebview;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    PhotoClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photo();
        activity.pop.dismiss();
        activity.ll_popup.clearAnimation();
    }
}
