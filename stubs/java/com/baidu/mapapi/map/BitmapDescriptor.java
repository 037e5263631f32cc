/* Stand-in for the Baidu Map SDK's BitmapDescriptor: the picture of a marker or info window (a drawable resource or a view). */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
