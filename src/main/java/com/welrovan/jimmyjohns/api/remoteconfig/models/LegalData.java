/*
 * Models one legal modal defined in Remote Config. It holds the id, display text, a start and end
 * time each parsed from separate date and time strings, and a map of links. Accepted modal ids
 * live in private SharedPreferences as a JSON list, and an older single-id entry is merged in on
 * every read. shouldShowLegalModal hides a modal whose id is already accepted and otherwise checks
 * the Chicago-time window; markAsViewed adds the id to the stored list. The class is Parcelable,
 * and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.welrovan.jimmyjohns.api.remoteconfig.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.resources.AppContext;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welrovan.jimmyjohns.utils.DateTimeParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import util.StringUtils;

@SuppressWarnings({"MismatchedStringOnAccessor", "WeakerAccess"})
public class LegalData implements Parcelable {

    // Remote Config parameter names. The date and time for each end of the window are separate
    // parameters that are joined when parsed.
    private static final String KEY_ID = "legalModalId";
    private static final String KEY_TITLE = "legalModalTitle";
    private static final String KEY_DESCRIPTION = "legalModalDescription";
    private static final String KEY_BUTTON_TEXT = "legalModalButtonText";
    private static final String KEY_START_DATE = "legalModalStartDate";
    private static final String KEY_END_DATE = "legalModalEndDate";
    private static final String KEY_START_TIME = "legalModalStartTime";
    private static final String KEY_END_TIME = "legalModalEndTime";
    private static final String KEY_LINKS_JSON_STRING = "legalModalLinks";

    // PREF_ID holds a single accepted id and is only read. PREF_ID_LIST holds the JSON array that
    // markAsViewed writes.
    private static final String PREFS_LEGAL_MODAL = "legal_modal";
    private static final String PREF_ID = "last_viewed_id";
    private static final String PREF_ID_LIST = "last_viewed_id_list";

    private final String id;
    private final String title;
    private final String description;
    private final String buttonText;
    private final ZonedDateTime startDateTime;
    private final ZonedDateTime endDateTime;
    // This field is not final because the constructor replaces a null parse result with an empty
    // map. getLinks and writeToParcel rely on it being non-null.
    private Map<String, String> links;

    LegalData(FirebaseRemoteConfig firebaseRemoteConfig) {
        id = firebaseRemoteConfig.getString(KEY_ID);
        title = firebaseRemoteConfig.getString(KEY_TITLE);
        description = firebaseRemoteConfig.getString(KEY_DESCRIPTION);
        buttonText = firebaseRemoteConfig.getString(KEY_BUTTON_TEXT);
        final String startDate = firebaseRemoteConfig.getString(KEY_START_DATE);
        final String endDate = firebaseRemoteConfig.getString(KEY_END_DATE);
        final String startTime = firebaseRemoteConfig.getString(KEY_START_TIME);
        final String endTime = firebaseRemoteConfig.getString(KEY_END_TIME);
        // A missing, empty or unparseable links value leaves links empty.
        links = getLinksFromJson(firebaseRemoteConfig.getString(KEY_LINKS_JSON_STRING));
        if (links == null) {
            links = new HashMap<>();
        }
        // The parser result may be null. shouldShowLegalModal treats a null start as never valid
        // and a null end as having no end.
        startDateTime = DateTimeParser.parseDateTime(startDate, startTime);
        endDateTime = DateTimeParser.parseDateTime(endDate, endTime);
    }

    // Returns null for null or empty input or when Gson throws JsonSyntaxException. A JSON object
    // becomes a key-to-value string map.
    private Map<String, String> getLinksFromJson(String json) {
        final Gson linksGson = new GsonBuilder().create();
        if (json != null && json.length() > 0) {
            try {
                // The anonymous TypeToken subclass captures the generic map type, which Gson needs
                // to build a String-to-String map.
                final Type linksListType = new TypeToken<HashMap<String, String>>(){}.getType();
                return linksGson.fromJson(json, linksListType);
            } catch (JsonSyntaxException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    // The preferences are looked up through the application context on every call, not cached.
    private SharedPreferences prefs() {
        return AppContext.getApplication().getSharedPreferences(PREFS_LEGAL_MODAL,
                Context.MODE_PRIVATE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Builds the accepted-id list from the JSON array, with an empty list when nothing is stored.
    // It then adds the single legacy id if it is set and not already present. For example, a
    // legacy "a" with a stored list of ["b"] gives ["b", "a"]. This method never writes back; the
    // merged legacy id is persisted only by the next markAsViewed.
    public List<String> getAcceptedLegalModalIds() {
        final Gson acceptedIdsGson = new GsonBuilder().create();
        String legacyId = prefs().getString(PREF_ID, "");
        String acceptedIdsJson = prefs().getString(PREF_ID_LIST, "");
        List<String> acceptedIds;
        if (acceptedIdsJson.isEmpty()) {
            acceptedIds = new ArrayList<>();
        } else {
            final Type idList = new TypeToken<List<String>>(){}.getType();
            acceptedIds = acceptedIdsGson.fromJson(acceptedIdsJson, idList);
        }

        if (!legacyId.isEmpty() && !acceptedIds.contains(legacyId)) {
            acceptedIds.add(legacyId);
        }

        return acceptedIds;
    }

    @NonNull
    public String getButtonText() {
        return StringUtils.orEmpty(buttonText);
    }

    @NonNull
    public String getDescription() {
        return StringUtils.orEmpty(description);
    }

    @NonNull
    public String getId() {
        return StringUtils.orEmpty(id);
    }

    @NonNull
    public Map<String, String> getLinks() {
        return links;
    }

    @NonNull
    public String getTitle() {
        return StringUtils.orEmpty(title);
    }

    // Appends this modal's id to the merged list and stores the whole list as JSON under
    // PREF_ID_LIST. The write uses apply(), so it is asynchronous. No duplicate check is made, but
    // readers only use contains.
    public void markAsViewed() {
        List<String> acceptedIds = getAcceptedLegalModalIds();
        acceptedIds.add(id);
        final Gson acceptedIdsGson = new GsonBuilder().create();
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString(PREF_ID_LIST, acceptedIdsGson.toJson(acceptedIds));
        editor.apply();
    }

    // Hides the modal once its id is accepted. Otherwise it shows when start is at or before now
    // and end is after now. For example, with a window from 9:00 to 17:00, a check at 12:00 shows
    // the modal, while a check at 17:00 hides it because the end counts as reached.
    public boolean shouldShowLegalModal() {
        final List<String> acceptedIds = getAcceptedLegalModalIds();
        if (acceptedIds.contains(getId())) {
            return false;
        }
        // "Now" is taken in the fixed America/Chicago zone, whatever the device time zone is.
        final ZonedDateTime now = ZonedDateTime.now(ZoneId.of("America/Chicago"));
        final boolean startDateValid = startDateTime != null
                && (startDateTime.isBefore(now) || startDateTime.isEqual(now));
        final boolean endDateValid = endDateTime != null
                && (endDateTime.isBefore(now) || endDateTime.isEqual(now));
        return startDateValid && !endDateValid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(buttonText);
        // The ZonedDateTime values go through Java serialization, and a null is written and read
        // back as null.
        dest.writeSerializable(startDateTime);
        dest.writeSerializable(endDateTime);
        // Links are written as a count followed by key/value pairs. The Parcel constructor reads
        // that count to know how many pairs follow.
        dest.writeInt(links.size());
        for (Map.Entry<String, String> entry : links.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    // Reads fields in exactly the order writeToParcel wrote them. Changing the order on one side
    // only would mix up the fields.
    protected LegalData(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        buttonText = in.readString();
        startDateTime = (ZonedDateTime) in.readSerializable();
        endDateTime = (ZonedDateTime) in.readSerializable();
        final int linkCount = in.readInt();
        links = new HashMap<>(linkCount);
        for (int i = 0; i < linkCount; i++) {
            links.put(in.readString(), in.readString());
        }
    }

    // Android uses CREATOR to rebuild instances from a Parcel, for example when they travel in an
    // Intent or Bundle.
    public static final Creator<LegalData> CREATOR = new Creator<LegalData>() {
        @Override
        public LegalData createFromParcel(Parcel in) {
            return new LegalData(in);
        }

        @Override
        public LegalData[] newArray(int size) {
            return new LegalData[size];
        }
    };
}
