/*
 * Handles a JSON reply for MyOrderActivity: a status of "0" stores the "data" field in dataurl and
 * sends message 4, whose handler passes type and dataurl to the page's changezs function. The
 * server msg is toasted on every non-null reply, success or not, and the loading dialog is always
 * closed.
 */
package com.lorravia.uocoach.activity.mywebview;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.util.AppUtil;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
class ZsStatusCallback extends AjaxCallback<JSONObject> {
    final MyOrderActivity activity;

    ZsStatusCallback(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String url, JSONObject json, AjaxStatus status) {
        if (json != null) {
            if (json.optString("status").equals("0")) {
                activity.dataurl = json.optString("data");
                activity.mHandler.sendEmptyMessage(4);
            }
            Toast.makeText(activity.mContext, json.optString("msg"), Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(activity.mContext, "请求失败", Toast.LENGTH_SHORT).show();
        AppUtil.dismissLoading();
        super.callback(url, json, status);
    }
}
