// Stand-in for the Baidu map SDK's MyLocationData: the "my position" dot the map shows. The placeholder
// draws a plain dot, so accuracy and direction are taken and not kept.
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude;
    public final double longitude;

    MyLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
    }

    public static class Builder {
        private double latitude;
        private double longitude;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
