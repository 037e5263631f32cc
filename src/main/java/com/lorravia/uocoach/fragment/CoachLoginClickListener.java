/*
 * Starts LoginActivity when the view is clicked, building the Intent from the coach fragment's
 * stored context.
 */
package com.lorravia.uocoach.fragment;

import android.content.Intent;
import android.view.View;

import com.lorravia.uocoach.LoginActivity;

class CoachLoginClickListener implements View.OnClickListener {
    final CoachFragment fragment;

    CoachLoginClickListener(CoachFragment coachFragment) {
        this.fragment = coachFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.context, LoginActivity.class));
    }
}
