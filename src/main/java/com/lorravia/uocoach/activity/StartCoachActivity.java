/*
 * Lists the coaches for the current city. onCreate shows a loading dialog and asks for the service
 * items. AQuery calls serviceCallback by its method name; it stores the items and then always
 * calls loadCoaches. So the coach request starts only after the service request has succeeded or
 * failed. coachCallback fills the list with a CoachListAdapter built from both lists and dismisses
 * the dialog. Tapping a row opens StadiumDetailActivity for that coach.
 */
package com.lorravia.uocoach.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.activity.stadium.StadiumDetailActivity;
import com.lorravia.uocoach.adapter.CoachListAdapter;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 找教练：当前城市的教练列表
 */
public class StartCoachActivity extends Activity implements AdapterView.OnItemClickListener {

	private AQuery aq;
	private ListView listView;
	private List<Coach> coaches = new ArrayList<Coach>();
	/**
	 * Each entry maps "key" to a service id and "value" to its name. It stays empty if the service
	 * request fails.
	 */
	private List<Map<String, String>> serviceList = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_coach);
		((TextView) findViewById(R.id.title)).setText("找教练");
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		aq = new AQuery(this);
		AppUtil.showLoading(this, "正在加载,请稍候...", true);
		// 先取服务项目（教练标签），再取教练
		aq.ajax(AppUtil.baseUrl + AppUtil.getServiceUrl, JSONObject.class, this, "serviceCallback");
	}

	public void serviceCallback(String url, JSONObject json, AjaxStatus status) {
		// A null response or any status other than "0" skips parsing, but coaches are still
		// loaded.
		if (json != null && json.optString("status").equals("0")) {
			JSONArray array = json.optJSONArray("data");
			for (int i = 0; array != null && i < array.length(); i++) {
				Map<String, String> service = new HashMap<String, String>();
				service.put("value", array.optJSONObject(i).optString("service"));
				service.put("key", array.optJSONObject(i).optString("id"));
				serviceList.add(service);
			}
		}
		loadCoaches();
	}

	private void loadCoaches() {
		SharedPreferences prefs = MyApplication.getInstance().prefs;
		// A city chosen by the user wins over the located city. If both are empty, an empty name
		// is sent.
		String city = prefs.getString("selectcity", "");
		if (TextUtils.isEmpty(city)) {
			city = prefs.getString("city", "");
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityName", AppUtil.removeCitySuffix(city));
		params.put("lat", prefs.getString("lat", ""));
		// The preference key is "lon", but the request field is "lng".
		params.put("lng", prefs.getString("lon", ""));
		aq.ajax(AppUtil.baseUrl + AppUtil.coachDataUrl, params, JSONObject.class, this, "coachCallback");
	}

	public void coachCallback(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			if (json.optString("status").equals("0")) {
				coaches = JSON.parseArray(json.optString("data"), Coach.class);
				listView.setAdapter(new CoachListAdapter(coaches, this, serviceList));
			} else {
				AppUtil.showToast(this, json.optString("msg"));
			}
		} else {
			AppUtil.showToast(this, "请求失败");
		}
		// Runs in every branch, so the dialog opened in onCreate always closes.
		AppUtil.dismissLoading();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, StadiumDetailActivity.class);
		// position indexes coaches directly, which holds because this list has no header rows.
		intent.putExtra("id", coaches.get(position).getId());
		intent.putExtra("tag", "coach");
		intent.putExtra("coachType", coaches.get(position).getCoachType());
		startActivity(intent);
	}

	public void back(View view) {
		finish();
	}
}
