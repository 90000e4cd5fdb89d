/*
 * Picks the SDK name string for the device: a television UI mode gives the TV variant, and
 * anything else, including an unavailable UiModeManager, gives the plain Android one.
 */
package optimizely;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Utility functions for adding SDK related info.
 */
public abstract class SdkPlatform {
    public static String getSdkName(Context context) {
        boolean isTV = false;
        final UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null) {
            isTV = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        }
        return isTV ? "android-tv-sdk" : "android-sdk";
    }
}
