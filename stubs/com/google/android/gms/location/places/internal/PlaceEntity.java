// Stands in for the Places PlaceEntity: name, position and attributions read back from a parcel.
package com.google.android.gms.location.places.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceEntity implements Place {
    public static final Parcelable.Creator<PlaceEntity> CREATOR = new Parcelable.Creator<PlaceEntity>() {
        @Override
        public PlaceEntity createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so this reads name, latitude, longitude,
            // attributions in that order, not the field-tagged SafeParcelable layout Play Services
            // writes.
            return new PlaceEntity(in.readString(), new LatLng(in.readDouble(), in.readDouble()), in.readString());
        }

        @Override
        public PlaceEntity[] newArray(int size) {
            return new PlaceEntity[size];
        }
    };

    public final String name;
    public final LatLng latLng;
    public final String attributions;

    public PlaceEntity(String name, LatLng latLng, String attributions) {
        this.name = name;
        this.latLng = latLng;
        this.attributions = attributions;
    }

    @Override
    public CharSequence a() {
        return attributions;
    }

    @Override
    public CharSequence b() {
        return name;
    }

    @Override
    public LatLng d() {
        return latLng;
    }
}
