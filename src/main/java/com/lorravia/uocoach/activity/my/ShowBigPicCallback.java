/*
 * Handles the image-path reply. A status of "0" makes AQuery load baseUrl plus the returned data
 * path into the activity's image view, with the default avatar drawable as fallback. A null reply
 * shows a failure toast.
 */
package com.lorravia.uocoach.activity.my;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.util.AppUtil;

import org.json.JSONObject;

class ShowBigPicCallback extends AjaxCallback<JSONObject> {

	final ShowBigPicActivity activity;

	ShowBigPicCallback(ShowBigPicActivity activity) {
		this.activity = activity;
	}

	public void callback(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			// Any other status leaves the view unchanged and shows no message.
			if ("0".equals(json.optString("status"))) {
				activity.aq.id(activity.bigPic).image(
						AppUtil.baseUrl + json.optString("data"), true, true,
						0, R.drawable.morentouxiang);
			}
		} else {
			AppUtil.showToast(activity, "请求失败");
		}
		super.callback(url, json, status);
	}
}
