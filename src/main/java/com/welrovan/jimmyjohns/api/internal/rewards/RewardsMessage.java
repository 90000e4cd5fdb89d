/*
 * Holds one rewards message with an id, a title, a body, an optional image URL and a calendar
 * date, all fixed at construction. It is sent through a Parcel by writing the four strings and
 * then the date, and the package-private Parcel constructor reads them back in that same order.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.threeten.bp.LocalDate;

public final class RewardsMessage implements Parcelable {

    public static final Creator<RewardsMessage> CREATOR = new Creator<RewardsMessage>() {
        @Override
        public RewardsMessage createFromParcel(Parcel parcel) {
            return new RewardsMessage(parcel);
        }
        @Override
        public RewardsMessage[] newArray(int i) {
            return new RewardsMessage[i];
        }
    };

    @NonNull
    private String id;
    @NonNull
    private String title;
    @NonNull
    private String body;
    @Nullable
    private String imageUrl;

    @NonNull
    private LocalDate timestamp;

    public RewardsMessage(@NonNull String id, @NonNull String title, @NonNull String body, @Nullable String imageUrl, @NonNull LocalDate timestamp) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.imageUrl = imageUrl;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getBody() {
        return body;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    @NonNull
    public LocalDate getTimestamp() {
        return timestamp;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(body);
        // A null imageUrl is allowed here, and readString returns it as null.
        parcel.writeString(imageUrl);
        // LocalDate has no dedicated Parcel writer, so it goes through Java serialization, and the
        // reader must cast the Serializable back to LocalDate.
        parcel.writeSerializable(timestamp);
    }

    /**
     * Must read the fields in the same order that writeToParcel writes them.
     */
    RewardsMessage(Parcel in) {
        id = in.readString();
        title = in.readString();
        body = in.readString();
        imageUrl = in.readString();
        timestamp = (LocalDate) in.readSerializable();
    }
}
