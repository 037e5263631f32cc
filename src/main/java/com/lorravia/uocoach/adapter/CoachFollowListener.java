/*
 * Click handler for a row's follow control. It reads the coach's attention field to choose between
 * follow and unfollow, and posts userId and coachId through the adapter's shared AQuery. It hands
 * FollowCallback the state to set if the server accepts the request.
 */
package com.lorravia.uocoach.adapter;

import android.view.View;

import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.util.AppUtil;

import java.util.HashMap;

import org.json.JSONObject;

class CoachFollowListener implements View.OnClickListener {

	final CoachAdapter owner;
	private final Coach coach;

	CoachFollowListener(CoachAdapter coachAdapter, Coach coach) {
		this.owner = coachAdapter;
		this.coach = coach;
	}

	@Override
	public void onClick(View view) {
		// 已关注则取消关注,否则关注
		boolean followed = "1".equals(coach.getAttention());
		HashMap<String, String> params = new HashMap<String, String>();
		// An empty string is sent when no id is stored.
		params.put("userId", MyApplication.getInstance().prefs.getString("id", ""));
		params.put("coachId", coach.getId());
		// Example: attention "1" selects cancelAttentionUrl and passes follow=false to the
		// callback.
		String url = followed ? AppUtil.cancelAttentionUrl : AppUtil.attentionUrl;
		owner.query.ajax(AppUtil.baseUrl + url, params, JSONObject.class,
				new FollowCallback(owner, coach, !followed));
	}

}
