/*
 * Builds HomeSearchActivity's service lookup list from the service reply. On status "0" with a
 * non-empty data array, each item becomes a map whose "key" is its id and whose "value" is its
 * service name. Each map is appended to the activity's serviceList, which HomeSearchHandler passes
 * to CoachListAdapter.
 */
package com.lorravia.uocoach.activity.home;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class ServiceListCallback extends AjaxCallback {
    final HomeSearchActivity activity;

    ServiceListCallback(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        parseServices(url, (JSONObject) object, status);
    }

    public void parseServices(String url, JSONObject object, AjaxStatus status) {
        if (object != null) {
            String result = object.optString("status");
            if (result.equals("0")) {
                JSONArray array = object.optJSONArray("data");
                if (array != null) {
                    if (array.length() > 0) {
                        // Entries are appended, not replaced, so a second successful reply adds
                        // its items after the ones already in the list.
                        for (int i = 0; i < array.length(); i++) {
                            HashMap<String, String> service = new HashMap<>();
                            JSONObject item = array.optJSONObject(i);
                            // A missing field becomes an empty string in the map rather than null.
                            service.put("value", item.optString("service"));
                            service.put("key", item.optString("id"));
                            activity.serviceList.add(service);
                        }
                    }
                }
            }
        }
    }



}
