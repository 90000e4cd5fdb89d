/*
 * Decides from Remote Config values whether this build must update, may update or needs nothing,
 * and carries that decision with a message and target version through a Parcel.
 * fromFirebaseRemoteConfig reads the minimum and latest versions and both messages, compares them
 * with the build's own version through AppVersion, and consults VersionPrefs for a skipped version
 * before it chooses the type. writeToParcel and the Parcel constructor share one field order, and
 * CREATOR is what Android uses to rebuild the object from that Parcel.
 */
package com.welrovan.jimmyjohns.api.firebase.remoteconfig.models.AppUpdate;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.jimmyjohns.util.AppLogger;
import com.welrovan.jimmyjohns.util.VersionPrefs;

/**
 * A model representing an application's version update requirement.
 */
public class AppVersionUpdate implements AppUpdate {

    private static final String CURRENT_VERSION_KEY = "currentAppVersion";
    private static final String MINIMUM_REQUIRED_VERSION_KEY = "minimumRequiredAppVersion";
    private static final String OPTIONAL_UPDATE_MESSAGE_KEY = "optionalAppUpdateMessage";
    private static final String REQUIRED_UPDATE_MESSAGE_KEY = "requiredAppUpdateMessage";

    /**
     * For REQUIRED and OPTIONAL results, currentVersion holds the latest version read from config,
     * not the installed one; for NO_ACTION it is empty.
     */
    private UpdateType updateType;
    private String currentVersion;
    private String message;

    private AppVersionUpdate(UpdateType updateType, String message, String appVersion) {
        this.updateType = updateType;
        this.currentVersion = appVersion;
        this.message = message;
    }

    /**
     * Factory method to create a AppVersionUpdate object from an FirebaseRemoteConfig object.
     *
     * @param config The FirebaseRemoteConfig from which to create an AppVersionUpdate object from.
     * @return The newly created AppVersionUpdate.
     */
    @NonNull
    public static AppVersionUpdate fromFirebaseRemoteConfig(FirebaseRemoteConfig config) {
        final String minVersion = config.getString(MINIMUM_REQUIRED_VERSION_KEY);
        final String latestVersion = config.getString(CURRENT_VERSION_KEY);

        final String optionalAppUpdateMessage = config.getString(OPTIONAL_UPDATE_MESSAGE_KEY);
        final String requiredAppUpdateMessage = config.getString(REQUIRED_UPDATE_MESSAGE_KEY);

        // Any exception from parsing or the checks, such as a malformed or empty version string
        // from config, is logged and falls through to NO_ACTION instead of reaching the caller.
        try {
            final AppVersion currentAppVersion = AppVersion
                    .fromString(getCurrentAppVersionWithoutBuildNumber());
            final AppVersion minimumRequiredAppVersion = AppVersion
                    .fromString(minVersion);
            final AppVersion latestAppVersion = AppVersion.fromString(latestVersion);

            // Check if app version is less than minimum required version
            if (currentAppVersion.compareTo(minimumRequiredAppVersion) == -1) {
                // The minimum check comes first, so a build below the minimum gets REQUIRED even
                // if the latest version was skipped. For example, build 4.14.0 with minimum 4.15
                // gives REQUIRED.
                return new AppVersionUpdate(UpdateType.REQUIRED,
                        requiredAppUpdateMessage,
                        latestVersion);
            // Check if app version is less than most recent version, and they have not skipped this update
            } else if (currentAppVersion.compareTo(latestAppVersion) == -1
                    && !VersionPrefs.getSkippedVersion().equals(latestVersion)) {
                // The skip check compares raw strings, so a skipped value of "4.15" does not match
                // a latest value of "4.15.0".
                return new AppVersionUpdate(UpdateType.OPTIONAL,
                        optionalAppUpdateMessage,
                        latestVersion);
            }
        } catch (Exception e) {
            AppLogger.logError("Exception caught in bootstrap:" + e);
        }

        // Reached when the build is at or above the latest version, when the latest version was
        // skipped, or after an exception; both strings are empty here.
        return new AppVersionUpdate(UpdateType.NO_ACTION, "", "");
    }

    private static String getCurrentAppVersionWithoutBuildNumber() {
        // The literal has no comma, so split returns it whole and the result is "4.14.0"; any text
        // after a first comma would be dropped.
        return "4.14.0".split(",")[0];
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
    public UpdateType getUpdateType() {
        return updateType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1 because ordinal needs an instance; the Parcel constructor
        // maps -1 back to null.
        dest.writeInt(this.updateType == null ? -1 : this.updateType.ordinal());
        dest.writeString(this.currentVersion);
        dest.writeString(this.message);
    }

    /**
     * Reads in the same order writeToParcel writes, so the two must change together. The stored
     * ordinal indexes UpdateType.values(), so reordering the enum constants changes what an
     * already parcelled value decodes to.
     */
    protected AppVersionUpdate(Parcel in) {
        int tmpUpdateType = in.readInt();
        this.updateType = tmpUpdateType == -1 ? null : UpdateType.values()[tmpUpdateType];
        this.currentVersion = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<AppVersionUpdate> CREATOR
            = new Parcelable.Creator<AppVersionUpdate>() {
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
