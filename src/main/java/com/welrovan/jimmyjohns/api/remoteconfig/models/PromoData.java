/*
 * Builds a promotion from Firebase Remote Config: an id, a frequency, link and button text and
 * URLs, an image link from the images JSON, and a start/end date-time. It also decides whether to
 * show the promotion. markAsViewed saves the current time and the id to private SharedPreferences,
 * and shouldShowPromotionalModal reads both back. It goes on to the date window only when the
 * frequency interval has passed or the id differs from the saved one. Values are read once in the
 * constructor, and the object also travels as a Parcelable.
 */
package com.welrovan.jimmyjohns.api.remoteconfig.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import ca.e_2;
import ca.q_2;
import ca.t_2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.TimeUnit;

import m6.DateTimeParser;

import text.StringUtils;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

public class PromoData implements Parcelable {

    private static final String KEY_ID_STRING = "id";
    private static final String KEY_FREQUENCY_IN_HOURS_LONG = "frequency_in_hours";
    private static final String KEY_URL_STRING = "url";
    private static final String KEY_IMAGES_JSON_STRING = "images";
    private static final String KEY_LINK_TEXT_STRING = "link_text";
    private static final String KEY_BUTTON_TEXT = "button_text";
    private static final String KEY_BUTTON_URL = "button_url";
    private static final String KEY_START_DATE = "start_date";
    private static final String KEY_START_TIME = "start_time";
    private static final String KEY_END_DATE = "end_date";
    private static final String KEY_END_TIME = "end_time";

    /**
     * SharedPreferences file and keys shared by markAsViewed and shouldShowPromotionalModal. Each
     * view overwrites the single stored time and id.
     */
    private static final String PREFS_PROMO_MODAL = "promotionalModal";
    private static final String PREF_LAST_SEEN = "lastSeen";
    private static final String PREF_ID = "id";

    /**
     * Used in place of a null or empty images value, so Images.getFromJson gets a JSON object with
     * empty low, medium and high entries.
     */
    private static final String DEFAULT_EMPTY_IMAGES_STRING = "{ \"low\": \"\", \"medium\": \"\", \"high\": \"\" }";

    private final String id;
    private final long frequencyInHours;
    private final String url;
    private final String linkText;
    private final String buttonText;
    private final String buttonUrl;
    private final String imageLink;
    private final t_2 startDateTime;
    private final t_2 endDateTime;

    // region Constructors

    public PromoData(FirebaseRemoteConfig rc) {
        // Populate basic fields.
        id = rc.getString(KEY_ID_STRING);
        // Hours between showings of the same id. getFrequencyInMillis converts this for comparison
        // with elapsed milliseconds.
        frequencyInHours = rc.getLong(KEY_FREQUENCY_IN_HOURS_LONG);
        url = rc.getString(KEY_URL_STRING);
        linkText = rc.getString(KEY_LINK_TEXT_STRING);
        buttonText = rc.getString(KEY_BUTTON_TEXT);
        buttonUrl = rc.getString(KEY_BUTTON_URL);

        // Retrieve imageLink data from JSON blob.
        String imagesString = rc.getString(KEY_IMAGES_JSON_STRING);
        if (imagesString == null || imagesString.isEmpty()) imagesString = DEFAULT_EMPTY_IMAGES_STRING;
        Images images = Images.getFromJson(imagesString);
        // A null Images result gives an empty link instead of null.
        imageLink = images != null ? images.getImageForDeviceDensity() : "";

        String startDate = rc.getString(KEY_START_DATE);
        String startTime = rc.getString(KEY_START_TIME);
        String endDate = rc.getString(KEY_END_DATE);
        String endTime = rc.getString(KEY_END_TIME);

        startDateTime = DateTimeParser.parse(startDate, startTime);
        endDateTime = DateTimeParser.parse(endDate, endTime);
    }

    private PromoData() {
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

    // endregion Constructors

    // region Getters

    private long getFrequencyInMillis() {
        // For example, 24 hours gives 86,400,000 ms.
        return TimeUnit.HOURS.toMillis(frequencyInHours);
    }

    @NonNull
    public String getButtonText() {
        return StringUtils.emptyIfNull(buttonText);
    }

    @NonNull
    public String getButtonUrl() {
        return buttonUrl;
    }

    @NonNull
    public String getId() {
        return StringUtils.emptyIfNull(id);
    }

    @NonNull
    public String getImageLink() {
        return StringUtils.emptyIfNull(imageLink);
    }

    @NonNull
    public String getLinkText() {
        return StringUtils.emptyIfNull(linkText);
    }

    @NonNull
    public String getUrl() {
        return StringUtils.emptyIfNull(url);
    }

    // endregion Getters

    // region SharedPreferences Management

    @NonNull
    private SharedPreferences prefs() {
        // The Context comes from ResourceHelper.getContext, so none is passed in. MODE_PRIVATE
        // keeps the file to this app.
        return ResourceHelper.getContext().getSharedPreferences(PREFS_PROMO_MODAL, Context.MODE_PRIVATE);
    }

    public void markAsViewed() {
        SharedPreferences.Editor spe = prefs().edit();
        spe.putLong(PREF_LAST_SEEN, System.currentTimeMillis());
        spe.putString(PREF_ID, getId());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a shouldShowPromotionalModal call right after already sees the new values.
        spe.apply();
    }

    // endregion SharedPreferences Management

    // region Additional Access Methods

    public boolean shouldShowPromotionalModal() {
        if (StringUtils.isNullOrBlank(imageLink)) {
            return false;
        }
        boolean shouldShow = false;
        SharedPreferences sp = prefs();
        // Elapsed milliseconds since the last view. With nothing stored, the default of 0 makes
        // this the whole current epoch time, which is far larger than any practical frequency.
        long lastSeen = System.currentTimeMillis() - sp.getLong(PREF_LAST_SEEN, 0);
        // With no stored id, the fallback "none" differs from every promo id except that literal
        // text.
        String lastSeenId = sp.getString(PREF_ID, "none");
        // The same id inside the interval skips the date check and returns false. With 24 hours
        // and the same id, a view 30 hours ago (108,000,000 > 86,400,000) moves on to the date
        // window, while a view 2 hours ago does not.
        if (lastSeen > getFrequencyInMillis() || !lastSeenId.equals(getId())) {
            t_2 now = e_2.y().q(q_2.p("America/Chicago"));
            // A null startDateTime keeps after false, so nothing shows. A null endDateTime keeps
            // before false.
            boolean after = startDateTime != null && (startDateTime.w(now) || startDateTime.v(now));
            boolean before = endDateTime != null && (endDateTime.w(now) || endDateTime.v(now));
            shouldShow = (after && !before);
        }
        return shouldShow;
    }

    // endregion Additional Access Methods

    // region Parcelable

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads them, so any change must be made
        // in both places.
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

    private PromoData(Parcel in) {
        id = in.readString();
        imageLink = in.readString();
        frequencyInHours = in.readLong();
        url = in.readString();
        linkText = in.readString();
        buttonText = in.readString();
        buttonUrl = in.readString();
        startDateTime = (t_2) in.readSerializable();
        endDateTime = (t_2) in.readSerializable();
    }

    // endregion Parcelable
}
