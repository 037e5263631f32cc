/* Stand-in for the Baidu Map SDK's MapStatus: a map centre (and zoom level, which the stand-in map does not keep), made with its Builder. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    final LatLng target;

    MapStatus(LatLng target) {
        this.target = target;
    }

    public static class Builder {

        private LatLng target;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target);
        }
    }
}
