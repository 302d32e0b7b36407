/*
 * Holds a user's phone, name and location strings and makes them parcelable, writing and reading
 * the three fields in one fixed sequence.
 */
package com.evvobex.driversleague.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import lombok.Data;

@Data
public class MapIconUser implements Parcelable {
    private String UserPhone;
    private String UserName;
    private String LocationInfo;


    /**
     * The read order must match writeToParcel: phone, then name, then location.
     */
    protected MapIconUser(Parcel in) {
        UserPhone = in.readString();
        UserName = in.readString();
        LocationInfo = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<MapIconUser> CREATOR = new Creator<MapIconUser>() {
        @Override
        public MapIconUser createFromParcel(Parcel in) {
            return new MapIconUser(in);
        }

        @Override
        public MapIconUser[] newArray(int size) {
            return new MapIconUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(UserPhone);
        dest.writeString(UserName);
        dest.writeString(LocationInfo);
    }
}
