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
    public void callback(String str, JSONObject jsonObject, AjaxStatus ajaxStatus) {
        parseFilters(str, jsonObject, ajaxStatus);
    }

    public void parseFilters(String str, JSONObject jsonObject, AjaxStatus ajaxStatus) {
        int i = 0;
        if (jsonObject != null && jsonObject.optString("status").equals("0")) {
            JSONObject data = jsonObject.optJSONObject("data");
            JSONArray optJSONArray = data.optJSONArray("Sort");
            if (optJSONArray != null) {
                for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                    HashMap hashMap = new HashMap();
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                    hashMap.put("value", optJSONObject.optString("value"));
                    hashMap.put("key", optJSONObject.optString("key"));
                    hashMap.put("type", optJSONObject.optString("type"));
                    if (optJSONObject.optString("type").equals("") || optJSONObject.optString("type").equals("2") || optJSONObject.optString("type").equals("3") || optJSONObject.optString("type").equals("5")) {
                        this.fragment.defaultSortOptions.add(hashMap);
                    }
                    if (optJSONObject.optString("type").equals("") || optJSONObject.optString("type").equals("1") || optJSONObject.optString("type").equals("3") || optJSONObject.optString("type").equals("5")) {
                        this.fragment.priceOptions.add(hashMap);
                    }
                    if (optJSONObject.optString("type").equals("") || optJSONObject.optString("type").equals("2") || optJSONObject.optString("type").equals("4") || optJSONObject.optString("type").equals("5")) {
                        this.fragment.districtOptions.add(hashMap);
                    }
                    if (optJSONObject.optString("type").equals("") || optJSONObject.optString("type").equals("2") || optJSONObject.optString("type").equals("3") || optJSONObject.optString("type").equals("6")) {
                        this.fragment.levelOptions.add(hashMap);
                    }
                }
            }
            optJSONArray = data.optJSONArray("CourtType");
            if (optJSONArray != null) {
                for (int i3 = 0; i3 < optJSONArray.length(); i3++) {
                    HashMap hashMap2 = new HashMap();
                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i3);
                    hashMap2.put("value", optJSONObject2.optString("value"));
                    hashMap2.put("key", optJSONObject2.optString("key"));
                    this.fragment.courtTypeOptions.add(hashMap2);
                }
            }
            optJSONArray = data.optJSONArray("Services");
            if (optJSONArray != null) {
                for (int i4 = 0; i4 < optJSONArray.length(); i4++) {
                    HashMap hashMap3 = new HashMap();
                    JSONObject optJSONObject3 = optJSONArray.optJSONObject(i4);
                    hashMap3.put("value", optJSONObject3.optString("value"));
                    hashMap3.put("key", optJSONObject3.optString("key"));
                    this.fragment.serviceOptions.add(hashMap3);
                }
            }
            optJSONArray = data.optJSONArray("Area");
            if (optJSONArray != null) {
                while (i < optJSONArray.length()) {
                    HashMap hashMap4 = new HashMap();
                    JSONObject optJSONObject4 = optJSONArray.optJSONObject(i);
                    hashMap4.put("value", optJSONObject4.optString("value"));
                    hashMap4.put("key", optJSONObject4.optString("key"));
                    this.fragment.cityOptions.add(hashMap4);
                    i++;
                }
            }
        }
        super.callback(str, jsonObject, ajaxStatus);
    }
}
