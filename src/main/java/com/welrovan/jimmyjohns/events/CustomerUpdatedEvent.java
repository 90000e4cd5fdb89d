/*
 * Carries a possibly null Customer through a Parcel and reports from it whether the user is logged
 * in.
 */
package com.welrovan.jimmyjohns.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;

public class CustomerUpdatedEvent implements Parcelable {
    public final Customer customer;

    public CustomerUpdatedEvent(Customer customer) {
        this.customer = customer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isLoggedIn() {
        // Returns false both for a null customer and for one that isn't authenticated.
        return customer != null && customer.isAuthenticated();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null customer is written as null and read back as null, so isLoggedIn stays false
        // after a round trip.
        dest.writeParcelable(this.customer, 0);
    }

    public CustomerUpdatedEvent(Parcel in) {
        this.customer = in.readParcelable(Customer.class.getClassLoader());
    }

    public static final Parcelable.Creator<CustomerUpdatedEvent> CREATOR = new Parcelable.Creator<CustomerUpdatedEvent>() {
        @Override
        public CustomerUpdatedEvent createFromParcel(Parcel source) {
            return new CustomerUpdatedEvent(source);
        }

        @Override
        public CustomerUpdatedEvent[] newArray(int size) {
            return new CustomerUpdatedEvent[size];
        }
    };
}
