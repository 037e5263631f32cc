/*
 * Click handler that dismisses the activity's pop window and stops the ll_popup animation, nothing
 * more.
 */
package com.lorravia.uocoach.activity.mywebview;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    PopupDismissClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pop.dismiss();
        activity.ll_popup.clearAnimation();
    }
}
