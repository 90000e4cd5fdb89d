/*
 * Shows a rewards badge in a scrolling detail layout and serves as the passive view for
 * BadgePresenter, which it builds from the badge and alert type stored in its arguments. Binding
 * fields keep their layout names but hold badge content: descriptionText holds the badge name or
 * the detail title, and priceText holds the formatted details. Insets go through the presenter,
 * which skips them in MULTI_ALERT mode.
 */
package rewards;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;

import app.binding.ScrollDetailBinding;
import app.resources.DimenIds;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import base.BaseFragment;

import app.alerts.AlertType;

public class RewardsBadgeFragment extends BaseFragment<BadgePresenter, ScrollDetailBinding>
        implements BadgePresenter.BadgeView {


    private CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    /**
     * The keys must match those read in createPresenter; the arguments survive fragment
     * recreation, so the presenter can be rebuilt from them.
     */
    public static RewardsBadgeFragment newInstance(RewardsBadge badge, AlertType modalStatus) {
        Bundle args = new Bundle();

        RewardsBadgeFragment fragment = new RewardsBadgeFragment();

        args.putParcelable("EXTRA_BADGE", badge);
        args.putSerializable("EXTRA_MODAL_STATUS", modalStatus);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BadgePresenter createPresenter(Bundle savedInstanceState) {
        // Expects the arguments set by newInstance; a missing key yields null.
        RewardsBadge badge = getArguments().getParcelable("EXTRA_BADGE");
        AlertType modalStatus = (AlertType) getArguments().getSerializable("EXTRA_MODAL_STATUS");
        return new BadgePresenter(this, badge, modalStatus, getAnalytics());
    }

    @Override
    public ScrollDetailBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        return ScrollDetailBinding.inflate(inflater, container, false);
    }

    @Override
    public void setName(String name) {
        getBinding().descriptionText.setText(name);
    }

    @Override
    public void setDescription(String description) {
        getBinding().subtitleText.setText(description);
    }

    @Override
    public void showDetailsText(SpannableStringBuilder formattedDescription) {
        getBinding().priceText.setVisibility(View.VISIBLE);
        // Called only when the presenter has formatted text; otherwise priceText keeps the
        // visibility its layout gives it.
        getBinding().priceText.setText(formattedDescription);
    }

    @Override
    public void showAlertHeadline(String headline) {
        getBinding().titleText.setVisibility(View.VISIBLE);
        getBinding().titleText.setText(headline);
    }

    @Override
    public void hideAlertHeadline() {
        getBinding().titleText.setVisibility(View.GONE);
    }

    @Override
    public void onApplyInsets(Insets insets, int imeBottomInset, int cornerInset) {
        // cornerInset is not passed on; the presenter decides whether to apply the other two
        // values.
        getPresenter().applyInsetsIfNotMulti(insets, imeBottomInset);
    }

    @Override
    public void applyInsets(Insets insets, int imeBottomInset) {
        // The helper gets the system insets, the keyboard inset and the badgeBottomPadding
        // dimension in whole pixels, and applies them to the root view.
        WindowInsetsUtils.applyInsetsBottomPadding(insets, imeBottomInset, getResources().getDimensionPixelOffset(DimenIds.badgeBottomPadding), getBinding().getRoot());
    }

    @Override
    public void loadImage(String imageUrl) {
        // Loads the badge image from its URL into the icon view through the shared badge image
        // loader.
        ImageLoader2.loadBadgeImage(getBinding().icon, imageUrl);
    }
}
