/*
 * Describes a screen: enter and exit actions, a fragment factory and required events.
 */
package screens;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public interface ScreenConfig {

    ScreenAction getEnterAction();
    ScreenAction getExitAction();
    Fragment createFragment();


    ArrayList getRequiredEvents();
}
