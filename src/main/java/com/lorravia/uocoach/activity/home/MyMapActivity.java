/*
 * Shows nearby venues as markers on a Baidu map. onCreate reads the "tag" extra to choose the API
 * path and title, sets up the map, starts a location client, and requests the list for the saved
 * city. MyMapDataCallback parses the reply and calls addStadiumMarkers or addCoachMarkers, which
 * add one marker per item and center the map on the last stored location. Location fixes go to
 * MyLocationListener, and marker and map taps go to their own listeners, all of which share this
 * activity's fields. The map view follows the activity lifecycle through onResume, onPause and
 * onDestroy.
 */
package com.lorravia.uocoach.activity.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.lorravia.uocoach.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 附近的场馆或者教练
 */
public class MyMapActivity extends Activity {
    BaiduMap baiduMap;
    MapView mapView = null;
    private LocationClient locationClient;

    /**
     * Each add loop overwrites these fields, so only the most recently added stadium or coach
     * marker is held here. Earlier markers stay on the map.
     */
    private Marker stadiumMarker, coachMarker, locationMarker, centerMarker;

    InfoWindow infoWindow;
    private String apiPath;
    private SharedPreferences prefs;
    private String cityName;
    private AQuery query;

    List<Stadium> stadiums;
    List<Coach> coaches;

    String tag;

    boolean loaded = false;
    /**
     * The icons are built once per activity and shared by every marker of their kind.
     */
    BitmapDescriptor stadiumIcon = BitmapDescriptorFactory.fromResource(R.drawable.changguan);
    BitmapDescriptor coachIcon = BitmapDescriptorFactory.fromResource(R.drawable.jiaolian);


    /**
     * MyMapDataCallback sends message 1 here after it has added the markers.
     */
    public Handler handler = new MyMapHandler(this);

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymap);
        tag = getIntent().getStringExtra("tag");
        prefs = getSharedPreferences("Diretor", MODE_PRIVATE);
        query = new AQuery(this);
        // If no "city" key is stored, the city name is empty and the request is sent with an empty
        // cityName.
        cityName = AppUtil.removeCitySuffix(prefs.getString("city", ""));
        TextView title = (TextView) findViewById(R.id.title);

        // Only the "stadium" tag sets an API path, creates the stadiums list and sets the title
        // here.
        switch (tag) {
            case "stadium":
                apiPath = AppUtil.playgroundCoordinateListUrl;
                stadiums = new ArrayList<>();
                title.setText("附近场馆");
                break;
        }
        // initMap runs before loadData so that baiduMap exists by the time the response callback
        // adds markers to it.
        initMap();
        loadData();
    }

    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityName", cityName);
        query.ajax(AppUtil.baseUrl + apiPath, params, JSONObject.class, new MyMapDataCallback(this));
    }

    private void initMap() {
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);

        LocationClientOption option = new LocationClientOption();
        // Fixes are requested in Baidu's bd09ll latitude/longitude coordinates every 3000 ms, with
        // an address lookup and GPS preferred.
        option.setCoorType("bd09ll");
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setAddrType("all");
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setPriority(LocationClientOption.GpsFirst);
        locationClient = new LocationClient(this, option);
        MyLocationListener listener = new MyLocationListener(this);
        locationClient.registerLocationListener(listener);
        locationClient.start();
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
        baiduMap.setOnMapClickListener(new MapClickListener(this));
    }

    /**
     * Coordinates arrive as strings and are parsed for each item, so a non-numeric value throws
     * and stops the remaining markers from being added. Each marker's zIndex is its list index.
     */
    public void addStadiumMarkers(List<Stadium> stadiums) {
        for (int i = 0; i < stadiums.size(); i++) {
            Stadium stadium = stadiums.get(i);
            LatLng pt = new LatLng(Double.parseDouble(stadium.getCoordinateslatitude()), Double.parseDouble(stadium.getCoordinateslongitude()));
            OverlayOptions ooA = new MarkerOptions().position(pt)
                    .icon(stadiumIcon).zIndex(i).draggable(false);
            stadiumMarker = (Marker) baiduMap.addOverlay(ooA);
        }

        if (TextUtils.isEmpty(prefs.getString("lat", ""))) return; // 还没有定位过，不移动地图
        // Moves the map center to the saved "lat" and "lon" without changing the zoom. For
        // example, "22.5" and "114.0" recenter the map on that point.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(prefs.getString("lat", "")), Double.parseDouble(prefs.getString("lon", ""))));
        baiduMap.setMapStatus(msu);
    }

    /**
     * Works like addStadiumMarkers but uses the coach icon and coach coordinates, and keeps the
     * last marker in coachMarker.
     */
    public void addCoachMarkers(List<Coach> coaches) {
        for (int i = 0; i < coaches.size(); i++) {
            Coach coach = coaches.get(i);
            LatLng pt = new LatLng(Double.parseDouble(coach.getCoordinateslatitude()), Double.parseDouble(coach.getCoordinateslongitude()));
            OverlayOptions ooA = new MarkerOptions().position(pt)
                    .icon(coachIcon).zIndex(i).draggable(false);
            coachMarker = (Marker) baiduMap.addOverlay(ooA);
        }

        if (TextUtils.isEmpty(prefs.getString("lat", ""))) return; // 还没有定位过，不移动地图
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(prefs.getString("lat", "")), Double.parseDouble(prefs.getString("lon", ""))));
        baiduMap.setMapStatus(msu);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped before the map view is destroyed, so no further fixes are
        // delivered to this activity.
        locationClient.stop();
        mapView.onDestroy();
    }

}
