/*
 * Handles the home index reply. When its status is "0", it reads the data object's course,
 * playground, notice and coach arrays into the fragment's lists with fastjson. It saves courses,
 * stadiums and coaches through the fragment's db and sends message 3 so the handler fills the
 * search hint, notices and coach grid. A null reply shows a failure toast. The loading dialog is
 * dismissed and the pull-to-refresh frame is marked complete in every case, so a failed request
 * still ends the spinner.
 */
package com.lorravia.uocoach.fragment;

import com.alibaba.fastjson.JSON;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.bean.Course;
import com.lorravia.uocoach.bean.Notice;
import com.lorravia.uocoach.bean.Stadium;
import com.lorravia.uocoach.util.AppUtil;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONObject;

class HomeDataCallback extends AjaxCallback<JSONObject> {
    final HomeFragment fragment;

    HomeDataCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {
        handleHomeResponse(url, object, status);
    }

    public void handleHomeResponse(String url, JSONObject object, AjaxStatus status) {
        if (object != null) {
            if (object.optString("status").equals("0")) {
                JSONObject data = object.optJSONObject("data");
                this.fragment.searchHint = data.optString("index_ search");
                String courseres = data.optString("course");
                if (courseres != null) {
                    this.fragment.courseList = JSON.parseArray(courseres, Course.class);
                    // A DbException is only printed; the parsed list stays on the fragment and the
                    // screen still updates.
                    try {
                        this.fragment.db.saveOrUpdateAll(this.fragment.courseList);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                String stadiumres = data.optString("playground");
                if (stadiumres != null) {
                    this.fragment.stadiumList = JSON.parseArray(stadiumres, Stadium.class);
                    try {
                        this.fragment.db.saveOrUpdateAll(this.fragment.stadiumList);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                String noticeres = data.optString("notice");
                // Notices are parsed only when the string is longer than two characters, so an
                // empty array "[]" leaves noticeList as it was.
                if (!(noticeres == null || noticeres.length() <= 2)) {
                    this.fragment.noticeList = JSON.parseArray(noticeres, Notice.class);
                }
                String coachres = data.optString("coach");
                if (coachres != null) {
                    this.fragment.coachList = JSON.parseArray(coachres, Coach.class);
                    try {
                        this.fragment.db.saveOrUpdateAll(this.fragment.coachList);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                // Sent only on status "0"; a non-zero status skips the UI refresh but still runs
                // the cleanup below.
                HomeFragment.scrollHandler.sendEmptyMessage(3);
            }
        } else {
            AppUtil.showToast(this.fragment.mContext, "请求失败");
        }
        // Runs for success, non-zero status and null reply alike.
        AppUtil.dismissLoading();
        this.fragment.mPtrFrame.refreshComplete();
        super.callback(url, object, status);
    }
}
