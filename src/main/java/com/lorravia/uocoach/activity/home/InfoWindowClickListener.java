/*
 * Opens the stadium detail screen for the marker whose info window was tapped. The marker's
 * z-index is read as an index into the activity's stadium or coach list, and the activity's tag
 * decides which list. The item's id and kind go into the intent as extras, plus the coach type for
 * coaches.
 */
package com.lorravia.uocoach.activity.home;

import android.content.Intent;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.lorravia.uocoach.activity.stadium.StadiumDetailActivity;

class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {

	private final Marker marker;
	final MarkerClickListener parent;

	InfoWindowClickListener(MarkerClickListener markerClickListener,
			Marker marker) {
		this.parent = markerClickListener;
		this.marker = marker;
	}

	@Override
	public void onInfoWindowClick() {
		parent.activity.baiduMap.hideInfoWindow();

		// The z-index must be a valid position in whichever list the tag selects, or get throws.
		int index = marker.getZIndex();
		Intent intent = new Intent(parent.activity,StadiumDetailActivity.class);
		if ("stadium".equals(parent.activity.tag)) {
			intent.putExtra("id", parent.activity.stadiums.get(index)
					.getId());
			intent.putExtra("tag", "stadium");
		} else {
			intent.putExtra("id", parent.activity.coaches.get(index)
					.getId());
			intent.putExtra("tag", "coach");
			intent.putExtra("coachType", parent.activity.coaches
					.get(index).getCoachType());
		}
		parent.activity.startActivity(intent);
	}

}
