/*
 * A BaseActivityTask whose execute passes HSDoctorActivity.r7 the value false and a callback. That
 * callback invokes whatever Function0 is stored in the static HSDoctorActivity.i, then sets that
 * field to null.
 */
package app.doctor;

import com.dalvitro.mobile_sdk.doctor_app.ui.HSDoctorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import doctorui.BaseActivityTask;

public final class ClearCallbackTask extends BaseActivityTask {
    public final HSDoctorActivity activity;

    public ClearCallbackTask(HSDoctorActivity activity) {
        super(activity);
        this.activity = activity;
    }

    // Runs the pending callback, if any, and then clears it.
    public static final Unit clearPendingCallback() {
        Function0 pending = HSDoctorActivity.i;
        if (pending != null) {
            pending.invoke();
        }
        // The field is cleared only after invoke returns, so if the pending callback throws, it
        // stays set.
        HSDoctorActivity.i = null;
        return Unit.INSTANCE;
    }

    @Override
    public final void execute() {
        HSDoctorActivity activity = this.activity;
        // The method reference is resolved now but runs only when r7 calls it, so it reads the
        // field's value at that later moment.
        Function0 callback = ClearCallbackTask::clearPendingCallback;
        DoctorActivityCompanion companion = HSDoctorActivity.d_3;
        activity.r7(false, callback);
    }
}
