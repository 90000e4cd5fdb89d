/*
 * Drives the rewards onboarding: an intro state, then numbered pages in a pager whose swiping is
 * turned off. Clicks and page selections go to RewardsOnboardingPresenter, which holds the current
 * page number, reports answers to analytics and calls showPage back. Page 0 is the intro, and
 * pages 1 onward map to pager items 0 onward. The presenter restores its page from saved state in
 * initialize, and the skip and done paths end in finish.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsOnboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.viewpager2.widget.ViewPager2;

import activities.BaseActivity;

import app.adapters.MainPagerAdapter;
import app.binding.CarouselPagerBinding;
import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.StringIds;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

/**
 * Displays the rewards onboarding pages.
 */
public class RewardsOnboardingActivity extends BaseActivity<CarouselPagerBinding, RewardsOnboardingPresenter>
        implements RewardsOnboardingPresenter.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(this);

        // With user input off, the pager moves only through setCurrentItem in showPage, driven by
        // the presenter's page number.
        getBinding().pager.setUserInputEnabled(false);
        getBinding().pager.setAdapter(pagerAdapter);
        // showPage gives the center image a close icon on every page, and clicking it skips the
        // onboarding.
        getBinding().centerImage.setOnClickListener(this::onSkipClicked);
        // On the intro, the right button's own label is the answer reported, and advancing from
        // page 0 leads to page 1.
        getBinding().rightStarButton.setOnClickListener(this::onSubmitClicked);

        getBinding().pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The raw position goes to the presenter, which adds one to get a page number and
                // ignores it if it matches the current page.
                getLifecycleDelegate().onPageSelected(position);
            }
        });

        getLifecycleDelegate().initialize(savedInstanceState);
    }

    @Override
    public WindowInsetsUtils.NavigationBarContrast getDarkModeSetting() {
        return WindowInsetsUtils.NavigationBarContrast.ENFORCE_LIGHT;
    }

    /**
     * Saves the answer of the first page and moves on.
     *
     * @param answer Answer text.
     */
    private void onFirstPageAction(String answer, android.view.View view) {
        getLifecycleDelegate().saveAnswerAndAdvance(answer);
    }

    /**
     * Saves the answer of the second page and moves on.
     *
     * @param answer Answer text.
     */
    private void onSecondPageAction(String answer, android.view.View view) {
        getLifecycleDelegate().saveAnswerAndAdvance(answer);
    }

    /**
     * Saves the answer of the last page and closes the onboarding.
     *
     * @param answer Answer text.
     */
    private void onLastPageAction(String answer, android.view.View view) {
        getLifecycleDelegate().completeWithAnswer(answer);
    }

    /**
     * Runs when the onboarding is skipped.
     *
     * @param view View.
     */
    private void onSkipClicked(android.view.View view) {
        getLifecycleDelegate().skipOnboarding();
    }

    /**
     * Runs when the onboarding is submitted.
     *
     * @param view View.
     */
    private void onSubmitClicked(android.view.View view) {
        // The button's text is passed as the answer, and the presenter upper-cases it before
        // reporting.
        getLifecycleDelegate().saveAnswerAndAdvance(getBinding().rightStarButton.getText());
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public RewardsOnboardingPresenter createPresenter(Bundle savedInstanceState) {
        return new RewardsOnboardingPresenter(this, CartPresenter.getInstance());
    }

    @Override
    public CarouselPagerBinding createBinding(LayoutInflater layoutInflater) {
        return CarouselPagerBinding.inflate(layoutInflater);
    }

    @Override
    public void showPage(int currentPageNumber) {
        // Page 0 (or less) is the intro. It shows the right group with the submit button, hides
        // the left group and leaves the pager where it is.
        if (currentPageNumber < 1) {
            getBinding().divider.setBackgroundColor(getColor(ColorIds.onboardingIntroBackground));
            getBinding().leftImage.setImageResource(DrawableIds.onboardingIntroLogo);
            getBinding().centerImage.setImageResource(DrawableIds.onboardingIntroClose);
            getBinding().leftGroup.setVisibility(android.view.View.GONE);
            getBinding().rightGroup.setVisibility(android.view.View.VISIBLE);
        } else {
            // Example: page 2 maps to pager item 1. setCurrentItem runs only if the pager is
            // elsewhere; it is already there when the change came from onPageSelected.
            int position = currentPageNumber - 1;
            if (getBinding().pager.getCurrentItem() != position) getBinding().pager.setCurrentItem(position);

            getBinding().divider.setBackgroundColor(getColor(ColorIds.onboardingPageBackground));
            getBinding().leftImage.setImageResource(DrawableIds.onboardingPageLogo);
            getBinding().centerImage.setImageResource(DrawableIds.onboardingPageClose);
            getBinding().rightGroup.setVisibility(android.view.View.INVISIBLE);
            getBinding().leftGroup.setVisibility(android.view.View.VISIBLE);

            if (currentPageNumber == 1) {
                String answer = getString(StringIds.onboardingNext);
                getBinding().leftStarButton.setText(answer);
                // The listener is replaced on every showPage so the left button always calls the
                // handler of the page on screen. Pages 1 and 2 advance, and any higher page
                // completes.
                getBinding().leftStarButton.setOnClickListener(view -> onFirstPageAction(answer, view));
                getBinding().overlayImage.setImageResource(DrawableIds.onboardingPageOneImage);
            } else if (currentPageNumber == 2) {
                String answer = getString(StringIds.onboardingNext);
                getBinding().leftStarButton.setText(answer);
                getBinding().leftStarButton.setOnClickListener(view -> onSecondPageAction(answer, view));
                getBinding().overlayImage.setImageResource(DrawableIds.onboardingPageTwoImage);
            } else {
                String answer = getString(StringIds.onboardingDone);
                getBinding().leftStarButton.setText(answer);
                getBinding().leftStarButton.setOnClickListener(view -> onLastPageAction(answer, view));
                getBinding().overlayImage.setImageResource(DrawableIds.onboardingPageThreeImage);
            }
        }
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onAction() {
        // The presenter calls this on every resume, so the screen is tracked again each time it
        // returns to the foreground.
        getAnalytics().trackRewardsOnboardingScreen(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RewardsOnboardingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(insets, imeBottomInset, cornerInset);

        // The dimension is cast to int, dropping any fraction of a pixel, before it goes to the
        // inset helper with the close button. The root's helper also gets the keyboard's bottom
        // inset.
        WindowInsetsUtils.applyInsetsTopMargin(insets, (int) getResources().getDimension(DimenIds.closeButtonTopMargin), getBinding().centerImage);
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().getRoot());
    }
}
