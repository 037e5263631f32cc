/*
 * Dialog click handler for the settings screen whose onClick body is empty, so a click runs no
 * code of its own.
 */
package com.lorravia.uocoach.activity.my;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	DialogCancelListener(SettingsActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}

}
