/*
 * Carries a latitude and longitude pair as strings, with Lombok-generated accessors.
 */
package com.evvobex.driversleague.http.model;

import lombok.Data;

@Data
public class LocationInfo {
    private String lat;
    private String lon;

}
