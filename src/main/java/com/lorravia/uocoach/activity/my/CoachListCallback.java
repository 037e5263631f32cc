/*
 * Handles the coach list response for the invitation screen. When the JSON status is "0", it
 * parses the data string into Coach beans, stores them on the activity and binds a new
 * CoachAdapter to its list view.
 */
package com.lorravia.uocoach.activity.my;

import com.alibaba.fastjson.JSON;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.adapter.CoachAdapter;
import com.lorravia.uocoach.bean.Coach;

import org.json.JSONObject;

class CoachListCallback extends AjaxCallback<JSONObject> {

	final InvitationActivity activity;

	CoachListCallback(InvitationActivity activity) {
		this.activity = activity;
	}

	public void callback(String url, JSONObject object, AjaxStatus status) {
		handleCoachList(url, object, status);
	}

	public void handleCoachList(String url, JSONObject object, AjaxStatus status) {
		if (object != null) {
			String flag = object.optString("status");
			if (flag.equals("0")) {
				String data = object.optString("data");
				activity.coachList = JSON.parseArray(data, Coach.class);
				CoachAdapter adapter = new CoachAdapter(activity, activity.coachList);
				activity.listView.setAdapter(adapter);
			}
		}
		// A null response or any other status leaves the list as it was, and the base callback
		// runs in both cases.
		super.callback(url, object, status);
	}

}
