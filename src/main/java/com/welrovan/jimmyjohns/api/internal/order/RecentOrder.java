/*
 * Extends Order with a confirmation number, status, placed date, tracker update, customer arrival
 * status and points earned. An instance is made either through Builder, whose build hands the
 * builder to a private constructor that copies each field, or from a Parcel through CREATOR.
 * writeToParcel lets Order write its fields first and then appends this class's six fields, and
 * the Parcel constructor reads them back in exactly that sequence, so both sides must change
 * together. The getters for confirmation number, status and arrival status substitute defaults for
 * null.
 */
package com.welrovan.jimmyjohns.api.internal.order;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

public class RecentOrder extends Order implements Parcelable {
    /**
     * Android's Parcelable contract requires this public static field; createFromParcel delegates
     * to the protected Parcel constructor.
     */
    public static final Creator<RecentOrder> CREATOR = new Creator<RecentOrder>() {
        @Override
        public RecentOrder createFromParcel(Parcel parcel) {
            return new RecentOrder(parcel);
        }

        @Override
        public RecentOrder[] newArray(int size) {
            return new RecentOrder[size];
        }
    };
    private String confirmationNumber;
    private CustomerArrivalStatus customerArrivalStatus;
    private LocalDate placedDate;
    private Integer pointsEarned;
    private OrderTrackerUpdate orderTrackerUpdate;
    private RecentOrderStatus status;

    /**
     * Collects fields through chained setters; the overrides below narrow Order.Builder's return
     * type so a chain can mix parent and subclass setters before calling build.
     */
    public static class Builder extends Order.Builder {

        private String confirmationNumber;
        private CustomerArrivalStatus customerArrivalStatus;
        private OrderTrackerUpdate orderTrackerUpdate;
        private LocalDate placedDate;
        private Integer pointsEarned;
        private RecentOrderStatus status;

        public Builder confirmationNumber(String confirmationNumber) {
            this.confirmationNumber = confirmationNumber;
            return this;
        }

        public Builder status(RecentOrderStatus recentOrderStatus) {
            this.status = recentOrderStatus;
            return this;
        }

        public Builder placedDate(LocalDate placedDate) {
            this.placedDate = placedDate;
            return this;
        }

        public Builder orderTrackerUpdate(OrderTrackerUpdate orderTrackerUpdate) {
            this.orderTrackerUpdate = orderTrackerUpdate;
            return this;
        }

        public Builder customerArrivalStatus(CustomerArrivalStatus customerArrivalStatus) {
            this.customerArrivalStatus = customerArrivalStatus;
            return this;
        }

        public Builder pointsEarned(Integer pointsEarned) {
            this.pointsEarned = pointsEarned;
            return this;
        }

        /**
         * Seeds this builder from an existing order so a caller can change a few fields and build
         * a new one; references are assigned, not cloned, so lists such as orderItems stay shared
         * with the source order.
         */
        public Builder copy(RecentOrder recentOrder) {
            this.confirmationNumber = recentOrder.confirmationNumber;
            this.status = recentOrder.status;
            this.placedDate = recentOrder.placedDate;
            this.orderTrackerUpdate = recentOrder.orderTrackerUpdate;
            this.customerArrivalStatus = recentOrder.customerArrivalStatus;
            this.id = recentOrder.id;
            this.deliveryAddress = recentOrder.deliveryAddress;
            this.store = recentOrder.store;
            this.orderItems = recentOrder.orderItems;
            this.showTip = recentOrder.showTip;
            this.ledger = recentOrder.ledger;
            this.scheduledTime = recentOrder.scheduledTime;
            this.orderType = recentOrder.orderType;
            this.earliestTime = recentOrder.earliestTime;
            this.validated = recentOrder.validated;
            this.customEntryFields = recentOrder.customEntryFields;
            this.trackingEventSubscriptionId = recentOrder.trackingEventSubscriptionId;
            this.pointsEarned = recentOrder.pointsEarned;
            return this;
        }

        /**
         * CheckResult flags callers that ignore the result; each call returns a new RecentOrder
         * holding the builder's current values.
         */
        @Override
        @CheckResult
        public RecentOrder build() {
            return new RecentOrder(this);
        }

        /**
         * The cast succeeds only while the parent setter returns this same builder instance; each
         * override below follows this pattern.
         */
        @Override
        public Builder id(String id) {
            return (Builder) super.id(id);
        }

        @Override
        public Builder deliveryAddress(DeliveryAddress deliveryAddress) {
            return (Builder) super.deliveryAddress(deliveryAddress);
        }

        @Override
        public Builder store(Store store) {
            return (Builder) super.store(store);
        }

        @Override
        public Builder orderItems(List<OrderItem> list) {
            return (Builder) super.orderItems(list);
        }

        @Override
        public Builder showTip(boolean showTip) {
            return (Builder) super.showTip(showTip);
        }

        @Override
        public Builder ledger(Ledger ledger) {
            return (Builder) super.ledger(ledger);
        }

        @Override
        public Builder scheduledTime(ScheduledTime scheduledTime) {
            return (Builder) super.scheduledTime(scheduledTime);
        }

        @Override
        public Builder orderType(OrderType orderType) {
            return (Builder) super.orderType(orderType);
        }

        @Override
        public Builder earliestTime(LocalDateTime earliestTime) {
            return (Builder) super.earliestTime(earliestTime);
        }

        @Override
        public Builder validated(boolean validated) {
            return (Builder) super.validated(validated);
        }

        @Override
        public Builder customEntryFields(List<CustomEntryField> list) {
            return (Builder) super.customEntryFields(list);
        }

        @Override
        public Builder trackingEventSubscriptionId(String subscriptionId) {
            return (Builder) super.trackingEventSubscriptionId(subscriptionId);
        }
    }

    @NonNull
    public String getConfirmationNumber() {
        // defaultString turns a null confirmation number into an empty string, so callers never
        // receive null.
        return StringUtils.defaultString(this.confirmationNumber);
    }

    @Nullable
    public LocalDate getPlacedDate() {
        return this.placedDate;
    }

    @NonNull
    public RecentOrderStatus getStatus() {
        RecentOrderStatus recentOrderStatus = this.status;
        // Null falls back to IN_PROGRESS without being stored, so writeToParcel still writes -1
        // for a missing status.
        return recentOrderStatus != null ? recentOrderStatus : RecentOrderStatus.IN_PROGRESS;
    }

    @Nullable
    public OrderTrackerUpdate getOrderTrackerUpdate() {
        return this.orderTrackerUpdate;
    }

    @NonNull
    public CustomerArrivalStatus getCustomerArrivalStatus() {
        // Unlike getStatus, this stores the default, so after the first read writeToParcel writes
        // NOT_APPLICABLE's ordinal instead of -1.
        if (this.customerArrivalStatus == null) {
            this.customerArrivalStatus = CustomerArrivalStatus.NOT_APPLICABLE;
        }
        return this.customerArrivalStatus;
    }

    @NonNull
    public String getInstructionalMessage() {
        // orderType and store must be non-null, since switching on a null enum throws
        // NullPointerException; any type other than CURBSIDE, DRIVE_THRU or DELIVERY falls through
        // to the in-store pickup instructions.
        switch (this.orderType) {
            case CURBSIDE:
                return this.store.getCurbsidePickupInstructions();
            case DRIVE_THRU:
                return this.store.getDriveThruPickupInstructions();
            case DELIVERY:
                return this.store.getDeliveryInstructions();
            default:
                return this.store.getInStorePickupInstructions();
        }
    }

    @Nullable
    public Integer getPointsEarned() {
        return this.pointsEarned;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order's fields go first because the Parcel constructor calls super(parcel) before
        // reading this class's fields.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.confirmationNumber);
        RecentOrderStatus recentOrderStatus = this.status;
        // -1 marks a null status and any other value is the enum ordinal, so reordering or
        // inserting RecentOrderStatus constants changes how written parcels decode; for example
        // COMPLETED is written as 5.
        parcel.writeInt(recentOrderStatus == null ? -1 : recentOrderStatus.ordinal());
        // writeSerializable is used here and for pointsEarned, so a null placed date or a null
        // points value comes back as null.
        parcel.writeSerializable(this.placedDate);
        parcel.writeParcelable(this.orderTrackerUpdate, flags);
        CustomerArrivalStatus customerArrivalStatus = this.customerArrivalStatus;
        parcel.writeInt(customerArrivalStatus != null ? customerArrivalStatus.ordinal() : -1);
        parcel.writeSerializable(this.pointsEarned);
    }

    /**
     * Only build calls this; every builder field, including those inherited from Order.Builder, is
     * copied one by one, so a new field must be added here, in copy and in both parcel methods.
     */
    private RecentOrder(Builder builder) {
        this.confirmationNumber = builder.confirmationNumber;
        this.status = builder.status;
        this.placedDate = builder.placedDate;
        this.orderTrackerUpdate = builder.orderTrackerUpdate;
        this.customerArrivalStatus = builder.customerArrivalStatus;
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
        this.pointsEarned = builder.pointsEarned;
    }

    protected RecentOrder(Parcel parcel) {
        super(parcel);
        this.confirmationNumber = parcel.readString();
        int readInt = parcel.readInt();
        // Reverses the -1 sentinel; any other value indexes values(), so an int outside the enum's
        // range throws ArrayIndexOutOfBoundsException.
        this.status = readInt == -1 ? null : RecentOrderStatus.values()[readInt];
        this.placedDate = (LocalDate) parcel.readSerializable();
        // OrderTrackerUpdate's class loader is passed so the nested Parcelable's class can be
        // found while reading.
        this.orderTrackerUpdate = (OrderTrackerUpdate) parcel.readParcelable(OrderTrackerUpdate.class.getClassLoader());
        int readInt2 = parcel.readInt();
        this.customerArrivalStatus = readInt2 != -1 ? CustomerArrivalStatus.values()[readInt2] : null;
        this.pointsEarned = (Integer) parcel.readSerializable();
    }
}
