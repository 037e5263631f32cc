/*
 * Click listener that starts LoginActivity from MyFragment's context field with no extras; the
 * fragment must be attached for startActivity to succeed.
 */
package com.lorravia.uocoach.fragment;

import android.content.Intent;
import android.view.View;

import com.lorravia.uocoach.LoginActivity;

class MyLoginClickListener implements View.OnClickListener {
    final MyFragment fragment;

    MyLoginClickListener(MyFragment myFragment) {
        this.fragment = myFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startActivity(new Intent(this.fragment.context, LoginActivity.class));
    }
}
