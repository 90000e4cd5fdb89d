/*
 * Configures a screen showing a new PlaceholderFragment per createFragment call, with null enter
 * and exit actions and an empty list of required events.
 */
package screens;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.doctor.PlaceholderFragment;

public final class PlaceholderScreen implements ScreenConfig {


    @Override
    public final ScreenAction getEnterAction() {
        return null;
    }

    @Override
    public final ScreenAction getExitAction() {
        return null;
    }

    @Override
    public final Fragment createFragment() {
        return new PlaceholderFragment();
    }

    @Override
    public final ArrayList getRequiredEvents() {
        return new ArrayList();
    }
}
