/*
 * City picker. onCreate builds the header views and loads every "name,pinyin" entry from
 * resources. It shows all the entries, then starts a search watcher and a request for hot regions.
 * A city chosen from the list, from any grid or from the located-city header goes through
 * selectCity. selectCity adds it to the comma-joined recent list and saves it. It then sends
 * message 1 to the home and stadium handlers and closes the screen. The clear button empties the
 * recent list and removes its header.
 */
package com.lorravia.uocoach.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.MainActivity;
import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.fragment.HomeFragment;
import com.lorravia.uocoach.fragment.StadiumFragment;
import com.lorravia.uocoach.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 城市选择：定位城市、热门城市、最近访问城市和城市列表
 */
public class CityListActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Static, so other screens can post to this picker. Each onCreate replaces it with a new
     * CityListHandler.
     */
    public static Handler handler;

    String locationCity;
    TextView locationCityText;
    TextView relocateText;
    String[] regions;
    ListView cityListView;
    View regionHeader;
    GridView regionGrid;
    /**
     * Comma-joined names of recently chosen cities, persisted under "hotcity". An empty string
     * means there are none.
     */
    String hotCities;
    String[] hotCityArray;
    View hotCityHeader;
    GridView hotCityGrid;
    View locationHeader;
    EditText searchEdit;
    List<String> cityList;
    // R.array.china_city 每项为 "城市,拼音"，按拼音排序
    private String[] allCities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        ((TextView) findViewById(R.id.title)).setText(R.string.select_city);
        handler = new CityListHandler(this);
        LayoutInflater inflater = getLayoutInflater();
        locationHeader = inflater.inflate(R.layout.item_city_position, null);
        locationCityText = (TextView) locationHeader.findViewById(R.id.btn_positioncity);
        relocateText = (TextView) locationHeader.findViewById(R.id.btn_city);
        locationCityText.setOnClickListener(this);
        relocateText.setOnClickListener(this);
        regionHeader = inflater.inflate(R.layout.item_city_hot, null);
        regionGrid = (GridView) regionHeader.findViewById(R.id.gv_city_hot);
        regionGrid.setOnItemClickListener(this);
        hotCityHeader = inflater.inflate(R.layout.item_city_history, null);
        hotCityGrid = (GridView) hotCityHeader.findViewById(R.id.gv_city_hot);
        hotCityGrid.setOnItemClickListener(this);
        hotCityHeader.findViewById(R.id.tv_clear).setOnClickListener(this);
        hotCities = MyApplication.getInstance().prefs.getString("hotcity", "");

        cityListView = (ListView) findViewById(R.id.city_list);
        cityListView.addHeaderView(locationHeader);
        cityListView.setOnItemClickListener(this);
        allCities = getResources().getStringArray(R.array.china_city);
        // An empty filter matches every entry, since contains("") is true.
        cityList = filterCities("");
        showCityList(cityList);
        searchEdit = (EditText) findViewById(R.id.et);
        searchEdit.addTextChangedListener(new CityListSearchWatcher(this));

        // The message is queued on the main looper, so CityListHandler handles it only after
        // onCreate returns.
        handler.sendEmptyMessage(1);
        AppUtil.showLoading(this, "正在加载,请稍候...", true);
        new AQuery(this).ajax(AppUtil.baseUrl + AppUtil.hotRegionUrl, JSONObject.class, new CityRegionCallback(this));
    }

    // 按城市名或拼音筛选
    List<String> filterCities(String filter) {
        List<String> list = new ArrayList<String>();
        for (String city : allCities) {
            // Only the filter is lowercased and entries are matched as stored, so typing "BEI"
            // searches for "bei".
            if (city.contains(filter.toLowerCase())) {
                list.add(city);
            }
        }
        return list;
    }

    // 搜索时隐藏头部
    void filterHeaderView(View header, String filter) {
        ((ViewGroup) header).getChildAt(0).setVisibility(TextUtils.isEmpty(filter) ? View.VISIBLE : View.GONE);
    }

    void showCityList(List<String> list) {
        cityListView.setAdapter(new CityAdapter(list));
    }

    // 选中城市：保存，通知首页和场馆页重新加载
    void selectCity(String city) {
        // Wrapping both sides in commas avoids partial matches. With hotCities "A,AB", checking
        // "B" tests ",A,AB," for ",B,", finds nothing and appends "B".
        if (!("," + hotCities + ",").contains("," + city + ",")) {
            hotCities = TextUtils.isEmpty(hotCities) ? city : hotCities + "," + city;
        }
        // commit writes synchronously, and it finishes before the other screens are told to
        // reload.
        MyApplication.getInstance().prefs.edit().putString("selectcity", city).putString("hotcity", hotCities).commit();
        if (HomeFragment.scrollHandler != null) {
            HomeFragment.scrollHandler.sendEmptyMessage(1);
        }
        if (StadiumFragment.handler != null) {
            StadiumFragment.handler.sendEmptyMessage(1);
        }
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == cityListView) {
            // getItemAtPosition counts the header rows. A header added without data returns null,
            // and the check skips it.
            String city = (String) parent.getItemAtPosition(position);
            if (city != null) {
                // Keeps only the city name before the comma.
                selectCity(city.split(",")[0]);
            }
        } else {
            selectCity(((TextView) view.findViewById(R.id.tv_city)).getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_positioncity:
                // Ignored while the located-city text is empty.
                if (locationCityText.length() > 0) {
                    selectCity(locationCityText.getText().toString());
                }
                break;
            case R.id.btn_city:
                // 重新定位
                relocateText.setText("正在定位");
                // The status text changes even when there is no location client; in that case
                // nothing else happens.
                if (MainActivity.locationClient != null) {
                    MainActivity.locationClient.stop();
                    MainActivity.locationClient.start();
                }
                break;
            case R.id.tv_clear:
                // 清空最近访问
                hotCities = "";
                MyApplication.getInstance().prefs.edit().putString("hotcity", "").commit();
                // The recent grid disappears at once, and the next selection starts a new list
                // from the emptied hotCities.
                cityListView.removeHeaderView(hotCityHeader);
                break;
        }
    }

    public void back(View view) {
        finish();
    }

    private class CityAdapter extends BaseAdapter {
        private List<String> cities;

        CityAdapter(List<String> cities) {
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private String letter(int position) {
            // Every entry must have a comma and a non-empty pinyin part. For example, "X,beijing"
            // gives "B".
            return cities.get(position).split(",")[1].substring(0, 1).toUpperCase();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Rows are recycled, so the letter visibility below is set on every call, not only
                // when a row is inflated.
                view = getLayoutInflater().inflate(R.layout.item_city_list, null);
            }
            TextView alpha = (TextView) view.findViewById(R.id.alpha);
            // 首字母变化时显示字母标题
            alpha.setText(letter(position));
            // A letter heading shows on the first row and wherever the initial differs from the
            // row above. For example, "..,baoding" followed by "..,beijing" shows B only once.
            alpha.setVisibility(position > 0 && letter(position - 1).equals(letter(position)) ? View.GONE : View.VISIBLE);
            ((TextView) view.findViewById(R.id.name)).setText(cities.get(position).split(",")[0]);
            return view;
        }
    }
}
