/*
 * Handles StadiumDetailActivity's messages on the main thread: 7 opens MyMapDetailActivity for the
 * id in obj, 6 opens LoginActivity, 3 parses a payment result and may reload the pay page with the
 * status appended, and 2 toasts a check result. Other codes are ignored.
 */
package com.lorravia.uocoach.activity.stadium;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorravia.uocoach.LoginActivity;
import com.lorravia.uocoach.activity.PayResult;
import com.lorravia.uocoach.activity.home.MyMapDetailActivity;

@SuppressWarnings("deprecation")
class StadiumMessageHandler extends Handler {
    final StadiumDetailActivity activity;

    StadiumMessageHandler(StadiumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;
        switch (msg.what) {
            case 7:
                intent = new Intent(activity, MyMapDetailActivity.class);
                intent.putExtra("id", (String) msg.obj);
                // arg1 is an int, so the "tag" extra is stored as an int; the receiver must read
                // it with getIntExtra, since getStringExtra would return null.
                intent.putExtra("tag", msg.arg1);
                activity.startActivity(intent);
                break;
            case 6:
                intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                break;
            case 3:
                PayResult payResult = new PayResult((String) msg.obj);

                String resultStatus = payResult.resultStatus;
                // "9000" and "4000" both reload pay.url with the status appended, e.g. pay.url +
                // "&resultStatus=4000", so the page learns the outcome; "8000" and "6001" only
                // toast, and any other status does nothing.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", 0).show();
                    activity.webView.loadUrl(activity.pay.url + "&resultStatus=" + resultStatus);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", 0).show();
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    Toast.makeText(activity, "支付失败", 0).show();
                    activity.webView.loadUrl(activity.pay.url + "&resultStatus=" + resultStatus);
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    Toast.makeText(activity, "支付已取消", 0).show();
                }
                break;
            case 2:
                Toast.makeText(activity, "检查结果为：" + msg.obj, 0).show();
                break;
        }
    }
}
