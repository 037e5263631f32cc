/*
 * Touch listener that closes the fragment's popup if it is showing and clears the field. It then
 * returns false so the touch still reaches the view's normal handling.
 */
package com.lorravia.uocoach.fragment;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissListener implements View.OnTouchListener {
    final HomeFragment fragment;

    PopupDismissListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.fragment.popupWindow != null && this.fragment.popupWindow.isShowing()) {
            this.fragment.popupWindow.dismiss();
            this.fragment.popupWindow = null;
        }
        return false;
    }
}
