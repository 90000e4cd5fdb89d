/*
 * Holds one analytics wrapper for the process. initialize builds it once from the context, later
 * calls are ignored, and getInstance hands it out. Two static switches turn on general debug
 * logging and per-attribute logging.
 */
package tracking;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welrovan.jimmyjohns.utils.DebugLog;

/**
 * The app-wide analytics entry point that App starts: user attributes go to the analytics SDK as
 * user properties. Debug tracking also logs each attribute.
 */
public final class AnalyticsManager {
    private static AnalyticsManager instance;
    private static boolean debugTracking;
    private final FirebaseAnalytics analytics;

    private AnalyticsManager(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    public static void enableDebugLogging() {
        DebugLog.setEnabled(true);
    }

    public static void enableDebugTracking() {
        debugTracking = true;
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new AnalyticsManager(FirebaseAnalytics.getInstance(context));
        }
    }

    /** Null until initialize has run. */
    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void setUserAttribute(String key, String value) {
        // The flag is read on every call, so enabling debug tracking after initialize still takes
        // effect.
        if (debugTracking) {
            DebugLog.debugTagged("AnalyticsManager", key + " = " + value);
        }
        analytics.setUserProperty(key, value);
    }
}
