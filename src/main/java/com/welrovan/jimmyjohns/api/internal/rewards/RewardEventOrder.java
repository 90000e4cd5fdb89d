/*
 * Groups a list of RewardEvent items with a RewardEventOrderType and a date-time. All three are
 * parcelled: the list by writeList, the type by ordinal, and the date as a Serializable. The
 * constructor stores the list reference it is given, and getRewardEvents returns that same list,
 * so changes made through either reference are seen by the object.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

public final class RewardEventOrder implements Parcelable {

    @NonNull
    private List<RewardEvent> rewardEvents = new ArrayList<>();

    @NonNull
    private RewardEventOrderType type;

    @NonNull
    private LocalDateTime date;

    public RewardEventOrder(@NonNull List<RewardEvent> rewardEvents, @NonNull RewardEventOrderType type, @NonNull LocalDateTime date) {
        this.rewardEvents = rewardEvents;
        this.type = type;
        this.date = date;
    }

    @NonNull
    public List<RewardEvent> getRewardEvents() {
        return rewardEvents;
    }

    @NonNull
    public RewardEventOrderType getType() {
        return type;
    }

    @NonNull
    public LocalDateTime getDate() {
        return date;
    }

    RewardEventOrder(Parcel in) {
        this.rewardEvents = new ArrayList<>();
        // readList fills the fresh list and resolves each RewardEvent through the given class
        // loader. The read order of list, type and date must mirror writeToParcel.
        in.readList(this.rewardEvents, RewardEvent.class.getClassLoader());
        int tmpType = in.readInt();
        // The ordinal indexes RewardEventOrderType.values(), so reordering that enum changes which
        // constant a parcelled value maps to.
        this.type = RewardEventOrderType.values()[tmpType];
        this.date = (LocalDateTime) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.rewardEvents);
        dest.writeInt(this.type.ordinal());
        dest.writeSerializable(this.date);
    }

    public static final Creator<RewardEventOrder> CREATOR = new Creator<RewardEventOrder>() {
        @Override
        public RewardEventOrder createFromParcel(Parcel source) {
            return new RewardEventOrder(source);
        }

        @Override
        public RewardEventOrder[] newArray(int size) {
            return new RewardEventOrder[size];
        }
    };
}
