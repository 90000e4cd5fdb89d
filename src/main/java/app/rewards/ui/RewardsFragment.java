/*
 * Rewards screen view that draws whatever RewardsPresenter pushes through the RewardsView
 * callbacks: points balance, redeemable reward cards, progress toward the next reward and a
 * two-tab badge pager. Taps on cards, badges and the action and retry buttons go back to the
 * presenter, by list position or by badge. Navigation to order start, checkout and the badge
 * modals is launched directly from here. Between onResume and onPause, scroll events make the
 * presenter reset the view. refreshView posts a pass that splits badge views into fully visible
 * and fully off-screen lists for the presenter.
 */
package app.rewards.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager2.widget.ViewPager2;

import app.session.SessionManager;

import com.google.android.material.tabs.TabLayoutMediator;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.ui.activities.BadgesModal.BadgeDetailModalActivity;
import com.welrovan.jimmyjohns.ui.activities.BadgesModal.BadgesAlertModalActivity;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import app.adapters.RewardsBadgeAdapter;
import app.adapters.RewardsPagerAdapter;

import app.binding.LegacyMellaTraBinding;
import rewards.RewardsPresenter;

import app.checkout.dialogs.InfoDialog;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.resources.R;

import org.apache.commons.lang3.StringUtils;

import app.network.OrderingService;

import cart.CartPresenter;

public final class RewardsFragment extends BaseFragment<RewardsPresenter, LegacyMellaTraBinding> implements RewardsPresenter.RewardsView, RewardsBadgeAdapter.OnBadgeClickListener, ViewTreeObserver.OnScrollChangedListener {

    /**
     * Pager adapter created by the first setBadges call for the current view. reportBadgePositions
     * and later setBadges calls both check that it is still the adapter attached to the pager,
     * because a recreated view starts with a pager that has no adapter.
     */
    private RewardsPagerAdapter adapter;

    private ActivityResultLauncher<Intent> badgeLauncher;

    public RewardsFragment() {
        super();
        // Registered in the constructor because activity-result launchers must be registered
        // before the fragment is created. setAddresses launches the badge alert modal through it,
        // and its result reaches onBadgeResult.
        badgeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (this::onBadgeResult));
    }

    /**
     * Rebuilds the reward cards inside startButton, one freshly inflated card per item. The loop
     * index is stored as each action button's tag, so the click handlers can tell the presenter
     * which item was pressed.
     */
    private void showRewardItems(List<RewardsPresenter.RewardItem> rewardItems) {
        getBinding().startButton.setVisibility(View.VISIBLE);
        // Clears cards from a previous call; without this, each refresh would append another copy
        // of every card.
        getBinding().startButton.removeAllViews();
        for (int i = 0; i < rewardItems.size(); i++) {
            RewardsPresenter.RewardItem item = rewardItems.get(i);
            ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.card_rewards_redeem, getBinding().startButton, false);

            TextView titleView = view.findViewById(R.id.reward_name);
            TextView descriptionView = view.findViewById(R.id.reward_description);
            TextView expView = view.findViewById(R.id.reward_exp);
            StarButton button = view.findViewById(R.id.reward_action);
            ImageView appliedMark = view.findViewById(R.id.reward_applied);

            titleView.setText(item.title);
            if (item.applied) {
                appliedMark.setVisibility(View.VISIBLE);
            } else {
                appliedMark.setVisibility(View.GONE);
            }
            if (!item.description.isEmpty()) {
                descriptionView.setText(item.description);
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.redeemBy)) {
                String s = getString(R.string.res_0x7f131165_rewards_expires, new Object[]{item.redeemBy});
                expView.setText(s);
            } else {
                // INVISIBLE, unlike GONE, keeps the expiry row's space in the card layout.
                expView.setVisibility(View.INVISIBLE);
            }
            button.setTag(i);
            // Applied rows get an active button wired to onDeliveryClick, which calls
            // applyRewardAt. Unapplied rows get an inactive button wired to onPickupClick, which
            // calls redeemRewardAt. For example, the second card's button carries tag 1, so
            // position 1 is passed.
            if (item.applied) {
                button.setContentDescription(getResources().getString(R.string.res_0x7f13103b_iab_order_type_delivery_content_description));
                button.setText(getResources().getString(R.string.res_0x7f130825_rewards_button_dismiss));
                button.setActive(true);
                button.setOnClickListener(v -> onDeliveryClick(v));
            } else {
                button.setContentDescription(getResources().getString(R.string.res_0x7f13103c_iab_order_type_pickup_content_description));
                button.setText(getResources().getString(R.string.res_0x7f13084c_rewards_modal_apply_cta));
                button.setActive(false);
                button.setOnClickListener(v -> onPickupClick(v));
            }
            getBinding().startButton.addView(view);
        }
    }

    private void onDeliveryClick(View view) {
        // The tag is the Integer set in showRewardItems; a view without such a tag would fail this
        // cast.
        int position = (Integer)view.getTag();
        getPresenter().applyRewardAt(position);
    }

    private void onPickupClick(View view) {
        int position = (Integer)view.getTag();
        getPresenter().redeemRewardAt(position);
    }

    /**
     * Any result other than OK, including the modal closing without one, leaves the current data
     * as it is.
     */
    private void onBadgeResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            getPresenter().requestRefresh();
        }
    }

    private void onStartOrderClick(View view) {
        getPresenter().loadRewardsUri();
    }

    private void onRetryClick(View view) {
        getPresenter().refreshCustomerInfo();
    }

    /**
     * Loop through all the badge views to see the position value on the screen
     */
    private void reportBadgePositions() {
        // Posted calls can run after the view is gone or before setBadges has created the adapter
        // for the current pager; both cases end without reporting.
        if (!isValid() || adapter == null || getBinding().brandedHeader.pager.getAdapter() != adapter) {
            return;
        }
        // Each badge ends up in one of three groups: fully inside the visible area, fully outside
        // it, or partly visible. Partly visible badges go to neither list.
        List<RewardsBadge> visibleBadges = new ArrayList<>();
        List<RewardsBadge> hiddenBadges = new ArrayList<>();

        Rect rectRoot = new Rect();
        // getDrawingRect gives the visible region in the scroll view's content coordinates,
        // already shifted by the scroll offset. These are the same coordinates as the offsets
        // summed below.
        getBinding().scrollView.getDrawingRect(rectRoot);

        for (Map.Entry<RewardsBadge, View> entry: adapter.getSavedStates().entrySet()) {
            View view = entry.getValue();
            RewardsBadge badge = entry.getKey();
            float positionTop = 0;
            float positionLeft = 0;
            View mt = view;
            // Sums x and y offsets up the parent chain to get the badge view's position in scroll
            // content. Every saved view must sit inside scrollView, since the walk stops only when
            // it reaches it.
            while (!mt.equals(getBinding().scrollView)) {
                positionTop += mt.getY();
                positionLeft += mt.getX();
                mt = (View) mt.getParent();
            }
            float positionBottom = view.getHeight() + positionTop;
            float positionRight = view.getWidth() + positionLeft;

            Rect rectChild = new Rect((int)positionLeft, (int)positionTop, (int)positionRight, (int)positionBottom);
            // Example: with a visible area from 400 to 2000, a badge spanning 300 to 500
            // intersects without being contained, so it joins neither list. A badge spanning 2100
            // to 2300 does not intersect and is reported as hidden.
            if (rectRoot.contains(rectChild)) {
                visibleBadges.add(badge);
            } else if (!Rect.intersects(rectChild, rectRoot)) {
                hiddenBadges.add(badge);
            }
        }
        // Hidden badges are passed first and visible ones second.
        getPresenter().updateBadges(hiddenBadges, visibleBadges);
    }

    private void onRewardsMenuClick(View view) {
        // The action button routes here when canLoadUrl is true: the presenter is asked to show
        // its load error. The info path below instead clears the selected reward.
        getPresenter().showLoadError();
    }
    private void onRewardsInfoClick(View view) {
        getPresenter().clearSelectedReward();
    }


    /**
     * Creates a new instance of the RewardsFragment
     * @return A new RewardsFragment
     */
    public static RewardsFragment newInstance(boolean forceRefresh) {
        Bundle args = new Bundle();
        // The flag is read back in createPresenter.
        args.putBoolean("FORCE_REWARDS_DATA_REFRESH", forceRefresh);
        RewardsFragment fragment = new RewardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void pulseView(View view) {
        ObjectAnimator growX = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.1f));
        growX.setDuration(150);

        ObjectAnimator shrinkX = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f));
        shrinkX.setDuration(350);

        // two grow-and-shrink pulses after a short delay
        AnimatorSet animatorSet = new AnimatorSet();
        // The set uses clones because one animator instance cannot hold two places in it.
        // Timeline: a 300 ms delay, then 150 ms up to 1.1x scale and 350 ms back to 1x, done
        // twice, about 1300 ms in all.
        animatorSet.playSequentially(growX, shrinkX, growX.clone(), shrinkX.clone());
        animatorSet.setStartDelay(300);
        animatorSet.start();
    }

    private void showPointsSummary(int points) {
        String pointCount = String.valueOf(points);
        String pointsTitle;
        String pointsText;
        // Zero or negative balances show the no-points title and message instead of a count.
        // Positive balances pick the plural form from the number, so 1 and 25 can read
        // differently.
        if (points > 0) {
            pointsTitle = getResources().getQuantityString(R.plurals.rewards_points_balance, points, pointCount);
            pointsText = getResources().getString(R.string.rewards_points_label);
        } else {
            pointsTitle = getResources().getString(R.string.rewards_no_points_title);
            pointsText = getResources().getString(R.string.rewards_no_points_message);
        }
        getBinding().balanceView.setText(pointsTitle);
        getBinding().pointsView.setText(pointsText);
    }

    private void showActionButton(boolean canLoadUrl) {
        // Reads the startButton visibility that displayRewards sets just before calling this. The
        // slug appears only when no reward cards are shown.
        if (getBinding().startButton.getVisibility() == View.VISIBLE) {
            getBinding().welcomeSlug.setVisibility(View.GONE);
        } else {
            // canLoadUrl picks the button text and whether a tap goes to onRewardsMenuClick or
            // onRewardsInfoClick.
            if (canLoadUrl) {
                getBinding().welcomeSlug.setText(R.string.rewards_menu_button);
                getBinding().welcomeSlug.setVisibility(View.VISIBLE);
                getBinding().welcomeSlug.setOnClickListener(view -> onRewardsMenuClick(view));
            } else {
                getBinding().welcomeSlug.setText(R.string.rewards_info_button);
                getBinding().welcomeSlug.setVisibility(View.VISIBLE);
                getBinding().welcomeSlug.setOnClickListener(view -> onRewardsInfoClick(view));
            }
        }
    }

    /**
     * Sets the badges for this view
     * @param badges The new list of badges
     */
    @Override public void setBadges(final List<RewardsBadge> badges) {
        // The pager and tab wiring happen once per view, on the first call. Later calls only swap
        // the badge list and rebind the listener.
        if (adapter == null || getBinding().brandedHeader.pager.getAdapter() != adapter) {
            adapter = new RewardsPagerAdapter(this, badges, this);
            getBinding().brandedHeader.pager.setAdapter(adapter);
            getBinding().brandedHeader.pager.setCurrentItem(0);
            getBinding().brandedHeader.pager.setSaveEnabled(false);
            // The offscreen page limit is raised to 1 once the user drags the pager or lands on
            // any page but the first, and it stays at 1. Every page selection also asks the
            // presenter to refresh.
            getBinding().brandedHeader.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                public void onPageScrolled(int i, float offset, int offsetPixels) {
                    if (offset > 0.0f && getBinding().brandedHeader.pager.getOffscreenPageLimit() != 1) {
                        getBinding().brandedHeader.pager.setOffscreenPageLimit(1);
                    }
                }

                public void onPageSelected(int position) {
                    if (position != 0 && getBinding().brandedHeader.pager.getOffscreenPageLimit() != 1) {
                        getBinding().brandedHeader.pager.setOffscreenPageLimit(1);
                    }
                    getPresenter().refresh();
                }
            });
            // Only positions 0 and 1 get titles; any further tab is left without text.
            new TabLayoutMediator(getBinding().brandedHeader.tabs, getBinding().brandedHeader.pager, (tab, i2) -> {
                if (i2 == 0) {
                    tab.setText(R.string.badges_first_tab_title);
                    return;
                }
                if (i2 != 1) {
                    return;
                }
                tab.setText(R.string.badges_second_tab_title);
            }).attach();
        } else {
            // Only the badge list and listener change here; the page callback and tab mediator
            // from the first call stay attached.
            adapter.updateBadges(badges);
            adapter.setListener(this);
        }
        // Shown on every call. showNoBadges is the only method here that hides it, and
        // isShowingRewards reads this same visibility.
        getBinding().brandedHeader.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * Returns the title text of this screen
     * @return A string with the title text for this screen
     */
    @Override
    protected String getTitleText() {
        return getString(R.string.rewards_title);
    }

    @Override
    public void runDelayed(final SnackbarHelper.OnActionClickListener callback) {
        // Shows the rewards snackbar message with an action that runs the given callback.
        SnackbarHelper.showMessageWithAction(getActivity(), getString(R.string.rewards_snackbar_message), callback);
    }

    @Override
    public void onAction() {
        // Screen tracking goes through the same analytics singleton that is handed to the
        // presenter.
        getAnalytics().trackRewardsScreen(this);
    }

    @Override
    public void refreshView() {
        // Posting defers the measurement until after pending layout, so the positions reflect the
        // current layout. reportBadgePositions checks the view is still valid when the post runs.
        getBinding().getRoot().post(() -> reportBadgePositions());
    }

    @Override
    public void setAddresses(List<RewardsBadge> badges) {
        // Launched through badgeLauncher, so an OK result from the modal refreshes data through
        // onBadgeResult.
        BadgesAlertModalActivity.launchForResult(badgeLauncher, getActivity(), badges);
    }

    @Override
    public void showNoBadges() {
        getBinding().brandedHeader.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void showRewardsUnavailable() {
        // The unavailable and empty states both hide the scroll content; they differ only in
        // whether headerLayout is shown.
        getBinding().scrollView.setVisibility(View.GONE);
        getBinding().headerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayRewards(List<RewardsPresenter.RewardItem> rewardItems, int currentPoints, boolean canLoadUrl) {
        getBinding().scrollView.setVisibility(View.VISIBLE);
        getBinding().headerLayout.setVisibility(View.GONE);
        showPointsSummary(currentPoints);

        // With zero points no reward cards are built, whatever rewardItems holds.
        if (currentPoints == 0) {
            getBinding().startButton.setVisibility(View.GONE);
            getBinding().startButton.removeAllViews();
        } else {
            showRewardItems(rewardItems);
        }
        // Called last because it reads the startButton visibility set just above.
        showActionButton(canLoadUrl);
    }

    @Override
    public boolean isShowingRewards() {
        return getBinding().brandedHeader.getRoot().getVisibility() == View.VISIBLE;
    }

    /**
     * Gets the analytics object for this screen
     * @return The analytics object for this screen
     */
    public CartPresenter getAnalytics() {
        // A single shared instance; createPresenter passes the same object to the presenter.
        return CartPresenter.getInstance();
    }

    public SpannableString buildPointsSpannable() {
        String bodyText = getResources().getString(R.string.rewards_points_description);
        SpannableString result = new SpannableString(bodyText);

        String urlText = getResources().getString(R.string.rewards_points_description_highlight);
        // Precondition: the highlight and emphasis strings must occur inside the body text.
        // indexOf finds the first occurrence, or returns -1 if there is none, and each span covers
        // exactly the searched text's length.
        int start = bodyText.indexOf(urlText);
        int end = start + urlText.length();
        result.setSpan(urlText, start, end, 0);
        result.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rewards_highlight)), start, end, 0);

        String boldText = getResources().getString(R.string.rewards_points_description_emphasis);
        start = bodyText.indexOf(boldText);
        end = start + boldText.length();
        result.setSpan(boldText, start, end, 0);
        result.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rewards_emphasis)), start, end, 0);

        return result;
    }

    @Override
    public void setNextReward(int minRedeemPoints, int currentPoints) {
        getBinding().scrollView.setVisibility(View.VISIBLE);
        getBinding().headerLayout.setVisibility(View.GONE);

        // Zero points show the empty-state layout. Otherwise the progress layout shows the count
        // with its plural unit label.
        if (currentPoints == 0) {
            getBinding().layout.setVisibility(View.VISIBLE);
            getBinding().progressBarLayout.setVisibility(View.GONE);
        } else {
            getBinding().layout.setVisibility(View.GONE);
            getBinding().progressBarLayout.setVisibility(View.VISIBLE);
            getBinding().welcomeLabel.setText(String.valueOf(currentPoints));
            getBinding().welcomeDescription.setText(getResources().getQuantityString(R.plurals.rewards_points_unit, currentPoints));
        }

        // Example: with 500 points needed and 120 held, the bar gets a total of 500 and a
        // remainder of 380. A balance above the minimum gives a negative remainder.
        int remainPoints = minRedeemPoints - currentPoints;
        getBinding().progressBar.setProgress(minRedeemPoints, remainPoints);
        getBinding().progressBar.startEnterAnimation();
    }

    /**
     * Creates the presenter associated with this fragment
     * @param icicle The saved bundle for this instance
     * @return A new fragment presenter
     */
    @Override
    public RewardsPresenter createPresenter(Bundle icicle) {
        // Needs the arguments bundle that newInstance sets; if the key is absent, the refresh flag
        // defaults to true.
        boolean forceRefresh = getArguments().getBoolean("FORCE_REWARDS_DATA_REFRESH", true);
        // Ordering service, session and analytics are all shared singletons passed in here.
        return new RewardsPresenter(this, OrderingService.getInstance(), SessionManager.getInstance(), getAnalytics(), forceRefresh);
    }

    /**
     * Creates the view binding for this fragment
     * @param inflater The inflater for this fragment
     * @param container The container view for this fragment
     * @return A valid view binding
     */
    @Override
    public LegacyMellaTraBinding createBinding(final LayoutInflater inflater, final ViewGroup container) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        return LegacyMellaTraBinding.inflate(inflater, container, false);
    }

    /**
     * Opens the given uri in another application
     * @param barcodeUri The uri to open
     */
    @Override
    public void showBarcode(Uri barcodeUri) {
        // Needs an app that can handle ACTION_VIEW for this uri; startActivity throws
        // ActivityNotFoundException when none exists.
        startActivity(new Intent(Intent.ACTION_VIEW, barcodeUri));
    }

    /**
     * Shows or hides the progress view for this fragment
     * @param isShowProgress Whether or not to show the progress view
     */
    @Override
    public void showProgress(boolean isShowProgress) {
        // Only the footer progress bar toggles; the rest of the content stays as it is.
        getBinding().footerRow.progressBar.setVisibility(isShowProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(final JimmyJohnsException error, final SnackbarHelper.OnActionClickListener callback) {
        SnackbarHelper.show(getActivity(), error, callback);
    }

    @Override
    public void showEmptyRewards() {
        getBinding().scrollView.setVisibility(View.GONE);
        getBinding().headerLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the badge details on a badge click
     * @param badge the RewardBadge
     */
    @Override
    public void onBadgeClick(final RewardsBadge badge) {
         // The presenter is told about the click first, then the detail modal opens for the same
         // badge.
         getPresenter().onBadgeClicked(badge);

         BadgeDetailModalActivity.launch(getActivity(), badge);
    }

    @Override
    public void showOrderSuccess() {
        // A successful order goes straight to the cart screen of checkout.
        CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
    }

    /**
     * Asks for delivery or pickup and starts an order with the reward
     */
    @Override
    public void showRewardDetails(final Reward reward) {
        // Delivery and carryout both start an order that carries the reward from the MENU entry
        // point; they differ only in order type.
        DialogUtils.showOrderTypeDialog(getActivity(), new DialogUtils.OrderTypeListener() {
            @Override
            public void onDeliverySelected() {
                StartOrderActivity.startOrderWithReward(getActivity(), OrderType.DELIVERY, StartOrderPresenter.EntryPoint.MENU, reward);
            }

            @Override
            public void onCarryoutSelected() {
                StartOrderActivity.startOrderWithReward(getActivity(), OrderType.PICKUP, StartOrderPresenter.EntryPoint.MENU, reward);
            }
        });
    }

    @Override
    public void showSignInPrompt() {
        // Opens the main tab activity on its rewards tab.
        MainTabActivity.startOnTab(getContext(), MainTabPresenter.TabType.REWARDS);
    }

    /**
     * Scrolls to the bottom and pulses the header description
     * @param customer The current customer
     */
    @Override
    public void updateCustomer(final Customer customer) {
        // Scrolls to the bottom of the content first, then pulses the header title text.
        getBinding().scrollView.fullScroll(View.FOCUS_DOWN);
        pulseView(getBinding().brandedHeader.titleText);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so scroll changes reach the presenter's resetView only while the
        // fragment is resumed.
        getBinding().scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBinding().scrollView.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void onScrollChanged() {
        getPresenter().resetView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the loading title, subtitle and retry label on the message card before any data
        // arrives.
        getBinding().messagesBadge.titleText.setText(R.string.rewards_loading_title);
        getBinding().messagesBadge.subtitleText.setText(R.string.rewards_loading_subtitle);
        getBinding().messagesBadge.badge.setVisibility(View.VISIBLE);
        getBinding().messagesBadge.ratingLayout.setVisibility(View.GONE);
        getBinding().messagesBadge.firstStar.setText(R.string.rewards_retry);

        getBinding().brandedHeader.titleText.setText(buildPointsSpannable());
        getBinding().brandedHeader.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        // The profile image asks the presenter to load the rewards uri; the retry button reloads
        // customer info.
        getBinding().profileImage.getRoot().setOnClickListener(view1 -> onStartOrderClick(view1));
        getBinding().messagesBadge.firstStar.setOnClickListener(view1 -> onRetryClick(view1));

        // Loading starts only after every view and listener above is set up, so presenter
        // callbacks find them ready.
        getPresenter().refreshRewards();
    }

    @Override public void showRetry() {
        // Sends the user to the main menu tab rather than retrying on this screen.
        MainTabActivity.startOnTab(getActivity(), MainTabPresenter.TabType.MENU);
    }

    /**
     * Shows the rewards-unavailable-at-store dialog unless it is already showing
     */
    @Override public void showNotSupported() {
        // getFragmentManager needs the fragment to be attached; when it is not, no dialog is
        // shown.
        if (!isAdded()) {
            return;
        }

        // The tag lookup stops repeated calls from stacking a second dialog while one is already
        // showing.
        if (getFragmentManager().findFragmentByTag("REWARDS_UNAVAILABLE_AT_STORE_DIALOG_FRAGMENT_TAG") == null) {
            new InfoDialog().show(getFragmentManager(), "REWARDS_UNAVAILABLE_AT_STORE_DIALOG_FRAGMENT_TAG");
        }
    }
}
