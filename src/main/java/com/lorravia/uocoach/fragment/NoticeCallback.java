/*
 * Handles the xUtils notice request for MyFragment. A status "0" reply whose notice has readstatus
 * "0" yields a NoticeDialog set up with the notice's title, its content and a confirm button that
 * marks the notice read. Request failures are ignored.
 */
package com.lorravia.uocoach.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.lorravia.uocoach.view.NoticeDialog;

import org.json.JSONException;
import org.json.JSONObject;

class NoticeCallback extends RequestCallBack<String> {
    final MyFragment fragment;

    NoticeCallback(MyFragment myFragment) {
        this.fragment = myFragment;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        NoticeDialog noticeDialog;
        String result = responseInfo.result;
        try {
            // A body that is not valid JSON throws here and is only logged, so no dialog is
            // prepared.
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optString("status").equals("0")) {
                JSONObject data = jsonObject.optJSONObject("data");
                // A notice whose readstatus is anything other than "0" gets no dialog.
                if (data.optString("readstatus").equals("0")) {
                    noticeDialog = new NoticeDialog(this.fragment.getActivity());
                    String content = data.optString("content");
                    String title = data.optString("title");
                    String noticeId = data.optString("id");
                    noticeDialog.setTitle(title);
                    noticeDialog.setMessage(content);
                    noticeDialog.setPositiveButton("确定", new NoticeConfirmListener(this, noticeId, noticeDialog));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
