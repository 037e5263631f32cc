/*
 * Handles the server's my-info response for MyFragment. When status is "0", it shows or hides
 * three badges from the orderform counts. It then gathers the User_count counters, the orderform
 * message and the coach object into a new MyInfo on the fragment. Finally it posts message 1 to
 * the fragment's handler so the screen refreshes. A null body or any other status skips all of
 * this, and the base callback runs in every case.
 */
package com.lorravia.uocoach.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.bean.MyInfo;

import org.json.JSONObject;

class MyInfoCallback extends AjaxCallback{
	final MyFragment fragment;
	
	MyInfoCallback(MyFragment myFragment){
		this.fragment=myFragment;
	}
	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		// The cast assumes the request asked for a JSONObject result; a null result passes the
		// cast and is rejected by the status check below.
		handleResponse(url, (JSONObject) json,status);
	}

	public void handleResponse(String url, JSONObject json, AjaxStatus status) {
		// optString turns a numeric status into text, so both "status": 0 and "status": "0" count
		// as success.
		if (json != null && "0".equals(json.optString("status"))) {
			JSONObject data = json.optJSONObject("data");
			JSONObject User_count = data.optJSONObject("User_count");

			JSONObject orderform = data.optJSONObject("orderform");
			String zhou = orderform.optString("zhou");
			// 评价
			String evaluation = orderform.optString("evaluation");
			String geton = orderform.optString("geton");
			String message=orderform.optString("message");
			
			// A badge shows its count only when the value is neither empty nor "0"; a missing key
			// yields "" from optString and hides the badge, the same as "0". The same rule applies
			// to all three badges.
			if (!TextUtils.isEmpty(zhou) && !"0".equals(zhou)) {
				fragment.weekOrderBadge.setVisibility(View.VISIBLE);
				fragment.weekOrderBadge.setText(zhou);
			} else {
				fragment.weekOrderBadge.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(geton) && !"0".equals(geton)) {
				fragment.pendingBadge.setVisibility(View.VISIBLE);
				fragment.pendingBadge.setText(geton);
			} else {
				fragment.pendingBadge.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(evaluation) && !"0".equals(evaluation)) {
				fragment.evaluationBadge.setVisibility(View.VISIBLE);
				fragment.evaluationBadge.setText(evaluation);
			} else {
				fragment.evaluationBadge.setVisibility(View.GONE);
			}			
			 String reservecount = User_count.optString("reservecount");
			 String playtimecount = User_count.optString("playtimecount");
			 String joineventscount = User_count.optString("joineventscount");
			 String invitecount = User_count.optString("invitecount");
			 String join_clubcount = User_count.optString("join_clubcount");
			 String join_teamcount = User_count.optString("join_teamcount");
			 String attentecount = User_count.optString("attentecount");
			 String beconcernedcount = User_count.optString("beconcernedcount");
			 String traineecount = User_count.optString("traineecount");
			 String subjectCount = User_count.optString("subjectCount");
			 String lessonCount = User_count.optString("lessonCount");
			 String coachInfo = data.optString("coach");
			// The coach object is read back as JSON text and bound to Coach with fastjson.
			Coach coach =JSON.parseObject(coachInfo,Coach.class);
			fragment.myInfo = new MyInfo(reservecount, playtimecount, joineventscount, invitecount, join_clubcount, join_teamcount, attentecount, beconcernedcount, traineecount,message,subjectCount,lessonCount,coach);
			// The UI is only told to refresh through this message, so myInfo must be assigned
			// before it is sent.
			fragment.handler.sendEmptyMessage(1);
		}
		super.callback(url, json, status);
	}

	
}
