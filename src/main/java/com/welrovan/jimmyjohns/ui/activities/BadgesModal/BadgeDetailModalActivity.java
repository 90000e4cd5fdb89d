/*
 * Full-screen modal that shows one rewards badge, chosen by the caller through launch and carried
 * in the "EXTRA_BADGE" intent extra. createPresenter reads the badge back out of the intent.
 * onCreate asks the presenter to show it, which comes back as showBadgeFragment and places a
 * fragment that matches the badge's status. Tapping the image closes the screen through the
 * presenter, and each resume logs the badge view through the cart presenter.
 */
package com.welrovan.jimmyjohns.ui.activities.BadgesModal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import activities.DarkBaseActivity;
import app.alerts.AlertType;
import app.binding.ImageContainerBinding;
import cart.CartPresenter;
import app.network.OrderingService;
import app.resources.ResourceIds;
import app.session.SessionManager;
import rewards.ProgressBadgeFragment;
import rewards.RewardsBadgeFragment;

/**
 * Displays details of a single badge.
 */
public class BadgeDetailModalActivity
    extends DarkBaseActivity implements BadgeDetailPresenter.BadgeDetailView {
    /**
     * The badge travels as a parcelable extra, and createPresenter reads it back under the same
     * key, so the two keys must stay identical.
     */
    public static void launch(Activity from, RewardsBadge badge) {
        Intent intent = new Intent(from, BadgeDetailModalActivity.class);
        intent.putExtra("EXTRA_BADGE", badge);
        from.startActivity(intent);
    }

    /**
     * The image serves as the close control, and showBadge is requested right after that listener
     * is set, so the badge fragment is placed during onCreate.
     */
    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ImageContainerBinding) getBinding()).image.setOnClickListener(this::onCloseClick);

        ((BadgeDetailPresenter) getLifecycleDelegate()).showBadge();
    }

    private void onCloseClick(View image) {
        ((BadgeDetailPresenter) getLifecycleDelegate()).onCloseClicked();
    }

    @Override
    public Toolbar getToolbar() {
        //no toolbar
        return null;
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(insets, imeBottomInset, cornerInset);

        // Only the top inset is applied, as padding on the root; the bottom and keyboard insets
        // are not used on this screen.
        WindowInsetsUtils.applyInsetsTopPaddingDefault(insets, ((ImageContainerBinding) getBinding()).getRoot());
    }

    @NonNull
    @Override
    public ImageContainerBinding createBinding(@NonNull LayoutInflater inflater) {
        return ImageContainerBinding.inflate(inflater);
    }

    @NonNull
    @Override
    public BadgeDetailPresenter createPresenter(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // getParcelableExtra returns null when the extra is missing, and that null is passed on to
        // the presenter as the badge.
        RewardsBadge badge = (RewardsBadge) intent.getParcelableExtra("EXTRA_BADGE");
        return new BadgeDetailPresenter(this,
            OrderingService.getInstance(),
            SessionManager.getInstance(),
            badge);
    }

    @Override
    public void showBadgeFragment(RewardsBadge badge) {
        // AVAILABLE badges get the progress fragment and ACHIEVED badges get the rewards fragment,
        // both in DETAIL mode; any other status adds nothing and leaves the container empty.
        // replace swaps out whatever fragment the container already held.
        switch (badge.getStatus()) {
            case AVAILABLE:
                ProgressBadgeFragment progress = ProgressBadgeFragment.newInstance(badge, AlertType.DETAIL);
                getSupportFragmentManager()
                    .beginTransaction()
                    .replace(ResourceIds.fragmentContainer, progress, "AVAILABLE_BADGE_FRAGMENT_TAG")
                    .commit();
                break;
            case ACHIEVED:
                RewardsBadgeFragment rewards = RewardsBadgeFragment.newInstance(badge, AlertType.DETAIL);
                getSupportFragmentManager()
                    .beginTransaction()
                    .replace(ResourceIds.fragmentContainer, rewards, "ACHIEVED_BADGE_FRAGMENT_TAG")
                    .commit();
                break;
            default:
                break;
        }
    }

    //BadgeDetailView

    @Override
    public void onAction() {
        // The badge comes from the presenter, so the badge that gets tracked is the one passed in
        // through the intent.
        getCartPresenter()
            .trackRewardsBadgeScreen(this, ((BadgeDetailPresenter) getLifecycleDelegate()).getBadge());
    }

    public CartPresenter getCartPresenter() {
        return CartPresenter.getInstance();
    }
}
