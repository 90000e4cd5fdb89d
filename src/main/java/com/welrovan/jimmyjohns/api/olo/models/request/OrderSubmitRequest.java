/*
 * Request body for submitting an order: billing accounts, contact details, auth token, references,
 * user type and a tracking subscription. It is built only through the nested Builder, since the
 * constructor is private. Each setter stores one value and returns the builder, and build copies
 * all ten values into a new request. No setter checks its input, so any value never set stays null
 * in the result.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

import com.welrovan.jimmyjohns.api.olo.models.OloOrderSubmitBillingAccount;

import java.util.List;

public class OrderSubmitRequest {

    private List<OloOrderSubmitBillingAccount> billingaccounts;
    private String contactnumber;
    private String emailaddress;
    private String firstname;
    private String lastname;
    private String authtoken;
    private String orderref;
    private String reference;
    private String usertype;
    private OrderTrackerSubscriptionRequestBody trackingeventsubscription;

    /**
     * The order of these assignments has no effect; each builder field maps to the field of the
     * same name.
     */
    private OrderSubmitRequest(Builder builder) {
        authtoken = builder.authtoken;
        reference = builder.reference;
        usertype = builder.usertype;
        firstname = builder.firstname;
        lastname = builder.lastname;
        emailaddress = builder.emailaddress;
        contactnumber = builder.contactnumber;
        orderref = builder.orderref;
        billingaccounts = builder.billingaccounts;
        trackingeventsubscription = builder.trackingeventsubscription;
    }

    /**
     * Its fields mirror the request's. A builder can be reused, and each build takes a snapshot of
     * its current values.
     */
    public static final class Builder {
        private String contactnumber;
        private String emailaddress;
        private String firstname;
        private String lastname;
        private String orderref;
        private String usertype;
        private String authtoken;
        private String reference;
        private List<OloOrderSubmitBillingAccount> billingaccounts;
        private OrderTrackerSubscriptionRequestBody trackingeventsubscription;

        public Builder() {
        }

        public Builder contactnumber(String val) {
            contactnumber = val;
            return this;
        }

        public Builder emailaddress(String val) {
            emailaddress = val;
            return this;
        }

        public Builder firstname(String val) {
            firstname = val;
            return this;
        }

        public Builder lastname(String val) {
            lastname = val;
            return this;
        }

        public Builder orderref(String val) {
            orderref = val;
            return this;
        }

        public Builder usertype(String val) {
            usertype = val;
            return this;
        }

        public Builder authtoken(String val) {
            authtoken = val;
            return this;
        }

        public Builder reference(String val) {
            reference = val;
            return this;
        }

        /**
         * Keeps the caller's list itself, so changes to that list after build show up in the built
         * request.
         */
        public Builder billingaccounts(List<OloOrderSubmitBillingAccount> val) {
            billingaccounts = val;
            return this;
        }

        /**
         * Left null in the request when this setter is not called.
         */
        public Builder trackingeventsubscription(OrderTrackerSubscriptionRequestBody val) {
            trackingeventsubscription = val;
            return this;
        }

        /**
         * Calling build twice gives two separate requests that share the same list and
         * subscription objects.
         */
        public OrderSubmitRequest build() {
            return new OrderSubmitRequest(this);
        }
    }
}
