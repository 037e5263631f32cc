/*
 * Closes an open filter popup whenever the watched view is touched, restores the filter colours
 * and drops the popup reference so later checks see no popup.
 */
package com.lorravia.uocoach.fragment;

import android.view.MotionEvent;
import android.view.View;

class FilterTouchListener implements View.OnTouchListener {
    final StadiumFragment fragment;

    FilterTouchListener(StadiumFragment stadiumFragment) {
        this.fragment = stadiumFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.fragment.popupWindow != null && this.fragment.popupWindow.isShowing()) {
            this.fragment.popupWindow.dismiss();
            this.fragment.resetFilterColors();
            this.fragment.popupWindow = null;
        }
        // Returning false leaves the touch to the view's own handling.
        return false;
    }
}
