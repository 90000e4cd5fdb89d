/*
 * Shows a rewards feature tile whose icon, text and buttons depend on the customer's rewards and
 * the current order. showRewards picks one of four layouts: a sign-in prompt, no rewards, a single
 * reward or several rewards. Each layout fills the tile, wires one button and calls refresh. Every
 * button handler first reports a secondary banner CTA click with the tile's current text and the
 * button label, then calls the listener. The analytics name therefore reflects the last layout
 * shown.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.utils.EncryptedContactStore;

import app.binding.FeatureTileBinding;

import app.resources.DrawableIds;

import app.resources.StringIds2;

import cart.CartPresenter;

public class RewardsView extends ConstraintLayout {

    /**
     * Each button click reaches exactly one of these callbacks, except a reward tap, which reaches
     * onRewardTapped and then one more.
     */
    public interface RewardsListener {
        void onRewardTapped(Reward reward);
        void onOrderTapped(Order order);
        void onApplyReward(Customer customer, Order order, Reward reward);
        void onRewardUnsupported();
        void onCloseRequested();
        void onRewardDeclined(Reward reward);
        void onContactRequested(ContactInfo contactInfo);
        void onDismissed();
    }

    private final RewardsListener listener;
    private final FeatureTileBinding binding;
    private final CartPresenter analytics;

    public RewardsView(Context context, RewardsListener listener, CartPresenter analytics) {
        super(context);
        binding = FeatureTileBinding.inflate((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE), this, true);
        this.listener = listener;
        this.analytics = analytics;
    }

    @NonNull
    public String getAnalyticsName() {
        // Reads the text shown in the tile, so its value changes with each show method.
        return binding.featureTileText.getText().toString();
    }

    public void showRewards(Customer customer, Order order) {
        // A missing customer, rewards info or rewards list leads to the sign-in prompt, and the
        // customer is passed along even if it is null.
        if(customer == null || customer.getRewardsInfo() == null || customer.getRewardsInfo()
                .getRewards() == null) {
            showSignInPrompt(customer);
            return;
        }

        int rewards = 0;

        // Counts are summed across entries, so rewards with quantities 1 and 2 total 3 and take
        // the multiple-rewards layout.
        for(Reward reward : customer.getRewardsInfo().getRewards()) {
            rewards += reward.getQuantity();
        }

        String firstName = customer.getContactInfo().getFirstName();

        if(rewards < 1) {
            // With no rewards, the close action is offered only when there is an order; otherwise
            // the retry action is wired.
            showNoRewards(order != null);
        } else if(rewards == 1) {
            // A total of exactly 1 shows the first entry of the rewards list.
            showSingleReward(customer, order, customer.getRewardsInfo().getRewards().get(0),
                    firstName);
        } else {
            showMultipleRewards(rewards, firstName);
        }
    }

    private void onNoThanksClicked(String name, View view) {
        analytics.trackSecondaryBannerCtaClick(getAnalyticsName(), name);
        listener.onDismissed();
    }

    private void onCloseClicked(String name, View view) {
        analytics.trackSecondaryBannerCtaClick(getAnalyticsName(), name);
        listener.onCloseRequested();
    }

    private void onRetryClicked(String name, View view) {
        analytics.trackSecondaryBannerCtaClick(getAnalyticsName(), name);
        // Declines with a null reward, since this path has no reward to pass.
        listener.onRewardDeclined(null);
    }

    private void onContactClicked(Customer customer, String name, View view) {
        // Without a customer, contact info comes from EncryptedContactStore for this view's
        // context.
        ContactInfo contact =  customer != null ? customer.getContactInfo() : EncryptedContactStore
                .getContactInfo(getContext());
        analytics.trackSecondaryBannerCtaClick(getAnalyticsName(), name);
        // The create-account event is reported before the listener is told.
        analytics.trackCreateAccountFromRewards();
        listener.onContactRequested(contact);
    }

    private void onOrderRewardClicked(String name, Order order, View view) {
        analytics.trackSecondaryBannerCtaClick(getAnalyticsName(), name);
        listener.onOrderTapped(order);
    }

    private void onRewardClicked(String name, Reward reward, Order order, Customer customer,
            View view) {
        analytics.trackSecondaryBannerCtaClick(getAnalyticsName(), name);
        // onRewardTapped is always reported first. After that, a missing order declines the
        // reward, a store without reward support reports unsupported, and otherwise the reward is
        // applied to the order.
        listener.onRewardTapped(reward);
        if(order == null) {
            listener.onRewardDeclined(reward);
        } else if(!order.getStore().supportsRewards()) {
            listener.onRewardUnsupported();
        } else {
            listener.onApplyReward(customer, order, reward);
        }
    }

    private void showMultipleRewards(int rewardQuantity, String firstName) {
        // The button label doubles as the analytics name for its click.
        String noThanks = getResources().getString(StringIds2.rewardsMultipleButton);

        binding.featureTile.setIcon(DrawableIds.rewardsMultiple, getContext().getString(StringIds2
                .rewardsMultipleIconDescription));
        // The total quantity fills the title's format argument, and the first name fills the
        // body's.
        binding.featureTile.setTitle(getContext().getString(StringIds2.rewardsMultipleTitle,
                rewardQuantity));
        binding.featureTile.setBody(getContext().getString(StringIds2.rewardsMultipleBody, firstName));
        binding.featureTile.setButton(
                noThanks,
                view -> {
                    onNoThanksClicked(noThanks, view);
                }
        );
        binding.featureTile.hideAppliedState();

        binding.featureTile.refresh();
    }

    private void showNoRewards(boolean canClose) {
        binding.featureTile.setIcon(DrawableIds.rewardsEmpty, getContext().getString(StringIds2.rewardsEmptyIconDescription));
        binding.featureTile.setTitle(StringIds2.rewardsEmptyTitle);
        binding.featureTile.setBody(StringIds2.rewardsEmptyBody);
        if(canClose) {
            // Each branch captures its own label, so the click report names the button actually
            // shown.
            String name = getResources().getString(StringIds2.rewardsEmptyOrderButton);
            binding.featureTile.setButton(name,
                    view -> {
                        onCloseClicked(name, view);
                    }
            );
        } else {
            String name = getResources().getString(StringIds2.rewardsEmptyButton);
            binding.featureTile.setButton(
                    name,
                    view -> {
                        onRetryClicked(name, view);
                    });
        }
        binding.featureTile.hideAppliedState();

        binding.featureTile.refresh();
    }

    private void showSignInPrompt(Customer customer) {
        binding.featureTile.setIcon(DrawableIds.rewardsSignIn, getContext().getString(StringIds2.rewardsSignInIconDescription));
        binding.featureTile.setTitle(StringIds2.rewardsSignInTitle);
        binding.featureTile.setBody(StringIds2.rewardsSignInBody);
        String name = getResources().getString(StringIds2.rewardsSignInButton);
        binding.featureTile.setButton(
                name,
                view -> {
                    onContactClicked(customer, name, view);
                }
        );
        binding.featureTile.hideAppliedState();
        binding.featureTile.refresh();
    }

    private void showSingleReward(Customer customer, Order order, Reward reward, String firstName) {

        // The reward counts as used only when the order has applied-reward info whose reward id
        // equals this reward's id.
        boolean alreadyUsed = (order != null && order.getAppliedRewardInfo() != null &&
                reward.getId().equals(order.getAppliedRewardInfo().getRewardId()));

        // An empty description falls back to the default body formatted with the first name.
        String body = reward.getDescription().isEmpty() ? getContext().getString(
                StringIds2.rewardsSingleDefaultBody, firstName) : reward.getDescription();
        binding.featureTile.setIcon(DrawableIds.rewardsSingle, getContext().getString(StringIds2
                .rewardsSingleIconDescription));
        binding.featureTile.setTitle(reward.getTitle());
        binding.featureTile.setBody(body);

        // An applied reward gets the applied state and a secondary button that opens the order;
        // otherwise the applied state is hidden and a primary button applies the reward.
        if(alreadyUsed) {
            String name = getResources().getString(StringIds2.rewardAppliedButton);
            binding.featureTile.showAppliedState();
            String cta = getResources().getString(StringIds2.rewardAppliedButtonDescription);
            binding.featureTile.setSecondaryButtonWithDescription(
                    name,
                    cta,
                    view -> {
                        onOrderRewardClicked(name, order, view);
                    }
            );
        } else {
            String name = getResources().getString(StringIds2.rewardApplyButton);
            binding.featureTile.hideAppliedState();
            String cta = getResources().getString(StringIds2.rewardApplyButtonDescription);
            binding.featureTile.setPrimaryButtonWithDescription(
                    name,
                    cta,
                    view -> onRewardClicked(name, reward, order, customer, view)
            );
        }
        binding.featureTile.refresh();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the tile is toggled, and super.setEnabled is not called.
        binding.featureTile.setEnabled(enabled);
    }
}
