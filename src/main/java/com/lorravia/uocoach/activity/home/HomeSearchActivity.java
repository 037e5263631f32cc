/*
 * Search screen for the current city. onCreate takes the user's chosen city first, falls back to
 * the located city, and trims the name with removeCitySuffix. It uses the caller's "key" extra as
 * the search hint. It also wires the search button and list click listeners and asks for the coach
 * service list. search shows a loading dialog and posts the shared params map to the combined
 * search endpoint. SearchResultCallback receives the response.
 */
package com.lorravia.uocoach.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.bean.Course;
import com.lorravia.uocoach.bean.Stadium;
import com.lorravia.uocoach.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页搜索：按关键字搜索当前城市的课程、场馆和教练
 */
public class HomeSearchActivity extends Activity {

    /**
     * These fields are package-visible, so the helper listener and callback classes built with
     * this activity can reach them.
     */
    Context context;
    Handler handler;
    private AQuery query;

    ListView stadiumListView;
    ListView coachListView;
    ListView courseListView;
    View stadiumLabel;
    View coachLabel;
    View courseLabel;

    List<Stadium> stadiums = new ArrayList<>();
    List<Coach> coaches = new ArrayList<>();
    List<Course> courses = new ArrayList<>();
    List<Map<String, String>> serviceList = new ArrayList<>();

    /**
     * Shared request parameters. search adds nothing itself, so it sends whatever was put here
     * before the call.
     */
    HashMap<String, String> params = new HashMap<>();
    String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        context = this;
        handler = new HomeSearchHandler(this);
        query = new AQuery(this);
        SharedPreferences prefs = MyApplication.getInstance().prefs;
        cityName = prefs.getString("selectcity", "");
        if (TextUtils.isEmpty(cityName)) {
            cityName = prefs.getString("city", "");
        }
        cityName = AppUtil.removeCitySuffix(cityName);

        ((EditText) findViewById(R.id.et_search)).setHint(getIntent().getStringExtra("key"));
        findViewById(R.id.sousuo).setOnClickListener(new SearchClickListener(this));
        stadiumListView = (ListView) findViewById(R.id.stadium_list);
        coachListView = (ListView) findViewById(R.id.coach_list);
        courseListView = (ListView) findViewById(R.id.course_list);
        stadiumLabel = findViewById(R.id.tv_stadium);
        coachLabel = findViewById(R.id.tv_coach);
        courseLabel = findViewById(R.id.tv_course);
        coachListView.setOnItemClickListener(new CoachItemClickListener(this));
        stadiumListView.setOnItemClickListener(new StadiumItemClickListener(this));

        // 教练的服务项目
        query.ajax(AppUtil.baseUrl + AppUtil.getServiceUrl, JSONObject.class, new ServiceListCallback(this));
    }

    final void search() {
        AppUtil.showLoading(this, "正在搜索...", true);
        query.ajax(AppUtil.baseUrl + AppUtil.indexsUrl, params, JSONObject.class, new SearchResultCallback(this));
    }

    public void back(View view) {
        finish();
    }
}
