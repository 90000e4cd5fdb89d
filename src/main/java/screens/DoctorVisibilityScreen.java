/*
 * Configures a screen showing a DoctorFragment with SHOW_OR_HIDE_DOCTOR on enter and exit; unlike
 * the SDK-ready doctor screens, it requires no events, returning an empty list.
 */
package screens;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.doctor.DoctorFragment;

public final class DoctorVisibilityScreen implements ScreenConfig {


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
        return new DoctorFragment();
    }

    @Override
    public final ArrayList getRequiredEvents() {
        return new ArrayList();
    }
}
