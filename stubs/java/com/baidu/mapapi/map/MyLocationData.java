/* Stand-in for the Baidu Map SDK's MyLocationData: the "my location" point shown on the map, made with its Builder; the
 * stand-in map draws nothing, so it keeps none of its values. */
package com.baidu.mapapi.map;

public class MyLocationData {

    public static class Builder {

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
