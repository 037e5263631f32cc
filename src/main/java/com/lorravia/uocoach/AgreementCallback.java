/*
 * Receives the JSON reply to UserAgreementActivity's agreement request. When the server's status
 * is "0", it renders the agreement field of the data object as HTML into the activity's
 * agreementView. A null reply shows a failure toast instead.
 */
package com.lorravia.uocoach;

import android.text.Html;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.util.AppUtil;

import org.json.JSONObject;

class AgreementCallback extends AjaxCallback {

	final UserAgreementActivity activity;

	AgreementCallback(UserAgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		// The cast relies on the request asking for a JSONObject result, as
		// UserAgreementActivity's ajax call does.
		handleResponse(url, (JSONObject) json, status);
	}

	public void handleResponse(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			String result = json.optString("status");
			// Any other status leaves the view unchanged and shows no toast.
			if (result.equals("0")) {
				JSONObject jsonObject = json.optJSONObject("data");
				String agreement = jsonObject.optString("agreement");
				activity.agreementView.setText(Html.fromHtml(agreement));
			}
		} else {
			AppUtil.showToast(activity.getApplicationContext(),
					"请求失败");
		}
		super.callback(url, json, status);
	}
}
