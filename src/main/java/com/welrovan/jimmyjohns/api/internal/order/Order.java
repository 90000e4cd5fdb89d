/*
 * Models a customer order: its items, store, delivery address, money ledger, schedule, order type,
 * custom entry fields and any applied reward or promo code. Most getters fill in a missing value
 * on first use, storing a new empty object, an empty list or the PICKUP type in the field so later
 * calls see the same instance. Orders are built with Builder, whose copy method lets a caller take
 * an existing order and replace some values, or are recreated from a Parcel. writeToParcel and the
 * Parcel constructor walk the fourteen fields in one fixed sequence that both must keep.
 */
package com.welrovan.jimmyjohns.api.internal.order;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.TimeRange;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.rewards.AppliedRewardInfo;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;
import org.threeten.bp.LocalDateTime;

public class Order implements Parcelable {

    /**
     * Fields stay null until set by Builder or a Parcel; the getters below decide what a caller
     * sees for a missing value.
     */
    protected String id;
    protected DeliveryAddress deliveryAddress;
    protected Store store;
    protected List<OrderItem> orderItems;
    protected boolean showTip;
    protected Ledger ledger;
    protected ScheduledTime scheduledTime;
    protected OrderType orderType;
    protected LocalDateTime earliestTime;
    protected boolean validated;
    protected List<CustomEntryField> customEntryFields;
    protected String trackingEventSubscriptionId;
    /**
     * These two have no getter fallback and are returned to callers as null when unset.
     */
    private AppliedRewardInfo appliedRewardInfo;
    private AppliedPromoCodeInfo appliedPromoCodeInfo;

    @NonNull
    public String getId() {
        return StringUtils.orEmpty(id);
    }

    /**
     * Creates and stores an empty list when none is set, so items a caller adds to the returned
     * list stay on this order.
     */
    @NonNull
    public List<OrderItem> getOrderItems() {
        if (orderItems == null) {
            orderItems = new ArrayList<>();
        }
        return orderItems;
    }

    /**
     * Scans the items in list order and returns the first whose getId() equals orderEntryId, or
     * null when none matches; an empty item list gives null.
     */
    @Nullable
    public OrderItem getOrderItem(@NonNull String orderEntryId) {
        for (OrderItem orderItem : getOrderItems()) {
            if (orderItem.getId().equals(orderEntryId)) {
                return orderItem;
            }
        }
        return null;
    }

    @NonNull
    public DeliveryAddress getDeliveryAddress() {
        if (deliveryAddress == null) {
            deliveryAddress = new DeliveryAddress();
        }
        return deliveryAddress;
    }

    @NonNull
    public Store getStore() {
        if (store == null) {
            store = new Store();
        }
        return store;
    }

    public boolean showTip() {
        return showTip;
    }

    /**
     * A missing ledger becomes a stored all-zero Ledger with no fee list, whose getFees still
     * yields an empty list.
     */
    @NonNull
    public Ledger getLedger() {
        if (ledger == null) {
            ledger = new Ledger();
        }
        return ledger;
    }

    @NonNull
    public ScheduledTime getScheduledTime() {
        if (scheduledTime == null) {
            scheduledTime = new ScheduledTime();
        }
        return scheduledTime;
    }

    /**
     * A missing type is stored as PICKUP, so after this call the field is no longer null and is
     * parceled as PICKUP's ordinal.
     */
    @NonNull
    public OrderType getOrderType() {
        if (orderType == null) {
            orderType = OrderType.PICKUP;
        }
        return orderType;
    }

    /**
     * Unlike the other getters, the fallback is not stored. Each call with no value asks
     * LocalDateTime.now() again.
     */
    @NonNull
    public LocalDateTime getEarliestTime() {
        if (earliestTime != null) {
            return earliestTime;
        }
        return LocalDateTime.now();
    }

    @NonNull
    public List<CustomEntryField> getCustomEntryFields() {
        if (customEntryFields == null) {
            customEntryFields = new ArrayList<>();
        }
        return customEntryFields;
    }

    public boolean isValidated() {
        return validated;
    }

    /**
     * Asks the store returned by getStore, which may be a freshly created empty Store, for the
     * hours matching the orderType field.
     */
    @NonNull
    public List<TimeRange> getAvailableHours() {
        return getStore().getHoursForOrderType(orderType);
    }

    public Order() {
    }

    public String getTrackingEventSubscriptionId() {
        return StringUtils.orEmpty(trackingEventSubscriptionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public AppliedRewardInfo getAppliedRewardInfo() {
        return appliedRewardInfo;
    }

    @Nullable
    public AppliedPromoCodeInfo getAppliedPromoCodeInfo() {
        return appliedPromoCodeInfo;
    }

    /**
     * Each field is written in the order the Parcel constructor reads it; nested objects go
     * through writeParcelable, and the item and entry-field lists go through writeTypedList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.deliveryAddress, flags);
        dest.writeParcelable(this.store, flags);
        dest.writeTypedList(this.orderItems);
        // Booleans are stored as ints, 1 or 0; the reader treats only 1 as true.
        dest.writeInt(this.showTip ? 1 : 0);
        dest.writeParcelable(this.ledger, flags);
        dest.writeParcelable(this.scheduledTime, flags);
        // Null is written as -1 and any other value as its enum ordinal, which the reader maps
        // back through OrderType.values(). For example, ordinal 0 returns the first declared
        // constant, so both sides depend on the constants' declaration order.
        dest.writeInt(this.orderType == null ? -1 : this.orderType.ordinal());
        // Goes through Java serialization, so LocalDateTime must stay Serializable; null is written
        // and read back as null.
        dest.writeSerializable(this.earliestTime);
        dest.writeInt(this.validated ? 1 : 0);
        dest.writeTypedList(this.customEntryFields);
        dest.writeString(this.trackingEventSubscriptionId);
        dest.writeParcelable(this.appliedRewardInfo, flags);
        dest.writeParcelable(this.appliedPromoCodeInfo, flags);
    }

    /**
     * Reads raw values without the getter fallbacks, so missing objects stay null until a getter
     * is called; each readParcelable uses the class loader of the type it expects.
     */
    protected Order(Parcel in) {
        this.id = in.readString();
        this.deliveryAddress = in.readParcelable(DeliveryAddress.class.getClassLoader());
        this.store = in.readParcelable(Store.class.getClassLoader());
        this.orderItems = in.createTypedArrayList(OrderItem.CREATOR);
        this.showTip = in.readInt() == 1;
        this.ledger = in.readParcelable(Ledger.class.getClassLoader());
        this.scheduledTime = in.readParcelable(ScheduledTime.class.getClassLoader());
        int tmpOrderType = in.readInt();
        this.orderType = tmpOrderType == -1 ? null : OrderType.values()[tmpOrderType];
        // A null written by writeSerializable casts back to null without error.
        this.earliestTime = (LocalDateTime) in.readSerializable();
        this.validated = in.readInt() == 1;
        this.customEntryFields = in.createTypedArrayList(CustomEntryField.CREATOR);
        this.trackingEventSubscriptionId = in.readString();
        this.appliedRewardInfo = in.readParcelable(AppliedRewardInfo.class.getClassLoader());
        this.appliedPromoCodeInfo = in.readParcelable(AppliedPromoCodeInfo.class.getClassLoader());
    }

    public static final Creator<Order> CREATOR =
            new Creator<Order>() {

                @Override
                public Order createFromParcel(Parcel source) {
                    return new Order(source);
                }

                @Override
                public Order[] newArray(int size) {
                    return new Order[size];
                }
            };

    /**
     * Holds the same fourteen values as Order; the setters store the references they are given,
     * and any value never set stays null or false in the built order.
     */
    public static class Builder {
        protected String id;
        protected DeliveryAddress deliveryAddress;
        protected Store store;
        protected List<OrderItem> orderItems;
        protected boolean showTip;
        protected Ledger ledger;
        protected ScheduledTime scheduledTime;
        protected OrderType orderType;
        protected LocalDateTime earliestTime;
        protected boolean validated;
        protected List<CustomEntryField> customEntryFields;
        protected String trackingEventSubscriptionId;
        private AppliedRewardInfo appliedRewardInfo;
        private AppliedPromoCodeInfo appliedPromoCodeInfo;

        public Builder() {
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder orderItems(List<OrderItem> orderItems) {
            this.orderItems = orderItems;
            return this;
        }

        public Builder deliveryAddress(DeliveryAddress deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
            return this;
        }

        public Builder store(Store store) {
            this.store = store;
            return this;
        }

        public Builder showTip(boolean showTip) {
            this.showTip = showTip;
            return this;
        }

        public Builder ledger(Ledger ledger) {
            this.ledger = ledger;
            return this;
        }

        public Builder scheduledTime(ScheduledTime scheduledTime) {
            this.scheduledTime = scheduledTime;
            return this;
        }

        public Builder orderType(OrderType orderType) {
            this.orderType = orderType;
            return this;
        }

        public Builder earliestTime(LocalDateTime earliestTime) {
            this.earliestTime = earliestTime;
            return this;
        }

        public Builder validated(boolean validated) {
            this.validated = validated;
            return this;
        }

        public Builder customEntryFields(List<CustomEntryField> customEntryFields) {
            this.customEntryFields = customEntryFields;
            return this;
        }

        public Builder trackingEventSubscriptionId(String trackingEventSubscriptionId) {
            this.trackingEventSubscriptionId = trackingEventSubscriptionId;
            return this;
        }

        public Builder appliedRewardInfo(@Nullable AppliedRewardInfo appliedRewardInfo) {
            this.appliedRewardInfo = appliedRewardInfo;
            return this;
        }

        public Builder appliedPromoCodeInfo(@Nullable AppliedPromoCodeInfo appliedPromoCodeInfo) {
            this.appliedPromoCodeInfo = appliedPromoCodeInfo;
            return this;
        }

        /**
         * Each call makes a new Order from the builder's current values, but lists and nested
         * objects are shared between those orders rather than copied.
         */
        @CheckResult
        public Order build() {
            return new Order(this);
        }

        /**
         * Copies raw fields, not getter results, so nulls on the source order stay null and the
         * PICKUP or empty-object fallbacks are not applied; the lists, ledger, store and other
         * objects are the same instances as the source's.
         */
        public Builder copy(Order order) {
            this.id = order.id;
            this.deliveryAddress = order.deliveryAddress;
            this.store = order.store;
            this.orderItems = order.orderItems;
            this.showTip = order.showTip;
            this.ledger = order.ledger;
            this.scheduledTime = order.scheduledTime;
            this.orderType = order.orderType;
            this.earliestTime = order.earliestTime;
            this.validated = order.validated;
            this.customEntryFields = order.customEntryFields;
            this.trackingEventSubscriptionId = order.trackingEventSubscriptionId;
            this.appliedRewardInfo = order.appliedRewardInfo;
            this.appliedPromoCodeInfo = order.appliedPromoCodeInfo;
            return this;
        }
    }

    /**
     * Assigns the builder's references directly, which is why an order built after copy shares its
     * lists with the source.
     */
    private Order(Builder builder) {
        this.id = builder.id;
        this.deliveryAddress = builder.deliveryAddress;
        this.store = builder.store;
        this.orderItems = builder.orderItems;
        this.showTip = builder.showTip;
        this.ledger = builder.ledger;
        this.scheduledTime = builder.scheduledTime;
        this.orderType = builder.orderType;
        this.earliestTime = builder.earliestTime;
        this.validated = builder.validated;
        this.customEntryFields = builder.customEntryFields;
        this.trackingEventSubscriptionId = builder.trackingEventSubscriptionId;
        this.appliedRewardInfo = builder.appliedRewardInfo;
        this.appliedPromoCodeInfo = builder.appliedPromoCodeInfo;
    }
}
