/*
 * Parses the filter-option response into the stadium fragment's option lists. The "Sort" array is
 * spread over four sort lists according to each entry's type, and "CourtType", "Services" and
 * "Area" each fill a single list of value/key maps. Nothing is cleared first, so each call appends
 * to whatever the lists already hold. A null body or a status other than "0" skips parsing, and
 * the AjaxCallback base callback runs last in every case.
 */
package com.lorravia.uocoach.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class FilterDataCallback extends AjaxCallback<JSONObject> {
    final StadiumFragment fragment;

    FilterDataCallback(StadiumFragment stadiumFragment) {
        this.fragment = stadiumFragment;
    }

    @Override
    public void callback(String url, JSONObject jsonObject, AjaxStatus ajaxStatus) {
        parseFilters(url, jsonObject, ajaxStatus);
    }

    public void parseFilters(String url, JSONObject jsonObject, AjaxStatus ajaxStatus) {
        // Counter for the "Area" loop further down; the other loops use their own indices.
        int i = 0;
        if (jsonObject != null && jsonObject.optString("status").equals("0")) {
            JSONObject data = jsonObject.optJSONObject("data");
            JSONArray array = data.optJSONArray("Sort");
            if (array != null) {
                for (int i2 = 0; i2 < array.length(); i2++) {
                    // The same map object is added to every list that takes it, so changing it
                    // through one list changes it in all of them.
                    HashMap option = new HashMap();
                    JSONObject item = array.optJSONObject(i2);
                    option.put("value", item.optString("value"));
                    option.put("key", item.optString("key"));
                    option.put("type", item.optString("type"));
                    // The type decides which lists take an entry. An empty type goes into all four
                    // lists. "5" goes into default, price and district; "2" into default, district
                    // and level; "3" into default, price and level. "1", "4" and "6" go only into
                    // price, district and level respectively. For example, a type "3" entry lands
                    // in defaultSortOptions, priceOptions and levelOptions.
                    if (item.optString("type").equals("") || item.optString("type").equals("2") || item.optString("type").equals("3") || item.optString("type").equals("5")) {
                        this.fragment.defaultSortOptions.add(option);
                    }
                    if (item.optString("type").equals("") || item.optString("type").equals("1") || item.optString("type").equals("3") || item.optString("type").equals("5")) {
                        this.fragment.priceOptions.add(option);
                    }
                    if (item.optString("type").equals("") || item.optString("type").equals("2") || item.optString("type").equals("4") || item.optString("type").equals("5")) {
                        this.fragment.districtOptions.add(option);
                    }
                    if (item.optString("type").equals("") || item.optString("type").equals("2") || item.optString("type").equals("3") || item.optString("type").equals("6")) {
                        this.fragment.levelOptions.add(option);
                    }
                }
            }
            array = data.optJSONArray("CourtType");
            if (array != null) {
                for (int i3 = 0; i3 < array.length(); i3++) {
                    HashMap option = new HashMap();
                    JSONObject item = array.optJSONObject(i3);
                    option.put("value", item.optString("value"));
                    option.put("key", item.optString("key"));
                    this.fragment.courtTypeOptions.add(option);
                }
            }
            array = data.optJSONArray("Services");
            if (array != null) {
                for (int i4 = 0; i4 < array.length(); i4++) {
                    HashMap option = new HashMap();
                    JSONObject item = array.optJSONObject(i4);
                    option.put("value", item.optString("value"));
                    option.put("key", item.optString("key"));
                    this.fragment.serviceOptions.add(option);
                }
            }
            array = data.optJSONArray("Area");
            if (array != null) {
                while (i < array.length()) {
                    HashMap option = new HashMap();
                    JSONObject item = array.optJSONObject(i);
                    option.put("value", item.optString("value"));
                    option.put("key", item.optString("key"));
                    this.fragment.cityOptions.add(option);
                    i++;
                }
            }
        }
        super.callback(url, jsonObject, ajaxStatus);
    }
}
