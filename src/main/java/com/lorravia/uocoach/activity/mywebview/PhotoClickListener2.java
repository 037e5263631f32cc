package com.lorravia.uocoach.activity.mywebview;

import android.view.View;

class PhotoClickListener2 implements View.OnClickListener {
    final MyOrderActivity activity;

    PhotoClickListener2(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photo();
        activity.pop.dismiss();
        activity.ll_popup.clearAnimation();
    }
}
