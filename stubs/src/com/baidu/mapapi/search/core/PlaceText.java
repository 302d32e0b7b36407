// Part of the Baidu map/location stand-ins, not of the real SDK: the place texts the geocode, suggestion
// and location stand-ins build from coordinates, and the way back from such a text to its coordinates.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlaceText {
    private static final Pattern LAT_LNG = Pattern.compile("(?<![\\d.])(-?\\d{1,2}(?:\\.\\d+)?)\\s*,\\s*(-?\\d{1,3}(?:\\.\\d+)?)");

    private PlaceText() {
    }

    /** Where the device is: system properties stub.location.lat / stub.location.lng. */
    public static LatLng devicePosition() {
        return new LatLng(Double.parseDouble(System.getProperty("stub.location.lat", "22.84")),
                Double.parseDouble(System.getProperty("stub.location.lng", "108.3")));
    }

    public static String name(double lat, double lng) {
        return String.format(Locale.US, "%.6f,%.6f附近", lat, lng);
    }

    public static String city(double lat, double lng) {
        return String.format(Locale.US, "%.1f,%.1f市", lat, lng);
    }

    public static String district(double lat, double lng) {
        return String.format(Locale.US, "%.2f,%.2f区", lat, lng);
    }

    public static String street(double lat, double lng) {
        return String.format(Locale.US, "%.4f,%.4f路", lat, lng);
    }

    public static String address(double lat, double lng) {
        return city(lat, lng) + district(lat, lng) + street(lat, lng);
    }

    /** The first "lat,lng" pair written in text, or null when it holds none. */
    public static LatLng parse(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = LAT_LNG.matcher(text);
        while (m.find()) {
            double lat = Double.parseDouble(m.group(1));
            double lng = Double.parseDouble(m.group(2));
            if (Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
                return new LatLng(lat, lng);
            }
        }
        return null;
    }
}
