/*
 * Handles the coach-login JSON reply for two callers: the login screen and the launch-time
 * auto-login, chosen by fromLogin. On status "0" it saves the coach profile fields to the
 * application's prefs, parses the nested user JSON into a UserBean, signals the matching screen's
 * handler, saves the login and uploads the current location. On any other status it signals
 * failure, shows the server message and clears the saved login. On a null reply it signals failure
 * with a generic toast but keeps the saved login. After each of these outcomes the loading dialog
 * is dismissed.
 */
package com.lorravia.uocoach;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.bean.UserBean;
import com.lorravia.uocoach.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends AjaxCallback {

	final MyApplication application;
	private final String phone;
	private final Activity activity;
	private final String password;
	private final boolean fromLogin;

	LoginCallback(MyApplication application,String phone,Activity activity,String password,boolean fromLogin) {
		this.application = application;
		this.phone = phone;
		this.activity = activity;
		this.password = password;
		this.fromLogin = fromLogin;
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleResponse(url, (JSONObject) json, status);
	}

	public void handleResponse(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {

			try {

				// getString throws a JSONException when status is missing. That lands in the
				// catch, which clears the saved login but signals no handler and shows no toast.
				String result = json.getString("status");

				if (result.equals("0")) {
					com.umeng.a.g.c(phone);
					JSONObject dataObj = json.optJSONObject("data");
					String coachId = dataObj.optString("coachId");
					String evaluate_score = dataObj.optString("evaluate_score");
					String head_portrait = dataObj.optString("head_portrait");
					String personalitySignature = dataObj
							.optString("personalitySignature");
					// commit writes synchronously, so the profile values are in prefs before the
					// screens are told to move on.
					application.prefs.edit().
					putString("coachId", coachId).
					putString("evaluate_score", evaluate_score).
					putString("personalitySignature",personalitySignature).
					putString("head_photo",
							head_portrait).commit();
					String userJson = dataObj.optString("user");
					UserBean bean = JSON.parseObject(userJson, UserBean.class);
					// The login screen gets message 1 and then a toast with the server's message.
					// The launch screen gets message 1, which LaunchHandler turns into opening
					// MainActivity.
					if (fromLogin) {
						LoginActivity.handler.sendEmptyMessage(1);
						AppUtil.showToast(activity,
								json.optString("msg"));
					} else
						LaunchActivity.handler.sendEmptyMessage(1);
					application.saveUserLogin(activity, bean,password);
					// 上传用户当前地理位置坐标
					application.uploadLocation();
				} else {
					// On failure the login screen gets 2, which clears its password field. The
					// launch path still sends 1, so after a failed auto-login LaunchHandler opens
					// MainActivity.
					if (fromLogin)
						LoginActivity.handler.sendEmptyMessage(2);
					else
						LaunchActivity.handler.sendEmptyMessage(1);
					AppUtil.showToast(activity,
							json.optString("msg"));
					application.clearUserLogin(activity);
				}

			} catch (JSONException e) {
				application.clearUserLogin(activity);
				e.printStackTrace();
			}
		} else {

			if (fromLogin)
				LoginActivity.handler.sendEmptyMessage(2);
			else
				LaunchActivity.handler.sendEmptyMessage(1);
			AppUtil.showToast(activity,
					"登录失败");

		}
		AppUtil.dismissLoading();
		super.callback(url, json, status);
	}

}
