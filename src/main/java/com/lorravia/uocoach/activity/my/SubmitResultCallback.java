/*
 * Handles the feedback submission response. Status "0" shows the server's msg and finishes the
 * owning listener's activity; any other status shows a failure toast.
 */
package com.lorravia.uocoach.activity.my;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

class SubmitResultCallback extends AjaxCallback<JSONObject> {

	final FeedBackClickListener owner;

	SubmitResultCallback(FeedBackClickListener owner) {
		this.owner = owner;
	}

	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleResult(url, json, status);
	}

	public void handleResult(String url, JSONObject json, AjaxStatus status) {
		try {
			// A null response gives a null flag, and "0".equals(null) is false, so it falls
			// through to the failure toast without throwing.
			String flag = json == null ? null : json.optString("status");
			if ("0".equals(flag)) {
				String msg = json.optString("msg");
				Toast.makeText(owner.activity, msg, Toast.LENGTH_SHORT).show();
				owner.activity.finish();
			} else {
				Toast.makeText(owner.activity, "提交失败", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
