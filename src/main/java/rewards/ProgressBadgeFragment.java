/*
 * Shows a progress badge in a scrolling form layout and serves as the passive view for
 * ProgressBadgePresenter. The presenter is built from the badge and alert type that newInstance
 * stores in the fragment arguments, and it fills the fields in its own onViewCreated. Tapping the
 * footer row switches the terms text between expanded and collapsed. Binding fields keep their
 * layout names but hold badge content: fieldTwo holds the name, fieldOne the formatted details,
 * fieldThree the status end text and listLayout the nested progress rows.
 */
package rewards;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;

import app.alerts.AlertType;
import app.binding.ScrollFormBinding;
import app.resources.DimenIds;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.rewards.NestedRewardsBadgeProgress;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.ui.views.NestedRewardsBadgeProgressView;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import base.BaseFragment;

import java.util.List;

public class ProgressBadgeFragment extends BaseFragment<ProgressBadgePresenter, ScrollFormBinding>
        implements ProgressBadgePresenter.ProgressBadgeView {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The listener is set after super.onViewCreated; each tap on the footer row asks the
      // presenter to toggle the details.
      getBinding().footerLayout.setOnClickListener(this::onDetailsClicked);
    }

    private void onDetailsClicked(View v) {
        getPresenter().toggleDetails();
    }

    private CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    /**
     * The badge and alert type travel only in the arguments bundle, which survives fragment
     * recreation; the keys must match those read in createPresenter.
     */
    public static ProgressBadgeFragment newInstance(RewardsBadge badge, AlertType modalStatus) {
        Bundle args = new Bundle();

        ProgressBadgeFragment fragment = new ProgressBadgeFragment();

        args.putParcelable("EXTRA_BADGE", badge);
        args.putSerializable("EXTRA_MODAL_STATUS", modalStatus);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ProgressBadgePresenter createPresenter(Bundle savedInstanceState) {
        // Expects arguments set by newInstance; a missing key yields null.
        RewardsBadge badge = getArguments().getParcelable("EXTRA_BADGE");
        AlertType modalStatus = (AlertType) getArguments().getSerializable("EXTRA_MODAL_STATUS");
        return new ProgressBadgePresenter(this, badge, modalStatus, getAnalytics());
    }

    @Override
    public ScrollFormBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        return ScrollFormBinding.inflate(inflater, container, false);
    }

    @Override
    public void setName(String name) {
        getBinding().fieldTwo.setText(name);
    }

    @Override
    public void setDescription(String description) {
        getBinding().subtitleText.setText(description);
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
    public void showDetailsText(SpannableStringBuilder formattedDescription) {
        getBinding().fieldOne.setVisibility(View.VISIBLE);
        getBinding().fieldOne.setText(formattedDescription);
    }

    @Override
    public void showStatusEndDescription(String statusEndDescription) {
        getBinding().fieldThree.setVisibility(View.VISIBLE);
        getBinding().fieldThree.setText(statusEndDescription);
    }

    @Override
    public void showNestedProgress(List nestedRewards) {
        getBinding().listLayout.setVisibility(View.VISIBLE);
        getBinding().listLayout.removeAllViews();

        // The raw List is cast so each element is read as NestedRewardsBadgeProgress; any other
        // element type throws ClassCastException during the loop.
        for (NestedRewardsBadgeProgress item : (List<NestedRewardsBadgeProgress>) nestedRewards) {
            NestedRewardsBadgeProgressView itemView = new NestedRewardsBadgeProgressView(getContext());
            itemView.setProgress(item);
            getBinding().listLayout.addView(itemView);
        }
    }

    @Override
    public void onApplyInsets(Insets insets, int imeBottomInset, int cornerInset) {
        // Goes through the presenter so the MULTI_ALERT check lives in one place; cornerInset is
        // not passed on.
        getPresenter().applyInsetsIfNotMulti(insets, imeBottomInset);
    }

    @Override
    public void applyInsets(Insets insets, int imeBottomInset) {
        // The helper gets the system insets, the keyboard inset and the badgeBottomPadding
        // dimension, turned into whole pixels by getDimensionPixelOffset, and applies them to the
        // root view.
        WindowInsetsUtils.applyInsetsBottomPadding(insets, imeBottomInset, getResources().getDimensionPixelOffset(DimenIds.badgeBottomPadding), getBinding().getRoot());
    }

    @Override
    public boolean isDetailsVisible() {
        // The expanded state is read from the terms text's visibility rather than stored, so it
        // follows expandDetails and collapseDetails.
        return getBinding().footerText.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideDetails() {
        // Hides the whole footer row, as the presenter does when there are no terms, so there is
        // nothing left to tap.
        getBinding().footerLayout.setVisibility(View.GONE);
        getBinding().footerText.setVisibility(View.GONE);
    }

    @Override
    public void collapseDetails() {
        getBinding().footerText.setVisibility(View.GONE);
        // A scaleY of 1 shows the footer icon upright; expandDetails sets -1, which mirrors it
        // vertically.
        getBinding().footerIcon.setScaleY(1F);
    }

    @Override
    public void expandDetails() {
        getBinding().footerText.setVisibility(View.VISIBLE);
        getBinding().footerIcon.setScaleY(-1F);
    }

    @Override
    public void loadImage(String imageUrl) {
        ImageLoader2.loadBadgeImage(getBinding().iconImage, imageUrl);
    }

    @Override
    public void showTermsAndConditions(String termsAndConditions) {
        // Makes the footer row visible but leaves the text's own visibility to collapseDetails or
        // expandDetails.
        getBinding().footerLayout.setVisibility(View.VISIBLE);
        getBinding().footerText.setText(termsAndConditions);
    }
}
