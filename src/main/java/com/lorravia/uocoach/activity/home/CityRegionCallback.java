/*
 * Parses the region-list response for CityListActivity. On status "0" it stores each entry's
 * region_name, minus its city suffix, in the activity's regions array, then posts message 2 so
 * that CityListHandler builds the region header. A null response shows a failure toast. The
 * loading indicator is dismissed on every path before the base callback runs.
 */
package com.lorravia.uocoach.activity.home;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.util.AppUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class CityRegionCallback extends AjaxCallback {
    final CityListActivity activity;

    CityRegionCallback(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        parseRegions(url, (JSONObject) object, status);
    }

    public void parseRegions(String url, JSONObject object, AjaxStatus status) {
        if (object != null) {
            String result = object.optString("status");
            if (result.equals("0")) {
                JSONArray array = object.optJSONArray("data");
                // The array takes the size of the response, so an empty data array gives a
                // zero-length regions array. That array still triggers message 2, and the region
                // header is added.
                activity.regions = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    String region = array.optJSONObject(i).optString("region_name");
                    activity.regions[i] = AppUtil.removeCitySuffix(region);
                }
                CityListActivity.handler.sendEmptyMessage(2);
            }
        } else {
            AppUtil.showToast(activity, "请求失败");
        }
        AppUtil.dismissLoading();
        super.callback(url, object, status);
    }
}
