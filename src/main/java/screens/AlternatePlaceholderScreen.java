/*
 * Configures a screen that shows a PlaceholderFragment, with no enter or exit action and no
 * required events; it matches PlaceholderScreen member for member.
 */
package screens;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.doctor.PlaceholderFragment;

public final class AlternatePlaceholderScreen implements ScreenConfig {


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
