/*
 * Touch handler for the guide screen. Any touch while the guide's currentPage is 2 starts
 * MainActivity and finishes the guide. It always returns false, so the event is never consumed.
 */
package com.lorravia.uocoach;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class GuideNextTouchListener implements View.OnTouchListener {
	final GuideActivity activity;

	GuideNextTouchListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.currentPage == 2) {
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
		}
		return false;
	}
}
