/*
 * Shows the rewards catalog and a carousel of promotional cards, and turns the sign-up button into
 * navigation. The presenter decides what to show and calls back into the show, hide, loading and
 * navigate methods here. These methods only toggle view groups and push lists into two
 * composables, each created on first use and reused after that. A button tap goes through
 * onSignInClicked and onSignUpRequested to the presenter's onRewardsRequested, which then calls
 * navigateToRewards, navigateToSignUp or navigateToCreateAccount.
 */
package rewards2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import base.BaseFragment;
import app.binding.ComposeScrollBinding;
import cart.CartPresenter;
import com.welrovan.jimmyjohns.api.cms.ContentfulApi;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.RewardsSignUp.RewardsSignUpActivity;
import com.welrovan.jimmyjohns.ui.activities.RewardsSignUp.RewardsSignUpPresenter;
import com.welrovan.jimmyjohns.ui.composables.FeatureHighlightsComposable;
import com.welrovan.jimmyjohns.ui.composables.NationalCatalogComposable;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import app.network.AppConfigStore;
import app.network.OrderingService;
import app.resources.StringIds2;
import app.session.ApiConfig;
import app.session.SessionManager;

import java.util.List;

public class RewardsAvailableFragment extends BaseFragment<RewardsAvailablePresenter,
        ComposeScrollBinding> implements RewardsAvailablePresenter.RewardsAvailableView {

    /**
     * Null until the first showCardsList call, which creates it and attaches it to composeView;
     * later calls only push a new catalog into the same instance.
     */
    private NationalCatalogComposable availableRewardsList;
    /**
     * Null until the first showContent call, which creates it and attaches it to secondComposeView
     * with the standard margin; later calls only update its cards.
     */
    private FeatureHighlightsComposable offersCarousel;

    @Override
    protected String getTitle() {
        return getString(StringIds2.rewardsAvailableTitle);
    }

    @Override
    public RewardsAvailablePresenter createPresenter(Bundle savedInstanceState) {
        // A new ContentfulApi is built for each presenter, using the environment and preview flag
        // read from the ApiConfig singleton.
        ApiConfig apiConfig = ApiConfig.getInstance();
        ContentfulApi
                contentfulApi = new ContentfulApi(
                apiConfig.getContentfulEnvironment(),
                apiConfig.isContentPreviewEnabled());

        return new RewardsAvailablePresenter(this, SessionManager.getInstance(), OrderingService.getInstance(),
                AppConfigStore.getInstance(), contentfulApi);
    }

    @Override
    public ComposeScrollBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ComposeScrollBinding.inflate(inflater, parent, false);
    }

    @Override
    public void showContent(List contentCards) {
        // The group is made visible on every call, because hideContent may have set it to GONE
        // after an earlier load.
        getBinding().secondGroup.setVisibility(View.VISIBLE);
        if (offersCarousel == null) {
            offersCarousel = new FeatureHighlightsComposable();
            offersCarousel.displayIn(getBinding().secondComposeView, FeatureHighlightsComposable.VerticalMarginStyle.STANDARD_MARGIN);
        }
        offersCarousel.updateFeatureHighlights(contentCards);
    }

    @Override
    public void setLoading(boolean isSaving) {
        // While loading, the included progress view is shown and the sign-up button is disabled,
        // so it can't be tapped again until loading ends.
        getBinding().included.getRoot().setVisibility(isSaving ? View.VISIBLE : View.GONE);
        getBinding().includedSecondary.viewButton.setEnabled(!isSaving);
    }

    @Override
    public void hideCardsList() {
        getBinding().group.setVisibility(View.GONE);
    }

    @Override
    public void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener onactionclicklistener) {
        // The presenter in this document passes a null listener here.
        SnackbarHelper.show(getActivity(), exception, onactionclicklistener);
    }

    @Override
    public void hideContent() {
        getBinding().secondGroup.setVisibility(View.GONE);
    }

    @Override
    public void showCardsList(List cards) {
        // As with showContent, visibility is restored on each call because hideCardsList may have
        // hidden the group.
        getBinding().group.setVisibility(View.VISIBLE);
        if (availableRewardsList == null) {
            availableRewardsList = new NationalCatalogComposable();
            availableRewardsList.displayIn(getBinding().composeView);
        }
        availableRewardsList.updateCatalog(cards);
    }

    @Override
    public void navigateToRewards() {
        // requireActivity throws when the fragment is not attached, so nothing is done once it has
        // been detached. The main tab screen opens on the rewards tab and the current activity is
        // finished.
        if (isAdded()) {
            MainTabActivity.startOnTab(requireActivity(), MainTabPresenter.TabType.REWARDS);
            requireActivity().finish();
        }
    }

    @Override
    public void navigateToSignUp(ContactInfo contactInfo) {
        Intent intent = new Intent(getActivity(), RewardsSignUpActivity.class);
        // The extra keys are plain string literals, so renaming one means changing it wherever
        // that extra is read.
        intent.putExtra("EXTRA_REWARDS_SIGN_UP_FINISH_MODE", RewardsSignUpPresenter.SignUpSource.SIGN_UP_CONFIRMATION);
        intent.putExtra("CREATE_ACCOUNT_REWARDS_SIGNUP_CONTACT_INFO", contactInfo);
        startActivity(intent);
    }

    @Override
    public void onLoadStarted() {
        getAnalytics().trackRewardsLoadStarted();
    }

    /**
     * Public entry point for a sign-up request; the button listener also reaches the presenter
     * through this method.
     */
    public void onSignUpRequested() {
        getPresenter().onRewardsRequested();
    }

    private void onSignInClicked(View view) {
        onSignUpRequested();
    }

    @Override
    public void onAction() {
        // The presenter calls this from its onResume, so the sign-up screen is tracked each time
        // the fragment resumes.
        getAnalytics().trackRewardsSignUpScreen(this);
    }

    /**
     * Analytics calls go through the CartPresenter singleton.
     */
    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Sets the accessibility pane title, so a screen reader announces this pane when it
        // appears.
        ViewCompat.setAccessibilityPaneTitle(getBinding().getRoot(), getResources().getString(StringIds2.rewardsAvailablePaneTitle));
        // The only click wiring on this screen: the secondary button starts the sign-up request.
        getBinding().includedSecondary.viewButton.setOnClickListener(view1 -> onSignInClicked(view1));
    }

    @Override
    public void navigateToCreateAccount() {
        openAccountScreen(AccountPresenter.StartMode.CREATE_ACCOUNT);
    }

    /**
     * Only the start mode varies between callers; the finish mode is always REWARDS.
     */
    private void openAccountScreen(AccountPresenter.StartMode mode) {
        Intent intent = new Intent(getActivity(), AccountActivity.class);
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", mode);
        intent.putExtra("EXTRA_ACCOUNT_LOGIN_CREATE_FINISH_MODE", AccountPresenter.FinishMode.REWARDS);
        startActivity(intent);
    }
}
