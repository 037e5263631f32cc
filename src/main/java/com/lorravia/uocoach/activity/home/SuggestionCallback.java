package com.lorravia.uocoach.activity.home;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class SuggestionCallback extends AjaxCallback {
    final HomeSearchActivity activity;

    SuggestionCallback(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        parseSuggestions(url, (JSONObject) object, status);
    }

    public void parseSuggestions(String url, JSONObject object, AjaxStatus status) {
        if (object != null) {
            String result = object.optString("status");
            if (result.equals("0")) {
                JSONArray array = object.optJSONArray("data");
                if (array != null) {
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            HashMap<String, String> job = new HashMap<>();
                            JSONObject sugg = array.optJSONObject(i);
                            job.put("value", sugg.optString("service"));
                            job.put("key", sugg.optString("id"));
                            activity.serviceList.add(job);
                        }
                    }
                }
            }
        }
    }



}
