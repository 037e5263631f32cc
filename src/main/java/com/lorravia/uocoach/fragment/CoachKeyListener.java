/*
 * Lets the back key step back through the coach page's WebView history instead of leaving the
 * page.
 */
package com.lorravia.uocoach.fragment;

import android.view.KeyEvent;
import android.view.View;

class CoachKeyListener implements View.OnKeyListener {
    final CoachFragment fragment;

    CoachKeyListener(CoachFragment coachFragment) {
        this.fragment = coachFragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only a back key-down with history left is consumed; returning false otherwise lets
        // normal back handling run.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK || !this.fragment.webView.canGoBack()) {
            return false;
        }
        this.fragment.webView.goBack();
        return true;
    }
}
