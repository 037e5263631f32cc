/*
 * Handles the JSON reply of a head-photo upload for MyOrderActivity: a status of "0" stores the
 * returned "data" in dataurl, sends handler message 1 so the page receives it, saves it under
 * "head_photo" and toasts the server message, while other replies toast a failure.
 */
package com.lorravia.uocoach.activity.mywebview;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.util.AppUtil;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
class HeadPhotoUploadCallback extends AjaxCallback<JSONObject> {
    final MyOrderActivity activity;

    HeadPhotoUploadCallback(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String url, JSONObject json, AjaxStatus status) {
        if (json != null) {
            if (json.optString("status").equals("0")) {
                activity.dataurl = json.optString("data");
                activity.mHandler.sendEmptyMessage(1);
                activity.mSp.edit().putString("head_photo", activity.dataurl).commit();
                Toast.makeText(activity.mContext, json.optString("msg"), Toast.LENGTH_SHORT).show();
            } else {
                AppUtil.showToast(activity, "头像上传失败");
            }
        } else {
            AppUtil.showToast(activity, "请求失败");
        }
        // Runs on every path so the loading dialog opened for the request closes whether the reply
        // succeeded, failed or was null.
        AppUtil.dismissLoading();
        super.callback(url, json, status);
    }
}
