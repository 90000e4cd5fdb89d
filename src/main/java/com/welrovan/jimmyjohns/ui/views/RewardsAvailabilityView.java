/*
 * Row showing whether rewards can be used at a store. It hides itself when rewards are off for the
 * customer or the store does not support them; otherwise it shows an available or unavailable
 * message, depending on whether the current order already has a reward applied.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.binding.InlineRowBinding;
import app.resources.StringIds2;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.store.Store;

public class RewardsAvailabilityView extends RelativeLayout  {

    private InlineRowBinding binding;

    public RewardsAvailabilityView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }


    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        binding = InlineRowBinding.inflateInto(inflater, this);
    }

    /**
     * showRewards (rewards enabled for the customer) decides whether the row shows at all; the
     * applied state is the current order's.
     */
    public void bind(Store store, boolean showRewards) {
        SessionManager session = SessionManager.getInstance();
        if (showRewards) {
            // With no order in the session the reward counts as not applied, so a store that
            // supports rewards shows the available message.
            updateAvailability(store, session.hasOrder() && session.getOrder().getAppliedRewardInfo() != null);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void updateAvailability(Store currentStore, boolean rewardApplied) {
        // Store support is checked first, so a store without rewards hides the row whatever
        // rewardApplied is.
        if (currentStore.supportsRewards()) {
            if (rewardApplied) {
                // An applied reward shows the unavailable text and hides the icon.
                showRewardsUnavailable();
            }
            else {
                showRewardsAvailable();
            }
            setVisibility(View.VISIBLE);
        }
        else {
            setVisibility(View.GONE);
        }
    }

    private void showRewardsAvailable() {
        binding.inlineRowIcon.setVisibility(View.VISIBLE);
        binding.inlineRowText.setText(StringIds2.rewardsAvailableLabel);
    }

    private void showRewardsUnavailable() {
        binding.inlineRowIcon.setVisibility(View.GONE);
        binding.inlineRowText.setText(StringIds2.rewardsUnavailableLabel);
    }
}
