/*
 * Dialog click handler that calls the settings screen's downloadApk when the button is pressed.
 */
package com.lorravia.uocoach.activity.my;

import android.content.DialogInterface;

class SettingsConfirmDialogListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	SettingsConfirmDialogListener(SettingsActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.downloadApk();
	}

}
