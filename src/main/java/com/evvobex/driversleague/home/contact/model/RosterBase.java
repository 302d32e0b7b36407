/*
 * Groups contacts under one first-letter label so that an alphabet index view can treat the group
 * as a single entry; contacts are appended one at a time and read back as a list.
 */
package com.evvobex.driversleague.home.contact.model;

import com.evvobex.driversleague.litepal.RosterInfo;
import com.evvobex.driversleague.widgets.AlphabetView;

import java.util.ArrayList;
import java.util.List;

public class RosterBase implements AlphabetView.AlphabetItem {

    /**
     * Final and created once; getRosterInfos hands out this same list rather than a copy, so any
     * change a caller makes shows up here.
     */
    private final List<RosterInfo> mInfoList = new ArrayList<>();
    private String firstletter;

    public RosterBase(String firstletter) {
        this.firstletter = firstletter;
    }

    public String getFirstletter() {
        return firstletter;
    }

    public void setFirstletter(String firstletter) {
        this.firstletter = firstletter;
    }

    private int item;

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public List<RosterInfo> getRosterInfos() {
        return this.mInfoList;
    }

    public void addRosterInfo(RosterInfo info) {
        mInfoList.add(info);
    }

    @Override
    public String toString() {
        return "RosterBase{" +
                "mInfoList=" + mInfoList +
                ", firstletter='" + firstletter + '\'' +
                ", item=" + item +
                '}';
    }
}
