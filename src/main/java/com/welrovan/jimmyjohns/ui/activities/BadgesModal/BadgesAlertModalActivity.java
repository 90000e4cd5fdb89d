/*
 * Modal that pages through one or more rewards badges, passed by the caller in the "EXTRA_BADGES"
 * extra, and that reports RESULT_OK when it finishes. launchForResult and launch start it with a
 * fade animation. createPresenter reads the list back, and onCreate shows the close button and
 * asks the presenter to load the badges. The presenter answers with setBadges, which builds a
 * BadgesPagerAdapter for the view pager, and with applyWindowInsets. Whether the list holds at
 * most one badge decides edge-to-edge mode, the tab strip and the bottom padding.
 */
package com.welrovan.jimmyjohns.ui.activities.BadgesModal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import activities.DarkBaseActivity;
import app.binding.TabsBinding;
import cart.CartPresenter;
import app.network.OrderingService;
import app.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows badges.
 */
public class BadgesAlertModalActivity
    extends DarkBaseActivity implements BadgesAlertPresenter.BadgesAlertView {
    /**
     * Used when the caller wants the close result through an ActivityResultLauncher; the list is
     * copied into an ArrayList because putParcelableArrayListExtra requires that type.
     */
    public static void launchForResult(
        ActivityResultLauncher<Intent> launcher,
        Activity from,
        List<RewardsBadge> badges) {
        Intent intent = new Intent(from, BadgesAlertModalActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_BADGES", new ArrayList<>(badges));
        launcher.launch(intent);
        // overridePendingTransition runs right after the launch, so the modal fades in instead of
        // using the default transition.
        from.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Same as launchForResult, but no result is delivered back to the caller.
     */
    public static void launch(Activity from, List<RewardsBadge> badges) {
        Intent intent = new Intent(from, BadgesAlertModalActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_BADGES", new ArrayList<>(badges));
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The close button is gone in the shared layout (the rewards tabs have no close); the alert shows it.
        ((TabsBinding) getBinding()).backButton.setVisibility(View.VISIBLE);
        ((TabsBinding) getBinding()).backButton.setOnClickListener(this::onCloseClick);

        ((BadgesAlertPresenter) getLifecycleDelegate()).loadBadges();
    }

    private void onCloseClick(View image) {
        ((BadgesAlertPresenter) getLifecycleDelegate()).onCloseClicked();
    }

    @Override
    public Toolbar getToolbar() {
        //no toolbar
        return null;
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(insets, imeBottomInset, cornerInset);

        ((BadgesAlertPresenter) getLifecycleDelegate()).applyInsets(insets, imeBottomInset);
    }

    @Override
    public boolean usesEdgeToEdge() {
        // The presenter counts a list of size 0 or 1 as single, so edge-to-edge is requested only
        // for a single badge or an empty list.
        return ((BadgesAlertPresenter) getLifecycleDelegate()).hasSingleBadge();
    }

    @Override
    public void finish() {
        // Any close that goes through finish reports RESULT_OK with an empty intent, so the caller
        // cannot tell how the modal was dismissed.
        setResult(RESULT_OK, new Intent());

        super.finish();
    }

    @NonNull
    @Override
    public TabsBinding createBinding(@NonNull LayoutInflater inflater) {
        return TabsBinding.inflate(inflater);
    }

    @NonNull
    @Override
    public BadgesAlertPresenter createPresenter(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra gives null here, and that null becomes the presenter's badge list.
        ArrayList<RewardsBadge> dailyDeals = intent.getParcelableArrayListExtra("EXTRA_BADGES");

        return new BadgesAlertPresenter(this,
            OrderingService.getInstance(),
            SessionManager.getInstance(),
            dailyDeals);
    }

    @Override
    public void setBadges(List<RewardsBadge> badges, boolean singleBadge) {
        // Each call builds a new adapter, replacing any earlier one; with a single badge the tab
        // strip is hidden because there is nothing to switch between.
        BadgesPagerAdapter pagerAdapter = new BadgesPagerAdapter(getSupportFragmentManager(), badges);
        ((TabsBinding) getBinding()).viewpager.setAdapter(pagerAdapter);
        if (singleBadge) {
            ((TabsBinding) getBinding()).slidingTabs.setVisibility(View.GONE);
        }
    }

    public CartPresenter getCartPresenter() {
        return CartPresenter.getInstance();
    }

    @Override
    public void applyWindowInsets(Insets insets, int imeBottomInset, boolean singleBadge) {
        WindowInsetsUtils.applyInsetsTopPaddingDefault(insets, ((TabsBinding) getBinding()).getRoot());
        // With several badges, the root also gets the bottom inset and keyboard height as padding;
        // a single badge keeps only the top padding.
        if (!singleBadge) {
            WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, ((TabsBinding) getBinding()).getRoot());
        }
    }

    @Override
    public void onAction() {
        getCartPresenter().trackBadgesAlertScreen(this);
    }
}
