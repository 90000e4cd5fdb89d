/*
 * Carries a count of unread messages through a Parcel as a single int.
 */
package com.welrovan.jimmyjohns.events;

import android.os.Parcel;
import android.os.Parcelable;

public class UnreadMessagesEvent implements Parcelable {


    /**
     * Package-private, so code in the same package can read it directly as well as through the
     * getter.
     */
    final int unreadMessagesCount;
    public UnreadMessagesEvent(int unreadMessagesCount) {
        this.unreadMessagesCount = unreadMessagesCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count is the only value written, and the Parcel constructor reads it back as one
        // int.
        dest.writeInt(this.unreadMessagesCount);
    }

    public UnreadMessagesEvent(Parcel in) {
        this.unreadMessagesCount = in.readInt();
    }

    public static final Creator<UnreadMessagesEvent> CREATOR = new Creator<UnreadMessagesEvent>() {
        @Override
        public UnreadMessagesEvent createFromParcel(Parcel source) {
            return new UnreadMessagesEvent(source);
        }

        @Override
        public UnreadMessagesEvent[] newArray(int size) {
            return new UnreadMessagesEvent[size];
        }
    };
}
