/*
 * Describes one reward: id, title, an optional redeem-by date, optional text and URL paths, and a
 * quantity. Getters for the three optional strings return empty text in place of null, while the
 * redeem-by date stays nullable. writeToParcel and the Parcel constructor move all seven fields in
 * one fixed order, with the date sent as a Serializable.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.StringUtils;

import org.threeten.bp.LocalDate;

public final class Reward implements Parcelable {

    @NonNull
    private String id;

    @NonNull
    private String title;

    @Nullable
    private LocalDate redeemByDate;

    @Nullable
    private String description;

    @Nullable
    private String urlPath;

    @Nullable
    private String imageUrlPath;

    private int quantity;

    public Reward(@NonNull String id, @NonNull String title, @Nullable LocalDate redeemByDate,
                  @Nullable String description, @Nullable String urlPath, @Nullable String imageUrlPath, int quantity) {
        this.id = id;
        this.title = title;
        this.redeemByDate = redeemByDate;
        this.description = description;
        this.urlPath = urlPath;
        this.imageUrlPath = imageUrlPath;
        this.quantity = quantity;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Nullable
    public LocalDate getRedeemByDate() {
        return redeemByDate;
    }

    /**
     * Yields "" when no description was given, so callers need no null check.
     */
    @NonNull
    public String getDescription() {
        return StringUtils.nullToEmpty(description);
    }

    @NonNull
    public String getUrlPath() {
        return StringUtils.nullToEmpty(urlPath);
    }

    @NonNull
    public String getImageUrlPath() {
        return StringUtils.nullToEmpty(imageUrlPath);
    }

    public int getQuantity() {
        return quantity;
    }

    @NonNull
    public String getQuantityTitle() {
        // Appends the count only when it is above one. Title "Sub" with quantity 3 gives "Sub x3",
        // while quantity 1, 0 or a negative value returns the bare title.
        return (quantity > 1) ? title + " x" + quantity : title;
    }

    /**
     * Reads in the exact order writeToParcel writes: id, title, date, description, URL path, image
     * URL path, quantity. The date comes back through readSerializable and is cast to LocalDate,
     * so a null date stays null.
     */
    Reward(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.redeemByDate = (LocalDate) in.readSerializable();
        this.description = in.readString();
        this.urlPath = in.readString();
        this.imageUrlPath = in.readString();
        this.quantity = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeSerializable(this.redeemByDate);
        dest.writeString(this.description);
        dest.writeString(this.urlPath);
        dest.writeString(this.imageUrlPath);
        dest.writeInt(this.quantity);
    }

    public static final Creator<Reward> CREATOR = new Creator<Reward>() {
        @Override
        public Reward createFromParcel(Parcel source) {
            return new Reward(source);
        }

        @Override
        public Reward[] newArray(int size) {
            return new Reward[size];
        }
    };
}
