/*
 * Wraps either a letter header or a single contact for a sectioned list adapter, which calls
 * isHeader to tell the two row kinds apart.
 */
package com.evvobex.driversleague.home.contact.model;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.evvobex.driversleague.litepal.RosterInfo;

public class RosterSection extends JSectionEntity {

    RosterInfo mRosterInfo;
    private final boolean isHeader;
    private String header;

    public RosterSection(String header) {
        this(true, header);
    }

    /**
     * Contact rows carry an empty header and have isHeader set to false; header rows made by the
     * one-string constructor have no contact, so getRosterInfo returns null for them.
     */
    public RosterSection(RosterInfo info) {
        this(false, "");
        this.mRosterInfo = info;
    }

    public RosterSection(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public RosterInfo getRosterInfo() {
        return mRosterInfo;
    }

    public void setRosterInfo(RosterInfo mRosterInfo) {
        this.mRosterInfo = mRosterInfo;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public String getHeader() {
        return header;
    }


}
