// Stands in for the Play Services Status: code and message d; f() is isSuccess.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public class Status {
    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public final int code;
    public String d;

    public Status(int code, String message) {
        this.code = code;
        this.d = message;
    }

    public boolean f() {
        return code <= 0;
    }
}
