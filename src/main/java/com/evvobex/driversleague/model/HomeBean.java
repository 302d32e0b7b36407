/*
 * Pairs a key string with a list of MapIconUser entries.
 */
package com.evvobex.driversleague.model;

import com.evvobex.driversleague.home.model.MapIconUser;

import java.util.List;

public class HomeBean {

    private String PublicKey;
    /**
     * The field shares its type's name. The getter returns the stored list itself, so changes made
     * through it affect this bean.
     */
    private List<MapIconUser> MapIconUser;

    public String getPublicKey() {
        return PublicKey;
    }

    public void setPublicKey(String publicKey) {
        PublicKey = publicKey;
    }

    public List<MapIconUser> getMapIconUser() {
        return MapIconUser;
    }

    public void setMapIconUser(List<MapIconUser> mapIconUser) {
        MapIconUser = mapIconUser;
    }

    @Override
    public String toString() {
        return "HomeBean{" +
                "PublicKey='" + PublicKey + '\'' +
                ", MapIconUser=" + MapIconUser +
                '}';
    }

}
