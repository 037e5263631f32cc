/*
 * Parses the nav item reply into maps with keys "img" and "address", appends them to the
 * fragment's mLink, and sends message 11 so the handler redraws the nav icons.
 */
package com.lorravia.uocoach.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class NavItemsCallback extends AjaxCallback<JSONObject> {
    final HomeFragment fragment;

    NavItemsCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {
        handleNavItemsResponse(url, object, status);
    }

    public void handleNavItemsResponse(String url, JSONObject object, AjaxStatus status) {
        if (object != null && object.optString("status").equals("0")) {
            JSONArray array = object.optJSONArray("data");
            // The data array is read without a null check, so a status "0" reply must carry it.
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                String img = item.optString("img");
                String address = item.optString("address");
                HashMap<String, String> map = new HashMap();
                map.put("img", img);
                map.put("address", address);
                this.fragment.mLink.add(map);
                // Sent once per appended item, so the icons are redrawn after each one;
                // updateNavIcons reads only the first six entries.
                HomeFragment.scrollHandler.sendEmptyMessage(11);
            }
        }
        super.callback(url, object, status);
    }
}
