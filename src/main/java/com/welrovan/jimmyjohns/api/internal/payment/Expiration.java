/*
 * Holds a card expiry month and year as plain ints that can be parceled, with a simple range
 * check. Parceling writes the month and then the year, and the Parcel constructor reads them back
 * in that order.
 */
package com.welrovan.jimmyjohns.api.internal.payment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Expiration implements Parcelable {

    private int month;
    private int year;

    public Expiration(int month, int year) {
        this.month = month;
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    @NonNull
    public String getMonthAsString() {
        // String.valueOf adds no zero padding, so month 3 becomes "3", not "03".
        return String.valueOf(month);
    }

    public int getYear() {
        return year;
    }

    @NonNull
    public String getYearAsString() {
        return String.valueOf(year);
    }

    /**
     * Accepts months 1 to 12 and any positive year. It does not compare against the current date,
     * so month 5 of year 2001 counts as valid.
     */
    public boolean isValid() {
        return month > 0 && month < 13 && year > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(month);
        dest.writeInt(year);
    }

    protected Expiration(Parcel in) {
        this.month = in.readInt();
        this.year = in.readInt();
    }

    public static final Parcelable.Creator<Expiration> CREATOR = new Parcelable.Creator<Expiration>() {
        @Override
        public Expiration createFromParcel(Parcel source) {
            return new Expiration(source);
        }

        @Override
        public Expiration[] newArray(int size) {
            return new Expiration[size];
        }
    };
}
