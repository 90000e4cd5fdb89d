/*
 * Holds one store's details, which come from the nested Builder, the no-argument constructor, or a
 * Parcel via CREATOR. Values enter the fields only at construction: Builder setters fill the
 * builder's fields, build() hands the builder to the private constructor, which copies each value,
 * and Builder(Store) copies them back out so a changed copy can be made. Getters read the fields,
 * and some add derived views on top, such as hours chosen by order type, pickup address text and
 * phone formatting. writeToParcel and the Parcel constructor must stay in step, field for field.
 */
package com.welrovan.jimmyjohns.api.internal.store;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.GeoLocation;
import com.welrovan.jimmyjohns.api.internal.TimeRange;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.payment.PaymentType;
import com.welrovan.jimmyjohns.utils.PhoneNumbers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Parcelable store record built through Builder. No getter returns null. A null list is swapped
 * for an empty one kept in the field. A null string goes through StringUtils.defaultString. A null address or location
 * gives a fresh object each call that is not kept.
 */
public class Store implements Parcelable {
    /**
     * No setters exist, so fields change only at construction, through the lazy list creation in
     * the getters, or when a caller changes a list a getter returned.
     */
    private String id;
    private String name;
    private Address address;
    /**
     * The four hour lists are kept apart; getHoursForOrderType picks one of them.
     */
    private List<TimeRange> businessHours;
    private List<TimeRange> curbsideHours;
    private List<TimeRange> deliveryHours;
    private List<TimeRange> driveThruHours;
    private boolean isOffline;
    private String phoneNumber;
    /**
     * Written and read as a double; this class does no rounding and no unit handling on it.
     */
    private double minimumDeliveryOrder;
    private GeoLocation location;
    private List<PaymentType> acceptedPaymentTypes;
    private List<CreditCardNetwork> acceptedCreditCardNetworks;
    private boolean supportsOrderTracking;
    /**
     * Plain whole number passed through as given; nothing here checks its range or converts it.
     */
    private int timeZone;
    private int deliveryInstructionsMaxLength;
    private boolean isDefault;
    private String offlineMessage;
    private boolean supportsRewards;
    private String urlSlug;
    private boolean supportsPromoCodes;
    private List<OrderType> supportedOrderTypes;
    private String inStorePickupInstructions;
    private String curbsidePickupInstructions;
    private String driveThruPickupInstructions;
    private String deliveryInstructions;
    private boolean hasDeliveryDelay;
    private String deliveryDelayMessage;


    /**
     * The new list is stored in the field, so later calls return that same list and elements a
     * caller adds stay in the store; the other six list getters work the same way.
     */
    @NonNull
    public List<CreditCardNetwork> getAcceptedCreditCardNetworks() {
        if (acceptedCreditCardNetworks == null) {
            acceptedCreditCardNetworks = new ArrayList<>();
        }
        return acceptedCreditCardNetworks;
    }

    @NonNull
    public List<PaymentType> getAcceptedPaymentTypes() {
        if (acceptedPaymentTypes == null) {
            acceptedPaymentTypes = new ArrayList<>();
        }
        return acceptedPaymentTypes;
    }

    /**
     * Because the fallback Address is not stored, changes made to a returned default are lost on
     * the next call, unlike with the list getters.
     */
    @NonNull
    public Address getAddress() {
        if (address != null) {
            return address;
        }
        return new Address();
    }

    @NonNull
    public List<TimeRange> getBusinessHours() {
        if (businessHours == null) {
            businessHours = new ArrayList<>();
        }
        return businessHours;
    }

    @NonNull
    public List<TimeRange> getCurbsideHours() {
        if (curbsideHours == null) {
            curbsideHours = new ArrayList<>();
        }
        return curbsideHours;
    }

    @NonNull
    public String getCurbsidePickupInstructions() {
        // defaultString turns only null into an empty string; blank or whitespace text is returned
        // unchanged.
        return StringUtils.defaultString(curbsidePickupInstructions);
    }

    @NonNull
    public String getDeliveryDelayMessage() {
        return StringUtils.defaultString(deliveryDelayMessage);
    }

    @NonNull
    public List<TimeRange> getDeliveryHours() {
        if (deliveryHours == null) {
            deliveryHours = new ArrayList<>();
        }
        return deliveryHours;
    }

    @NonNull
    public String getDeliveryInstructions() {
        return StringUtils.defaultString(deliveryInstructions);
    }

    /**
     * Returned as stored; it is 0 when the no-argument constructor was used or the builder value
     * was never set.
     */
    public int getDeliveryInstructionsMaxLength() {
        return deliveryInstructionsMaxLength;
    }

    @NonNull
    public List<TimeRange> getDriveThruHours() {
        if (driveThruHours == null) {
            driveThruHours = new ArrayList<>();
        }
        return driveThruHours;
    }

    @NonNull
    public String getDriveThruPickupInstructions() {
        return StringUtils.defaultString(driveThruPickupInstructions);
    }

    /**
     * CURBSIDE, DELIVERY and DRIVE_THRU each map to their own list, and any other constant falls
     * through to business hours, so a newly added OrderType gets business hours until a case is
     * written for it. Example: DELIVERY returns getDeliveryHours(). Switching on a null argument
     * throws NullPointerException.
     */
    @NonNull
    public List<TimeRange> getHoursForOrderType(@NonNull OrderType orderType) {
        switch (orderType) {
            case CURBSIDE:
                return getCurbsideHours();

            case DELIVERY:
                return getDeliveryHours();

            case DRIVE_THRU:
                return getDriveThruHours();

            default:
                return getBusinessHours();
        }
    }

    @NonNull
    public String getId() {
        return StringUtils.defaultString(id);
    }

    @NonNull
    public String getInStorePickupInstructions() {
        return StringUtils.defaultString(inStorePickupInstructions);
    }

    @NonNull
    public GeoLocation getLocation() {
        if (location != null) {
            return location;
        }
        return new GeoLocation(0, 0);
    }

    public double getMinimumDeliveryOrder() {
        return minimumDeliveryOrder;
    }

    @NonNull
    public String getName() {
        return StringUtils.defaultString(name);
    }

    @NonNull
    public String getOfflineMessage() {
        return StringUtils.defaultString(offlineMessage);
    }

    @NonNull
    public String getPhoneNumber() {
        return StringUtils.defaultString(phoneNumber);
    }

    /**
     * Formats the null-safe number through PhoneNumbers with Locale.US fixed, whatever the device
     * locale is.
     */
    @NonNull
    public String getPhoneNumberFormattedForDisplay() {
        return PhoneNumbers.formatPhoneNumber(getPhoneNumber(), Locale.US);
    }

    /**
     * Joins city and first address line with a spaced dash, e.g. city Springfield and address1 12
     * Main St give "Springfield — 12 Main St". getAddress() is called twice, so with no stored
     * address each part comes from a separate fresh Address.
     */
    @NonNull
    public String getPickupFormattedAddress() {
        return getAddress().getCity() + " — " + getAddress().getAddress1();
    }

    @NonNull
    public List<OrderType> getSupportedOrderTypes() {
        if (supportedOrderTypes == null) {
            supportedOrderTypes = new ArrayList<>();
        }
        return supportedOrderTypes;
    }

    public int getTimeZone() {
        return timeZone;
    }

    /**
     * Passes the null-safe phone string to PhoneNumbers.cleanPhoneNumber; hasPhoneNumber depends
     * on this result.
     */
    @NonNull
    public String getUnformattedPhoneNumber() {
        return PhoneNumbers.cleanPhoneNumber(getPhoneNumber());
    }

    @NonNull
    public String getUrlSlug() {
        return StringUtils.defaultString(urlSlug);
    }

    public boolean hasDeliveryDelay() {
        return hasDeliveryDelay;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean supportsOrderTracking() {
        return supportsOrderTracking;
    }

    public boolean supportsPromoCodes() {
        return supportsPromoCodes;
    }

    public boolean supportsRewards() {
        return supportsRewards;
    }


    /**
     * True only when the cleaned number is neither null nor empty, so a stored number that cleans
     * down to nothing counts as absent.
     */
    public boolean hasPhoneNumber() {
        return StringUtils.isNotEmpty(getUnformattedPhoneNumber());
    }

    /**
     * Returning 0 means the parcel contents carry no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back exactly; adding,
     * removing or reordering one here without the same change there shifts every later read. Raw
     * fields are written, not getter results, so null values go into the parcel as null where the
     * Parcel API allows it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeParcelable also records the class name, and a null address is written as a marker
        // that readParcelable turns back into null.
        dest.writeParcelable(this.address, flags);
        // A null list is written as length -1, which createTypedArrayList turns back into null;
        // the getters then replace it with an empty list.
        dest.writeTypedList(this.businessHours);
        dest.writeTypedList(this.curbsideHours);
        dest.writeTypedList(this.deliveryHours);
        dest.writeTypedList(this.driveThruHours);
        // Each flag takes one byte, 1 for true and 0 for false, and the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.isOffline ? (byte) 1 : (byte) 0);
        dest.writeString(this.phoneNumber);
        dest.writeDouble(this.minimumDeliveryOrder);
        dest.writeParcelable(this.location, flags);
        // This untyped list encodes each element with Parcel's general value format; the reader
        // supplies PaymentType's class loader to resolve the elements.
        dest.writeList(this.acceptedPaymentTypes);
        dest.writeList(this.acceptedCreditCardNetworks);
        dest.writeByte(this.supportsOrderTracking ? (byte) 1 : (byte) 0);
        dest.writeInt(this.timeZone);
        dest.writeInt(this.deliveryInstructionsMaxLength);
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeString(this.offlineMessage);
        dest.writeByte(this.supportsRewards ? (byte) 1 : (byte) 0);
        dest.writeString(this.urlSlug);
        dest.writeByte(this.supportsPromoCodes ? (byte) 1 : (byte) 0);
        dest.writeList(this.supportedOrderTypes);
        dest.writeString(inStorePickupInstructions);
        dest.writeString(curbsidePickupInstructions);
        dest.writeString(driveThruPickupInstructions);
        dest.writeString(deliveryInstructions);
        dest.writeByte(this.hasDeliveryDelay ? (byte) 1 : (byte) 0);
        dest.writeString(this.deliveryDelayMessage);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so the two methods must be edited together.
     */
    protected Store(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.businessHours = in.createTypedArrayList(TimeRange.CREATOR);
        this.curbsideHours = in.createTypedArrayList(TimeRange.CREATOR);
        this.deliveryHours = in.createTypedArrayList(TimeRange.CREATOR);
        this.driveThruHours = in.createTypedArrayList(TimeRange.CREATOR);
        this.isOffline = in.readByte() != 0;
        this.phoneNumber = in.readString();
        this.minimumDeliveryOrder = in.readDouble();
        this.location = in.readParcelable(GeoLocation.class.getClassLoader());
        // The list is created before readList fills it, so this field is non-null after
        // unparceling; the typed hour lists, by contrast, can come back null.
        this.acceptedPaymentTypes = new ArrayList<>();
        in.readList(this.acceptedPaymentTypes, PaymentType.class.getClassLoader());
        this.acceptedCreditCardNetworks = new ArrayList<>();
        in.readList(this.acceptedCreditCardNetworks, CreditCardNetwork.class.getClassLoader());
        this.supportsOrderTracking = in.readByte() != 0;
        this.timeZone = in.readInt();
        this.deliveryInstructionsMaxLength = in.readInt();
        this.isDefault = in.readByte() != 0;
        this.offlineMessage = in.readString();
        this.supportsRewards = in.readByte() != 0;
        this.urlSlug = in.readString();
        this.supportsPromoCodes = in.readByte() != 0;
        this.supportedOrderTypes = new ArrayList<>();
        in.readList(this.supportedOrderTypes, OrderType.class.getClassLoader());
        this.inStorePickupInstructions = in.readString();
        this.curbsidePickupInstructions = in.readString();
        this.driveThruPickupInstructions = in.readString();
        this.deliveryInstructions = in.readString();
        this.hasDeliveryDelay = in.readByte() != 0;
        this.deliveryDelayMessage = in.readString();
    }

    /**
     * Parcelable requires this for unmarshalling; createFromParcel delegates to the protected
     * Parcel constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<Store> CREATOR = new Parcelable.Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel source) {
            return new Store(source);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };


    /**
     * Copies each builder field by reference, so lists, Address and GeoLocation are shared with
     * the builder; building twice from one builder gives stores that share those objects, and a
     * change to a list through either one shows in both.
     */
    private Store(@NonNull Builder builder) {
        id = builder.id;
        name = builder.name;
        address = builder.address;
        businessHours = builder.businessHours;
        curbsideHours = builder.curbsideHours;
        deliveryHours = builder.deliveryHours;
        driveThruHours = builder.driveThruHours;
        isOffline = builder.isOffline;
        phoneNumber = builder.phoneNumber;
        minimumDeliveryOrder = builder.minimumDeliveryOrder;
        location = builder.location;
        acceptedPaymentTypes = builder.acceptedPaymentTypes;
        acceptedCreditCardNetworks = builder.acceptedCreditCardNetworks;
        supportsOrderTracking = builder.supportsOrderTracking;
        timeZone = builder.timeZone;
        deliveryInstructionsMaxLength = builder.deliveryInstructionsMaxLength;
        isDefault = builder.isDefault;
        offlineMessage = builder.offlineMessage;
        supportsRewards = builder.supportsRewards;
        urlSlug = builder.urlSlug;
        supportsPromoCodes = builder.supportsPromoCodes;
        supportedOrderTypes = builder.supportedOrderTypes;
        inStorePickupInstructions = builder.inStorePickupInstructions;
        curbsidePickupInstructions = builder.curbsidePickupInstructions;
        driveThruPickupInstructions = builder.driveThruPickupInstructions;
        deliveryInstructions = builder.deliveryInstructions;
        hasDeliveryDelay = builder.hasDeliveryDelay;
        deliveryDelayMessage = builder.deliveryDelayMessage;
    }

    /**
     * Leaves every field at its Java default: null references, false flags and zero numbers.
     * supportsOrderTracking is therefore false here, while a fresh Builder starts it at true.
     */
    public Store() {
    }


    @SuppressWarnings({ "unused", "UnusedReturnValue" })
    public static final class Builder {
        private String id;
        private String name;
        private Address address;
        private List<TimeRange> businessHours;
        private List<TimeRange> curbsideHours;
        private List<TimeRange> deliveryHours;
        private List<TimeRange> driveThruHours;
        private boolean isOffline;
        private String phoneNumber;
        private double minimumDeliveryOrder;
        private GeoLocation location;
        private List<PaymentType> acceptedPaymentTypes;
        private List<CreditCardNetwork> acceptedCreditCardNetworks;
        // Starts as true, so a store built without supportsOrderTracking(false) reports tracking
        // support; every other flag starts as false.
        private boolean supportsOrderTracking = true;
        private int timeZone;
        private int deliveryInstructionsMaxLength;
        private boolean isDefault;
        private String offlineMessage;
        private boolean supportsRewards;
        private String urlSlug;
        private boolean supportsPromoCodes;
        private List<OrderType> supportedOrderTypes;
        private String inStorePickupInstructions;
        private String curbsidePickupInstructions;
        private String driveThruPickupInstructions;
        private String deliveryInstructions;
        private boolean hasDeliveryDelay;
        private String deliveryDelayMessage;


        public Builder() {
        }

        // Copies the raw fields, not getter results, so nulls stay null and list, Address and
        // GeoLocation references are shared with the source store. Example: new
        // Builder(store).isOffline(true).build() keeps every other value of store, but adding to a
        // list on the new store also changes the old one.
        public Builder(@NonNull Store store) {
            id = store.id;
            name = store.name;
            address = store.address;
            businessHours = store.businessHours;
            curbsideHours = store.curbsideHours;
            deliveryHours = store.deliveryHours;
            driveThruHours = store.driveThruHours;
            isOffline = store.isOffline;
            phoneNumber = store.phoneNumber;
            minimumDeliveryOrder = store.minimumDeliveryOrder;
            location = store.location;
            acceptedPaymentTypes = store.acceptedPaymentTypes;
            acceptedCreditCardNetworks = store.acceptedCreditCardNetworks;
            supportsOrderTracking = store.supportsOrderTracking;
            timeZone = store.timeZone;
            deliveryInstructionsMaxLength = store.deliveryInstructionsMaxLength;
            isDefault = store.isDefault;
            offlineMessage = store.offlineMessage;
            supportsRewards = store.supportsRewards;
            urlSlug = store.urlSlug;
            supportsPromoCodes = store.supportsPromoCodes;
            supportedOrderTypes = store.supportedOrderTypes;
            inStorePickupInstructions = store.inStorePickupInstructions;
            curbsidePickupInstructions = store.curbsidePickupInstructions;
            driveThruPickupInstructions = store.driveThruPickupInstructions;
            deliveryInstructions = store.deliveryInstructions;
            hasDeliveryDelay = store.hasDeliveryDelay;
            deliveryDelayMessage = store.deliveryDelayMessage;
        }

        public Builder id(@NonNull String val) {
            id = val;
            return this;
        }

        public Builder name(@NonNull String val) {
            name = val;
            return this;
        }

        public Builder address(@NonNull Address val) {
            address = val;
            return this;
        }

        public Builder businessHours(@NonNull List<TimeRange> val) {
            businessHours = val;
            return this;
        }

        public Builder curbsideHours(@NonNull List<TimeRange> val) {
            curbsideHours = val;
            return this;
        }

        public Builder deliveryHours(@NonNull List<TimeRange> val) {
            deliveryHours = val;
            return this;
        }

        public Builder driveThruHours(@NonNull List<TimeRange> val) {
            driveThruHours = val;
            return this;
        }

        public Builder isOffline(boolean val) {
            isOffline = val;
            return this;
        }

        public Builder phoneNumber(@NonNull String val) {
            phoneNumber = val;
            return this;
        }

        public Builder minimumDeliveryOrder(double val) {
            minimumDeliveryOrder = val;
            return this;
        }

        public Builder location(@NonNull GeoLocation val) {
            location = val;
            return this;
        }

        public Builder acceptedPaymentTypes(@NonNull List<PaymentType> val) {
            acceptedPaymentTypes = val;
            return this;
        }

        public Builder acceptedCreditCardNetworks(@NonNull List<CreditCardNetwork> val) {
            acceptedCreditCardNetworks = val;
            return this;
        }

        public Builder supportsOrderTracking(boolean val) {
            supportsOrderTracking = val;
            return this;
        }

        // No range check; the value goes into the store and its parcel unchanged.
        public Builder timeZone(int val) {
            timeZone = val;
            return this;
        }

        public Builder deliveryInstructionsMaxLength(int val) {
            deliveryInstructionsMaxLength = val;
            return this;
        }

        public Builder isDefault(boolean val) {
            isDefault = val;
            return this;
        }

        public Builder offlineMessage(@NonNull String val) {
            offlineMessage = val;
            return this;
        }

        public Builder supportsRewards(boolean val) {
            supportsRewards = val;
            return this;
        }

        public Builder urlSlug(@NonNull String val) {
            urlSlug = val;
            return this;
        }

        public Builder supportsPromoCodes(boolean val) {
            supportsPromoCodes = val;
            return this;
        }

        // The list is kept by reference, so changes the caller makes to it later show up in any
        // store built from this builder.
        public Builder supportedOrderTypes(@NonNull List<OrderType> val) {
            supportedOrderTypes = val;
            return this;
        }

        public Builder inStorePickupInstructions(@NonNull String val) {
            inStorePickupInstructions = val;
            return this;
        }

        public Builder curbsidePickupInstructions(@NonNull String val) {
            curbsidePickupInstructions = val;
            return this;
        }

        public Builder driveThruPickupInstructions(@NonNull String val) {
            driveThruPickupInstructions = val;
            return this;
        }

        public Builder deliveryInstructions(@NonNull String val) {
            deliveryInstructions = val;
            return this;
        }

        public Builder hasDeliveryDelay(boolean val) {
            hasDeliveryDelay = val;
            return this;
        }

        public Builder deliveryDelayMessage(@NonNull String val) {
            deliveryDelayMessage = val;
            return this;
        }

        // @CheckResult lets lint warn when the built Store is ignored. Each call makes a new Store
        // from the builder's current values, so the builder can be changed and built again.
        @CheckResult
        public Store build() {
            return new Store(this);
        }
    }
}
