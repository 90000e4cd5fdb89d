/*
 * Describes one catalog entry priced in points, with two ids, a title, a description, full and
 * thumbnail image URLs, and a points cost. Image URLs are stored exactly as given and pass through
 * StringUtils.formatUrl each time a getter is called. The Parcel path writes and reads the stored
 * values directly.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import util.StringUtils;

public final class UnclaimedReward implements Parcelable {

    public static final Creator<UnclaimedReward> CREATOR = new Creator<UnclaimedReward>() {
        @Override
        public UnclaimedReward createFromParcel(Parcel parcel) {
            return new UnclaimedReward(parcel);
        }
        @Override
        public UnclaimedReward[] newArray(int i) {
            return new UnclaimedReward[i];
        }
    };

    @NonNull
    private String catalogId;
    @NonNull
    private String redemptionId;
    @NonNull
    private String title;
    @NonNull
    private String description;
    @NonNull
    private String imageUrl;
    @NonNull
    private String thumbnailImageUrl;
    private int pointsCost;

    public UnclaimedReward(@NonNull String catalogId,
                           @NonNull String redemptionId,
                           @NonNull String title,
                           @NonNull String description,
                           @NonNull String imageUrl,
                           @NonNull String thumbnailImageUrl,
                           int pointsCost) {
        this.catalogId = catalogId;
        this.redemptionId = redemptionId;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.thumbnailImageUrl = thumbnailImageUrl;
        this.pointsCost = pointsCost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getCatalogId() {
        return catalogId;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @NonNull
    public String getImageUrl() {
        // Formatting runs on every call and is not cached, so the raw value stays in the field.
        return StringUtils.formatUrl(imageUrl);
    }

    public int getPointsCost() {
        return pointsCost;
    }

    /**
     * RewardsInfo.getAssociatedRedeemableReward compares this value with Reward ids to find the
     * earned reward tied to this entry.
     */
    @NonNull
    public String getRedemptionId() {
        return redemptionId;
    }

    @NonNull
    public String getThumbnailImageUrl() {
        return StringUtils.formatUrl(thumbnailImageUrl);
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(catalogId);
        parcel.writeString(redemptionId);
        parcel.writeString(title);
        parcel.writeString(description);
        // The unformatted field is written rather than the getter's result, so a rebuilt copy is
        // still formatted only once when it is read.
        parcel.writeString(imageUrl);
        parcel.writeString(thumbnailImageUrl);
        parcel.writeInt(pointsCost);
    }

    /**
     * Reads the six strings and then the cost, in the order writeToParcel writes them.
     */
    UnclaimedReward(Parcel parcel) {
        catalogId = parcel.readString();
        redemptionId = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        imageUrl = parcel.readString();
        thumbnailImageUrl = parcel.readString();
        pointsCost = parcel.readInt();
    }
}
