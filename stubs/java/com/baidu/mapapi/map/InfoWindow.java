/* Stand-in for the Baidu Map SDK's InfoWindow: a window shown over the map at a point; it keeps its picture and click listener. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    private final BitmapDescriptor descriptor;
    private final OnInfoWindowClickListener listener;

    /**
     * Position and y offset are dropped here; the real window is placed at that point.
     */
    public InfoWindow(BitmapDescriptor descriptor, LatLng position, int yOffset,
            OnInfoWindowClickListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
