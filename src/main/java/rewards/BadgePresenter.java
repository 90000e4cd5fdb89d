/*
 * Fills a badge screen from one RewardsBadge and tracks an analytics impression on each resume
 * outside detail mode. A fragment implements the view interface. The alert type chosen at creation
 * decides whether the headline shows, which title appears and whether insets are applied.
 */
package rewards;

import android.os.Bundle;
import android.text.SpannableStringBuilder;

import androidx.core.graphics.Insets;

import app.alerts.AlertType;
import app.lifecycle.BasePresenter;
import app.resources.AppContext;
import app.resources.StringIds;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.utils.RewardsBadgeHelper;

class BadgePresenter extends BasePresenter {
    BadgeView view;
    RewardsBadge badge;
    AlertType modalStatus;
    final CartPresenter analytics;


    BadgePresenter(BadgeView view, RewardsBadge badge,
                   AlertType modalStatus, CartPresenter analytics) {
        this.view = view;
        this.badge = badge;
        this.modalStatus = modalStatus;
        this.analytics = analytics;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // outside detail mode, show the alert headline and the badge name
        if (modalStatus != AlertType.DETAIL) {
            view.showAlertHeadline(badge.getAlertHeadline());
            view.setName(badge.getName());
        } else {
            view.hideAlertHeadline();
            // In detail mode the title is a fixed string instead of the badge name.
            view.setName(AppContext.getStringById(StringIds.badgeDetailsTitle));
        }

        view.loadImage(badge.getImageUrl());
        view.setDescription(badge.getDescription());

        SpannableStringBuilder str = RewardsBadgeHelper.formatBadgeDescription(badge);
        // The formatted text is optional; when it is null, the view's details field is not
        // touched.
        if (str != null) {
            view.showDetailsText(str);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen counts another impression.
        if (modalStatus != AlertType.DETAIL) {
            analytics.trackBadgeCarouselImpression(badge);
        }
    }

    void applyInsetsIfNotMulti(Insets insets, int imeBottomInset) {
        // In MULTI_ALERT mode the insets are skipped and the root keeps its padding.
        if (modalStatus != AlertType.MULTI_ALERT) {
            view.applyInsets(insets, imeBottomInset);
        }
    }

    interface BadgeView {
        void loadImage(String imageUrl);
        void setName(String name);
        void setDescription(String description);
        void showDetailsText(SpannableStringBuilder str);
        void showAlertHeadline(String headline);
        void hideAlertHeadline();
        void applyInsets(Insets insets, int imeBottomInset);
    }
}
