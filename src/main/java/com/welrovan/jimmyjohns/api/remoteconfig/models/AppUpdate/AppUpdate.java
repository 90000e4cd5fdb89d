package com.welrovan.jimmyjohns.api.remoteconfig.models.AppUpdate;

import android.os.Parcelable;

public interface AppUpdate extends Parcelable {

    /**
     * Values are parceled by ordinal, so reordering or inserting constants changes what parcels
     * already written decode to.
     */
    enum UpdateType {
        // This is the default state in case of errors
        NO_ACTION,
        REQUIRED,
        OPTIONAL
    }

    /**
     * Can be null on an AppVersionUpdate unparceled from a null type.
     */
    UpdateType getUpdateType();

    String getCurrentVersion();

    String getMessage();
}
