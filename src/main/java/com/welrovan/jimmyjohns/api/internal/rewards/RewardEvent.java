/*
 * Pairs a RewardEventType with a title and parcels the pair, sending the type as its enum ordinal
 * followed by the title.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class RewardEvent implements Parcelable {

    @NonNull
    private RewardEventType type;

    @NonNull
    private String title;

    public RewardEvent(@NonNull RewardEventType type, @NonNull String title) {
        this.title = title;
        this.type = type;
    }

    @NonNull
    public RewardEventType getType() {
        return type;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    RewardEvent(Parcel in) {
        int tmpType = in.readInt();
        // The int is an index into RewardEventType.values(), so the enum's constant order must
        // match on both ends of the parcel. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        this.type = RewardEventType.values()[tmpType];
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal before the title, matching the read order in the Parcel constructor.
        dest.writeInt(this.type.ordinal());
        dest.writeString(this.title);
    }

    public static final Creator<RewardEvent> CREATOR = new Creator<RewardEvent>() {
        @Override
        public RewardEvent createFromParcel(Parcel in) {
            return new RewardEvent(in);
        }

        @Override
        public RewardEvent[] newArray(int size) {
            return new RewardEvent[size];
        }
    };
}
