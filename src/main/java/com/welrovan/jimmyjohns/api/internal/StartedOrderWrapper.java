/*
 * Bundles an order, its store and its menu into one Parcelable so they can be passed between
 * Android components together. Any of the three may be null, and the getters hide that by
 * returning a fresh empty instance on each call, so changes to such a fallback object are not kept
 * in the wrapper.
 */
package com.welrovan.jimmyjohns.api.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.store.Store;

public class StartedOrderWrapper implements Parcelable {

    @Nullable
    private Order order;
    @Nullable
    private Store store;
    @Nullable
    private Menu menu;

    @NonNull
    public Menu getMenu() {
        return menu != null ? menu : new Menu();
    }

    @NonNull
    public Order getOrder() {
        return order != null ? order : new Order();
    }

    @NonNull
    public Store getStore() {
        return store != null ? store : new Store();
    }

    public StartedOrderWrapper() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must stay in the same order as the reads in the Parcel constructor.
        dest.writeParcelable(order, flags);
        dest.writeParcelable(store, flags);
        dest.writeParcelable(menu, flags);
    }

    public StartedOrderWrapper(@Nullable Order order, @Nullable Store store, @Nullable Menu menu) {
        this.order = order;
        this.store = store;
        this.menu = menu;
    }

    protected StartedOrderWrapper(Parcel in) {
        // Each read uses its type's class loader to find the nested class; a field written as null
        // comes back as null.
        this.order = in.readParcelable(Order.class.getClassLoader());
        this.store = in.readParcelable(Store.class.getClassLoader());
        this.menu = in.readParcelable(Menu.class.getClassLoader());
    }

    /**
     * Required by Parcelable so Android can rebuild wrappers and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<StartedOrderWrapper> CREATOR = new Parcelable.Creator<StartedOrderWrapper>() {
        @Override
        public StartedOrderWrapper createFromParcel(Parcel source) {
            return new StartedOrderWrapper(source);
        }

        @Override
        public StartedOrderWrapper[] newArray(int size) {
            return new StartedOrderWrapper[size];
        }
    };
}
