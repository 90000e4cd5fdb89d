/*
 * Carries a customer's id, auth token, authentication flag, contact info, rewards info and recent
 * orders as a Parcelable value, created empty, through the nested Builder, or from a Parcel via
 * CREATOR. Getters turn null strings into empty ones and create a ContactInfo on demand, while
 * recent orders and rewards info stay nullable and are checked through hasRecentOrders and
 * hasRewardsAccount. copyBuilder seeds a Builder through package-level static accessors that read
 * the raw fields, so nulls pass through a copy unchanged. writeToParcel and the Parcel constructor
 * must handle fields in the same order.
 */
package com.welrovan.jimmyjohns.api.internal.customer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsInfo;
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;

import java.util.List;

import util.StringUtils;

public class Customer implements Parcelable {
    private String authToken;
    private ContactInfo contactInfo;
    private String id;
    private boolean isAuthenticated;
    @Nullable
    private List<RecentOrder> recentOrders;
    @Nullable
    private RewardsInfo rewardsInfo;

    /**
     * The copy shares contactInfo, rewardsInfo and the recentOrders list by reference with this
     * instance, so mutating them through either affects both.
     */
    @NonNull
    public Builder copyBuilder() {
        return new Builder().copy(this);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns null when there is no rewards account; otherwise the lookup is left entirely to
     * RewardsInfo.
     */
    @Nullable
    public Reward getAssociatedRedeemableReward(@NonNull UnclaimedReward unclaimedReward) {
        if (rewardsInfo == null) {
            return null;
        }
        return rewardsInfo.getAssociatedRedeemableReward(unclaimedReward);
    }

    @NonNull
    public String getAuthToken() {
        return StringUtils.nullToEmpty(authToken);
    }

    /**
     * Unlike the string getters, this stores the new ContactInfo in the field, so later calls
     * return the same object and writeToParcel then writes it instead of null.
     */
    @NonNull
    public ContactInfo getContactInfo() {
        if (contactInfo == null) {
            contactInfo = new ContactInfo();
        }
        return contactInfo;
    }

    @NonNull
    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    @Nullable
    public List<RecentOrder> getRecentOrders() {
        return recentOrders;
    }

    @Nullable
    public RewardsInfo getRewardsInfo() {
        return rewardsInfo;
    }

    /**
     * False for both a null list and an empty one; getRecentOrders still returns null in the first
     * case.
     */
    public boolean hasRecentOrders() {
        return recentOrders != null && !recentOrders.isEmpty();
    }

    public boolean hasRewardsAccount() {
        return rewardsInfo != null;
    }

    public boolean isAuthenticated() {
        return isAuthenticated;
    }

    /**
     * Order is id, authToken, isAuthenticated as one byte, contactInfo, rewardsInfo, recentOrders;
     * the Parcel constructor reads exactly this order, so a change to one needs the same change to
     * the other.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(authToken);
        dest.writeByte(isAuthenticated ? (byte) 1 : (byte) 0);
        dest.writeParcelable(contactInfo, flags);
        dest.writeParcelable(rewardsInfo, flags);
        dest.writeTypedList(recentOrders);
    }

    /**
     * These accessors return raw fields, bypassing the null-to-empty getters, so Builder.copy
     * keeps nulls as nulls.
     */
    static String authTokenOf(Customer instance) {
        return instance.authToken;
    }

    static ContactInfo contactInfoOf(Customer instance) {
        return instance.contactInfo;
    }

    static String idOf(Customer instance) {
        return instance.id;
    }

    static boolean isAuthenticatedOf(Customer instance) {
        return instance.isAuthenticated;
    }

    static List recentOrdersOf(Customer instance) {
        return instance.recentOrders;
    }

    static RewardsInfo rewardsInfoOf(Customer instance) {
        return instance.rewardsInfo;
    }

    protected Customer(Parcel in) {
        this.id = in.readString();
        this.authToken = in.readString();
        // Any non-zero byte reads as true, matching the 1 written for true and 0 for false.
        this.isAuthenticated = in.readByte() != (byte) 0;
        this.contactInfo = in.readParcelable(ContactInfo.class.getClassLoader());
        this.rewardsInfo = in.readParcelable(RewardsInfo.class.getClassLoader());
        // A null list written by writeTypedList is read back as null rather than as an empty list.
        this.recentOrders = in.createTypedArrayList(RecentOrder.CREATOR);
    }

    public Customer() {

    }

    private Customer(Builder builder) {
        this.id = builder.id;
        this.authToken = builder.authToken;
        this.isAuthenticated = builder.isAuthenticated;
        this.contactInfo = builder.contactInfo;
        this.rewardsInfo = builder.rewardsInfo;
        this.recentOrders = builder.recentOrders;
    }

    public static final Parcelable.Creator<Customer> CREATOR = new Parcelable.Creator<Customer>() {
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };

    /**
     * Fields default to null and false; build may be called many times, each result sharing the
     * same object references.
     */
    public static final class Builder {
        private String authToken;
        private ContactInfo contactInfo;
        private String id;
        private boolean isAuthenticated;
        @Nullable
        private List<RecentOrder> recentOrders;
        @Nullable
        private RewardsInfo rewardsInfo;

        public Builder() {
        }

        public Builder authToken(String authToken) {
            this.authToken = authToken;
            return this;
        }

        @CheckResult
        public Customer build() {
            return new Customer(this);
        }

        public Builder contactInfo(ContactInfo contactInfo) {
            this.contactInfo = contactInfo;
            return this;
        }

        public Builder copy(Customer instance) {
            id = Customer.idOf(instance);
            authToken = Customer.authTokenOf(instance);
            isAuthenticated = Customer.isAuthenticatedOf(instance);
            contactInfo = Customer.contactInfoOf(instance);
            rewardsInfo = Customer.rewardsInfoOf(instance);
            recentOrders = Customer.recentOrdersOf(instance);
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder isAuthenticated(boolean isAuthenticated) {
            this.isAuthenticated = isAuthenticated;
            return this;
        }

        public Builder recentOrders(@Nullable List<RecentOrder> recentOrders) {
            this.recentOrders = recentOrders;
            return this;
        }

        public Builder rewardsInfo(@Nullable RewardsInfo rewardsInfo) {
            this.rewardsInfo = rewardsInfo;
            return this;
        }
    }
}
