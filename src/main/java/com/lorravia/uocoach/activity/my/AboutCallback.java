/*
 * Handles the About page response. With status "0", it renders either the contact HTML or the
 * about HTML from data, chosen by the activity's tag. Other statuses leave the text unchanged, and
 * a null response shows a failure toast.
 */
package com.lorravia.uocoach.activity.my;

import android.text.Html;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.util.AppUtil;

import org.json.JSONObject;

class AboutCallback extends AjaxCallback<JSONObject> {

	final AboutActivity activity;

	AboutCallback(AboutActivity activity) {
		this.activity = activity;
	}

	public void callback(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			if ("0".equals(json.optString("status"))) {
				JSONObject data = json.optJSONObject("data");
				// 联系我们 / 关于我们
				String content = activity.tag.equals("contact") ? data
						.optString("contact") : data.optString("about");
				activity.contentView.setText(Html.fromHtml(content));
			}
		} else {
			AppUtil.showToast(activity.getApplicationContext(), "请求失败");
		}
		super.callback(url, json, status);
	}
}
