/*
 * Shows a single stadium or coach on a map, read from the local database rather than the network.
 * onCreate reads the integer "tag" extra (0 for stadium, 1 for coach) and the "id" extra, then
 * sets up the map. It queries xUtils' DbUtils for the first matching row, and if one is found it
 * places one marker zoomed in on it and uses its name as the title. The map view and Umeng
 * analytics follow onResume and onPause, and the map view is destroyed in onDestroy.
 */
package com.lorravia.uocoach.activity.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.bean.Stadium;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 地图详情显示界面
 */
public class MyMapDetailActivity extends Activity {
    private BaiduMap baiduMap;
    private LocationClient locationClient;

    private Marker stadiumMarker, coachMarker, locationMarker, centerMarker;

    private InfoWindow infoWindow;
    private String apiPath;
    private SharedPreferences prefs;
    private String cityName;
    private AQuery query;

    private List<Stadium> stadiums;
    private List<Coach> coaches;
    private int type;
    private DbUtils dbUtils;


    private String id;

    MapView mapView = null;

    BitmapDescriptor stadiumIcon = BitmapDescriptorFactory.fromResource(R.drawable.changguan);
    BitmapDescriptor coachIcon = BitmapDescriptorFactory.fromResource(R.drawable.jiaolian);

    private boolean mapReady = false;



    public Handler handler = new MapDetailHandler(this);

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymap);
        // A missing "tag" extra gives 0, so the screen looks up a stadium unless 1 is passed.
        type = getIntent().getIntExtra("tag", 0);
        id = getIntent().getStringExtra("id");
        prefs = getSharedPreferences("Diretor", MODE_PRIVATE);
        query = new AQuery(this);
        dbUtils = DbUtils.create(this, null);
        // The database handle is configured to allow transactions and to log in debug mode.
        dbUtils.configAllowTransaction(true);
        dbUtils.configDebug(true);
        TextView title = (TextView) findViewById(R.id.title);
        // initMap must run before the lookup because showStadium and showCoach draw on baiduMap.
        initMap();

        switch (type) {
            case 0:
                try {
                    // Matches the "id" column against the string extra. If no row is found, the
                    // map and title stay unchanged. A DbException is only printed.
                    Stadium stadium = dbUtils.findFirst(Selector.from(Stadium.class).where("id", "=", id));
                    if(stadium != null){
                        showStadium(stadium);
                        title.setText(stadium.getName());
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // Same lookup as the stadium case, but against the Coach table.
                    Coach coach = dbUtils.findFirst(Selector.from(Coach.class).where("id", "=", id));
                    if(coach != null){
                        showCoach(coach);
                        title.setText(coach.getName());
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
        }
    }



    private void initMap() {
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);

        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setAddrType("all");
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setPriority(LocationClientOption.GpsFirst);
    }

    /**
     * Parses the stored coordinate strings, adds one non-draggable marker and centers the map on
     * it at zoom level 14. The coordinates must be numeric strings, or parsing throws out of
     * onCreate.
     */
    public void showStadium(Stadium stadium) {
        LatLng point = new LatLng(Double.parseDouble(stadium.getCoordinateslatitude()), Double.parseDouble(stadium.getCoordinateslongitude()));
        OverlayOptions ooA = new MarkerOptions().position(point)
                .icon(stadiumIcon).draggable(false);
        baiduMap.addOverlay(ooA);

        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(point, 14.0f);
        baiduMap.setMapStatus(msu);
    }

    /**
     * Works like showStadium but uses the coach icon. The added marker is kept in stadiumMarker.
     */
    public void showCoach(Coach coach) {
        LatLng point = new LatLng(Double.parseDouble(coach.getCoordinateslatitude()), Double.parseDouble(coach.getCoordinateslongitude()));
        OverlayOptions ooA = new MarkerOptions().position(point)
                .icon(coachIcon).draggable(false);
        stadiumMarker = (Marker) baiduMap.addOverlay(ooA);

        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(point, 14.0f);
        baiduMap.setMapStatus(msu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The onResume and onPause calls to MobclickAgent are paired so that Umeng can record this
        // screen's sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

}
