/*
 * Holds one snapshot of a rewards account: account and card ids, a program flag, earned rewards, a
 * catalog of entries priced in points, badges, next-reward progress and a points total. None of
 * these fields can be changed after construction. Instances are made through the nested Builder,
 * which requires the account id and leaves every other field null until its setter is called. The
 * Builder's copy constructor lets a caller start from an existing snapshot and replace only some
 * fields. Parcelable support writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class RewardsInfo implements Parcelable {

    public static final Creator<RewardsInfo> CREATOR = new Creator<RewardsInfo>() {
        @Override
        public RewardsInfo createFromParcel(Parcel parcel) {
            return new RewardsInfo(parcel);
        }

        @Override
        public RewardsInfo[] newArray(int i) {
            return new RewardsInfo[i];
        }
    };

    @NonNull
    private String accountId;

    @Nullable
    private String cardId;

    @Nullable
    private Boolean legacyProgram;

    @Nullable
    private List<Reward> rewards;

    @Nullable
    private List<UnclaimedReward> catalog;

    @Nullable
    private List<RewardsBadge> badges;

    @Nullable
    private NextRewardInfo nextRewardInfo;

    @Nullable
    private Integer points;

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getAccountId() {
        return accountId;
    }

    /**
     * Scans rewards in list order and returns the first one whose id equals the entry's redemption
     * id. It returns null when the rewards list is null or nothing matches. For example,
     * redemption id "r2" checked against rewards with ids "r1" and "r2" returns the second reward.
     */
    @Nullable
    public Reward getAssociatedRedeemableReward(@NonNull UnclaimedReward reward) {
        List<Reward> rewards = this.rewards;

        if (rewards == null)
            return null;

        for (Reward r : rewards) {
            if (r.getId().equals(reward.getRedemptionId()))
                return r;
        }

        return null;
    }

    @Nullable
    public List<RewardsBadge> getBadges() {
        return badges;
    }

    @Nullable
    public String getCardId() {
        return cardId;
    }

    @Nullable
    public List<UnclaimedReward> getCatalog() {
        return catalog;
    }

    @Nullable
    public NextRewardInfo getNextRewardInfo() {
        return nextRewardInfo;
    }

    @Nullable
    public Integer getPoints() {
        return points;
    }

    @Nullable
    public List<Reward> getRewards() {
        return rewards;
    }

    @Nullable
    public Boolean hasLegacyProgram() {
        return legacyProgram;
    }

    /**
     * True only when the flag was set, since hasLegacyProgram returns null for an unset flag.
     */
    public boolean programTypeKnown() {
        return legacyProgram != null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(accountId);
        parcel.writeString(cardId);
        // A null flag is written as 0, so it reads back as false, and programTypeKnown becomes
        // true on the rebuilt copy.
        parcel.writeByte(legacyProgram != null && legacyProgram ? (byte) 1 : (byte) 0);
        // A null list is written as a marker that createTypedArrayList reads back as null, so
        // lists that were absent stay absent after a round trip.
        parcel.writeTypedList(rewards);
        parcel.writeTypedList(catalog);
        parcel.writeTypedList(badges);
        parcel.writeParcelable(nextRewardInfo, i);
        // Null points are written as 0 and the reader boxes that 0, so an unset total comes back
        // as 0 rather than null.
        parcel.writeInt(points != null ? points : 0);
    }

    private RewardsInfo(Builder builder) {
        accountId = builder.accountId;
        cardId = builder.cardId;
        legacyProgram = builder.legacyProgram;
        rewards = builder.rewards;
        catalog = builder.catalog;
        badges = builder.badges;
        nextRewardInfo = builder.nextRewardInfo;
        points = builder.points;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so adding or reordering a field
     * needs the same change on both sides.
     */
    protected RewardsInfo(Parcel in) {
        accountId = in.readString();
        cardId = in.readString();
        legacyProgram = in.readByte() != 0;
        rewards = in.createTypedArrayList(Reward.CREATOR);
        catalog = in.createTypedArrayList(UnclaimedReward.CREATOR);
        badges = in.createTypedArrayList(RewardsBadge.CREATOR);
        nextRewardInfo = in.readParcelable(NextRewardInfo.class.getClassLoader());
        points = in.readInt();
    }

    public static final class Builder {
        private String accountId;
        private String cardId;
        private Boolean legacyProgram;
        private List<Reward> rewards;
        private List<UnclaimedReward> catalog;
        private List<RewardsBadge> badges;
        private NextRewardInfo nextRewardInfo;
        private Integer points;

        public Builder(@NonNull String accountId) {
            this.accountId = accountId;
        }

        public Builder badges(List<RewardsBadge> badges) {
            this.badges = badges;
            return this;
        }

        public RewardsInfo build() {
            return new RewardsInfo(this);
        }

        public Builder cardId(String cardId) {
            this.cardId = cardId;
            return this;
        }

        public Builder catalog(List<UnclaimedReward> catalog) {
            this.catalog = catalog;
            return this;
        }

        public Builder legacyProgram(Boolean legacyProgram) {
            this.legacyProgram = legacyProgram;
            return this;
        }

        public Builder nextRewardInfo(NextRewardInfo nextRewardInfo) {
            this.nextRewardInfo = nextRewardInfo;
            return this;
        }

        public Builder points(Integer points) {
            this.points = points;
            return this;
        }

        public Builder rewards(List<Reward> rewards) {
            this.rewards = rewards;
            return this;
        }

        /**
         * Takes the source's references as they are: the lists and NextRewardInfo are shared with
         * the source snapshot, so changing their contents affects both.
         */
        public Builder(@NonNull RewardsInfo rewardsInfo) {
            this.accountId = rewardsInfo.getAccountId();
            this.cardId = rewardsInfo.getCardId();
            this.legacyProgram = rewardsInfo.hasLegacyProgram();
            this.rewards = rewardsInfo.getRewards();
            this.catalog = rewardsInfo.getCatalog();
            this.badges = rewardsInfo.getBadges();
            this.nextRewardInfo = rewardsInfo.getNextRewardInfo();
            this.points = rewardsInfo.getPoints();
        }
    }
}
