/*
 * Configures a screen showing an SdkReadyFragment with no enter or exit action that lists
 * SDK_READY as its one required event, built fresh by the Kotlin arrayListOf helper on each call.
 */
package screens;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import app.doctor.SdkReadyFragment;

public final class SdkReadyDefaultScreen implements ScreenConfig {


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
        return new SdkReadyFragment();
    }

    @Override
    public final ArrayList getRequiredEvents() {
        return CollectionsKt.arrayListOf(new ScreenRequirement[]{ScreenRequirement.SDK_READY});
    }
}
