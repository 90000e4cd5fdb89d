/*
 * Configures a screen showing an ExitFragment whose enter action is EXIT_STATE while its exit
 * action is null, with no required events.
 */
package screens;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.doctor.ExitFragment;

public final class ExitStateScreen implements ScreenConfig {


    @Override
    public final ScreenAction getEnterAction() {
        return ScreenAction.EXIT_STATE;
    }

    @Override
    public final ScreenAction getExitAction() {
        return null;
    }

    @Override
    public final Fragment createFragment() {
        return new ExitFragment();
    }

    @Override
    public final ArrayList getRequiredEvents() {
        return new ArrayList();
    }
}
