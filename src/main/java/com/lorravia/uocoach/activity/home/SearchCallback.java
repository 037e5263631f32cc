/*
 * Handles a search response. When the JSON's status string is "0", the data field is parsed into
 * stadiums or coaches, chosen by the activity's tag. The parsed list replaces the activity's list,
 * and the list view gets a new adapter over it.
 */
package com.lorravia.uocoach.activity.home;

import com.alibaba.fastjson.JSON;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.adapter.CoachListAdapter;
import com.lorravia.uocoach.adapter.StadiumAdapter;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.bean.Stadium;

import java.util.ArrayList;

import org.json.JSONObject;

class SearchCallback extends AjaxCallback<JSONObject> {

	final SearchActivity activity;

	SearchCallback(SearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleSearchResult(url, json, status);
	}

	public void handleSearchResult(String url, JSONObject json,
			AjaxStatus status) {
		if (json != null) {
			boolean success = json.optString("status").equals("0");
			if (success) {
				String data = json.optString("data");
				switch (activity.tag) {
				case "stadium":
					// The old list is cleared and then replaced by the parsed one; when parsing
					// yields null an empty list is used, so later get and size calls on it don't
					// fail.
					activity.stadiums.clear();
					activity.stadiums = JSON.parseArray(data, Stadium.class);
					if (activity.stadiums == null) {
						activity.stadiums = new ArrayList<Stadium>();
					}
					activity.listView.setAdapter(new StadiumAdapter(
							activity.stadiums, activity));
					break;
				case "coach":
					activity.coaches.clear();
					activity.coaches = JSON.parseArray(data, Coach.class);
					if (activity.coaches == null) {
						activity.coaches = new ArrayList<Coach>();
					}
					// The coach adapter also receives the activity's results.
					activity.listView.setAdapter(new CoachListAdapter(
							activity.coaches, activity, activity.results));
					break;
				case "home":
					break;
				default:
					break;
				}
			}
		}
		// The base callback runs for every response, including a null JSON or a nonzero status.
		super.callback(url, json, status);
	}
}
