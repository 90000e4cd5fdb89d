/*
 * Immutable coordinate pair that can be parcelled; both values are final primitives, so an
 * instance has no null or unset coordinate.
 */
package com.welrovan.jimmyjohns.api.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A latitude and longitude in degrees.
 */
public class GeoLocation implements Parcelable {
    private final double latitude;
    private final double longitude;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected GeoLocation(Parcel in) {
        // Reads latitude then longitude, matching writeToParcel; swapping either side would swap
        // the coordinates without any error.
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int describeContents() {
        // Zero: only two doubles are written.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Parcelable.Creator<GeoLocation> CREATOR = new Parcelable.Creator<GeoLocation>() {
        public GeoLocation createFromParcel(Parcel in) {
            return new GeoLocation(in);
        }

        public GeoLocation[] newArray(int size) {
            return new GeoLocation[size];
        }
    };
}
