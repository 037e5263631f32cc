/*
 * Turns message codes from the settings screen's background work into UI actions on this handler's
 * thread. Code 0 says the app is already the latest version, and 2 says fetching update info
 * failed. Code 4 reports a failed download, 1 opens LoginActivity and finishes settings, and 5
 * runs checkForUpdate. Other codes, 3 among them, are ignored.
 */
package com.lorravia.uocoach.activity.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorravia.uocoach.LoginActivity;

class SettingsHandler extends Handler {

	final SettingsActivity activity;

	SettingsHandler(SettingsActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity.getApplicationContext(), "您当前已经是最高版本了",
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 2:
			Toast.makeText(activity.getApplicationContext(), "获取服务器更新信息失败",
					Toast.LENGTH_LONG).show();
			break;
		case 4:
			Toast.makeText(activity.getApplicationContext(), "下载新版本失败",
					Toast.LENGTH_LONG).show();
			break;
		case 5:
			activity.checkForUpdate();
			break;
		}
	}
}
