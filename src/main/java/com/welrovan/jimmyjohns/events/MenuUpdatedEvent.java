/*
 * Carries a static menu and a store-specific menu through a Parcel, and getCurrentMenu picks which
 * one to use.
 */
package com.welrovan.jimmyjohns.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrovan.jimmyjohns.api.internal.menu.Menu;

public class MenuUpdatedEvent implements Parcelable {
    private Menu staticMenu;
    private Menu storeMenu;

    public MenuUpdatedEvent(Menu staticMenu, Menu storeMenu) {
        this.staticMenu = staticMenu;
        this.storeMenu = storeMenu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Menu getCurrentMenu() {
        // The store menu takes priority. If it is null the static menu is returned, and if both
        // are null the result is null.
        if (storeMenu != null) {
            return storeMenu;
        } else {
            return staticMenu;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The static menu goes first and the store menu second. The constructor reads them in that
        // order, and swapping one side would swap which menu getCurrentMenu prefers.
        dest.writeParcelable(this.staticMenu, 0);
        dest.writeParcelable(this.storeMenu, 0);
    }

    protected MenuUpdatedEvent(Parcel in) {
        this.staticMenu = in.readParcelable(Menu.class.getClassLoader());
        this.storeMenu = in.readParcelable(Menu.class.getClassLoader());
    }

    public static final Parcelable.Creator<MenuUpdatedEvent> CREATOR = new Parcelable.Creator<MenuUpdatedEvent>() {
        @Override
        public MenuUpdatedEvent createFromParcel(Parcel source) {
            return new MenuUpdatedEvent(source);
        }

        @Override
        public MenuUpdatedEvent[] newArray(int size) {
            return new MenuUpdatedEvent[size];
        }
    };
}
