/*
 * Defines the read-only view of an update prompt: which update action applies, its message and a
 * version string, passable through a Parcel.
 */
package com.welrovan.jimmyjohns.api.firebase.remoteconfig.models.AppUpdate;

import android.os.Parcelable;

public interface AppUpdate extends Parcelable {

    enum UpdateType {
        NO_ACTION,
        REQUIRED,
        OPTIONAL
    }

    String getCurrentVersion();
    String getMessage();
    UpdateType getUpdateType();
}
