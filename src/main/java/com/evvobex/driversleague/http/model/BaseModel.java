/*
 * Base model that serializes itself with Gson and logs the JSON. It also carries a list item type
 * and a distance for list display.
 */
package com.evvobex.driversleague.http.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dm.library.log.DMLog;
import com.google.gson.Gson;

import java.io.Serializable;

public class BaseModel implements Serializable, MultiItemEntity {
    /**
     * Stays 1 until setItemType is called; getItemType reports it to multi-type lists.
     */
    private int androidItemType = 1;

    public void setItemType(int mult) {
        androidItemType = mult;
    }

    @Override
    public int getItemType() {
        return androidItemType;
    }


    private double androidDistance;

    public double getDistance() {
        return androidDistance;
    }

    public void setDistance(double androidDistance) {
        this.androidDistance = androidDistance;
    }

    public String toJson() {
        // Gson uses the runtime subclass, so the subclass fields and these two base fields are all
        // included.
        String json = new Gson().toJson(this);
        DMLog.d(getClass().getName() + " : " + json);
        return json;
    }
}
