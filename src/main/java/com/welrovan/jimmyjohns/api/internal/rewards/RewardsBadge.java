/*
 * Holds a rewards badge's text fields, status, image URL, optional progress, optional end date and
 * terms, plus a flag for whether its alert modal was seen. Instances are built through Builder,
 * whose build copies each builder field into a new badge, or are read from a Parcel through
 * CREATOR. String getters turn null into empty text, so a badge built without a name still returns
 * "". writeToParcel and the Parcel constructor share one field order, with status as an ordinal or
 * -1, progress as a nested Parcelable, the end date as a Serializable and the flag as one byte.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.StringUtils;

import org.threeten.bp.LocalDate;

public class RewardsBadge implements Parcelable {

    @NonNull
    private String id;

    @NonNull
    private String name;

    @NonNull
    private String alertHeadline;

    @NonNull
    private String description;

    @NonNull
    private RewardsBadgeStatus status;

    @NonNull
    private String imageUrl;

    @Nullable
    private RewardsBadgeProgress progress;

    @Nullable
    private LocalDate statusEndDate;

    @NonNull
    private String statusEndDescription;

    @NonNull
    private String termsAndConditions;

    /**
     * Used to denote if a badge has received its alert modal yet.
     */
    private boolean alertModalSeen;

    @NonNull
    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    @NonNull
    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    @NonNull
    public String getAlertHeadline() {
        return StringUtils.nullToEmpty(alertHeadline);
    }

    @NonNull
    public String getDescription() {
        return StringUtils.nullToEmpty(description);
    }

    @NonNull
    public RewardsBadgeStatus getStatus() {
        return status;
    }

    @NonNull
    public String getImageUrl() {
        return StringUtils.nullToEmpty(imageUrl);
    }

    @Nullable
    public RewardsBadgeProgress getProgress() {
        return progress;
    }

    @Nullable
    public LocalDate getStatusEndDate() {
        return statusEndDate;
    }

    @NonNull
    public String getStatusEndDescription() {
        return StringUtils.nullToEmpty(statusEndDescription);
    }

    @NonNull
    public String getTermsAndConditions() {
        return StringUtils.nullToEmpty(termsAndConditions);
    }

    public boolean isAlertModalSeen() {
        return alertModalSeen;
    }

    /**
     * Copies every builder field as is, with no checks or defaults. Unset strings stay null until
     * a getter replaces them with "", while getStatus returns the stored value unchanged.
     */
    private RewardsBadge(Builder builder) {
        id = builder.id;
        name = builder.name;
        alertHeadline = builder.alertHeadline;
        description = builder.description;
        status = builder.status;
        imageUrl = builder.imageUrl;
        progress = builder.progress;
        statusEndDate = builder.statusEndDate;
        statusEndDescription = builder.statusEndDescription;
        termsAndConditions = builder.termsAndConditions;
        alertModalSeen = builder.alertModalSeen;
    }

    protected RewardsBadge(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.alertHeadline = in.readString();
        this.description = in.readString();
        int tmpStatus = in.readInt();
        // A value of -1 marks a status that was null when written, and it reads back as AVAILABLE
        // rather than null. Any other value indexes RewardsBadgeStatus.values(), so constant order
        // must match on both sides.
        this.status = tmpStatus == -1 ? RewardsBadgeStatus.AVAILABLE : RewardsBadgeStatus.values()[tmpStatus];

        this.imageUrl = in.readString();
        // readParcelable uses the RewardsBadgeProgress class loader to find its CREATOR. A null
        // progress written by writeParcelable reads back as null.
        this.progress = in.readParcelable(RewardsBadgeProgress.class.getClassLoader());
        this.statusEndDate = (LocalDate) in.readSerializable();
        this.statusEndDescription = in.readString();
        this.termsAndConditions = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        this.alertModalSeen = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.alertHeadline);
        dest.writeString(this.description);
        // Writes -1 for a null status so the reader can tell it apart from ordinal 0. Every field
        // after this must keep the Parcel constructor's order.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeString(this.imageUrl);
        dest.writeParcelable(this.progress, flags);
        dest.writeSerializable(this.statusEndDate);
        dest.writeString(this.statusEndDescription);
        dest.writeString(this.termsAndConditions);
        dest.writeByte(this.alertModalSeen ? (byte) 1 : (byte) 0);
    }

    public static final Creator<RewardsBadge> CREATOR = new Creator<RewardsBadge>() {
        @Override
        public RewardsBadge createFromParcel(Parcel in) {
            return new RewardsBadge(in);
        }

        @Override
        public RewardsBadge[] newArray(int size) {
            return new RewardsBadge[size];
        }
    };

    /**
     * A chain of setters that gathers fields for a RewardsBadge. Each setter stores its argument
     * and returns this builder, and nothing is checked. Unset fields keep Java defaults: null for
     * references and false for alertModalSeen.
     */
    public static class Builder {

        private String id;

        private String name;

        private String alertHeadline;

        private String description;

        private RewardsBadgeStatus status;

        private String imageUrl;

        private RewardsBadgeProgress progress;

        private LocalDate statusEndDate;

        private String statusEndDescription;

        private String termsAndConditions;

        private boolean alertModalSeen;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder alertHeadline(String alertHeadline) {
            this.alertHeadline = alertHeadline;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder status(RewardsBadgeStatus status) {
            this.status = status;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder progress(RewardsBadgeProgress progress) {
            this.progress = progress;
            return this;
        }

        public Builder statusEndDate(LocalDate statusEndDate) {
            this.statusEndDate = statusEndDate;
            return this;
        }

        public Builder statusEndDescription(String statusEndDescription) {
            this.statusEndDescription = statusEndDescription;
            return this;
        }

        public Builder termsAndConditions(String termsAndConditions) {
            this.termsAndConditions = termsAndConditions;
            return this;
        }

        public Builder alertModalSeen(boolean alertModalSeen) {
            this.alertModalSeen = alertModalSeen;
            return this;
        }

        @CheckResult
        public RewardsBadge build() {
            return new RewardsBadge(this);
        }
    }
}
