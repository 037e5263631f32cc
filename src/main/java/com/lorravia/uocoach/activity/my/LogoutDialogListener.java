/*
 * Logs the user out when the button is clicked. It clears the stored login through MyApplication
 * and sends what 1, which SettingsHandler handles by opening LoginActivity and finishing settings.
 * Then it shows a confirmation toast and dismisses the dialog.
 */
package com.lorravia.uocoach.activity.my;

import android.view.View;
import android.widget.Toast;

import com.lorravia.uocoach.MyApplication;

class LogoutDialogListener implements View.OnClickListener {

	final SettingsActivity activity;

	LogoutDialogListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyApplication.getInstance().clearUserLogin(activity);
		com.umeng.a.g.b();
		activity.handler.sendEmptyMessage(1);
		Toast.makeText(activity, "您已经成功注销", Toast.LENGTH_SHORT).show();
		activity.dialog.dismiss();
	}

}
