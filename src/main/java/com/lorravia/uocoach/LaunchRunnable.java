/*
 * Decides where LaunchActivity goes next. A first launch goes to GuideActivity. A returning user
 * with both a stored phone and password is logged in automatically through MyApplication.postLogin
 * with the coach login URL. A returning user without both goes straight to MainActivity.
 */
package com.lorravia.uocoach;

import android.content.Intent;
import android.text.TextUtils;

import com.lorravia.uocoach.util.AppUtil;

class LaunchRunnable implements Runnable {
	final LaunchActivity activity;

	LaunchRunnable(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.launchedBefore) {
			String phone = activity.prefs.getString("phone", "");
			String psw = activity.prefs.getString("password", "");
			// Both stored values must be non-empty; a missing key reads as the default "" and so
			// rules out auto-login.
			boolean canAutoLogin = !TextUtils.isEmpty(phone) & !TextUtils.isEmpty(psw);
			if (canAutoLogin) {
				MyApplication.getInstance().postLogin(activity, phone, psw,
						AppUtil.coachLoginUrl, false);
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, GuideActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

}
