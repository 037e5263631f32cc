/*
 * Response callback for the message detail screen; handleResponse only forwards the URL, JSON and
 * status to the base AjaxCallback and touches no activity fields.
 */
package com.lorravia.uocoach.activity.my;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

class InforDetailCallback extends AjaxCallback<JSONObject> {

	final InforDetailActivity activity;

	InforDetailCallback(InforDetailActivity activity) {
		this.activity = activity;
	}

	public void callback(String url, JSONObject object, AjaxStatus status) {
		handleResponse(url, object, status);
	}

	public void handleResponse(String url, JSONObject object, AjaxStatus status) {
		super.callback(url, object, status);
	}
}
