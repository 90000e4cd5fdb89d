/*
 * Holds a promotional modal's content and schedule taken from Remote Config, and decides whether
 * to show it from a display window, a repeat interval and what was last marked as seen. The
 * constructor reads every key, turns the images JSON into one link chosen for the screen density,
 * and parses the start and end date-time pairs through DateTimeParser. shouldShowPromotionalModal
 * and markAsViewed share one SharedPreferences file holding a single last-seen time and id, so
 * calling markAsViewed after showing the modal is what starts the repeat interval. The object also
 * travels through a Parcel, with both dates written as Serializable values.
 */
package com.welrovan.jimmyjohns.api.firebase.remoteconfig.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.App2;
import com.welrovan.jimmyjohns.util.DateTimeParser;

import d.c.d.f_2;
import d.c.d.g_2;

import java.util.concurrent.TimeUnit;

import l.a.a.a.d_2;
import l.d.a.e_2;
import l.d.a.q;
import l.d.a.t;

public class PromoData implements Parcelable {

    public static final Creator<PromoData> CREATOR = new Creator<PromoData>() {
        @Override
        public PromoData createFromParcel(Parcel in) {
            return new PromoData(in);
        }

        @Override
        public PromoData[] newArray(int size) {
            return new PromoData[size];
        }
    };

    /**
     * Fallback JSON used when config has no images value; all three density entries are empty
     * strings.
     */
    private static final String DEFAULT_EMPTY_IMAGES_STRING = "{ \"low\": \"\", \"medium\": \"\", \"high\": \"\" }";
    private static final String KEY_ID_STRING = "id";
    private static final String KEY_IMAGES_JSON_STRING = "images";
    private static final String KEY_FREQUENCY_IN_HOURS_LONG = "frequency_in_hours";
    private static final String KEY_URL_STRING = "url";
    private static final String KEY_BUTTON_TEXT = "button_text";
    private static final String KEY_BUTTON_URL = "button_url";
    private static final String KEY_LINK_TEXT_STRING = "link_text";
    private static final String KEY_START_DATE = "start_date";
    private static final String KEY_START_TIME = "start_time";
    private static final String KEY_END_DATE = "end_date";
    private static final String KEY_END_TIME = "end_time";

    /**
     * Only one id and one timestamp are kept in this file, so marking a new promo as viewed
     * replaces the record of the previous one.
     */
    private static final String PREFS_PROMO_MODAL = "promotionalModal";
    private static final String PREF_LAST_SEEN = "lastSeen";
    private static final String PREF_ID = "id";

    private final String id;
    private final String imageLink;
    private final long frequencyInHours;
    private final String url;
    private final String linkText;
    private final String buttonText;
    private final String buttonUrl;
    private final t startDateTime;
    private final t endDateTime;

    /**
     * For example, 24 hours gives 86,400,000 ms; with zero hours, any positive time since the last
     * view exceeds the interval.
     */
    private long getFrequencyInMillis() {
        return TimeUnit.HOURS.toMillis(frequencyInHours);
    }

    @NonNull
    private String getImageForDeviceDensity(@Nullable Images images) {
        if (images == null) {
            return "";
        }
        float density = App2.getInstance().getResources().getDisplayMetrics().densityDpi;
        // A densityDpi above 320 (xhdpi) picks the high image, above 240 (hdpi) the medium one,
        // and anything else the low one. So exactly 320 dpi gets medium and exactly 240 gets low.
        if (density > DisplayMetrics.DENSITY_XHIGH) {
            return images.getHigh();
        }
        if(density > DisplayMetrics.DENSITY_HIGH) {
            return images.getMedium();
        }

        return images.getLow();
    }

    @Nullable
    private Images getPromoImagesFromJson(@Nullable String images) {
        f_2 json = new g_2().a();
        if (images != null && images.length() > 0) {
            try {
                return json.a(images, Images.class);
            } catch (d.c.d.t e) {
                return null;
            }
        } else {
            return null;
        }
    }

    private SharedPreferences prefs() {
        return App2.getInstance().getSharedPreferences(
                PromoData.PREFS_PROMO_MODAL,
                Context.MODE_PRIVATE);
    }

    @NonNull
    public String getButtonText() {
        return d_2.a(buttonText);
    }

    @NonNull
    public String getButtonUrl() {
        return buttonUrl;
    }

    @NonNull
    public String getId() {
        return d_2.a(id);
    }

    @NonNull
    public String getImageLink() {
        return d_2.a(imageLink);
    }

    @NonNull
    public String getLinkText() {
        return d_2.a(linkText);
    }

    @NonNull
    public String getUrl() {
        return d_2.a(url);
    }

    /**
     * Records the current time and this promo's id. apply() updates the in-memory preferences at
     * once and writes to disk in the background, so a following shouldShowPromotionalModal call
     * already sees the new values.
     */
    public void markAsViewed() {
        final SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(PREF_LAST_SEEN, System.currentTimeMillis());
        editor.putString(PREF_ID, getId());
        editor.apply();
    }

    public boolean shouldShowPromotionalModal () {
        // Without an image link or a parsed start time the modal is not shown, whatever the stored
        // history says.
        if (d_2.b(imageLink) || startDateTime == null) {
            return false;
        }

        final SharedPreferences prefs = prefs();

        // With nothing stored, last seen defaults to 0, so the difference is the full epoch time
        // and exceeds any normal interval. Likewise, the "none" default differs from a real id.
        long timeSinceLastSeen = System.currentTimeMillis() -
                prefs.getLong(PREF_LAST_SEEN, 0);
        String lastId = prefs.getString(PREF_ID, "none");

        // The interval only limits repeats of the same promo; one whose id differs from the last
        // viewed id passes at once. For example, with a frequency of 24 and the same id viewed 10
        // hours ago, the method returns false.
        if ((timeSinceLastSeen > getFrequencyInMillis()) ||
                !lastId.equals(getId())) {
            // The current moment is taken in the America/Chicago zone, and the start and end
            // values are compared against it.
            t now = e_2.e()
                    .a(q.a("America/Chicago"));

            // With no end time, only the start checks decide; otherwise the start checks and the
            // end check must both hold. Because of short-circuiting, endDateTime is only called on
            // when it is non-null.
            return endDateTime == null && (startDateTime.d(now) || startDateTime.c(now))
                    || ((((startDateTime.d(now)
                    || startDateTime.c(now))) && (endDateTime.b(now))));
        }

        return false;
    }

    /**
     * Creates the model from Firebase Remote Config values.
     *
     * @param remoteConfig Remote Config with the promotional modal keys.
     */
    public PromoData(com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig) {
        // A key missing from config yields Remote Config's default empty string or zero, not null.
        final String idValue = remoteConfig.getString(KEY_ID_STRING);

        final long frequencyValue = remoteConfig.getLong(KEY_FREQUENCY_IN_HOURS_LONG);

        final String linkText = remoteConfig.getString(KEY_LINK_TEXT_STRING);
        final String buttonText = remoteConfig.getString(KEY_BUTTON_TEXT);
        final String buttonUrl = remoteConfig.getString(KEY_BUTTON_URL);
        final String urlValue = remoteConfig.getString(KEY_URL_STRING);
        final String promoImages = remoteConfig.getString(KEY_IMAGES_JSON_STRING);
        // Ensures the JSON parser always receives a non-empty string.
        final String promoImagesJson = promoImages == null || promoImages.isEmpty()
                ? DEFAULT_EMPTY_IMAGES_STRING : promoImages;
        // Calls instance helpers before any field is assigned; they read only App2 and their
        // argument, so this order works.
        final String imageLinkValue = getImageForDeviceDensity(getPromoImagesFromJson(promoImagesJson));
        final String startDateKey = remoteConfig.getString(KEY_START_DATE);
        final String startTimeKey = remoteConfig.getString(KEY_START_TIME);
        final String endDateKey = remoteConfig.getString(KEY_END_DATE);
        final String endTimeKey = remoteConfig.getString(KEY_END_TIME);

        id = idValue;
        frequencyInHours = frequencyValue;
        this.linkText = linkText;
        url = urlValue;
        this.buttonText = buttonText;
        this.buttonUrl = buttonUrl;
        imageLink = imageLinkValue;
        // Start and end each come from a separate date string and time string. Per
        // shouldShowPromotionalModal, a null start prevents showing and a null end removes the end
        // limit.
        startDateTime = DateTimeParser.parse(startDateKey, startTimeKey);
        endDateTime = DateTimeParser.parse(endDateKey, endTimeKey);
    }

    private PromoData () {
        id = null;
        imageLink = null;
        frequencyInHours = 0;
        url = null;
        linkText = null;
        buttonText = null;
        buttonUrl = null;
        startDateTime = null;
        endDateTime = null;
    }

    /**
     * Must read in the same order as writeToParcel; the casts expect the Serializable values
     * written there, which may be null.
     */
    private PromoData(Parcel in) {
        id = in.readString();
        imageLink = in.readString();
        frequencyInHours = in.readLong();
        url = in.readString();
        linkText = in.readString();
        buttonText = in.readString();
        buttonUrl = in.readString();
        startDateTime = (t) in.readSerializable();
        endDateTime = (t) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imageLink);
        dest.writeLong(frequencyInHours);
        dest.writeString(url);
        dest.writeString(linkText);
        dest.writeString(buttonText);
        dest.writeString(buttonUrl);
        dest.writeSerializable(startDateTime);
        dest.writeSerializable(endDateTime);
    }
}
