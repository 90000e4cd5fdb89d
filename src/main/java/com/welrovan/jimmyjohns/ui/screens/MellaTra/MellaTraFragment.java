/*
 * Drives the rewards home screen as the view half of a presenter pair. The presenter made in
 * createPresenter calls the show and hide methods here, and taps, scrolls and activity results are
 * passed back to it. The content and an error empty state swap visibility, and redeemable reward
 * rows are rebuilt from scratch on each update. A horizontal badges carousel is fed through
 * BadgesAdapter, and after badge changes and on scrolls while resumed the fragment checks whether
 * the carousel lies fully inside the scroll viewport and reports the outcome to the presenter. The
 * adapter and layout manager exist only from onViewCreated onward, which ends by telling the
 * presenter the view is ready.
 */
package com.welrovan.jimmyjohns.ui.screens.MellaTra;

import services.ServiceLocator;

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
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import routing.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.ui.activities.BadgesModal.BadgeDetailModalActivity;
import com.welrovan.jimmyjohns.ui.activities.BadgesModal.BadgesAlertModalActivity;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabContract;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderContract;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import mvp.MvpFragment;

import dialogs.RewardsUnavailableDialogFragment;

import accounts.AccountRepository;

import java.util.ArrayList;
import java.util.List;

import util.ClickableTextSpan;
import util.DialogFactory;
import util.DialogHelper;
import util.SpanHelper;

import text.TextHelper;

public final class MellaTraFragment extends MvpFragment<MellaTraContract> implements MellaTraContract.MellaTraView, BadgesAdapter.OnBadgeClickListener, ViewTreeObserver.OnScrollChangedListener {

    /**
     * Registered in the constructor because activity-result launchers must be registered before
     * the fragment is created. Results from the badges alert arrive in onStartActivityResult.
     */
    ActivityResultLauncher<Intent> resultLauncher;
    @BindView(R.id.noRewardsViewsContainer)
    View noRewardsViewsContainers;
    @BindView(R.id.badgesContainer)
    ConstraintLayout badgesContainer;
    @BindView(R.id.badgesTitle)
    TextView badgesTitle;
    @BindView(R.id.badgesSubtext)
    TextView badgesSubtext;
    @BindView(R.id.badgesRecycler)
    protected RecyclerView badgesCarousel;
    @BindView(R.id.redeemableRewardsTitleLabel)
    TextView redeemableRewardsTitleLabel;
    @BindView(R.id.rewardRowsContainer)
    ViewGroup rewardRowsContainer;
    @BindView(R.id.rewardEarnedContainer)
    ViewGroup rewardEarnedContainer;
    @BindView(R.id.ordersToGoContainer)
    ViewGroup ordersToGoContainer;
    @BindView(R.id.ordersToGoCountLabel)
    TextView ordersToGoCountLabel;
    @BindView(R.id.ordersToGoLabel)
    TextView ordersToGoLabel;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.empty_state_container)
    ViewGroup emptyStateContainer;
    @BindView(R.id.emptyStateButtonContainer)
    View emptyStateButtonContainer;
    @BindView(R.id.emptyStateHeaderMessage)
    TextView emptyStateHeaderMessage;
    @BindView(R.id.emptyStateDescription)
    TextView emptyStateDescription;
    @BindView(R.id.mellaTraContent)
    ScrollView mellaTraContent;
    @BindView(R.id.leftOrMainStarButton)
    StarButton retryButton;
    @BindView(R.id.rightStarButton)
    StarButton hiddenButton;
    @BindView(R.id.progressDial)
    ProgressDial progressDial;

    /**
     * Both fields stay null until onViewCreated builds them, so presenter calls that reach
     * showBadges or updateBadgesCarousel must come after that point.
     */
    private LinearLayoutManager layoutManager;
    private BadgesAdapter badgesAdapter;

    public MellaTraFragment() {
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onStartActivityResult);
    }

    @Override
    public void inject() {
        getRewardsRouter().inject(getActivity(), this);
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rewards_home, container, false);
    }

    @Override
    public void openMenu() {
        MainTabActivity.openTab(getActivity(), MainTabContract.Tab.MENU);
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.fragment_title_rewards_home);
    }

    @Override
    public MellaTraContract createPresenter(@Nullable Bundle savedInstanceState) {
        return new MellaTraContract(this, ServiceLocator.getInstance(), AccountRepository.getInstance());
    }

    @Override
    public boolean isBadgesVisible() {
        return (badgesContainer.getVisibility() == View.VISIBLE);
    }

    @Override
    public void openUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onCustomerLoaded(@NonNull Customer customer) {
        // Scrolls the page to its bottom, then pulses the badges title and subtext.
        mellaTraContent.fullScroll(View.FOCUS_DOWN);
        pulseView(badgesTitle);
        pulseView(badgesSubtext);
    }

    public boolean isCarouselFullyVisible() {
        // A hidden container means the carousel cannot be on screen, so the offset walk below is
        // skipped.
        if (badgesContainer.getVisibility() != View.VISIBLE) return false;

        Rect containerBounds = new Rect();
        // A ScrollView's drawing rect is shifted by its scroll position, so its top and bottom
        // give the visible band in content coordinates, the same space as objectiveTop.
        mellaTraContent.getDrawingRect(containerBounds);
        View currentView = badgesCarousel;

        float objectiveTop;
        // Adds each view's Y offset from the carousel up to the scroll view, which gives the
        // carousel's top in scroll-content coordinates. The carousel must be a descendant of
        // mellaTraContent, or the walk runs past the root.
        for (objectiveTop = 0; !currentView.equals(mellaTraContent); currentView = (View) currentView.getParent()) {
            objectiveTop += currentView.getY();
        }
        float objectiveBottom = objectiveTop + badgesCarousel.getHeight();
        // The comparisons are strict, so a carousel edge that exactly touches the viewport edge
        // counts as not fully visible. Example: with a visible band from 400 to 1200, a carousel
        // top of 500 and a height of 300, the bottom is 800 and the result is true. Scrolled so
        // the band starts at 600, the result is false.
        return (containerBounds.top < objectiveTop && containerBounds.bottom > objectiveBottom);
    }

    @Override
    public void shareBadge(RewardsBadge badge) {
        getRewardsRouter().shareBadge(getActivity(), badge);
    }

    @Override
    public void showUnavailableAtStoreDialog() {
        // isAdded guards the fragment-manager call. The tag lookup keeps a second copy of the
        // dialog from opening while one is already shown.
        if (isAdded() && (getFragmentManager().findFragmentByTag("REWARDS_UNAVAILABLE_AT_STORE_DIALOG_FRAGMENT_TAG") == null)) {
            RewardsUnavailableDialogFragment dialog = new RewardsUnavailableDialogFragment();
            dialog.show(getFragmentManager(), "REWARDS_UNAVAILABLE_AT_STORE_DIALOG_FRAGMENT_TAG");
        }
    }

    @Override
    public void showBadgeDetail(RewardsBadge badge) {
        getRewardsRouter().showBadgeDetail(getActivity(), badge);
    }

    @Override
    public void onBadgeClick(@NonNull RewardsBadge badge) {
        // The presenter is told first, and then the detail modal is opened here directly rather
        // than through showBadgeDetail.
        getPresenter().onBadgeClicked(badge);
        BadgeDetailModalActivity.show(getActivity(), badge);
    }

    @Override
    public void openBadgesInfo() {
        getRewardsRouter().openBadgesInfo(getActivity());
    }

    @Override
    public void showEmptyState() {
        mellaTraContent.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRewardsProgress(int numOrdersRequired, int numOrdersLeft) {
        // Showing progress puts the content back in place of the empty state.
        mellaTraContent.setVisibility(View.VISIBLE);
        emptyStateContainer.setVisibility(View.GONE);
        // Zero orders left shows the earned panel. Otherwise the count and its plural label are
        // shown, with the plural form chosen by numOrdersLeft.
        if (numOrdersLeft == 0) {
            rewardEarnedContainer.setVisibility(View.VISIBLE);
            ordersToGoContainer.setVisibility(View.GONE);
        } else {
            rewardEarnedContainer.setVisibility(View.GONE);
            ordersToGoContainer.setVisibility(View.VISIBLE);
            ordersToGoCountLabel.setText(String.valueOf(numOrdersLeft));
            ordersToGoLabel.setText(getResources().getQuantityString(R.plurals.rewards_orders_to_go, numOrdersLeft));
        }
        // The dial takes the total and the number completed. For example, 5 required with 2 left
        // sets a progress of 3 out of 5.
        progressDial.setProgress(numOrdersRequired, numOrdersRequired - numOrdersLeft);
        progressDial.animateProgress();
    }

    @Override
    public void showBadges(List<RewardsBadge> badges) {
        // Visibility is set before both update calls because each one reads badgesContainer's
        // visibility. Run earlier, the no-rewards panel and the carousel check would see the old
        // state.
        badgesAdapter.setBadges(badges);
        badgesContainer.setVisibility(View.VISIBLE);
        updateNoRewardsVisibility();
        updateBadgesCarousel();
    }

    @Override
    public void setLoading(boolean isLoading) {
        progressBar.setVisibility((isLoading) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(JimmyJohnsException e, @Nullable DialogFactory.DialogCallback dismissCallback) {
        DialogFactory.showError(getActivity(), e, dismissCallback);
    }

    private void pulseView(@NonNull View view) {
        // One pulse grows the view to 110% in 150 ms and shrinks it back in 350 ms. The set plays
        // the pulse twice after a 300 ms delay, 1.3 s in all.
        ObjectAnimator scaleUp = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 1.1f), PropertyValuesHolder.ofFloat("scaleY", 1.1f));
        scaleUp.setDuration(150);

        ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 1f), PropertyValuesHolder.ofFloat("scaleY", 1f));
        scaleDown.setDuration(350);

        AnimatorSet pulse = new AnimatorSet();
        // Clones are used because an AnimatorSet treats each animator object as a single node, so
        // reusing scaleUp and scaleDown could not play them a second time in the sequence.
        pulse.playSequentially(scaleUp, scaleDown, scaleUp.clone(), scaleDown.clone());
        pulse.setStartDelay(300);
        pulse.start();
    }

    @NonNull
    public SpannableString buildBadgesTitle() {
        String completeBadgeTitle = getResources().getString(R.string.achievement_badges);
        SpannableString spannableString = new SpannableString(completeBadgeTitle);
        String achievementString = getResources().getString(R.string.achievement);
        // Both the achievement and badges strings must occur inside the full title. Otherwise
        // indexOf returns -1, and setSpan does not accept a negative start.
        int achievementStringIndexOf = completeBadgeTitle.indexOf(achievementString);
        int achievementStringEnd = achievementStringIndexOf + achievementString.length();

        spannableString.setSpan(achievementString, achievementStringIndexOf, achievementStringEnd, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.label_badges_carousel_title_left)), achievementStringIndexOf, achievementStringEnd, 0);

        String badgeString = getResources().getString(R.string.badges);
        int badgeStringIndexOf = completeBadgeTitle.indexOf(badgeString);
        int badgeStringEnd = badgeStringIndexOf + badgeString.length();

        spannableString.setSpan(badgeString, badgeStringIndexOf, badgeStringEnd, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.label_badges_carousel_title_right)), badgeStringIndexOf, badgeStringEnd, 0);

        return spannableString;
    }

    @NonNull
    public SpannableString buildBadgesSubtext() {
        String completeSubText = getResources().getString(R.string.badges_subtext);
        SpannableString spannableString = new SpannableString(completeSubText);
        String badgeFaqString = getResources().getString(R.string.badge_faq);
        // As with the title, the FAQ phrase must occur inside the subtext for the span range to be
        // valid.
        int faqStringIndexOf = completeSubText.indexOf(badgeFaqString);
        int faqStringEnd = faqStringIndexOf + badgeFaqString.length();

        // Tapping the FAQ phrase posts an empty result under BADGES_FAQ_REQUEST_KEY to the
        // activity's fragment manager, where a listener registered for that key handles it. The
        // span only receives taps because onViewCreated gives the subtext a LinkMovementMethod.
        ClickableTextSpan clickableSpan = new ClickableTextSpan() {
            @Override
            public void onClick(View widget) {
                Bundle result = new Bundle();
                requireActivity().getSupportFragmentManager().setFragmentResult("BADGES_FAQ_REQUEST_KEY", result);
            }
        };
        spannableString.setSpan(clickableSpan, faqStringIndexOf, faqStringEnd, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.t_and_c_privacy_policy_link)), faqStringIndexOf, faqStringEnd, 0);
        return spannableString;
    }

    @OnClick(R.id.saveToGooglePayButton)
    void onSaveToGooglePayClicked() {
        getPresenter().onSaveToGooglePay();
    }

    @Override
    public void showRedeemableRewards(@NonNull List<MellaTraContract.RedeemableRow> redeemableRows, int numRedeemableRewards) {
        mellaTraContent.setVisibility(View.VISIBLE);
        emptyStateContainer.setVisibility(View.GONE);
        setRedeemableCount(numRedeemableRewards);
        // With no redeemable rewards the rows are hidden and cleared, so old rows do not linger.
        // updateNoRewardsVisibility reads this visibility, so it has to run last.
        if (numRedeemableRewards == 0) {
            rewardRowsContainer.setVisibility(View.GONE);
            rewardRowsContainer.removeAllViews();
        } else renderRedeemableRewards(redeemableRows);
        updateNoRewardsVisibility();
    }

    private void renderRedeemableRewards(@NonNull List<MellaTraContract.RedeemableRow> redeemableRows) {
        rewardRowsContainer.setVisibility(View.VISIBLE);
        // Rows are rebuilt on every call, so removing the old children first keeps them from
        // piling up.
        rewardRowsContainer.removeAllViews();

        for (int i = 0; i < redeemableRows.size(); i++) {
            final MellaTraContract.RedeemableRow redeemableRow = redeemableRows.get(i);
            ViewGroup redeemableRewardView = (ViewGroup) getLayoutInflater().inflate(R.layout.row_rewards_home_redeemable_reward, rewardRowsContainer, false);
            TextView rewardNameLabel = redeemableRewardView.findViewById(R.id.rewardNameLabel);
            TextView rewardRedeemByLabel = redeemableRewardView.findViewById(R.id.rewardRedeemByLabel);
            StarButton redeemButton = redeemableRewardView.findViewById(R.id.redeemButton);

            rewardNameLabel.setText(redeemableRow.name);
            // When TextHelper.isEmpty reports no redeem-by value, the label is hidden instead of
            // showing the format string without a date.
            if (!TextHelper.isEmpty(redeemableRow.redeemBy)) rewardRedeemByLabel.setText(getString(R.string.label_redeem_by, redeemableRow.redeemBy));
            else rewardRedeemByLabel.setVisibility(View.GONE);

            // The tag stores the row index so the shared click handlers can tell the presenter
            // which row was tapped. The index matches the row's position in redeemableRows.
            redeemButton.setTag(i);
            // A redeemed row offers removal with an active button, and an unredeemed row offers
            // redemption with an inactive one. Each button gets the matching accessibility
            // description and click handler.
            if (redeemableRow.redeemed) {
                redeemButton.setContentDescription(getResources().getString(R.string.accessible_remove_reward));
                redeemButton.setText(getResources().getString(R.string.remove));
                redeemButton.setActive(true);
                redeemButton.setOnClickListener(this::onRemoveRewardClicked);
            } else {
                redeemButton.setContentDescription(getResources().getString(R.string.accessible_redeem_reward));
                redeemButton.setText(getResources().getString(R.string.redeem_reward));
                redeemButton.setActive(false);
                redeemButton.setOnClickListener(this::onRedeemRewardClicked);
            }
            rewardRowsContainer.addView(redeemableRewardView);
        }
    }

    private void setRedeemableCount(int numRewards) {
        String numRewardsString = String.valueOf(numRewards);
        // The count is used both to select the plural form and as the format argument.
        String fullText = getResources().getQuantityString(R.plurals.label_redeemable_rewards_count, numRewards, numRewardsString);
        SpannableString spannableString = new SpannableString(fullText);
        // Both spans start at index 0, which assumes the formatted text begins with the count. For
        // 12, the color covers indices 0 to 2 and the 1.6× size span covers 0 to 3, one character
        // past the number.
        SpanHelper.applyColor(getContext(), spannableString, R.color.label_secondary, 0, numRewardsString.length());
        spannableString.setSpan(new RelativeSizeSpan(1.6f), 0, numRewardsString.length() + 1, 17);
        redeemableRewardsTitleLabel.setText(spannableString);
    }

    private void onRedeemRewardClicked(View view) {
        // renderRedeemableRewards set this tag to an int index, so the unboxing cast holds for the
        // buttons built there.
        int position = (Integer) view.getTag();
        getPresenter().onRedeemReward(position);
    }

    private void onRemoveRewardClicked(View view) {
        int position = (Integer) view.getTag();
        getPresenter().onRemoveReward(position);
    }

    @OnClick(R.id.startAnOrderButton)
    void retryButtonClicked() {
        getPresenter().onRetry();
    }

    @Override
    public void showBadgesAlert(@NonNull List<RewardsBadge> rewardsBadges) {
        // Launched through resultLauncher, so an OK result comes back through
        // onStartActivityResult and on to the presenter.
        BadgesAlertModalActivity.showForResult(resultLauncher, getActivity(), rewardsBadges);
    }

    @Override
    public void startOrderForReward(@NonNull Reward reward) {
        // Both choices start an order that goes to the menu carrying the reward, and only the
        // order type differs.
        DialogHelper.showOrderTypeDialog(getActivity(), new DialogHelper.OrderTypeCallback() {
            @Override
            public void onDeliverySelected() {
                // delivery
                StartOrderActivity.startOrder(getActivity(), OrderType.DELIVERY, StartOrderContract.Destination.MENU, reward);
            }

            @Override
            public void onPickupSelected() {
                // pickup
                StartOrderActivity.startOrder(getActivity(), OrderType.PICKUP, StartOrderContract.Destination.MENU, reward);
            }
        });
    }

    @Override
    public void hideEmptyState() {
        // Unlike showEmptyState, this hides both panels, so neither the content nor the error
        // message is shown.
        mellaTraContent.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.GONE);
    }

    @Override
    public void openCheckout() {
        CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
    }

    @Override
    public void openNewOrder() {
        getRewardsRouter().openNewOrder(getActivity());
    }

    private void updateBadgesCarousel() {
        // When the carousel is fully in view, the presenter gets the layout manager and the
        // adapter's current list; otherwise it gets the hidden call. This runs after badge
        // changes, on resume and on every scroll while resumed.
        if (isCarouselFullyVisible()) getPresenter().onCarouselVisible(layoutManager, badgesAdapter.getBadges());
        else getPresenter().onCarouselHidden();
    }

    private void updateNoRewardsVisibility() {
        // The no-rewards panel shows only when neither the reward rows nor the badges container is
        // visible.
        noRewardsViewsContainers.setVisibility((rewardRowsContainer.getVisibility() == View.VISIBLE) || (badgesContainer.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
    }

    private void onStartActivityResult(ActivityResult result) {
        // Only RESULT_OK is forwarded, and cancelled or other results are ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            getPresenter().onBadgesAlertResult();
        }
    }

    public OrderManager getRewardsRouter() {
        return OrderManager.getInstance();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scroll listener is attached only between onResume and onPause, so a paused screen
        // sends no carousel updates.
        mellaTraContent.getViewTreeObserver().removeOnScrollChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mellaTraContent.getViewTreeObserver().addOnScrollChangedListener(this);
        // Checks again at once, because the viewport may have changed while paused and no scroll
        // event would report it.
        updateBadgesCarousel();
    }

    @Override
    public void onScrollChanged() {
        updateBadgesCarousel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The empty state is preset as an error screen with a single retry button, and the second
        // star button is hidden.
        emptyStateHeaderMessage.setText(R.string.oops);
        emptyStateDescription.setText(R.string.failure_to_retrieve_rewards_information);

        emptyStateButtonContainer.setVisibility(View.VISIBLE);
        hiddenButton.setVisibility(View.GONE);
        retryButton.setText(R.string.retry);

        badgesTitle.setText(buildBadgesTitle());
        badgesTitle.setMovementMethod(LinkMovementMethod.getInstance());

        badgesSubtext.setText(buildBadgesSubtext());
        // Without LinkMovementMethod the FAQ span built in buildBadgesSubtext would not receive
        // taps.
        badgesSubtext.setMovementMethod(LinkMovementMethod.getInstance());

        // Horizontal and not reversed, so badges run left to right in list order.
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        badgesCarousel.setLayoutManager(layoutManager);

        // Starts with an empty list, which showBadges later replaces. The fragment itself receives
        // badge taps.
        badgesAdapter = new BadgesAdapter(getActivity(), new ArrayList<>(), this);
        badgesCarousel.setAdapter(badgesAdapter);

        // Called last so that the adapter, layout manager and preset texts already exist when the
        // presenter starts pushing data into the view.
        getPresenter().onViewReady();
    }
}
