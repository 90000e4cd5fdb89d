/*
 * Holds one process-wide Application in a static field and reads colors, strings, shared
 * preferences and display density through it. setApplication must run before any other method
 * here, or each of them dereferences a null application.
 */
package app.resources;

import android.app.Application;
import android.content.SharedPreferences;

public abstract class AppContext {
    private static Application application;

    // Device conversion
    public static int dpToPx(int dp) {
        float density = application.getResources().getDisplayMetrics().density;
        // Adds 0.5 and then truncates, so 10 dp at density 2.625 gives 26.75 and returns 26. A
        // negative input is truncated toward zero.
        return (int) (dp * density + 0.5);
    }

    // Getters and setters
    public static Application getApplication() {
        return application;
    }
    public static int getColorById(int colorId) {
        return getApplication().getApplicationContext().getColor(colorId);
    }
    public static String getStringById(int stringId) {
        return getApplication().getApplicationContext().getString(stringId);
    }
    public static String getFormattedString(int stringId, Object... formatArgs) {
        return getApplication().getApplicationContext().getString(stringId, formatArgs);
    }
    public static SharedPreferences getPreferences() {
        return getApplication().getSharedPreferences("General", Application.MODE_PRIVATE);
    }

    public static void setApplication(Application application) {
        AppContext.application = application;
    }
}
