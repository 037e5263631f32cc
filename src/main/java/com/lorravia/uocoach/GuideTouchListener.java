/*
 * Closes GuideActivity2 on any touch while its currentPage is 3. Returning false leaves the event
 * unconsumed, so the view still handles it.
 */
package com.lorravia.uocoach;

import android.view.MotionEvent;
import android.view.View;

class GuideTouchListener implements View.OnTouchListener {
	final GuideActivity2 activity;

	GuideTouchListener(GuideActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.currentPage == 3)
			activity.finish();
		return false;
	}
}
