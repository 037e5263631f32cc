/*
 * Closes any open info window when the bare map is tapped, and leaves point-of-interest taps
 * unhandled by returning false.
 */
package com.lorravia.uocoach.activity.home;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener {

	final MyMapActivity activity;

	MapClickListener(MyMapActivity mapActivity) {
		this.activity = mapActivity;
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public void onMapClick(LatLng point) {
		activity.baiduMap.hideInfoWindow();
	}

}
