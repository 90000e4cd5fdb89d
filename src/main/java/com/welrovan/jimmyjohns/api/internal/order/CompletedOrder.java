/*
 * Holds a placed order's id, confirmation number, optional subscription id and Store, and can be
 * passed between Android components as a Parcelable. writeToParcel and the protected Parcel
 * constructor must handle the same four values in the same order, and CREATOR calls that
 * constructor to rebuild the object.
 */
package com.welrovan.jimmyjohns.api.internal.order;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.store.Store;

import util.StringUtils;

public class CompletedOrder implements Parcelable
{
    @NonNull private String id;
    @NonNull private String confirmationNumber;
    @NonNull private String subscriptionId;
    @NonNull private Store store;

    public CompletedOrder(@NonNull String id, @NonNull String confirmationNumber, @Nullable String subscriptionId,
                          @NonNull Store store)
    {
        this.id = id;
        this.confirmationNumber = confirmationNumber;
        this.subscriptionId = subscriptionId;
        this.store = store;
    }

    @NonNull
    public  String getConfirmationNumber() { return StringUtils.nullToEmpty(confirmationNumber); }

    @NonNull
    public String getId()
    {
        // StringUtils.nullToEmpty keeps the @NonNull promise even when an object rebuilt from a
        // Parcel read back a null string; getConfirmationNumber does the same.
        return StringUtils.nullToEmpty(id);
    }

    @NonNull
    public Store getStore()
    {
        // The Store gets no substitute, unlike the strings, so a Store parcelled as null comes
        // back null here.
        return store;
    }

    @Nullable
    public String getSubscriptionId()
    {
        return subscriptionId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This order (id, confirmation number, subscription id, Store) must match the reads in the
        // Parcel constructor, so a new field goes at the same position in both.
        dest.writeString(this.id);
        dest.writeString(this.confirmationNumber);
        dest.writeString(this.subscriptionId);
        dest.writeParcelable(this.store, flags);
    }

    protected CompletedOrder(Parcel in)
    {
        this.id = in.readString();
        this.confirmationNumber = in.readString();
        this.subscriptionId = in.readString();
        // Store's class loader is passed so the platform can find the Store class while
        // unparcelling it.
        this.store = in.readParcelable(Store.class.getClassLoader());
    }

    public static final Parcelable.Creator<CompletedOrder> CREATOR = new Parcelable.Creator<CompletedOrder>()
    {
        @Override
        public CompletedOrder createFromParcel(Parcel source)
        {
            return new CompletedOrder(source);
        }

        @Override
        public CompletedOrder[] newArray(int size)
        {
            return new CompletedOrder[size];
        }
    };
}
