/*
 * Wraps an HSDoctorActivity and a Kotlin Function0 so that running it calls activity.r7(false,
 * callback) with both, which lets the call be posted to any Runnable-based queue.
 */
package app.doctor;

import com.dalvitro.mobile_sdk.doctor_app.ui.HSDoctorActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityStateRunnable implements Runnable {
    public final HSDoctorActivity activity;
    public final Function0 callback;

    public ActivityStateRunnable(HSDoctorActivity activity, Function0 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HSDoctorActivity activity = this.activity;
        Function0 callback = this.callback;
        DoctorActivityCompanion companion = HSDoctorActivity.d_3;
        activity.r7(false, callback);
    }
}
