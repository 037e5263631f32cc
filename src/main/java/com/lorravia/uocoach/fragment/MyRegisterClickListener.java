/*
 * Click listener that starts RegisterActivity using MyFragment's context field and the fragment's
 * own startActivity, adding no extras to the intent.
 */
package com.lorravia.uocoach.fragment;

import android.content.Intent;
import android.view.View;

import com.lorravia.uocoach.RegisterActivity;

class MyRegisterClickListener implements View.OnClickListener {
    final MyFragment fragment;

    MyRegisterClickListener(MyFragment myFragment) {
        this.fragment = myFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startActivity(new Intent(this.fragment.context, RegisterActivity.class));
    }
}
