/*
 * Generic reply handler for MyOrderActivity requests: it toasts the server's "msg" field, or 请求失败
 * when no JSON came back, then closes the loading dialog. It changes no activity state and never
 * reads the reply's status field.
 */
package com.lorravia.uocoach.activity.mywebview;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.util.AppUtil;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
class ToastResponseCallback extends AjaxCallback<JSONObject> {
    final MyOrderActivity activity;

    ToastResponseCallback(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String url, JSONObject json, AjaxStatus status) {
        if (json != null)
            Toast.makeText(activity.mContext, json.optString("msg"), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity.mContext, "请求失败", Toast.LENGTH_SHORT).show();
        AppUtil.dismissLoading();
        super.callback(url, json, status);
    }
}
