/* Stand-in for the Baidu Map SDK's Marker: a marker on the map, keeping the position, icon and z-index it was added with. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final int zIndex;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
        this.position = position;
        this.icon = icon;
        this.zIndex = zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getZIndex() {
        return zIndex;
    }
}
