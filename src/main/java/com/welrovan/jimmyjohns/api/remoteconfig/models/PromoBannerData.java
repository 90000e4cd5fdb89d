/*
 * Holds the promo banner text and its display window, read from Remote Config. The start and end
 * times are each parsed from separate date and time parameters. shouldShowPromoBanner needs
 * non-empty text, and it needs the current Chicago time to be at or after the start but before the
 * end. It is Parcelable, with writeToParcel and the Parcel constructor handling the three fields
 * in one fixed order.
 */
package com.welrovan.jimmyjohns.api.remoteconfig.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.jimmyjohns.utils.DateTimeParser;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import util.StringUtils;

@SuppressWarnings({"MismatchedStringOnAccessor", "WeakerAccess"})
public class PromoBannerData implements Parcelable {

    // Remote Config parameter names; these must match the console keys exactly.
    private static final String KEY_PROMO_BANNER_TEXT_STRING = "promo_banner_text";
    private static final String KEY_PROMO_BANNER_START_DATE = "promo_banner_start_date";
    private static final String KEY_PROMO_BANNER_END_DATE = "promo_banner_end_date";
    private static final String KEY_PROMO_BANNER_START_TIME = "promo_banner_start_time";
    private static final String KEY_PROMO_BANNER_END_TIME = "promo_banner_end_time";

    private final String promoBannerText;
    private final ZonedDateTime startDateTime;
    private final ZonedDateTime endDateTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getPromoText() {
        return StringUtils.orEmpty(promoBannerText);
    }

    public boolean shouldShowPromoBanner() {
        // Remote Config returns an empty string for a missing text parameter, so an unset banner
        // is hidden before any dates are checked.
        if (promoBannerText.isEmpty()) {
            return false;
        }
        // Window example: with a start of Monday 08:00 and an end of Friday 20:00 Chicago time, a
        // Wednesday check shows the banner, while a Friday 20:00 check hides it because an end
        // equal to now counts as passed. A null start hides the banner, and a null end leaves it
        // open-ended.
        final ZonedDateTime now = ZonedDateTime.now(ZoneId.of("America/Chicago"));
        final boolean startDateValid = startDateTime != null
                && (startDateTime.isBefore(now) || startDateTime.isEqual(now));
        final boolean endDateValid = endDateTime != null
                && (endDateTime.isBefore(now) || endDateTime.isEqual(now));
        return startDateValid && !endDateValid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is text, start, end, and the Parcel constructor reads them in that same
        // order.
        dest.writeString(promoBannerText);
        dest.writeSerializable(startDateTime);
        dest.writeSerializable(endDateTime);
    }

    public PromoBannerData(FirebaseRemoteConfig firebaseRemoteConfig) {
        // FirebaseRemoteConfig.getString yields an empty string rather than null for an unset key.
        promoBannerText = firebaseRemoteConfig.getString(KEY_PROMO_BANNER_TEXT_STRING);
        final String startDate = firebaseRemoteConfig.getString(KEY_PROMO_BANNER_START_DATE);
        final String startTime = firebaseRemoteConfig.getString(KEY_PROMO_BANNER_START_TIME);
        final String endDate = firebaseRemoteConfig.getString(KEY_PROMO_BANNER_END_DATE);
        final String endTime = firebaseRemoteConfig.getString(KEY_PROMO_BANNER_END_TIME);
        startDateTime = DateTimeParser.parseDateTime(startDate, startTime);
        endDateTime = DateTimeParser.parseDateTime(endDate, endTime);
    }

    private PromoBannerData() {
        promoBannerText = null;
        startDateTime = null;
        endDateTime = null;
    }

    // Reads the fields in the same order writeToParcel wrote them. The date-times come back
    // through Java deserialization, null included.
    private PromoBannerData(Parcel in) {
        promoBannerText = in.readString();
        startDateTime = (ZonedDateTime) in.readSerializable();
        endDateTime = (ZonedDateTime) in.readSerializable();
    }

    // Android uses CREATOR to rebuild banners from a Parcel, such as when they are passed in a
    // Bundle.
    public static final Creator<PromoBannerData> CREATOR = new Creator<PromoBannerData>() {
        @Override
        public PromoBannerData createFromParcel(Parcel in) {
            return new PromoBannerData(in);
        }

        @Override
        public PromoBannerData[] newArray(int size) {
            return new PromoBannerData[size];
        }
    };
}
