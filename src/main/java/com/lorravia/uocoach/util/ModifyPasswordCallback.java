package com.lorravia.uocoach.util;

import android.app.Activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyPasswordCallback extends AjaxCallback {
	private final Activity activity;

	ModifyPasswordCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		this.handleResponse(url, (JSONObject)json, status);
	}

	public void handleResponse(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			// successful ajax call
			try {
				if (json.getString("status").equals("0")) {
					activity.finish();
				}
				AppUtil.showToast(activity, json.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			AppUtil.showToast(activity, "修改密码失败");
		}
		AppUtil.dismissLoading();
		super.callback(url, json, status);
	}
}
