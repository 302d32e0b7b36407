/*
 * Carries one record of ten string fields and lets Android pass it between components inside a
 * Parcel. writeToParcel flattens the fields in a fixed sequence, and CREATOR rebuilds an instance
 * by handing the Parcel to the protected constructor, which reads them back in that same sequence.
 * Lombok adds accessors, equals, hashCode and toString.
 */
package com.evvobex.driversleague.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import lombok.Data;

@Data
public class MapIconMachine implements Parcelable {
    private String OrderNum;
    private String LaunchUserName;
    private String LaunchUserPhone;
    private String TakeUserName;
    private String TakeUserPhone;
    private String MachineNum;
    private String MType;
    private String LocationInfo;
    private String WorkAddress;
    private String HandType;


    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a field
     * means changing both places or values land in the wrong fields.
     */
    protected MapIconMachine(Parcel in) {
        OrderNum = in.readString();
        LaunchUserName = in.readString();
        LaunchUserPhone = in.readString();
        TakeUserName = in.readString();
        TakeUserPhone = in.readString();
        MachineNum = in.readString();
        MType = in.readString();
        LocationInfo = in.readString();
        WorkAddress = in.readString();
        HandType = in.readString();
    }

    /**
     * Android finds this static field by name when it recreates instances or typed arrays from a
     * Parcel.
     */
    public static final Creator<MapIconMachine> CREATOR = new Creator<MapIconMachine>() {
        @Override
        public MapIconMachine createFromParcel(Parcel in) {
            return new MapIconMachine(in);
        }

        @Override
        public MapIconMachine[] newArray(int size) {
            return new MapIconMachine[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(OrderNum);
        dest.writeString(LaunchUserName);
        dest.writeString(LaunchUserPhone);
        dest.writeString(TakeUserName);
        dest.writeString(TakeUserPhone);
        dest.writeString(MachineNum);
        dest.writeString(MType);
        dest.writeString(LocationInfo);
        dest.writeString(WorkAddress);
        dest.writeString(HandType);
    }
}
