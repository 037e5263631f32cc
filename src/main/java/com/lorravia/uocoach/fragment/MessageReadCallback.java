/*
 * Callback for a MyFragment request that ignores the reply's contents: handleResponse only passes
 * url, object and status on to AjaxCallback's own callback, so no fragment state changes.
 */
package com.lorravia.uocoach.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

class MessageReadCallback extends AjaxCallback<JSONObject> {
    final MyFragment fragment;

    MessageReadCallback(MyFragment myFragment) {
        this.fragment = myFragment;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {
        handleResponse(url, object, status);
    }

    public void handleResponse(String url, JSONObject object, AjaxStatus status) {
        super.callback(url, object, status);
    }
}
