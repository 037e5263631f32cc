/*
 * Turns the first usable location fix into the map's starting view: it enables the my-location
 * layer, draws the fix with its accuracy radius and targets the map on it at zoom 14. Fixes that
 * arrive while baiduMap is null are dropped without setting loaded, so a later fix still performs
 * this setup.
 */
package com.lorravia.uocoach.activity.home;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

class MyLocationListener implements BDLocationListener {

	final MyMapActivity activity;

	MyLocationListener(MyMapActivity mapActivity) {
		this.activity = mapActivity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			double la = location.getLatitude();
			double lo = location.getLongitude();
			// Centre the map on the first received location only
			if (activity.baiduMap != null && !activity.loaded) {
				activity.baiduMap.setMyLocationEnabled(true);
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius()).direction(100)
						.latitude(la).longitude(lo).build();
				activity.baiduMap.setMyLocationData(locData);
				LatLng p = new LatLng(la, lo);
				MapStatus mMapStatus = new MapStatus.Builder().target(p)
						.zoom(14).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(mMapStatus);
				activity.baiduMap.setMapStatus(mMapStatusUpdate);
				// Setting loaded last means that later fixes skip the whole block.
				activity.loaded = true;
			}
		}
	}

}
