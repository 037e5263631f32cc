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
    public void callback(String str, JSONObject jsonObject, AjaxStatus ajaxStatus) {
        parseBanners(str, jsonObject, ajaxStatus);
    }

    public void parseBanners(String str, JSONObject jsonObject, AjaxStatus ajaxStatus) {
        if (jsonObject != null && jsonObject.optString("status").equals("0")) {
            JSONArray optJSONArray = jsonObject.optJSONArray("data");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    HashMap hashMap = new HashMap();
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    hashMap.put("url", optJSONObject.optString("ad_picture_url"));
                    hashMap.put("link", optJSONObject.optString("ad_http_url"));
                    this.fragment.bannerItems.add(hashMap);
                }
            }
        }
        StadiumFragment.handler.sendEmptyMessage(3);
        super.callback(str, jsonObject, ajaxStatus);
    }
}
