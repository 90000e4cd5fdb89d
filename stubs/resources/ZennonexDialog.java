// Stand-in for the consent SDK's dialog (the SDK is not served here): showing the banner or the
// modal only reports onShow to the listener; no experience is loaded, so consent never changes.
package resources;

import java.util.Map;

import app.consent.Consent;
import app.consent.Experience;
import app.consent.UserAction;
import app.consent.ZennonexConfig;

public class ZennonexDialog {
    private final Listener listener;

    ZennonexDialog(Listener listener) {
        this.listener = listener;
    }

    public void setCustomParams(Map<String, String> customParams) {
    }

    public void showBanner(boolean shouldRetry, boolean synchronousPreferences, int bottomPadding, int topPadding) {
        listener.onShow();
    }

    public void showModal(boolean shouldRetry, boolean synchronousPreferences, int bottomPadding, int topPadding) {
        listener.onShow();
    }

    public enum Level { DEBUG, ERROR }

    public interface Listener {
        void onJurisdictionUpdated(String jurisdictions);

        void onTCFUpdated(Map tcf);

        void onUSPrivacyUpdated(Map usPrivacy);

        void onEnvironmentUpdated(String environment);

        void onIdentitiesUpdated(String identities);

        void onWillShowExperience(Experience experience);

        void onConfigUpdated(ZennonexConfig config);

        void onGPPUpdated(Map gpp);

        void onError(String errorMessage);

        void onConsentUpdated(Consent consent);

        void onRegionInfoUpdated(String regionInfo);

        void onDismiss(UserAction action);

        void onShow();
    }
}
