/*
 * Configures a screen showing a DoctorSdkFragment that uses the SHOW_OR_HIDE_DOCTOR action on both
 * enter and exit.
 */
package screens;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import app.doctor.DoctorSdkFragment;

public final class DoctorSdkReadyFlowScreen implements ScreenConfig {


    @Override
    public final ScreenAction getEnterAction() {
        return ScreenAction.SHOW_OR_HIDE_DOCTOR;
    }

    @Override
    public final ScreenAction getExitAction() {
        return ScreenAction.SHOW_OR_HIDE_DOCTOR;
    }

    @Override
    public final Fragment createFragment() {
        return new DoctorSdkFragment();
    }

    @Override
    public final ArrayList getRequiredEvents() {
        // Lists SDK_READY as its one required event, built through the Kotlin arrayListOf helper
        // to get a mutable ArrayList.
        return CollectionsKt.arrayListOf(new ScreenRequirement[]{ScreenRequirement.SDK_READY});
    }
}
