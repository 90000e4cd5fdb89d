/*
 * Rewards status screen: a catalog list, a points tracker composable, a child fragment for
 * redeemed rewards, and a footer that acts as an error panel with a retry button. It implements
 * the presenter's OverviewView, so the presenter decides what to show and this class turns each
 * call into visibility changes, adapter updates or navigation. The adapter is created in onCreate
 * and attached in onViewCreated. Redeem taps come back through onRedeem and go on to the
 * presenter. While loading, setProgressVisible disables every interactive piece at once.
 */
package rewards.overview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseFragment;
import app.binding.ComposeListBinding;
import app.network.OrderService;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.rewards3.RedeemableRewardsFragment;
import app.rewards3.RewardsPresenter;
import app.session.SessionManager;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.rewards.AppliedRewardInfo;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.RewardsHowItWorks.RewardsRewardsHowItWorksActivity;
import com.welrovan.jimmyjohns.ui.activities.RewardsOnboarding.RewardsOnboardingActivity;
import com.welrovan.jimmyjohns.ui.activities.RewardsPurchase.RewardsPurchaseActivity;
import com.welrovan.jimmyjohns.ui.composables.PointsTrackerComposable;
import com.welrovan.jimmyjohns.utils.ConfettiUtils;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import java.util.List;

public class RewardsOverviewFragment extends BaseFragment<RewardsOverviewPresenter, ComposeListBinding> implements RewardsOverviewPresenter.OverviewView, RewardsCatalogAdapter.RedeemListener {

    /**
     * Created in onCreate, which runs once per fragment instance, so the same adapter and its data
     * outlive a recreated view. onViewCreated only reattaches it.
     */
    private RewardsCatalogAdapter catalogAdapter;
    /**
     * Null until the first setPointsRange call. It is replaced only when the point range changes.
     */
    private PointsTrackerComposable pointsSelector;
    /**
     * Null until showRedeemedRewards finds or adds the child fragment. setProgressVisible checks
     * it for null.
     */
    private RedeemableRewardsFragment redeemFragment;

    @Override
    public RewardsPresenter.RewardsMode getMode() {
        return RewardsPresenter.RewardsMode.REWARDS_STATUS;
    }

    private void onRetryClicked(View unused) {
        this.getPresenter().refresh();
    }

    private void onTermsClicked(View unused) {
        this.getPresenter().onTermsClicked();
    }

    public static RewardsOverviewFragment newInstance(boolean forceRefresh) {
        Bundle bundle = new Bundle();
        // createPresenter reads this key back, with true as the default when it is absent.
        bundle.putBoolean("FORCE_REWARDS_AND_POINTS_DATA_REFRESH", forceRefresh);

        RewardsOverviewFragment fragment = new RewardsOverviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This depends on onCreate having already built catalogAdapter.
        this.getBinding().list.setAdapter(catalogAdapter);
        this.getBinding().list.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
        // The footer is set up as an error panel with one retry button: the second star is hidden,
        // and the first star runs presenter.refresh.
        this.getBinding().footerSection.titleText.setText(StringIds.errorTitle);
        this.getBinding().footerSection.subtitleText.setText(StringIds.errorMessage);
        this.getBinding().footerSection.badge.setVisibility(View.VISIBLE);
        this.getBinding().footerSection.secondStar.setVisibility(View.GONE);
        this.getBinding().footerSection.firstStar.setText(StringIds.retry);
        this.getBinding().footerSection.firstStar.setOnClickListener(this::onRetryClicked);
        // A tap on the header asks the presenter to fetch the terms URL, which later comes back
        // through openUrl.
        this.getBinding().headerSection.getRoot().setOnClickListener(this::onTermsClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.catalogAdapter = new RewardsCatalogAdapter(this);
    }

    @Override
    public void showRedeemedRewards(List<Reward> redeemedRewards, AppliedRewardInfo appliedReward) {
        // With no redeemed rewards only the overlay is hidden. Any existing child fragment is left
        // in place.
        if (redeemedRewards.isEmpty()) {
            this.getBinding().overlay.setVisibility(View.GONE);
            return;
        }

        this.getBinding().overlay.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = this.getChildFragmentManager();
        // A child fragment already registered under the tag, for example one restored after
        // recreation, is reused and given the new list. Only when none exists is a new one added.
        Fragment fragment = fragmentManager.findFragmentByTag("REDEEM_REWARDS_FRAGMENT_TAG");
        if (fragment instanceof RedeemableRewardsFragment) {
            this.redeemFragment = (RedeemableRewardsFragment) fragment;
            this.redeemFragment.showRewardList(redeemedRewards, appliedReward);
            return;
        }

        this.redeemFragment = new RedeemableRewardsFragment();
        fragmentManager.beginTransaction()
                .replace(ResourceIds.redeemContainer, this.redeemFragment, "REDEEM_REWARDS_FRAGMENT_TAG")
                .commit();
    }

    @Override
    public void showTooltip() {
        if (this.isValid()) {
            // The confetti is placed at half the compose view's measured height. For example, a
            // tracker 400 px tall puts it at y = 200. The isValid check stops this from running
            // once the view has gone.
            ConfettiUtils.showConfettiAtY(this.requireContext(), this.getBinding().listContainer, (this.getBinding().composeView.getMeasuredHeight() / 2));
        }
    }

    @Override
    public void showDialog(SnackbarHelper.OnActionClickListener listener) {
        // The listener comes from the presenter and reruns the customer refresh when the snackbar
        // action is tapped.
        SnackbarHelper.showMessageWithAction(this.getActivity(), this.getString(StringIds.refreshFailed), listener);
    }

    @Override
    public void onAction() {
        // Called from the presenter's onResume, so the screen view is reported on every resume.
        getAnalytics().trackRewardsStatusScreen(this);
    }

    @Override
    public void openHowItWorks() {
        startActivity(new Intent(getActivity(), RewardsRewardsHowItWorksActivity.class));
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public RewardsOverviewPresenter createPresenter(Bundle savedInstanceState) {
        // Defaults to true, so a fragment built without newInstance always forces a fetch.
        boolean forceRefresh = this.getArguments().getBoolean("FORCE_REWARDS_AND_POINTS_DATA_REFRESH", true);
        return new RewardsOverviewPresenter(this, OrderService.getInstance(), SessionManager.getInstance(), forceRefresh);
    }

    @Override
    public void openOnboarding() {
        RewardsOnboardingActivity.start(this.getContext());
    }

    @Override
    public ComposeListBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ComposeListBinding.inflate(inflater, parent, false);
    }

    @Override
    public void showContent() {
        // The presenter calls this when a refresh finishes or fails without complete data. It
        // hides the content container and shows the footer row.
        this.getBinding().content.setVisibility(View.GONE);
        this.getBinding().footerRow.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCatalog(List<UnclaimedReward> unclaimedRewards, int points) {
        // The adapter sorts the list by cost and rebinds every row against this balance.
        this.catalogAdapter.setRewards(unclaimedRewards, points);
    }

    @Override
    public void openUrl(Uri uri) {
        this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void setProgressVisible(boolean isVisible) {
        // Showing progress also disables the catalog buttons, hides the tracker and disables the
        // redeemed-rewards fragment. Hiding progress reverses all three.
        this.getBinding().header.progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        this.catalogAdapter.setButtonsEnabled(!isVisible);

        // Both of these are created lazily, so either can still be null on the first progress
        // callback.
        if (this.pointsSelector != null) {
            this.pointsSelector.setVisible(!isVisible);
        }

        if (this.redeemFragment != null) {
            this.redeemFragment.setEnabled(!isVisible);
        }
    }

    @Override
    public void showError(JimmyJohnsException jimmyJohnsException, SnackbarHelper.OnActionClickListener listener) {
        SnackbarHelper.show(this.getActivity(), jimmyJohnsException, listener);
    }

    @Override
    public void showEmpty() {
        // Used in onStart when no cached data is complete. It hides both the content container and
        // the footer row until the refresh reports back.
        this.getBinding().content.setVisibility(View.GONE);
        this.getBinding().footerRow.setVisibility(View.GONE);
    }

    @Override
    public void openPurchase(UnclaimedReward reward) {
        RewardsPurchaseActivity.start(this.getActivity(), reward);
    }

    @Override
    public void openMainTab() {
        MainTabActivity.startOnTab(getContext(), MainTabPresenter.TabType.REWARDS);
    }

    private void setPointsProgress(int points) {
        // This runs from a posted runnable, so the view may be gone or the tracker may not exist
        // yet by the time it executes.
        if (isValid() && this.pointsSelector != null) {
            this.pointsSelector.setPointsEarned(points);
        }
    }

    @Override
    public void setPointsRange(int startPoints, int endPoints, int pointsEarned) {
        // only reload the points selector if the points level changed.
        if (this.pointsSelector == null || this.pointsSelector.getPointsGoal() != startPoints || this.pointsSelector.getPointsEarned() != endPoints) {
            // show the tracker if it was visible before
            boolean wasVisible = (this.pointsSelector == null) || this.pointsSelector.isVisible();
            // create a new points tracker composable with these parameters
            this.pointsSelector = new PointsTrackerComposable(startPoints, endPoints, this.getPresenter());
            this.pointsSelector.setVisible(wasVisible);
            this.pointsSelector.displayIn(this.getBinding().composeView);
        }
        // post the runnable to set the point progress after the view updates
        this.getBinding().composeView.post(() -> this.setPointsProgress(pointsEarned));
    }

    @Override
    public void showLoading() {
        // Called at the end of the presenter's bindRewards. It shows the content container and
        // hides the footer row.
        this.getBinding().content.setVisibility(View.VISIBLE);
        this.getBinding().footerRow.setVisibility(View.GONE);
    }

    @Override
    public void onRedeem(UnclaimedReward unclaimedReward) {
        // The tap is reported before the purchase screen opens.
        getAnalytics().trackUnclaimedRewardClick(unclaimedReward);
        // The tap is reported first, then the presenter opens the purchase screen for this reward.
        this.getPresenter().purchaseReward(unclaimedReward);
    }

    public boolean isReady() {
        // Always returns false.
        return false;
    }
}
