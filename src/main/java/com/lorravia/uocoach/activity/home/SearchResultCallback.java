/*
 * Parses the combined search reply for HomeSearchActivity and shows or hides each result section.
 * On status "0", the "data" object holds course, playground and coach entries, and each is handled
 * in turn. A non-empty entry is parsed into the activity's list, its list view and label are made
 * visible, and message 1, 2 or 3 is sent so that HomeSearchHandler sets the adapter. Other
 * statuses and null replies show a toast. The loading indicator is dismissed on every path before
 * the base callback runs.
 */
package com.lorravia.uocoach.activity.home;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.bean.Course;
import com.lorravia.uocoach.bean.Stadium;
import com.lorravia.uocoach.util.AppUtil;

import org.json.JSONObject;

class SearchResultCallback extends AjaxCallback {
    final HomeSearchActivity activity;

    SearchResultCallback(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        parseResults(url, (JSONObject) object, status);
    }

    public void parseResults(String url, JSONObject object, AjaxStatus status) {
        if (object != null) {
            String result = object.optString("status");
            if (result.equals("0")) {
                JSONObject data = object.optJSONObject("data");
                String course = data.optString("course");
                if (course != null) {
                    // A length above 2 is treated as a non-empty JSON array. "[]" has length 2 and
                    // a missing key gives an empty string, so both of those hide the section.
                    if (course.length() > 2) {
                        // The list is replaced before message 1 is sent so that the handler binds
                        // the new courses.
                        activity.courses = JSON.parseArray(course,
                                Course.class);
                        activity.courseListView.setVisibility(View.VISIBLE);
                        activity.courseLabel.setVisibility(View.VISIBLE);
                        activity.handler.sendEmptyMessage(1);
                    } else {
                        activity.courseListView.setVisibility(View.GONE);
                        activity.courseLabel.setVisibility(View.GONE);
                    }
                } else {
                    activity.courseListView.setVisibility(View.GONE);
                    activity.courseLabel.setVisibility(View.GONE);
                }
                // Playground results follow the same length rule and feed message 2.
                String playGround = data.optString("playground");
                if (playGround != null) {
                    if (playGround.length() > 2) {
                        activity.stadiums = JSON.parseArray(
                                playGround, Stadium.class);
                        activity.stadiumListView.setVisibility(View.VISIBLE);
                        activity.stadiumLabel.setVisibility(View.VISIBLE);
                        activity.handler.sendEmptyMessage(2);
                    } else {
                        activity.stadiumListView.setVisibility(View.GONE);
                        activity.stadiumLabel.setVisibility(View.GONE);
                    }
                } else {
                    activity.stadiumListView.setVisibility(View.GONE);
                    activity.stadiumLabel.setVisibility(View.GONE);
                }
                // Coach results follow the same rule and feed message 3. Each section is decided
                // on its own, so one reply can show any mix of the three.
                String coach = data.optString("coach");
                if (coach != null) {
                    if (coach.length() > 2) {
                        activity.coaches = JSON.parseArray(coach,
                                Coach.class);
                        activity.coachListView.setVisibility(View.VISIBLE);
                        activity.coachLabel.setVisibility(View.VISIBLE);
                        activity.handler.sendEmptyMessage(3);
                    } else {
                        activity.coachListView.setVisibility(View.GONE);
                        activity.coachLabel.setVisibility(View.GONE);
                    }
                } else {
                    activity.coachListView.setVisibility(View.GONE);
                    activity.coachLabel.setVisibility(View.GONE);
                }
            } else {
                // A status other than "0" leaves all three sections as the previous search left
                // them.
                AppUtil.showToast(activity.context, "没有找到数据");
            }
        } else {
            AppUtil.showToast(activity.context, "搜索失败");
        }
        // This runs on the success path and on both failure paths, so the loading indicator is
        // cleared whether or not data came back.
        AppUtil.dismissLoading();
        super.callback(url, object, status);
    }
}
