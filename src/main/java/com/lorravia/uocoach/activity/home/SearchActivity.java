/*
 * Search screen for stadiums or coaches. onCreate chooses the API path from the "tag" extra and
 * attaches SearchActivityClickListener to the search button. search() then posts the params map to
 * that path, and SearchCallback handles the JSON reply. params starts empty and is sent exactly as
 * it stands, so its contents come entirely from whatever code writes into it before search is
 * called.
 */
package com.lorravia.uocoach.activity.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.bean.Stadium;
import com.lorravia.uocoach.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchActivity extends Activity {

    ListView listView;

    String tag;
    private AQuery query;
    String apiPath;
    SharedPreferences prefs;


    List<Stadium> stadiums;
    List<Coach> coaches;
    List<Map<String, String>> results;

    HashMap<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ((TextView) findViewById(R.id.title)).setText("搜索");
        query = new AQuery(this);
        prefs = getSharedPreferences("Diretor", MODE_PRIVATE);
        tag = getIntent().getStringExtra("tag");
        stadiums = new ArrayList<>();
        coaches = new ArrayList<>();
        // The "home" tag picks no API path and leaves apiPath unset.
        switch (tag) {
            case "stadium":
                apiPath = AppUtil.playgroundDataUrl;
                break;
            case "home":
                break;
            case "coach":
                apiPath = AppUtil.coachDataUrl;
                break;
        }

        findViewById(R.id.sousuo).setOnClickListener(new SearchActivityClickListener(this));
    }



    /**
     * The request is asynchronous: results arrive through SearchCallback, not as a return value.
     */
    final void search() {
        query.ajax(AppUtil.baseUrl + apiPath, params,
                JSONObject.class, new SearchCallback(this));
    }


    public void back(View view) {
        finish();
    }
}
