package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads service's parcelable value held in a zzzh record: one string.
 */
public class zzawe implements Parcelable {
    public static final Creator<zzawe> CREATOR = new Creator<zzawe>() {
        @Override
        public zzawe createFromParcel(Parcel parcel) {
            return new zzawe(parcel.readString());
        }

        @Override
        public zzawe[] newArray(int size) {
            return new zzawe[size];
        }
    };

    public final String value;

    public zzawe(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
