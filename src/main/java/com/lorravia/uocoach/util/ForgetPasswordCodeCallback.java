/*
 * Handles the reply to postForgetPasswordCode. With status "0" it stores data.verifycode in
 * ForgetPasswordActivity's static field and then sends message 7 to its countdownHandler; a JSON
 * error or a null reply sends 6 instead. The server msg is toasted when status and msg parse. The
 * loading dialog is dismissed on every path before AQuery's own callback runs.
 */
package com.lorravia.uocoach.util;

import android.app.Activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.activity.my.ForgetPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

 class ForgetPasswordCodeCallback extends AjaxCallback {
	private final Activity activity;

	ForgetPasswordCodeCallback(Activity activity) {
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
					ForgetPasswordActivity.verificationCode = jsonObject
							.optString("verifycode");
					ForgetPasswordActivity.countdownHandler
							.sendEmptyMessage(7);
				}
				AppUtil.showToast(activity, json.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
				ForgetPasswordActivity.countdownHandler.sendEmptyMessage(6);
			}

		} else {
			ForgetPasswordActivity.countdownHandler.sendEmptyMessage(6);
			AppUtil.showToast(activity, "获取验证码失败");
		}
		AppUtil.dismissLoading();
		super.callback(url, json, status);
	}
}
