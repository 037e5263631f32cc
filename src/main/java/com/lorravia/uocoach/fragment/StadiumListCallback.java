/*
 * Applies one page of the stadium list response to the fragment. Page 1 replaces stadiums and has
 * StadiumHandler rebuild the adapter through message 4. Later pages append to stadiums and refresh
 * the existing adapter. Parsed stadiums are also saved through dbUtils, and every path dismisses
 * the loading indicator and calls the AjaxCallback base callback.
 */
package com.lorravia.uocoach.fragment;

import com.alibaba.fastjson.JSON;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.bean.Stadium;
import com.lorravia.uocoach.util.AppUtil;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

import org.json.JSONObject;

class StadiumListCallback extends AjaxCallback<JSONObject> {
    final StadiumFragment fragment;

    StadiumListCallback(StadiumFragment stadiumFragment) {
        this.fragment = stadiumFragment;
    }

    @Override
    public void callback(String url, JSONObject jsonObject, AjaxStatus ajaxStatus) {
        parseStadiums(url, jsonObject, ajaxStatus);
    }

    public void parseStadiums(String url, JSONObject jsonObject, AjaxStatus ajaxStatus) {
        if (jsonObject != null) {
            if (!jsonObject.optString("status").equals("0")) {
                // Status "1000" means no rows. On page 1 the list is emptied and the server's msg
                // is shown. On a later page pageNumber steps back by one, so the next footer pull
                // asks for the same page again. Any other non-"0" status changes nothing except
                // ending the refresh.
                if (jsonObject.optString("status").equals("1000")) {
                    if (this.fragment.pageNumber == 1) {
                        this.fragment.stadiums.clear();
                        StadiumFragment.handler.sendEmptyMessage(4);
                        AppUtil.showToast(this.fragment.context, jsonObject.optString("msg"));
                    } else {
                        this.fragment.pageNumber = this.fragment.pageNumber - 1;
                        AppUtil.showToast(this.fragment.context, "没有更多数据了");
                        this.fragment.stadiumAdapter.notifyDataSetChanged();
                    }
                }
            } else if (this.fragment.pageNumber == 1) {
                this.fragment.stadiums.clear();
                String data = jsonObject.optString("data");
                List list = JSON.parseArray(data, Stadium.class);
                try {
                    // A database failure is only logged; the stadiums still reach the list.
                    this.fragment.dbUtils.saveOrUpdateAll(list);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                this.fragment.stadiums.addAll(list);
                StadiumFragment.handler.sendEmptyMessage(4);
            } else {
                String data = jsonObject.optString("data");
                List list = JSON.parseArray(data, Stadium.class);
                try {
                    this.fragment.dbUtils.saveOrUpdateAll(list);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                this.fragment.stadiums.addAll(list);
                this.fragment.stadiumAdapter.notifyDataSetChanged();
            }
            this.fragment.pullRefreshView.onRefreshComplete();
        } else {
            // A null body means the request produced no JSON; the user sees a failure toast and
            // the pull-to-refresh still ends.
            AppUtil.showToast(this.fragment.context, "请求失败");
            this.fragment.pullRefreshView.onRefreshComplete();
        }
        AppUtil.dismissLoading();
        super.callback(url, jsonObject, ajaxStatus);
    }
}
