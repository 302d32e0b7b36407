// Stand-in for the Baidu search SDK's PoiInfo: a named place.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Only these four fields are kept, whereas the SDK's PoiInfo also has others such as uid and
 * phoneNum.
 */
public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "PoiInfo{name=" + name + ", address=" + address + ", city=" + city + ", location=" + location + "}";
    }
}
