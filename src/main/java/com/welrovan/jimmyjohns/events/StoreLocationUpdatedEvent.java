/*
 * Carries an optional Store through a Parcel, with hasStore telling whether one is present.
 */
package com.welrovan.jimmyjohns.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrovan.jimmyjohns.api.internal.store.Store;

public class StoreLocationUpdatedEvent implements Parcelable {
    private final Store store;

    public StoreLocationUpdatedEvent(Store store) {
        this.store = store;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Store getStore() {
        return store;
    }

    public boolean hasStore() {
        // False when the event was built with null or read from a parcel that held null.
        return store != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags through to the Store, where some sibling events pass 0.
        dest.writeParcelable(this.store, flags);
    }

    protected StoreLocationUpdatedEvent(Parcel in) {
        this.store = in.readParcelable(Store.class.getClassLoader());
    }

    public static final Creator<StoreLocationUpdatedEvent> CREATOR = new Creator<StoreLocationUpdatedEvent>() {
        @Override
        public StoreLocationUpdatedEvent createFromParcel(Parcel source) {
            return new StoreLocationUpdatedEvent(source);
        }

        @Override
        public StoreLocationUpdatedEvent[] newArray(int size) {
            return new StoreLocationUpdatedEvent[size];
        }
    };
}
