/*
 * Merges one page of server messages into the information center. Page 1 replaces the activity's
 * list and asks the handler to rebuild the adapter. Later pages append to the list and refresh the
 * existing adapter. After every branch, the refresh view is completed, the loading indicator is
 * dismissed and the base callback runs.
 */
package com.lorravia.uocoach.activity.my;

import com.alibaba.fastjson.JSON;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.bean.Msg;
import com.lorravia.uocoach.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class InforCenterListCallback extends AjaxCallback<JSONObject> {

	final InforCenterActivity activity;

	InforCenterListCallback(InforCenterActivity activity) {
		this.activity = activity;
	}

	public void callback(String url, JSONObject object, AjaxStatus status) {
		handleList(url, object, status);
	}

	@SuppressWarnings({ "unchecked" })
	public void handleList(String url, JSONObject object, AjaxStatus status) {
		if (object != null) {
			String flag = object.optString("status");
			if (flag.equals("0")) {
				JSONObject data = object.optJSONObject("data");
				String dataList = data.optString("dataList");
				// Page 1 replaces the list instead of appending. A null parse result becomes an
				// empty ArrayList, so later addAll calls have a list to add to.
				if (activity.pageNumber == 1) {
					activity.messages.clear();
					activity.messages = JSON.parseArray(dataList, Msg.class);
					if (activity.messages == null) {
						activity.messages = new ArrayList<Msg>();
					}
					activity.handler.sendEmptyMessage(1);
				} else {
					List<Msg> currentMsgs = JSON.parseArray(dataList, Msg.class);
					if (currentMsgs != null) {
						activity.messages.addAll(currentMsgs);
					}
					// Later pages reuse the adapter built for page 1, so notifyDataSetChanged is
					// enough to show the added items.
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				// An error status on page 1 empties the list, rebuilds the view and shows the
				// server's msg text.
				if (activity.pageNumber == 1) {
					activity.messages.clear();
					activity.handler.sendEmptyMessage(1);
					AppUtil.showToast(activity, object.optString("msg"));
				} else {
					// no further page: step back to the last loaded one
					activity.pageNumber--;
					// For example, a pull from page 3 requests page 4; on error pageNumber drops
					// back to 3, so the next pull asks for page 4 again.
					AppUtil.showToast(activity, "没有更多数据了");
					activity.adapter.notifyDataSetChanged();
				}
			}
			activity.refreshView.onRefreshComplete();
		} else {
			AppUtil.showToast(activity, "请求失败");
			activity.refreshView.onRefreshComplete();
		}

		AppUtil.dismissLoading();
		super.callback(url, object, status);
	}
}
