/*
 * Dispatches MyOrderActivity's handler messages by their what code, each driving the activity's
 * WebView: 3 carries a payment result string, 2 a check result, 1 and 4 push dataurl into page
 * JavaScript, and 0 and 5 load a page under AppUtil.baseUrl. Codes not listed are ignored.
 */
package com.lorravia.uocoach.activity.mywebview;

import com.lorravia.uocoach.util.AppUtil;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorravia.uocoach.activity.PayResult;

@SuppressWarnings("deprecation")
class OrderMessageHandler extends Handler {
    final MyOrderActivity activity;

    OrderMessageHandler(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                PayResult payResult = new PayResult((String) msg.obj);

                String resultStatus = payResult.resultStatus;
                // Only "9000" reloads the pay page URL; "8000" just toasts and keeps the page, and
                // any other status, null included, falls to the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", 0).show();
                    activity.webView.loadUrl(activity.pay.url);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", 0).show();
                } else {
                    Toast.makeText(activity, "支付失败", 0).show();
                }
                break;
            case 2:
                Toast.makeText(activity, "检查结果为：" + msg.obj, 0).show();
                break;
            case 1:
                // Sent by HeadPhotoUploadCallback after it stores the uploaded photo URL in
                // dataurl.
                activity.webView.loadUrl("javascript:changeheaderforandroid('" + activity.dataurl + "')");
                break;
            case 0:
                activity.webView.loadUrl(AppUtil.baseUrl + activity.url);
                break;
            case 4:
                // Sent by ZsStatusCallback after it stores the reply data in dataurl; type is read
                // from the activity when the message is handled.
                activity.webView.loadUrl("javascript:changezs('" + activity.type + "','" + activity.dataurl + "')");
                break;
            case 5:
                // url is overwritten first, so a later message 0 also loads the verified page.
                activity.url = AppUtil.verifiedUrl + "?userId=" + activity.userId;
                activity.webView.loadUrl(AppUtil.baseUrl + activity.url);
                break;
        }
    }
}
