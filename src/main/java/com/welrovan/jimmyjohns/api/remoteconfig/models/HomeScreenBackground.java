/*
 * Reads home-screen background settings from Firebase Remote Config once, at construction. It
 * keeps a color and an image link for light mode and for dark mode, plus a start and an end
 * date-time. Colors come from Color.parseColor and image links from Images JSON, and a color
 * string that fails to parse is kept as null. shouldShowDynamicBackground picks the image link for
 * the mode and returns true only while the current time is inside the start/end window. All fields
 * are final, and the object also travels as a Parcelable.
 */
package com.welrovan.jimmyjohns.api.remoteconfig.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.welrovan.jimmyjohns.utils.DateTimeParser;

/**
 * Model for the Home Screen Background values that the app receives from Firebase Remote Config.
 */
public class HomeScreenBackground implements Parcelable {

    /**
     * Remote Config keys. The date and time for each bound are read as separate strings and
     * combined in the constructor.
     */
    private static final String KEY_HOME_SCREEN_COLOR_LIGHT = "home_screen_color_light";
    private static final String KEY_HOME_SCREEN_COLOR_DARK = "home_screen_color_dark";
    private static final String KEY_HOME_SCREEN_IMAGES_DARK = "home_screen_images_dark";
    private static final String KEY_HOME_SCREEN_IMAGES_LIGHT = "home_screen_images_light";
    private static final String KEY_HOME_SCREEN_START_DATE = "home_screen_start_date";
    private static final String KEY_HOME_SCREEN_START_TIME = "home_screen_start_time";
    private static final String KEY_HOME_SCREEN_END_DATE = "home_screen_end_date";
    private static final String KEY_HOME_SCREEN_END_TIME = "home_screen_end_time";

    @ColorInt
    @Nullable
    private final Integer lightModeColor;
    @Nullable
    private final String lightModeImageLink;
    @ColorInt
    @Nullable
    private final Integer darkModeColor;
    @Nullable
    private final String darkModeImageLink;

    @Nullable
    private final ZonedDateTime startDateTime;

    @Nullable
    private final ZonedDateTime endDateTime;

    public HomeScreenBackground(@NonNull FirebaseRemoteConfig rc) {
        // Populate fields.
        lightModeImageLink = getLightModeImageLink(rc);
        lightModeColor = getLightModeColor(rc);
        darkModeImageLink = getDarkModeImageLink(rc);
        darkModeColor = getDarkModeColor(rc);

        String startDate = rc.getString(KEY_HOME_SCREEN_START_DATE);
        String startTime = rc.getString(KEY_HOME_SCREEN_START_TIME);
        String endDate = rc.getString(KEY_HOME_SCREEN_END_DATE);
        String endTime = rc.getString(KEY_HOME_SCREEN_END_TIME);

        // Either bound may come back null. A null start keeps shouldShowDynamicBackground false,
        // and a null end leaves the window open at its end.
        startDateTime = DateTimeParser.parseDateTime(startDate, startTime);
        endDateTime = DateTimeParser.parseDateTime(endDate, endTime);
    }

    // region Getters

    @Nullable
    private Integer getDarkModeColor(@NonNull FirebaseRemoteConfig rc) {
        try {
            String darkModeColorString = rc.getString(KEY_HOME_SCREEN_COLOR_DARK);
            // Any exception from reading or parsing the color string, such as text
            // Color.parseColor can't read, yields null instead of failing construction.
            return Color.parseColor(darkModeColorString);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private String getDarkModeImageLink(@NonNull FirebaseRemoteConfig rc) {
        String darkModeImage = rc.getString(KEY_HOME_SCREEN_IMAGES_DARK);
        // Images.getFromJson can return null, and then the link stays null.
        Images images = Images.getFromJson(darkModeImage);
        return images != null ? images.getImageForDeviceDensity() : null;
    }

    @Nullable
    private String getLightModeImageLink(@NonNull FirebaseRemoteConfig rc) {
        String lightModeImage = rc.getString(KEY_HOME_SCREEN_IMAGES_LIGHT);
        Images images = Images.getFromJson(lightModeImage);
        return images != null ? images.getImageForDeviceDensity() : null;
    }

    @Nullable
    private Integer getLightModeColor(@NonNull FirebaseRemoteConfig rc) {
        try {
            String lightModeColorString = rc.getString(KEY_HOME_SCREEN_COLOR_LIGHT);
            return Color.parseColor(lightModeColorString);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for the chosen mode when its color string didn't parse.
     */
    @ColorInt
    @Nullable
    public Integer getColor(boolean isDarkMode) {
        return isDarkMode ? darkModeColor : lightModeColor;
    }

    @Nullable
    public String getDarkModeImageLink() {
        return darkModeImageLink;
    }

    /**
     * shouldShowDynamicBackground uses this, so a null link for a mode turns the dynamic
     * background off in that mode.
     */
    @Nullable
    public String getImageLink(boolean isDarkMode) {
        return isDarkMode ? darkModeImageLink : lightModeImageLink;
    }

    @Nullable
    public String getLightModeImageLink() {
        return lightModeImageLink;
    }

    // endregion Getters

    public boolean shouldShowDynamicBackground(boolean isDarkMode) {
        if (TextUtils.isEmpty(getImageLink(isDarkMode))) {
            // If the image link is empty, we are going to always return false!
            return false;
        }
        // isBefore and isEqual compare instants, so the zones of the stored values don't change
        // the result; only now is taken in America/Chicago.
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("America/Chicago"));
        boolean after = startDateTime != null && (startDateTime.isBefore(now) || startDateTime.isEqual(now));
        boolean before = endDateTime != null && (endDateTime.isBefore(now) || endDateTime.isEqual(now));
        // The start is inclusive and the end exclusive. With start 09:00 and end 17:00, now at
        // 12:00 gives after true and before false, so the result is true. At exactly 17:00, before
        // is true, so the result is false.
        return (after && !before);
    }

    // region Parcelable

    public static final Creator<HomeScreenBackground> CREATOR = new Creator<HomeScreenBackground>() {
        @Override
        public HomeScreenBackground createFromParcel(Parcel in) {
            return new HomeScreenBackground(in);
        }

        @Override
        public HomeScreenBackground[] newArray(int size) {
            return new HomeScreenBackground[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order must match the read order in the Parcel constructor exactly, or values
        // land in the wrong fields.
        dest.writeString(lightModeImageLink);
        // writeValue keeps a null Integer as null, and readValue restores it as null.
        dest.writeValue(lightModeColor);
        dest.writeString(darkModeImageLink);
        dest.writeValue(darkModeColor);
        // Dates travel through Java serialization, so ZonedDateTime must stay Serializable.
        dest.writeSerializable(startDateTime);
        dest.writeSerializable(endDateTime);
    }

    protected HomeScreenBackground(Parcel in) {
        lightModeImageLink = in.readString();
        lightModeColor = (Integer) in.readValue(Integer.class.getClassLoader());
        darkModeImageLink = in.readString();
        darkModeColor = (Integer) in.readValue(Integer.class.getClassLoader());
        startDateTime = (ZonedDateTime) in.readSerializable();
        endDateTime = (ZonedDateTime) in.readSerializable();
    }

    // endregion Parcelable
}
