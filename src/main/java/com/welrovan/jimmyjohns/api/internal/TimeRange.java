/*
 * Holds a start and an end LocalDateTime and passes them between Android components as a
 * Parcelable. Both values travel by Java serialization, start first, and the Parcel constructor
 * reads them back in that order with a cast, so swapping either order would exchange the two ends.
 * Nothing here checks that start comes before end.
 */
package com.welrovan.jimmyjohns.api.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import org.threeten.bp.LocalDateTime;

/**
 * A span of store-local time from start to end, such as one day's opening hours.
 */
public class TimeRange implements Parcelable {
    @NonNull
    private final LocalDateTime start;
    @NonNull
    private final LocalDateTime end;

    public TimeRange(@NonNull LocalDateTime start, @NonNull LocalDateTime end) {
        this.start = start;
        this.end = end;
    }

    protected TimeRange(Parcel in) {
        // The cast throws ClassCastException if the parcel holds another serializable at this
        // position.
        this.start = (LocalDateTime) in.readSerializable();
        this.end = (LocalDateTime) in.readSerializable();
    }

    @NonNull
    public LocalDateTime getStart() {
        return start;
    }

    @NonNull
    public LocalDateTime getEnd() {
        return end;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(start);
        dest.writeSerializable(end);
    }

    public static final Parcelable.Creator<TimeRange> CREATOR = new Parcelable.Creator<TimeRange>() {
        public TimeRange createFromParcel(Parcel in) {
            return new TimeRange(in);
        }

        public TimeRange[] newArray(int size) {
            return new TimeRange[size];
        }
    };
}
