/*
 * Starts RegisterActivity when the view is clicked, building the Intent from MyFragment's stored
 * context.
 */
package com.lorravia.uocoach.fragment;

import android.content.Intent;
import android.view.View;

import com.lorravia.uocoach.RegisterActivity;

class MyFragmentRegisterListener implements View.OnClickListener {
    final MyFragment fragment;

    MyFragmentRegisterListener(MyFragment myFragment) {
        this.fragment = myFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.context, RegisterActivity.class));
    }
}
