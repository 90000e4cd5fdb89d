/*
 * Configures a screen backed by a new BlankFragment per createFragment call, returning null for
 * both actions and an empty required-events list.
 */
package screens;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import doctor.BlankFragment;

public final class BlankScreen implements ScreenConfig {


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
        return new BlankFragment();
    }

    @Override
    public final ArrayList getRequiredEvents() {
        return new ArrayList();
    }
}
