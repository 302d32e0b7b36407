// Stand-in for the Baidu location SDK's BDLocation: one position fix. Address texts are derived from the
// coordinates (PlaceText), the same way the geocode stand-in names places.
package com.baidu.location;

import com.baidu.mapapi.search.core.PlaceText;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final double latitude;
    private final double longitude;
    private final Address address;

    BDLocation(double latitude, double longitude, boolean withAddress) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = withAddress ? new Address(PlaceText.city(latitude, longitude),
                PlaceText.district(latitude, longitude), PlaceText.street(latitude, longitude)) : null;
    }

    public int getLocType() {
        return TypeGpsLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return 10f;
    }

    public Address getAddress() {
        return address;
    }

    public String getCity() {
        return address == null ? null : address.city;
    }

    public String getStreet() {
        return address == null ? null : address.street;
    }
}
