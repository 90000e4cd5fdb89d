/*
 * Hosts the rewards "how it works" screen, which shows one of three states driven by the
 * presenter: contentLayout with a composed feature list, linearContainer with an error footer and
 * a try-again button, or both hidden. createPresenter builds a ContentfulApi from ApiConfig's
 * environment and preview flag, and passes in the shared AppConfigStore. onCreate fills in the
 * footer text and wires its button to retry and the icon to close. Window insets set the icon's
 * top margin and the root's bottom padding.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsHowItWorks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import activities.BaseActivity;

import app.binding.ProductCardBinding;
import app.resources.DimenIds;
import app.resources.StringIds2;
import app.session.ApiConfig;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.cms.ContentfulApi;
import com.welrovan.jimmyjohns.ui.composables.FeatureHighlightsComposable;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import app.network.AppConfigStore;

import java.util.List;

public class RewardsRewardsHowItWorksActivity extends BaseActivity<ProductCardBinding, RewardsHowItWorksPresenter>
        implements RewardsHowItWorksPresenter.RewardsHowItWorksView {

    private FeatureHighlightsComposable rewardsList;

    @Override
    public void onAction() {
        getAnalytics().trackRewardsHowItWorksScreen(this);
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(insets, imeBottomInset, cornerInset);
        // getDimension returns a pixel value already scaled for screen density; the int cast drops
        // any fraction, so 16.5 becomes 16.
        int marginTopDp = (int) getResources().getDimension(DimenIds.topMargin);
        WindowInsetsUtils.applyInsetsTopMargin(insets, marginTopDp, getBinding().iconView);
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().getRoot());
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public ProductCardBinding createBinding(LayoutInflater inflater) {
        return ProductCardBinding.inflate(inflater);
    }

    @Override
    public RewardsHowItWorksPresenter createPresenter(Bundle savedInstanceState) {
        ApiConfig config = ApiConfig.getInstance();
        // A new ContentfulApi is built each time a presenter is created, using the current
        // environment and preview setting.
        ContentfulApi api = new ContentfulApi(config.getContentfulEnvironment(), config.isContentPreviewEnabled());
        return new RewardsHowItWorksPresenter(this, api, AppConfigStore.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinding().iconView.setOnClickListener(this::onCloseClicked);
        // The footer doubles as the error view: its texts become the error title and message, the
        // badge is shown, the second button is hidden, and the first button becomes "try again"
        // and calls retry.
        getBinding().footerBinding.titleText.setText(StringIds2.howItWorksErrorTitle);
        getBinding().footerBinding.subtitleText.setText(StringIds2.howItWorksErrorMessage);
        getBinding().footerBinding.badge.setVisibility(View.VISIBLE);
        getBinding().footerBinding.secondStar.setVisibility(View.GONE);
        getBinding().footerBinding.firstStar.setText(StringIds2.tryAgain);
        getBinding().footerBinding.firstStar.setOnClickListener(this::onRetryClicked);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The root of toolbarBinding serves as the loading indicator; it is visible only while a
        // load is in progress.
        getBinding().toolbarBinding.getRoot().setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideContent() {
        // Hides both containers, so during the first load with an empty cache neither a list nor
        // the error footer is shown.
        getBinding().contentLayout.setVisibility(View.GONE);
        getBinding().linearContainer.setVisibility(View.GONE);
    }

    @Override
    public void showFallback() {
        getBinding().contentLayout.setVisibility(View.GONE);
        // The fallback hides the list and shows the error footer; showRewards below does the
        // reverse.
        getBinding().linearContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRewards(List howItWorks) {
        getBinding().linearContainer.setVisibility(View.GONE);
        getBinding().contentLayout.setVisibility(View.VISIBLE);
        // The composable is created and attached to composeView only on the first call; later
        // refreshes just pass new data to updateFeatureHighlights.
        if (rewardsList == null) {
            rewardsList = new FeatureHighlightsComposable();
            rewardsList.displayIn(getBinding().composeView,
                    FeatureHighlightsComposable.VerticalMarginStyle.BIG_MARGIN);
        }
        rewardsList.updateFeatureHighlights(howItWorks);
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    private void onRetryClicked(View view) {
        getLifecycleDelegate().retry();
    }

    private void onCloseClicked(View view) {
        getLifecycleDelegate().close();
    }
}
