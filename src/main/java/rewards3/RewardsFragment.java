/*
 * Runs the rewards screen: a two-tab pager of badges and stamps, an empty or retry state, and a
 * progress bar, each shown when its presenter asks for it. The fragment sends retry taps, badge
 * taps, page changes and scroll changes back to the presenter. Scroll changes, page selection and
 * resume each make the presenter call scheduleBadgeCheck, which posts collectVisibleBadges to the
 * root view. That method measures each badge view against the scroll view's visible area and
 * passes the fully visible and fully hidden badges to the presenter. onViewCreated resets the
 * adapter before initialLoad, so the first showBadges on a new view builds the pager again.
 */
package rewards3;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager2.widget.ViewPager2;

import app.session.SessionManager;

import com.google.android.material.tabs.TabLayoutMediator;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.ui.activities.BadgesModal.BadgeDetailModalActivity;
import com.welrovan.jimmyjohns.ui.activities.BadgesModal.BadgesAlertModalActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import app.adapters.RewardsBadgeAdapter;
import app.adapters.RewardsPagerAdapter;

import app.binding.ContentBinding;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import resources.R;

import app.network.OrderingService;

import cart.CartPresenter;

public class RewardsFragment extends BaseFragment<RewardsPresenter, ContentBinding> implements RewardsPresenter.RewardsView, RewardsBadgeAdapter.OnBadgeClickListener, ViewTreeObserver.OnScrollChangedListener {

    /**
     * Created on the first showBadges and reset to null in onViewCreated; while it is null,
     * collectVisibleBadges does nothing.
     */
    private RewardsPagerAdapter badgesAdapter;

    /**
     * Registered when the fragment is constructed, since the Activity Result API needs launchers
     * registered before the fragment starts; the result callback ignores the result.
     */
    private final ActivityResultLauncher alertLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {});

    /**
     * Click handler for the footer retry button, attached in onViewCreated.
     */
    private void onRetryClicked(View view) {
        getPresenter().reloadCustomer();
    }

    /**
     * Posted rather than run directly, so it sees the latest layout. A badge that is only partly
     * visible goes into neither list, so the presenter leaves its seen state as it is.
     */
    private void collectVisibleBadges() {
        if (!isValid() || badgesAdapter == null) {
            return;
        }
        List<RewardsBadge> notVisibleBadges = new ArrayList<>();
        List<RewardsBadge> visibleBadges = new ArrayList<>();
        Rect scrollBounds = new Rect();
        // The drawing rect is the visible window in the scroll view's content coordinates, which
        // already include the scroll offset. The summed child offsets below use the same
        // coordinates.
        getBinding().scrollView.getDrawingRect(scrollBounds);
        for (Map.Entry<RewardsBadge, View> badge : badgesAdapter.getSavedStates().entrySet()) {
            RewardsBadge key = badge.getKey();
            View view = badge.getValue();
            float top = 0;
            float left = 0;
            //measure location by traversing parent views to scrollView, excluding scrollview from calculation
            while (!view.equals(getBinding().scrollView)) {
                top += view.getY();
                left += view.getX();
                view = (View) view.getParent();
            }
            // The size is read from the badge view itself, because the loop variable now points at
            // the scroll view. Example: a badge at y 40 inside a row at y 300 gives top 340, and a
            // height of 120 gives bottom 460.
            float bottom = top + badge.getValue().getHeight();
            float right = left + badge.getValue().getWidth();
            // The int casts truncate fractional offsets.
            Rect currElementBounds = new Rect((int) left, (int) top, (int) right, (int) bottom);
            if (scrollBounds.contains(currElementBounds)) {
                // element is fully visible, add to visible list
                visibleBadges.add(key);
            } else {
                // Continuing the example, a visible window from 0 to 400 overlaps the span from
                // 340 to 460 without containing it, so that badge lands in neither list.
                if (!Rect.intersects(currElementBounds, scrollBounds)) {
                    //element is not visible at all, add to not visible list
                    notVisibleBadges.add(key);
                }
            }
        }
        getPresenter().updateBadgeRecords(notVisibleBadges, visibleBadges);
    }

    /**
     * The flag goes into the arguments under the key that createPresenter reads back.
     */
    public static RewardsFragment newInstance(boolean forceRefresh) {
        Bundle args = new Bundle();
        args.putBoolean("FORCE_BADGES_DATA_REFRESH", forceRefresh);

        RewardsFragment fragment = new RewardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showBadges(List<RewardsBadge> rewardsBadgeList) {
        // Only the first delivery for a view sets up the pager, its page callback and the tab
        // mediator. Later deliveries refresh the data in the existing adapter.
        if (badgesAdapter == null) {
            badgesAdapter = new RewardsPagerAdapter(this, rewardsBadgeList, this);
            getBinding().headerBinding.pager.setAdapter(badgesAdapter);
            getBinding().headerBinding.pager.setCurrentItem(0);
            // Disable save/restore of the pager's view state
            getBinding().headerBinding.pager.setSaveEnabled(false);
            getBinding().headerBinding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Once the user starts swiping, the neighbouring page is kept alive. The guard
                    // sets the limit only once instead of on every scroll callback.
                    if (positionOffset > 0 && getBinding().headerBinding.pager.getOffscreenPageLimit() != 1){
                        getBinding().headerBinding.pager.setOffscreenPageLimit(1);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    if (position != 0 && getBinding().headerBinding.pager.getOffscreenPageLimit() != 1) {
                        getBinding().headerBinding.pager.setOffscreenPageLimit(1);
                    }
                    // A new page can bring different badge views into view, so visibility is
                    // checked again.
                    getPresenter().refreshBadges();
                }
            });

            // Only positions 0 and 1 get titles; any other tab keeps its default text.
            new TabLayoutMediator(getBinding().headerBinding.tabs, getBinding().headerBinding.pager, (tab, position) -> {
                switch (position) {
                    case 0:
                        tab.setText(R.string.badges);
                        break;
                    case 1:
                        tab.setText(R.string.stamps);
                        break;
                }
            }).attach();
        } else {
            badgesAdapter.updateBadges(rewardsBadgeList);
            badgesAdapter.setListener(this);
        }
        // The header is shown after every delivery, including after hideContent.
        getBinding().headerBinding.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void showDialog(SnackbarHelper.OnActionClickListener listener) {
        // The listener the presenter passes re-runs its customer load when the snackbar action is
        // tapped.
        SnackbarHelper.showMessageWithAction(getActivity(), getString(R.string.onNetworkFailure), listener);
    }

    @Override
    public void onAction() {
        // Called from the presenter's onResume, so the badges screen view is reported on every
        // resume.
        getAnalytics().trackRewardsBadgesScreen(this);
    }

    @Override
    public void scheduleBadgeCheck() {
        // Each call queues a separate check, so several scroll events in one frame each run a
        // measurement after layout.
        getBinding().getRoot().post(this::collectVisibleBadges);
    }

    @Override
    public void showAlertModal(List<RewardsBadge> unseenBadgesSorted) {
        BadgesAlertModalActivity.launchForResult(alertLauncher, getActivity(), unseenBadgesSorted);
    }


    /**
     * Returns the shared singleton, which createPresenter also passes to the presenter, so both
     * report through the same instance.
     */
    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    /**
     * Finds two substrings of the description with indexOf and colours each one. Each substring
     * string is also attached as a span object over the same range.
     */
    public SpannableString buildDescription() {
        String descriptionText = getResources().getString(R.string.starter_badge);
        SpannableString spannableString = new SpannableString(descriptionText);

        String hereLinkPart = getResources().getString(R.string.here_link_part);
        int startHereLinkPosition = descriptionText.indexOf(hereLinkPart);
        int endHereLinkPosition = startHereLinkPosition + hereLinkPart.length();
        spannableString.setSpan(hereLinkPart, startHereLinkPosition, endHereLinkPosition, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), startHereLinkPosition, endHereLinkPosition, 0);

        String signInPart = getResources().getString(R.string.sign_in_part);
        int startSignInPosition = descriptionText.indexOf(signInPart);
        int endSignInPosition = startSignInPosition + signInPart.length();
        spannableString.setSpan(signInPart, startSignInPosition, endSignInPosition, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_dark_text)), startSignInPosition, endSignInPosition, 0);

        return spannableString;
    }

    @Override
    public RewardsPresenter createPresenter(Bundle bundle) {
        // The default is false when the argument is absent.
        boolean forceRefresh = getArguments().getBoolean("FORCE_BADGES_DATA_REFRESH", false);
        return new RewardsPresenter(this, OrderingService.getInstance(), SessionManager.getInstance(),
                getAnalytics(), forceRefresh);
    }

    @Override
    public ContentBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ContentBinding.inflate(inflater, parent, false);
    }

    @Override
    public boolean shouldHideToolbar() {
        return false;
    }

    @Override
    public void showEmptyState() {
        getBinding().scrollView.setVisibility(View.GONE);
        getBinding().contentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        getBinding().toolbarBinding.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideContent() {
        getBinding().scrollView.setVisibility(View.GONE);
        getBinding().contentContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBadgeClick(RewardsBadge badge) {
        getPresenter().onBadgeSelected(badge);
        BadgeDetailModalActivity.launch(getActivity(), badge);
    }

    @Override
    public void openRewardsTab() {
        MainTabActivity.startOnTab(getContext(), MainTabPresenter.TabType.REWARDS);
    }


    /**
     * Unregisters the scroll listener that onResume added, so scroll checks run only while the
     * fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        getBinding().scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBinding().scrollView.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void onScrollChanged() {
        getPresenter().onScrollChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().footerBinding.titleText.setText(R.string.empty);
        getBinding().footerBinding.subtitleText.setText(R.string.total);
        getBinding().footerBinding.badge.setVisibility(View.VISIBLE);
        getBinding().footerBinding.secondStar.setVisibility(View.GONE);
        getBinding().footerBinding.firstStar.setText(R.string.button_title_retry);
        getBinding().headerBinding.titleText.setText(buildDescription());
        getBinding().headerBinding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        getBinding().footerBinding.firstStar.setOnClickListener(this::onRetryClicked);
        badgesAdapter = null;
        getPresenter().initialLoad();
    }

}
