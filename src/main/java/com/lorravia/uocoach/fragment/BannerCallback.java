/*
 * Receives the banner response from an AjaxCallback request and turns each entry into a map, with
 * the picture under "url" and the target under "link". It appends these maps to the fragment's
 * bannerItems, then posts message 3 so StadiumHandler builds the banner views.
 */
package com.lorravia.uocoach.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class BannerCallback extends AjaxCallback<JSONObject> {
    final StadiumFragment fragment;

    BannerCallback(StadiumFragment stadiumFragment) {
        this.fragment = stadiumFragment;
    }

    @Override
    public void callback(String url, JSONObject jsonObject, AjaxStatus ajaxStatus) {
        parseBanners(url, jsonObject, ajaxStatus);
    }

    public void parseBanners(String url, JSONObject jsonObject, AjaxStatus ajaxStatus) {
        // Only status "0" is parsed. On a null body or any other status nothing is added, but
        // message 3 is still sent below, so the handler runs with whatever bannerItems already
        // holds.
        if (jsonObject != null && jsonObject.optString("status").equals("0")) {
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    HashMap map = new HashMap();
                    JSONObject item = array.optJSONObject(i);
                    map.put("url", item.optString("ad_picture_url"));
                    map.put("link", item.optString("ad_http_url"));
                    this.fragment.bannerItems.add(map);
                }
            }
        }
        StadiumFragment.handler.sendEmptyMessage(3);
        super.callback(url, jsonObject, ajaxStatus);
    }
}
