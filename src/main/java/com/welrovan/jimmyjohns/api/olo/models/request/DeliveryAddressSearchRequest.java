/*
 * Request body for a delivery address search around a coordinate, with a result limit. The street,
 * city and postal code are optional and come from the nested AddressFields. When that object is
 * null, those three fields stay null and only the coordinate and limit are sent.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DeliveryAddressSearchRequest {

    private Double latitude;
    private Double longitude;
    private Integer limit;
    private String streetaddress;
    private String city;
    private String postalcode;

    public DeliveryAddressSearchRequest(@NonNull Double latitude, @NonNull Double longitude, @NonNull Integer limit, @Nullable AddressFields addressFields) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.limit = limit;
        if (addressFields != null) {
            streetaddress = addressFields.streetAddress;
            city = addressFields.city;
            postalcode = addressFields.postalCode;
        }
    }

    /**
     * Groups the three address parts so they are supplied together or not at all.
     */
    public static final class AddressFields {

        private String streetAddress;
        private String city;
        private String postalCode;

        public AddressFields(@NonNull String streetAddress, @NonNull String city, @NonNull String postalCode) {
            this.streetAddress = streetAddress;
            this.city = city;
            this.postalCode = postalCode;
        }
    }
}
