/*
 * Holds promo banner text and a display window read from five remote config keys, with the start
 * and end each parsed by DateTimeParser.parse from a date string and a time string.
 * shouldShowPromoBanner applies the same window rule as LegalData but checks no stored acceptance.
 * The class can pass through a Parcel, with its three fields written and read in one fixed order.
 */
package com.welrovan.jimmyjohns.api.firebase.remoteconfig.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.jimmyjohns.util.DateTimeParser;

import l.a.a.a.d_2;
import l.d.a.e_2;
import l.d.a.q;
import l.d.a.t;

public class PromoBannerData implements Parcelable {

    private static final String KEY_PROMO_BANNER_TEXT_STRING = "promo_banner_text";

    private static final String KEY_PROMO_BANNER_START_DATE = "promo_banner_start_date";

    private static final String KEY_PROMO_BANNER_START_TIME = "promo_banner_start_time";

    private static final String KEY_PROMO_BANNER_END_DATE = "promo_banner_end_date";

    private static final String KEY_PROMO_BANNER_END_TIME = "promo_banner_end_time";

    private final String promoBannerText;

    private final t startDateTime;

    private final t endDateTime;

    @NonNull
    public String getPromoText() {
        return d_2.a(this.promoBannerText);
    }

    public boolean shouldShowPromoBanner() {
        // A missing start or empty text hides the banner before the clock is read.
        if (startDateTime == null || promoBannerText.isEmpty()) {
            return false;
        }

        // The current time is obtained for the America/Chicago zone id before it is compared with
        // the window.
        final q centralZone = q.a("America/Chicago");
        final t now = e_2.e().a(centralZone);

        // When an end is set, both the start test and endDateTime.b(now) must hold; otherwise the
        // start test alone decides.
        if (endDateTime != null) {
            return (startDateTime.d(now) || startDateTime.c(now)) && endDateTime.b(now);
        }

        return startDateTime.d(now) || startDateTime.c(now);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields go in the order text, start, end, and the Parcel constructor reads them back
        // in that same order.
        dest.writeString(this.promoBannerText);
        dest.writeSerializable(this.startDateTime);
        dest.writeSerializable(this.endDateTime);
    }

    public PromoBannerData(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.promoBannerText = firebaseRemoteConfig.c(KEY_PROMO_BANNER_TEXT_STRING);

        final String startDate = firebaseRemoteConfig.c(KEY_PROMO_BANNER_START_DATE);
        final String startTime = firebaseRemoteConfig.c(KEY_PROMO_BANNER_START_TIME);
        final String endDate = firebaseRemoteConfig.c(KEY_PROMO_BANNER_END_DATE);
        final String endTime = firebaseRemoteConfig.c(KEY_PROMO_BANNER_END_TIME);

        this.startDateTime = DateTimeParser.parse(startDate, startTime);
        this.endDateTime = DateTimeParser.parse(endDate, endTime);
    }

    private PromoBannerData() {
        this.promoBannerText = null;
        this.startDateTime = null;
        this.endDateTime = null;
    }

    /**
     * Mirrors writeToParcel; a null start or end written as a Serializable comes back as null.
     */
    private PromoBannerData(Parcel in) {
        this.promoBannerText = in.readString();
        this.startDateTime = (t) in.readSerializable();
        this.endDateTime = (t) in.readSerializable();
    }

    public static final Parcelable.Creator<PromoBannerData> CREATOR = new Parcelable.Creator<PromoBannerData>() {
        @Override
        public PromoBannerData createFromParcel(Parcel source) {
            return new PromoBannerData(source);
        }

        @Override
        public PromoBannerData[] newArray(int size) {
            return new PromoBannerData[size];
        }
    };
}
