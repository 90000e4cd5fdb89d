/*
 * Shows a modal for a rewards badge that is still available to earn. newInstance packs the badge
 * and a ModalStatus into the arguments, and createPresenter reads them back into an
 * AvailableBadgePresenter that gets this fragment as its view. The view methods below are how
 * headline, title, image, progress, description and expiration date reach the screen. The terms
 * link opens a web page in another app, and openBadge hands a badge to OrderManager.getInstance().
 */
package com.welrovan.jimmyjohns.ui.screens.BadgesModalPage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;

import b4.OrderManager;
import mvp.MvpFragment;
import m6.DialogFactory;
import m6.ImageLoader;
import s4.ModalStatus;

public class AvailableBadgeModalFragment extends MvpFragment<AvailableBadgePresenter> implements AvailableBadgePresenter.AvailableBadgeView {
    /**
     * Set by the binding class once the layout exists and nulled on unbind, so the view methods
     * only work between those two points.
     */
    @BindView(R.id.alertHeadline) TextView alertHeadline;
    @BindView(R.id.badgeTitle) TextView badgeTitle;
    @BindView(R.id.badgeImage) ImageView badgeImage;
    @BindView(R.id.badgeProgress) TextView badgeProgress;
    @BindView(R.id.badgeDescription) TextView badgeDescription;
    @BindView(R.id.expirationDate) TextView expirationDate;
    @BindView(R.id.scrollView) ScrollView scrollView;

    @NonNull
    private OrderManager getBadgeManager() {
        return OrderManager.getInstance();
    }

    /**
     * Always construct through this factory: createPresenter reads the badge and status back under
     * these same keys, and arguments set here survive the fragment being recreated by the system.
     */
    public static AvailableBadgeModalFragment newInstance(RewardsBadge badge, ModalStatus modalStatus) {
        final Bundle args = new Bundle();
        final AvailableBadgeModalFragment fragment = new AvailableBadgeModalFragment();
        args.putParcelable("EXTRA_BADGE", badge);
        args.putSerializable("EXTRA_MODAL_STATUS", modalStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View createView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_available_badge_modal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.termsAndConditions)
    public void onTermsAndConditionsClicked() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // ACTION_VIEW on the URL string lets the device choose a browser; if none can handle
            // it, the ActivityNotFoundException is caught and an error dialog is shown.
            i.setData(Uri.parse(getResources().getString(R.string.url_badges_terms_and_conditions)));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            DialogFactory.showError(getActivity(), getResources().getString(R.string.open_browser_fail));
        }
    }

    @Override
    public AvailableBadgePresenter createPresenter(@Nullable final Bundle savedInstanceState) {
        // getArguments() is non-null only when the fragment came from newInstance, and the keys
        // and types here must match those written there.
        RewardsBadge badge = getArguments().getParcelable("EXTRA_BADGE");
        ModalStatus status = (ModalStatus) getArguments().getSerializable("EXTRA_MODAL_STATUS");

        return new AvailableBadgePresenter(this, badge, status);
    }

    @Override
    public void openBadge(@NonNull RewardsBadge badge) {
        getBadgeManager().showBadge(getActivity(), badge);
    }

    @Override
    public void showAlertHeadline(@NonNull String headline) {
        // Visibility is set first so a headline hidden by hideAlertHeadline shows again; GONE
        // there also frees its space.
        alertHeadline.setVisibility(View.VISIBLE);
        alertHeadline.setText(headline);
    }

    @Override
    public void hideAlertHeadline() {
        alertHeadline.setVisibility(View.GONE);
    }

    @Override
    public void setBadgeTitle(@NonNull String title) {
        badgeTitle.setText(title);
    }

    @Override
    public void setBadgeImage(@NonNull String imageURL) {
        ImageLoader.load(badgeImage, imageURL);
    }

    @Override
    public void showBadgeProgress(@NonNull String progress) {
        badgeProgress.setVisibility(View.VISIBLE);
        badgeProgress.setText(progress);
    }

    @Override
    public void setBadgeDescription(@NonNull String badgeDescription) {
        this.badgeDescription.setText(badgeDescription);
    }

    @Override
    public void setExpirationDate(@NonNull String expirationDate) {
        // The expiration field is made visible whenever a date is set; this class has no method
        // that hides it again.
        this.expirationDate.setVisibility(View.VISIBLE);
        this.expirationDate.setText(expirationDate);
    }

    @Override
    public void applyScrollPadding() {
        // getDimensionPixelOffset converts to pixels and truncates, for example 16dp at density
        // 2.75 gives 44. Left, top and right padding become 0, and only the bottom keeps padding.
        int padding = getResources().getDimensionPixelOffset(R.dimen.standard_padding);
        scrollView.setPadding(0, 0, 0, padding);
    }

}
