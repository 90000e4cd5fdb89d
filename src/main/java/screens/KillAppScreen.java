/*
 * Configures a screen showing a KillAppFragment; entering it yields the KILL_APP action, leaving
 * it yields null, and it needs no events.
 */
package screens;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.doctor.KillAppFragment;

public final class KillAppScreen implements ScreenConfig {


    @Override
    public final ScreenAction getEnterAction() {
        return ScreenAction.KILL_APP;
    }

    @Override
    public final ScreenAction getExitAction() {
        return null;
    }

    @Override
    public final Fragment createFragment() {
        return new KillAppFragment();
    }

    @Override
    public final ArrayList getRequiredEvents() {
        return new ArrayList();
    }
}
