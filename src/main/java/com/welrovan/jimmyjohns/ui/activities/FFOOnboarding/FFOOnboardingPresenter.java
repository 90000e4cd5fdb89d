/*
 * Forwards both button clicks to the view's finish() and keeps no other state.
 */
package com.welrovan.jimmyjohns.ui.activities.FFOOnboarding;

/** Both buttons of the onboarding pager close it. */
public class FFOOnboardingPresenter {

    public interface FFOOnboardingView {
        void finish();
    }

    private final FFOOnboardingView view;

    public FFOOnboardingPresenter(FFOOnboardingView view) {
        this.view = view;
    }

    public void onCloseClicked() {
        view.finish();
    }

    public void onGotItClicked() {
        view.finish();
    }
}
