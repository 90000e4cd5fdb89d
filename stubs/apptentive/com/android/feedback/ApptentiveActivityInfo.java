// Stand-in for the Apptentive SDK's activity-info callback interface (not served here).
package apptentive.com.android.feedback;

import android.app.Activity;

public interface ApptentiveActivityInfo {
    Activity getApptentiveActivityInfo();
}
