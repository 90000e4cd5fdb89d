/*
 * Maps a restaurant record onto the app's Store model, through toStore and then toStoreBuilder.
 * The record's fields arrive as nullable wrappers. Each public getter swaps null for a default: an
 * empty string, zero, or false. toStoreBuilder reads only those getters, the label lookups and the
 * delay alert, so a Store can be built even when every field is missing. The four instruction
 * getters find text in the labels list by fixed keys, and the results go straight into the Store.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.GeoLocation;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Restaurant {

    /**
     * These fields have no setters in this class; the methods here read them through the
     * defaulting accessors, apart from labels and deliverydelayalert.
     */
    private String availabilitymessage;
    private Boolean candeliver;
    private Boolean canpickup;
    private String city;
    private String crossstreet;
    /**
     * May be null; toStoreBuilder checks it before reading its enabled state or its message.
     */
    private DeliveryDelayAlert deliverydelayalert;
    private Long id;
    private Boolean isavailable;
    private List<OloRestaurantCustomLabel> labels;
    private Double latitude;
    private Double longitude;
    private String name;
    private String slug;
    private Integer specialinstructionsmaxlength;
    private String state;
    private String streetaddress;
    private String streetaddress2;
    /**
     * Card type names separated by slashes; toStoreBuilder splits this into CreditCardNetwork
     * values.
     */
    private String supportedcardtypes;
    private Boolean supportscoupons;
    private Boolean supportscurbside;
    private Boolean supportsdrivethru;
    private Boolean supportsloyalty;
    private String telephone;
    /**
     * Passed unchanged to the builder's timeZone setter, with no unit conversion here.
     */
    private Integer utcoffset;
    private String zip;

    /**
     * Each instruction lookup passes the labels list, unchecked, and a fixed key to
     * OloRestaurantCustomLabel.getLabelValue.
     */
    private String getCurbsidePickupInstructions() {
        return OloRestaurantCustomLabel.getLabelValue(labels, "thanks_curbsidepickup_instructions");
    }

    private String getDeliveryInstructions() {
        return OloRestaurantCustomLabel.getLabelValue(labels, "thanks_delivery_instructions");
    }

    private String getDriveThruPickupInstructions() {
        return OloRestaurantCustomLabel.getLabelValue(labels, "thanks_drivethru_instructions");
    }

    private String getInstorePickupInstructions() {
        return OloRestaurantCustomLabel.getLabelValue(labels, "thanks_pickupinstructions");
    }

    @NonNull
    private Store.Builder toStoreBuilder() {
        Store.Builder builder = new Store.Builder();
        Address.Builder addressBuilder = new Address.Builder()
                .address1(getStreetaddress())
                .address2(getStreetaddress2())
                .crossStreet(getCrossStreet())
                .city(getCity())
                .state(getState())
                .zipCode(getZip());
        List<CreditCardNetwork> creditCardNetworks = new ArrayList<>();

        // String.split with "/" turns "A/B" into "A" and "B" and drops trailing empties, so "A/"
        // gives only "A". An empty or null field becomes one empty token, so fromName is called
        // once with "".
        String[] cards = getSupportedcardtypes().split("/");

        for (String card : cards) {
            creditCardNetworks.add(CreditCardNetwork.fromName(card));
        }

        // Types are added in a fixed order: delivery, pickup, curbside, drive-thru. A null flag
        // counts as false, so a record with no flags set gets an empty list.
        List<OrderType> supportedOrderTypes = new ArrayList<>();

        if (candeliver()) {
            supportedOrderTypes.add(OrderType.DELIVERY);
        }

        if (canpickup()) {
            supportedOrderTypes.add(OrderType.PICKUP);
        }

        if (supportscurbside()) {
            supportedOrderTypes.add(OrderType.CURBSIDE);
        }

        if (supportsdrivethru()) {
            supportedOrderTypes.add(OrderType.DRIVE_THRU);
        }

        // isOffline negates isavailable(), so a missing availability flag marks the store offline.
        // A missing id reaches the builder as "0". The delay flag and message are read only when
        // deliverydelayalert is non-null; otherwise they are false and null.
        builder.address(addressBuilder.build())
                .location(new GeoLocation(getLatitude(), getLongitude()))
                .id(String.valueOf(getId()))
                .name(getName())
                .isOffline(!isavailable())
                .offlineMessage(getAvailabilitymessage())
                .timeZone(getUtcoffset())
                .acceptedCreditCardNetworks(creditCardNetworks)
                .phoneNumber(getTelephone())
                .deliveryInstructionsMaxLength(getSpecialinstructionsmaxlength())
                .supportsRewards(supportsloyalty())
                .urlSlug(getSlug())
                .supportsPromoCodes(supportscoupons())
                .supportedOrderTypes(supportedOrderTypes)
                .inStorePickupInstructions(getInstorePickupInstructions())
                .curbsidePickupInstructions(getCurbsidePickupInstructions())
                .driveThruPickupInstructions(getDriveThruPickupInstructions())
                .deliveryInstructions(getDeliveryInstructions())
                .hasDeliveryDelay(deliverydelayalert != null && deliverydelayalert.isEnabled())
                .deliveryDelayMessage(deliverydelayalert != null ? deliverydelayalert.getMessage() : null);
        return builder;
    }

    /**
     * Each boolean accessor unboxes its wrapper and returns false when the field is null.
     */
    public boolean candeliver() {
        return candeliver != null ? candeliver : false;
    }

    public boolean canpickup() {
        return canpickup != null ? canpickup : false;
    }

    public @NonNull
    String getAvailabilitymessage() {
        // Every String getter goes through StringUtils.defaultString, returning "" instead of
        // null, which keeps the @NonNull promise.
        return StringUtils.defaultString(availabilitymessage);
    }

    public @NonNull
    String getCity() {
        return StringUtils.defaultString(city);
    }

    public @NonNull
    String getCrossStreet() {
        return StringUtils.defaultString(crossstreet);
    }

    public @NonNull
    Long getId() {
        // Yields 0 when absent, which toStoreBuilder turns into the id string "0".
        return id != null ? id : 0;
    }

    public @NonNull
    Double getLatitude() {
        // Missing coordinates default to 0.0 each, so a store without a position lands at latitude
        // 0, longitude 0.
        return latitude != null ? latitude : 0D;
    }

    public @NonNull
    Double getLongitude() {
        return longitude != null ? longitude : 0D;
    }

    public @NonNull
    String getName() {
        return StringUtils.defaultString(name);
    }

    public @NonNull
    String getSlug() {
        return StringUtils.defaultString(slug);
    }

    public @NonNull
    Integer getSpecialinstructionsmaxlength() {
        // Zero when absent; used as deliveryInstructionsMaxLength.
        return specialinstructionsmaxlength != null ? specialinstructionsmaxlength : 0;
    }

    public @NonNull
    String getState() {
        return StringUtils.defaultString(state);
    }

    public @NonNull
    String getStreetaddress() {
        return StringUtils.defaultString(streetaddress);
    }

    public @NonNull
    String getStreetaddress2() {
        return StringUtils.defaultString(streetaddress2);
    }

    public @NonNull
    String getSupportedcardtypes() {
        return StringUtils.defaultString(supportedcardtypes);
    }

    public @NonNull
    String getTelephone() {
        return StringUtils.defaultString(telephone);
    }

    public @NonNull
    Integer getUtcoffset() {
        return utcoffset != null ? utcoffset : 0;
    }

    public @NonNull
    String getZip() {
        return StringUtils.defaultString(zip);
    }

    /**
     * Defaults to false like the other flags, which toStoreBuilder turns into an offline store.
     */
    public boolean isavailable() {
        return isavailable != null ? isavailable : false;
    }

    public boolean supportscoupons() {
        return supportscoupons != null ? supportscoupons : false;
    }

    public boolean supportscurbside() {
        return supportscurbside != null ? supportscurbside : false;
    }

    public boolean supportsdrivethru() {
        return supportsdrivethru != null ? supportsdrivethru : false;
    }

    public boolean supportsloyalty() {
        return supportsloyalty != null ? supportsloyalty : false;
    }

    /**
     * @return a new {@link Store} object from this {@link Restaurant}.
     */
    public Store toStore() {
        return toStoreBuilder().build();
    }
}
