/*
 * Parses the banner list reply and appends each entry's picture URL and link, as a map with keys
 * "url" and "link", to the fragment's myImgUrl. Whatever the outcome, it then sends message 6 to
 * scrollHandler; HomeHandler handles that code by calling buildBannerViews.
 */
package com.lorravia.uocoach.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class BannerListCallback extends AjaxCallback<JSONObject> {
    final HomeFragment fragment;

    BannerListCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {
        handleBannerResponse(url, object, status);
    }

    public void handleBannerResponse(String url, JSONObject object, AjaxStatus status) {
        if (object != null && object.optString("status").equals("0")) {
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    HashMap<String, String> map = new HashMap();
                    JSONObject o = array.optJSONObject(i);
                    map.put("url", o.optString("ad_picture_url"));
                    map.put("link", o.optString("ad_http_url"));
                    // Entries are appended to whatever myImgUrl already holds.
                    this.fragment.myImgUrl.add(map);
                }
            }
        }
        // Sent even on failure or a null reply, so the banner views are rebuilt from the list as
        // it stands.
        HomeFragment.scrollHandler.sendEmptyMessage(6);
        super.callback(url, object, status);
    }
}
