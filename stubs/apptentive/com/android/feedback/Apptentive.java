// Stand-in for the Apptentive (Alchemer) feedback SDK (com.apptentive:apptentive-kit-android, not
// served here): the members the app calls. Nothing is sent; engage reports "not shown".
package apptentive.com.android.feedback;

import android.app.Application;

public final class Apptentive {
    private Apptentive() {
    }

    public static void register(Application application, ApptentiveConfiguration configuration) {
    }

    public static void registerApptentiveActivityInfoCallback(ApptentiveActivityInfo info) {
    }

    public static void unregisterApptentiveActivityInfoCallback() {
    }

    /**
     * The callback is never called, unlike the SDK, which answers each engage through it.
     */
    public static void engage(String event, Object callback) {
    }

    public static void addCustomPersonData(String key, String value) {
    }

    public static void addCustomPersonData(String key, Number value) {
    }

    public static void addCustomPersonData(String key, Boolean value) {
    }

    public static void removeCustomPersonData(String key) {
    }
}
