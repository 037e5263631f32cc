/*
 * Applies the reply to a follow or unfollow request. On status "0" it writes "1" or "0" into the
 * coach's attention field and refreshes the adapter so the row label changes. Any non-null reply's
 * msg is shown as a toast.
 */
package com.lorravia.uocoach.adapter;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.util.AppUtil;

import org.json.JSONObject;

class FollowCallback extends AjaxCallback<JSONObject> {

	final CoachAdapter owner;
	private final Coach coach;
	private final boolean follow;

	FollowCallback(CoachAdapter coachAdapter, Coach coach, boolean follow) {
		this.owner = coachAdapter;
		this.coach = coach;
		this.follow = follow;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			if ("0".equals(json.optString("status"))) {
				// Example: follow=true stores "1". A non-"0" status leaves the old value, so the
				// label stays as it was.
				coach.setAttention(follow ? "1" : "0");
				owner.notifyDataSetChanged();
			}
			AppUtil.showToast(owner.context, json.optString("msg"));
		} else {
			AppUtil.showToast(owner.context, "请求失败");
		}
		super.callback(url, json, status);
	}
}
