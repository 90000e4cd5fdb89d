package com.welrovan.jimmyjohns.ui.activities.RewardsOnboarding;

import android.os.Bundle;

import app.lifecycle.BasePresenter;

import cart.Callback;
import cart.CartPresenter;

import com.welrovan.jimmyjohns.utils.OnboardingPrefs;

/**
 * Tracks the current onboarding page. Page 0 is the intro, and pages 1 and up are pager pages.
 */
public class RewardsOnboardingPresenter extends BasePresenter {
    private final View view;
    private final CartPresenter analytics;
    private int currentPage = 0;

    interface View extends Callback {
        @Override
        void onAction();

        void showPage(int currentPageNumber);

        void finish();
        void onDismissed();
    }

    public RewardsOnboardingPresenter(View view, CartPresenter analytics) {
        this.view = view;
        this.analytics = analytics;
    }

    /**
     * Every page change goes to both the view and analytics, so the two always get the same page
     * number.
     */
    private void updatePage() {
        view.showPage(currentPage);
        analytics.trackRewardsOnboardingModalImpression(currentPage);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // With no saved value this falls back to 0, the intro.
            currentPage = savedInstanceState.getInt("CURRENT_PAGE_KEY", 0);
        }
    }

    void completeWithAnswer(String answer) {
        // The answer is reported upper-cased with the page it was given on, before the view closes.
        analytics.trackRewardsOnboardingModalNamed(currentPage, answer.toUpperCase());
        view.finish();
        view.onDismissed();
    }

    void skipOnboarding() {
        // Skipping hands the page reached to analytics, then closes without saving an answer.
        analytics.trackRewardsOnboardingModalClick(currentPage);
        view.finish();
    }

    void saveAnswerAndAdvance(String answer) {
        analytics.trackRewardsOnboardingModalNamed(currentPage, answer.toUpperCase());
        // The increment comes after reporting, so each answer is reported with the page that
        // produced it.
        currentPage++;
        updatePage();
    }

    void initialize(Bundle savedInstanceState) {
        restoreState(savedInstanceState);
        updatePage();
    }

    void onPageSelected(int position) {
        // Pager position 0 is page 1, because the intro page 0 is not in the pager. The equality
        // check stops the feedback loop with showPage.
        int updatedPage = position + 1;
        if (currentPage != updatedPage) {
            currentPage = updatedPage;
            updatePage();
        }
    }

    @Override
    public void onResume() {
        view.onAction();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that recreation resumes on the same page through restoreState.
        outState.putInt("CURRENT_PAGE_KEY", currentPage);
    }

    @Override
    public void onStart() {
        // Onboarding is marked as seen on every start, not just the first.
        OnboardingPrefs.markOnboardingSeen();
    }
}
