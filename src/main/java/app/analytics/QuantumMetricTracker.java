/*
 * Keeps one app-wide on/off switch for session analytics recording and applies it to the
 * QuantumMetric SDK. The switch is stored in the default shared preferences and reads as true when
 * nothing has been saved yet. The single instance reads the stored value once, when it is built.
 * startIfEnabled starts recording only while the switch is on. setTrackingEnabled saves a new
 * value and then starts or stops recording. setUserEmail passes the address to the SDK only while
 * the switch is on.
 */
package app.analytics;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quantummetric.instrument.QuantumMetric;

import app.resources.AppContext;
import app.resources.Flags;

public class QuantumMetricTracker {
    /**
     * Built lazily under the class lock in getInstance. The constructor reads preferences, so
     * AppContext must already hold the application on the first call.
     */
    private static QuantumMetricTracker instance;
    private boolean trackingEnabled;

    private QuantumMetricTracker() {
        trackingEnabled = loadTrackingEnabled();
    }

    public static QuantumMetricTracker getInstance() {
        synchronized (QuantumMetricTracker.class) {
            if (instance == null) {
                instance = new QuantumMetricTracker();
            }
        }

        return instance;
    }

    private static Boolean loadTrackingEnabled() {
        SharedPreferences store = PreferenceManager.getDefaultSharedPreferences(AppContext.getApplication());
        return store.getBoolean("QUANTUM_METRIC_TRACKING_ENABLED", true);
    }

    private static void saveTrackingEnabled(boolean trackingEnabled) {
        SharedPreferences store = PreferenceManager.getDefaultSharedPreferences(AppContext.getApplication());
        store.edit()
                .putBoolean("QUANTUM_METRIC_TRACKING_ENABLED", trackingEnabled)
                .apply();
    }

    private void startTracking() {
        QuantumMetric.Builder builder = QuantumMetric.initialize("acmefoods", "YOUR_QUANTUM_METRIC_UID", AppContext.getApplication())
                .withBrowserName("Acme Mobile");
        if (Flags.defaultFlag) {
            builder.enableTestMode();
        }
        builder.start();
    }

    private void stopTracking() {
        QuantumMetric.stop();
    }

    public void startIfEnabled() {
        if (trackingEnabled) {
            startTracking();
        }
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        // True only on an off-to-on change, so enabling twice does not start the SDK twice.
        // Passing false always calls stop, even when tracking was already off.
        final boolean startTrackingWhenDisabled = !this.trackingEnabled && trackingEnabled;
        this.trackingEnabled = trackingEnabled;
        saveTrackingEnabled(trackingEnabled);

        if (startTrackingWhenDisabled) {
            startTracking();
        } else if (!trackingEnabled) {
            stopTracking();
        }
    }

    public void setUserEmail(String email) {
        if (trackingEnabled) {
            QuantumMetric.setUserEmailAddress(email);
        }
    }
}
