/*
 * Drives a progress badge view from one RewardsBadge. onViewCreated pushes the name, image,
 * descriptions, nested progress rows, status end text and terms into the view, and toggleDetails
 * switches the terms between expanded and collapsed. Impressions are tracked on each resume
 * outside detail mode, and insets are applied unless the alert type is MULTI_ALERT. The view holds
 * the expanded state, and the presenter only reads it through isDetailsVisible.
 */
package rewards;

import android.os.Bundle;
import android.text.SpannableStringBuilder;

import androidx.core.graphics.Insets;

import app.alerts.AlertType;
import app.lifecycle.BasePresenter;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.rewards.NestedRewardsBadgeProgress;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.utils.RewardsBadgeHelper;

import java.util.ArrayList;
import java.util.List;

class ProgressBadgePresenter extends BasePresenter {
    ProgressBadgeView view;
    RewardsBadge badge;
    AlertType modalStatus;
    final CartPresenter analytics;


    ProgressBadgePresenter(ProgressBadgeView view, RewardsBadge badge,
                           AlertType modalStatus, CartPresenter analytics) {
        this.view = view;
        this.badge = badge;
        this.modalStatus = modalStatus;
        this.analytics = analytics;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // outside detail mode, show the alert headline
        if (modalStatus != AlertType.DETAIL) {
            view.showAlertHeadline(badge.getAlertHeadline());
        } else {
            view.hideAlertHeadline();
        }

        view.setName(badge.getName());
        view.loadImage(badge.getImageUrl());
        view.setDescription(badge.getDescription());

        SpannableStringBuilder str = RewardsBadgeHelper.formatBadgeDescription(badge);
        if (str != null) {
            view.showDetailsText(str);
        }

        // A null progress counts as an empty list, so no rows are shown; progress with three
        // nested items shows three rows.
        List<NestedRewardsBadgeProgress> nestedProgressItems = badge.getProgress() == null
                ? new ArrayList<>(): badge.getProgress().getNestedProgressItems();
        if (!nestedProgressItems.isEmpty()) {
            // Reads the items from the badge again; this line is reached only when progress is
            // non-null.
            view.showNestedProgress(badge.getProgress().getNestedProgressItems());
        }

        String statusEndDescription = badge.getStatusEndDescription();
        // The status end field is made visible only here, when the text is non-empty.
        if (!statusEndDescription.isEmpty()) {
            view.showStatusEndDescription(statusEndDescription);
        }

        String tAndC = badge.getTermsAndConditions();
        // With terms present the footer starts collapsed; without them the footer row is hidden,
        // so toggleDetails cannot be reached by tapping it.
        if (!tAndC.isEmpty()) {
            view.showTermsAndConditions(tAndC);
            view.collapseDetails();
        } else {
            view.hideDetails();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume counts an impression, except in DETAIL mode.
        if (modalStatus != AlertType.DETAIL) {
            analytics.trackBadgeCarouselImpression(badge);
        }
    }

    void applyInsetsIfNotMulti(Insets insets, int imeBottomInset) {
        // In MULTI_ALERT mode the view's applyInsets is not called.
        if (modalStatus != AlertType.MULTI_ALERT) {
            view.applyInsets(insets, imeBottomInset);
        }
    }

    void toggleDetails() {
        // Collapsing calls trackBadgeSelection, while expanding adds nothing.
        if (view.isDetailsVisible()) {
            view.collapseDetails();
            analytics.trackBadgeSelection(badge);
        } else {
            view.expandDetails();
        }
    }

    interface ProgressBadgeView {
        void loadImage(String imageUrl);
        void setName(String name);
        void setDescription(String description);
        void showDetailsText(SpannableStringBuilder str);
        void showAlertHeadline(String headline);
        void hideAlertHeadline();
        void showStatusEndDescription(String statusEndDescription);
        void showNestedProgress(List nestedRewards);
        void applyInsets(Insets insets, int imeBottomInset);

        boolean isDetailsVisible();
        void hideDetails();
        void expandDetails();
        void collapseDetails();
        void showTermsAndConditions(String badge);
    }
}
