/*
 * Handles the reply to postPhoneRequest. On status "0" it stores data.verifycode and the parsed
 * data.createtime in RegisterActivity's static fields, then sends message 7 to
 * RegisterActivity.handler. A JSON error sends 6; a null reply sends 6 and shows a fixed failure
 * toast. The server msg is toasted when present, and dismissLoading runs on every path.
 */
package com.lorravia.uocoach.util;

import android.app.Activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.RegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

 class RegisterCodeCallback extends AjaxCallback {
	private final Activity activity;

	RegisterCodeCallback(Activity activity) {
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
					JSONObject jsonObject = json.optJSONObject("data");
					RegisterActivity.verifyCode = jsonObject
							.optString("verifycode");
					RegisterActivity.sendTime = Long
							.parseLong(jsonObject
									.optString("createtime"));
					RegisterActivity.handler
							.sendEmptyMessage(7);
				}
				AppUtil.showToast(activity, json.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
				RegisterActivity.handler.sendEmptyMessage(6);
			}

		} else {
			RegisterActivity.handler.sendEmptyMessage(6);
			AppUtil.showToast(activity, "获取验证码失败");
		}
		AppUtil.dismissLoading();
		super.callback(url, json, status);
	}
}
