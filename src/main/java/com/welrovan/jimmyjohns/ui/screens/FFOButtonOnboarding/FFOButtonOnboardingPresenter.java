/*
 * Declares an empty view contract only; nothing is loaded or called.
 */
package com.welrovan.jimmyjohns.ui.screens.FFOButtonOnboarding;

/** The page only shows the button animation; it has nothing to load. */
public class FFOButtonOnboardingPresenter {

    public interface FFOButtonOnboardingView {
    }
}
