/*
 * Holds the two opt-in flags for rewards text and email notifications, set at construction and
 * never changed afterwards because the class has no setters. Each flag travels through a Parcel as
 * one byte, text first and then email, and the Parcel constructor reads them in that same order.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardsTextAndEmailPreferences implements Parcelable {

    public static final Creator<RewardsTextAndEmailPreferences> CREATOR = new Creator<RewardsTextAndEmailPreferences>() {
        @Override
        public RewardsTextAndEmailPreferences createFromParcel(Parcel parcel) {
            return new RewardsTextAndEmailPreferences(parcel);
        }
        @Override
        public RewardsTextAndEmailPreferences[] newArray(int i) {
            return new RewardsTextAndEmailPreferences[i];
        }
    };

    private boolean textNotificationsEnabled;
    private boolean emailNotificationsEnabled;

    public RewardsTextAndEmailPreferences(boolean textNotificationsEnabled, boolean emailNotificationsEnabled) {
        this.textNotificationsEnabled = textNotificationsEnabled;
        this.emailNotificationsEnabled = emailNotificationsEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isEmailNotificationsEnabled() {
        return emailNotificationsEnabled;
    }

    public boolean isTextNotificationsEnabled() {
        return textNotificationsEnabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each boolean is stored as a 1 or 0 byte, and any nonzero byte reads back as true.
        parcel.writeByte(textNotificationsEnabled ? (byte) 1 : (byte) 0);
        parcel.writeByte(emailNotificationsEnabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Both values are single bytes, so swapping the read order would swap the two flags with no
     * error.
     */
    protected RewardsTextAndEmailPreferences(Parcel in) {
        textNotificationsEnabled = in.readByte() != 0;
        emailNotificationsEnabled = in.readByte() != 0;
    }
}
