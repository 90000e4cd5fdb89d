/*
 * Describes a legal modal from remote config. It holds text fields, a display window whose start
 * and end are each parsed by DateTimeParser.parse from separate date and time strings, and a links
 * map decoded from JSON. Accepted ids are stored as a JSON list in the private legal_modal
 * SharedPreferences, and an older single id is merged into that list on read. shouldShowLegalModal
 * combines the list with a check of the window against the current time in America/Chicago. For
 * Parcelable support, the fields are written and read in one fixed order.
 */
package com.welrovan.jimmyjohns.api.firebase.remoteconfig.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welrovan.jimmyjohns.App2;
import com.welrovan.jimmyjohns.util.DateTimeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import l.a.a.a.d_2;
import l.d.a.e_2;
import l.d.a.q;
import l.d.a.t;

public class LegalData implements Parcelable {

    private static final String KEY_ID = "legalModalId";

    private static final String KEY_TITLE = "legalModalTitle";

    private static final String KEY_DESCRIPTION = "legalModalDescription";

    private static final String KEY_BUTTON_TEXT = "legalModalButtonText";

    private static final String KEY_START_DATE = "legalModalStartDate";

    private static final String KEY_START_TIME = "legalModalStartTime";

    private static final String KEY_END_DATE = "legalModalEndDate";

    private static final String KEY_END_TIME = "legalModalEndTime";

    private static final String KEY_LINKS_JSON_STRING = "legalModalLinks";

    private static final String PREFS_LEGAL_MODAL = "legal_modal";

    private static final String PREF_ID = "last_viewed_id";

    private static final String PREF_ID_LIST = "last_viewed_id_list";

    private final String id;

    private final String title;

    private final String description;

    private final String buttonText;

    private final t startDateTime;

    private final t endDateTime;

    /**
     * Null when the remote config JSON is empty or fails to parse; getLinks hides that by
     * returning an empty map.
     */
    private Map<String, String> links;

    private SharedPreferences prefs() {
        return App2.getAppContext().getSharedPreferences(PREFS_LEGAL_MODAL, Context.MODE_PRIVATE);
    }

    LegalData(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.id = firebaseRemoteConfig.c(KEY_ID);
        this.title = firebaseRemoteConfig.c(KEY_TITLE);
        this.description = firebaseRemoteConfig.c(KEY_DESCRIPTION);
        this.buttonText = firebaseRemoteConfig.c(KEY_BUTTON_TEXT);

        String startDate = firebaseRemoteConfig.c(KEY_START_DATE);
        String endDate = firebaseRemoteConfig.c(KEY_END_DATE);
        String startTime = firebaseRemoteConfig.c(KEY_START_TIME);
        String endTime = firebaseRemoteConfig.c(KEY_END_TIME);

        this.links = getLinksFromJson(firebaseRemoteConfig.c(KEY_LINKS_JSON_STRING));

        this.startDateTime = DateTimeParser.parse(startDate, startTime);
        this.endDateTime = DateTimeParser.parse(endDate, endTime);
    }

    private Map<String, String> getLinksFromJson(String jsonString) {
        // Stays null for a null or empty string and when fromJson throws, so callers should go
        // through getLinks.
        Map<String, String> resultMap = null;
        Gson gson = new GsonBuilder().a();

        if (jsonString != null && jsonString.length() > 0) {
            try {
                resultMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
                }.getType());
            } catch (d.c.d.t e) {
                // Legal modal link field from Firebase remote config provided an invalid
                // json formatted string
            }
        }

        return resultMap;
    }

    public List<String> getAcceptedLegalModalIds() {
        final Gson gson = new GsonBuilder().a();
        final String lastViewedId = prefs().getString(PREF_ID, "");
        final String rawString = prefs().getString(PREF_ID_LIST, "");

        List<String> finalList;

        // An empty stored string, which includes the "" default when nothing was saved, yields a
        // new empty list.
        if (rawString.isEmpty()) {
            finalList = new ArrayList<String>();
        } else {
            finalList = gson.fromJson(rawString, new TypeToken<List<String>>() {}.getType());
        }

        // Merges the single stored id into the list without duplicating it. For example, with
        // last_viewed_id "a" and a stored list ["b"], the result is ["b", "a"]. The merged list is
        // not written back here.
        if (!lastViewedId.isEmpty() && !finalList.contains(lastViewedId)) {
            finalList.add(lastViewedId);
        }

        return finalList;
    }

    @NonNull
    public String getButtonText() {
        return d_2.a(this.buttonText);
    }

    @NonNull
    public String getDescription() {
        return d_2.a(this.description);
    }

    @NonNull
    public String getId() {
        return d_2.a(this.id);
    }

    @NonNull
    public Map<String, String> getLinks() {
        // A missing map is replaced by a fresh empty map on every call, so changes made to that
        // map are not kept.
        return this.links != null ? this.links : new HashMap<String, String>();
    }

    @NonNull
    public String getTitle() {
        return d_2.a(this.title);
    }

    public void markAsViewed() {
        // The list already includes the older single id, so the write also carries that id into
        // the stored list; this.id is appended without a duplicate check.
        final List<String> currentList = getAcceptedLegalModalIds();
        currentList.add(this.id);

        final Gson gson = new GsonBuilder().a();
        final SharedPreferences.Editor editor = prefs().edit();

        editor.putString(PREF_ID_LIST, gson.a(currentList));
        editor.apply();
    }

    public boolean shouldShowLegalModal() {
        // No start means the modal is never shown, whatever the end or the accepted ids.
        if (startDateTime == null) {
            return false;
        }

        // An id already in the accepted list, from either preference, suppresses the modal before
        // any time check.
        if (getAcceptedLegalModalIds().contains(getId())) {
            return false;
        }

        // The current time is obtained for the America/Chicago zone id before it is compared with
        // the window.
        final q centralZone = q.a("America/Chicago");
        final t now = e_2.e().a(centralZone);

        // With an end, both the start test and endDateTime.b(now) must hold; without an end, only
        // the start test decides.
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
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.buttonText);
        dest.writeSerializable(this.startDateTime);
        dest.writeSerializable(this.endDateTime);

        final Map<String, String> links = getLinks();
        // The count comes before the pairs so that the Parcel constructor knows how many to read.
        // A null map is written as zero entries and comes back as an empty map, not null.
        dest.writeInt(links.size());
        for (Map.Entry<String, String> entry : links.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Must read in exactly the order writeToParcel writes: four strings, two serialized
     * date-times, then the link count and its pairs.
     */
    protected LegalData(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.buttonText = in.readString();
        this.startDateTime = (t) in.readSerializable();
        this.endDateTime = (t) in.readSerializable();

        int linksSize = in.readInt();
        this.links = new HashMap<>(linksSize);
        for (int i = 0; i < linksSize; i++) {
            this.links.put(in.readString(), in.readString());
        }
    }

    public static final Parcelable.Creator<LegalData> CREATOR = new Parcelable.Creator<LegalData>() {
        @Override
        public LegalData createFromParcel(Parcel source) {
            return new LegalData(source);
        }

        @Override
        public LegalData[] newArray(int size) {
            return new LegalData[size];
        }
    };
}
