/*
 * Shows an info window above a tapped map marker. The stadium or coach that the marker's z-index
 * points to, chosen by the activity's tag, fills the name, address and price of an inflated
 * map_window layout. That view becomes a bitmap info window whose click listener is an
 * InfoWindowClickListener for the same marker. The window is stored on the activity before it is
 * shown.
 */
package com.lorravia.uocoach.activity.home;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.bean.Stadium;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

	final MyMapActivity activity;

	MarkerClickListener(MyMapActivity mapActivity) {
		this.activity = mapActivity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		InfoWindow.OnInfoWindowClickListener listener = new InfoWindowClickListener(this,
				marker);
		LatLng ll = marker.getPosition();
		View view = activity.getLayoutInflater().inflate(R.layout.map_window,
				null);
		TextView nameView = (TextView) view.findViewById(R.id.name);
		TextView addressView = (TextView) view.findViewById(R.id.address);
		TextView priceView = (TextView) view.findViewById(R.id.price);
		// The marker's z-index holds the position of its item in the list
		if ("stadium".equals(activity.tag)) {
			Stadium stadium = activity.stadiums.get(marker.getZIndex());
			nameView.setText(stadium.getName());
			addressView.setText(stadium.getAddress());
			// The price is the money value prefixed with the yuan sign, e.g. a money of 50 shows
			// as "￥50".
			priceView.setText("￥" + stadium.getMoney());
		} else {
			Coach coach = activity.coaches.get(marker.getZIndex());
			nameView.setText(coach.getName());
			addressView.setText(coach.getAddress());
			priceView.setText("￥" + coach.getMoney());
		}
		// The -100 is the window's y offset from the marker position; keeping the window on the
		// activity lets other code refer to the one currently shown.
		activity.infoWindow = new InfoWindow(
				BitmapDescriptorFactory.fromView(view), ll, -100, listener);
		activity.baiduMap.showInfoWindow(activity.infoWindow);
		// Returning true marks the marker click as handled.
		return true;
	}

}
