/*
 * Submits feedback. The trimmed text is required; then phone and content are posted to the
 * suggestion endpoint through the activity's AQuery, and SubmitResultCallback is given this
 * listener.
 */
package com.lorravia.uocoach.activity.my;

import android.text.TextUtils;
import android.view.View;

import com.lorravia.uocoach.util.AppUtil;

import java.util.HashMap;

import org.json.JSONObject;

class FeedBackClickListener implements View.OnClickListener {

	final FeedBackActivity activity;

	FeedBackClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String content = activity.suggestEdit.getText().toString().trim();
		// Whitespace-only input counts as empty after trim.
		if (TextUtils.isEmpty(content)) {
			AppUtil.showToast(activity, "请输入您的意见");
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", activity.phone);
		params.put("content", content);
		activity.aq.ajax(AppUtil.baseUrl + AppUtil.suggestionUrl, params,
				JSONObject.class, new SubmitResultCallback(this));
	}

}
