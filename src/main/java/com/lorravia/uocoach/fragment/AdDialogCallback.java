/*
 * Handles the ad request's JSON reply for HomeFragment and may open MyDialogActivity with the
 * first ad's picture URL. A reply counts only when its status field is "0". The fragment's imgUrl
 * and the prefs flag "showed" decide whether the dialog appears: a new picture URL is stored under
 * "adimg" and shown at once, while a URL equal to imgUrl is shown only once.
 */
package com.lorravia.uocoach.fragment;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.view.MyDialogActivity;

import org.json.JSONArray;
import org.json.JSONObject;

class AdDialogCallback extends AjaxCallback<JSONObject> {
    final HomeFragment fragment;

    AdDialogCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {
        handleAdResponse(url, object, status);
    }

    public void handleAdResponse(String url, JSONObject object, AjaxStatus status) {
        if (object != null && object.optString("status").equals("0")) {
            JSONArray adarray = object.optJSONArray("data");
            // The bound Math.min(1, length) makes the loop run once for a non-empty array and not
            // at all for an empty or missing one, so only the first ad is ever used.
            for (int i = 0; adarray != null && i < Math.min(1, adarray.length()); i++) {
                String imgUrl = adarray.optJSONObject(0).optString("ad_picture_url");
                Intent intent = new Intent(this.fragment.mContext, MyDialogActivity.class);
                // Same picture as fragment.imgUrl: show it only while "showed" is still false,
                // then set the flag so later replies skip it.
                if (imgUrl.equals(this.fragment.imgUrl)) {
                    if (!this.fragment.prefs.getBoolean("showed", false)) {
                        intent.putExtra("imgurl", imgUrl);
                        this.fragment.startActivity(intent);
                        this.fragment.prefs.edit().putBoolean("showed", true).commit();
                    }
                } else {
                    // A different picture: remember it under "adimg", mark it as shown, and open
                    // the dialog right away.
                    this.fragment.prefs.edit().putString("adimg", imgUrl).commit();
                    this.fragment.prefs.edit().putBoolean("showed", true).commit();
                    intent.putExtra("imgurl", imgUrl);
                    this.fragment.startActivity(intent);
                }
            }
        }
        super.callback(url, object, status);
    }
}
