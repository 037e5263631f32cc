/*
 * Handles the income reply for MyFragment. On status "0", it parses the data string into an InCome
 * with fastjson, stores it on the fragment, and signals the fragment's handler with message 2. It
 * then saves the income through dbUtils.
 */
package com.lorravia.uocoach.fragment;

import com.alibaba.fastjson.JSON;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.bean.InCome;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONObject;

class IncomeCallback extends AjaxCallback<JSONObject> {
    final MyFragment fragment;

    IncomeCallback(MyFragment myFragment) {
        this.fragment = myFragment;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {
        handleIncomeResponse(url, object, status);
    }

    public void handleIncomeResponse(String url, JSONObject object, AjaxStatus status) {
        if (object != null && "0".equals(object.optString("status"))) {
            this.fragment.income = JSON.parseObject(object.optString("data"), InCome.class);
            // The message is sent before the save and even when parsing gave null, so the handler
            // must cope with a null income.
            this.fragment.handler.sendEmptyMessage(2);
            try {
                if (this.fragment.income != null) {
                    this.fragment.dbUtils.saveOrUpdate(this.fragment.income);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        super.callback(url, object, status);
    }
}
