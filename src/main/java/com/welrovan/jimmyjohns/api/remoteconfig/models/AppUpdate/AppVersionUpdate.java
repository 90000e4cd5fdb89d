/*
 * Decides whether the running app needs a required update, an optional update or none, using four
 * Remote Config strings, and carries that result as a Parcelable. fromFirebaseRemoteConfig reads
 * the keys and parses the app's own version and the two remote versions with AppVersion. It then
 * picks the update type, with any failure giving NO_ACTION. writeToParcel, the Parcel constructor
 * and CREATOR all rely on one field order.
 */
package com.welrovan.jimmyjohns.api.remoteconfig.models.AppUpdate;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.jimmyjohns.utils.AppUpdatePrefs;
import com.welrovan.jimmyjohns.utils.DebugLog;

public class AppVersionUpdate implements AppUpdate {
    private static final String MINIMUM_REQUIRED_VERSION_KEY = "minimumRequiredAppVersion";
    private static final String CURRENT_VERSION_KEY = "currentAppVersion";
    private static final String OPTIONAL_UPDATE_MESSAGE_KEY = "optionalAppUpdateMessage";
    private static final String REQUIRED_UPDATE_MESSAGE_KEY = "requiredAppUpdateMessage";

    private UpdateType updateType;
    private String currentVersion;
    private String message;

    private AppVersionUpdate(UpdateType updateType, String message, String currentVersion) {
        this.updateType = updateType;
        this.currentVersion = currentVersion;
        this.message = message;
    }

    @NonNull
    public static AppVersionUpdate fromFirebaseRemoteConfig(FirebaseRemoteConfig remoteConfig) {
        String minimumVersion = remoteConfig.getString(MINIMUM_REQUIRED_VERSION_KEY);
        String currentVersion = remoteConfig.getString(CURRENT_VERSION_KEY);
        String optionalUpdateMessage = remoteConfig.getString(OPTIONAL_UPDATE_MESSAGE_KEY);
        String requiredUpdateMessage = remoteConfig.getString(REQUIRED_UPDATE_MESSAGE_KEY);
        try {
            // A blank or malformed remote value makes AppVersion throw here, so the method falls
            // to the catch block and returns NO_ACTION.
            AppVersion appVersion = AppVersion.fromString(getCurrentAppVersionWithoutBuildNumber());
            AppVersion minimumAppVersion = AppVersion.fromString(minimumVersion);
            AppVersion currentAppVersion = AppVersion.fromString(currentVersion);
            // The required check runs first, so an app below the minimum never gets the optional
            // path. Example: app 7.1.2 with minimum 7.2.0 gives REQUIRED and the required message.
            if (appVersion.compareTo(minimumAppVersion) == -1) {
                return new AppVersionUpdate(UpdateType.REQUIRED, requiredUpdateMessage, currentVersion);
            } else if (appVersion.compareTo(currentAppVersion) == -1 &&
                !AppUpdatePrefs.getSkippedUpdateVersion().equals(currentVersion)) {
                // Reached only when the app is older than the current version and that exact
                // version string isn't stored as skipped. Example: app 7.1.2, minimum 7.0.0,
                // current 7.3.0, skipped "7.3.0" gives NO_ACTION instead.
                return new AppVersionUpdate(UpdateType.OPTIONAL, optionalUpdateMessage, currentVersion);
            } else {
                // NO_ACTION carries empty strings for both the message and the version.
                return new AppVersionUpdate(UpdateType.NO_ACTION, "", "");
            }
        } catch (Exception e) {
            // Any exception from parsing or from the skipped-version lookup ends up here. It is
            // logged at debug level and never reaches the caller.
            DebugLog.debug("Exception caught in bootstrap:" + e);
            return new AppVersionUpdate(UpdateType.NO_ACTION, "", "");
        }
    }

    private static String getCurrentAppVersionWithoutBuildNumber() {
        // Keeps the text before the first comma; a string with no comma comes back whole.
        String[] appVersionPieces = "7.1.2".split(",");
        return appVersionPieces[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UpdateType getUpdateType() {
        return updateType;
    }

    @Override
    public String getCurrentVersion() {
        return currentVersion;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the enum ordinal, with -1 for null, so reordering UpdateType would change how
        // parcels already written are read back.
        dest.writeInt(this.updateType == null ? -1 : this.updateType.ordinal());
        dest.writeString(this.currentVersion);
        dest.writeString(this.message);
    }

    /**
     * Reads the type, current version and message in the same order writeToParcel writes them.
     */
    protected AppVersionUpdate(Parcel in) {
        int tmpUpdateType = in.readInt();
        // -1 is turned back into null; any other value indexes values() by ordinal.
        this.updateType = tmpUpdateType == -1 ? null : UpdateType.values()[tmpUpdateType];
        this.currentVersion = in.readString();
        this.message = in.readString();
    }

    public static final Creator<AppVersionUpdate> CREATOR = new Creator<AppVersionUpdate>() {
        @Override
        public AppVersionUpdate createFromParcel(Parcel source) {
            return new AppVersionUpdate(source);
        }

        @Override
        public AppVersionUpdate[] newArray(int size) {
            return new AppVersionUpdate[size];
        }
    };
}
