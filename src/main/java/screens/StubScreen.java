/*
 * Configures a screen backed by a new StubFragment per createFragment call, with null enter and
 * exit actions and no required events.
 */
package screens;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import doctor.StubFragment;

public final class StubScreen implements ScreenConfig {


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
        return new StubFragment();
    }

    @Override
    public final ArrayList getRequiredEvents() {
        return new ArrayList();
    }
}
