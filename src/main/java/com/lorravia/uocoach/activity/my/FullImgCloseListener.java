/*
 * Click listener that closes the full-image screen by finishing its activity.
 */
package com.lorravia.uocoach.activity.my;

import android.view.View;

class FullImgCloseListener implements View.OnClickListener {

	final FullImgActivity activity;

	FullImgCloseListener(FullImgActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
