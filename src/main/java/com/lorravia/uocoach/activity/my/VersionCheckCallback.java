/*
 * Records the version check result on the settings activity. It always sets hasUpdate and, for
 * status "0", sets apkPath, which ApkDownloadThread later appends to the base URL. It then starts
 * a VersionCheckThread on a new thread to act on that state.
 */
package com.lorravia.uocoach.activity.my;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.activity.my.SettingsActivity.VersionCheckThread;

import org.json.JSONObject;

class VersionCheckCallback extends AjaxCallback<JSONObject> {

	final SettingsActivity activity;

	VersionCheckCallback(SettingsActivity activity) {
		this.activity = activity;
	}

	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleVersionResponse(url, json, status);
	}

	public void handleVersionResponse(String url, JSONObject json,
			AjaxStatus status) {
		if (json != null) {
			String flag = json.optString("status");
			if (flag.equals("0")) {
				activity.hasUpdate = true;
				activity.apkPath = json.optString("data");
			} else {
				activity.hasUpdate = false;
			}
		}
		// A null response leaves hasUpdate and apkPath as they were, yet the thread still starts.
		try {
			VersionCheckThread thread = activity.new VersionCheckThread();
			new Thread(thread).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.callback(url, json, status);
	}
}
