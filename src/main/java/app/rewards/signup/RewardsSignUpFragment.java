/*
 * Hosts the rewards sign-up screen and carries out its presenter's view callbacks. Taps go to the
 * presenter, which either calls back to open account screens or reloads the customer. Load results
 * come back as calls that toggle the loading header, show errors, or open rewards or the sign-up
 * confirmation. Tracking calls go through the CartPresenter singleton.
 */
package app.rewards.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import base.BaseFragment;
import app.binding.ScrollContentBinding;
import cart.CartPresenter;
import app.network.AppConfigStore;
import app.network.OrderService;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.RewardsSignUp.RewardsSignUpActivity;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import org.greenrobot.eventbus.EventBus;

public class RewardsSignUpFragment extends BaseFragment<RewardsSignUpPresenter, ScrollContentBinding> implements RewardsSignUpPresenter.RewardsSignUpView {

    @Override
    protected String getTitle() {
        return getString(StringIds2.rewardsSignUpTitle);
    }

    /**
     * Shows or removes the retry button that retryLoad drives. The presenter shows it only when
     * the session already has a customer.
     */
    @Override
    public void setSignUpVisible(boolean visible) {
        getBinding().scrollContentButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAction() {
        // The presenter calls this on every resume, so the screen is tracked once per resume.
        getAnalytics().trackRewardsSignUpScreen(this);
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public RewardsSignUpPresenter createPresenter(Bundle savedInstanceState) {
        // The presenter gets process-wide singletons and the default EventBus, so it sees the same
        // session and customer events as the rest of the app.
        return new RewardsSignUpPresenter(this, SessionManager.getInstance(), OrderService.getInstance(), EventBus.getDefault(), AppConfigStore.getInstance());
    }

    @Override
    public ScrollContentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return ScrollContentBinding.inflate(inflater, container, false);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The header root is the loading indicator. The button is re-enabled only when loading
        // ends, undoing the disable in retryLoad, so repeated taps cannot start parallel loads.
        getBinding().scrollContentHeader.getRoot().setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (!isLoading) {
            getBinding().scrollContentButton.setEnabled(true);
        }
    }

    @Override
    public void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener onActionClickListener) {
        // The presenter passes a null listener here.
        SnackbarHelper.show(getActivity(), e, onActionClickListener);
    }

    @Override
    public void resetCustomer() {
        // Only records a tracking event; the presenter calls it before opening create-account and
        // before each customer load.
        getAnalytics().trackCreateAccountRewards();
    }

    @Override
    public void navigateToRewards() {
        // The result arrives asynchronously, so isAdded keeps getActivity from being used after
        // detach. Finishing the host drops the sign-up screen from the back stack.
        if (isAdded()) {
            MainTabActivity.startOnTab(getActivity(), MainTabPresenter.TabType.REWARDS);
            getActivity().finish();
        }
    }

    @Override
    public void navigateToRewardsTab() {
        MainTabActivity.startOnTab(getContext(), MainTabPresenter.TabType.REWARDS);
    }

    @Override
    public void showSignUpConfirmation(ContactInfo contactInfo) {
        Intent intent = new Intent(getActivity(), RewardsSignUpActivity.class);
        // The key strings must match what RewardsSignUpActivity reads; this presenter type is that
        // activity's, not the local one.
        intent.putExtra("EXTRA_REWARDS_SIGN_UP_FINISH_MODE", com.welrovan.jimmyjohns.ui.activities.RewardsSignUp.RewardsSignUpPresenter.SignUpSource.SIGN_UP_CONFIRMATION);
        intent.putExtra("CREATE_ACCOUNT_REWARDS_SIGNUP_CONTACT_INFO", contactInfo);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the host's items stay visible.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // findItem returns null for an id not in the menu, so the host must already have inflated
        // both items.
        menu.findItem(ResourceIds.optionsMenuItem).setVisible(false);
        menu.findItem(ResourceIds.secondaryOptionsMenuItem).setVisible(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewCompat.setAccessibilityPaneTitle(getBinding().getRoot(), getResources().getString(StringIds2.rewardsSignUpPaneTitle));
        // The binding exists only from here on, so listeners are wired now: button, items and
        // section map to retry, login and create account.
        getBinding().scrollContentButton.setOnClickListener(this::onRetryClicked);
        getBinding().scrollContentItems.setOnClickListener(this::onLoginClicked);
        getBinding().scrollContentSection.setOnClickListener(this::onCreateAccountClicked);
    }

    private void onCreateAccountClicked(View view) {
        // Goes through the presenter so its tracking call runs before the account screen opens.
        getPresenter().openCreateAccount();
    }

    private void onLoginClicked(View view) {
        getPresenter().openLogin();
    }

    private void onRetryClicked(View view) {
        retryLoad();
    }

    @Override
    public void openLogin() {
        openAccount(AccountPresenter.StartMode.LOGIN);
    }

    /**
     * Both flows use the REWARDS finish mode; only the start mode differs.
     */
    private void openAccount(AccountPresenter.StartMode mode) {
        Intent intent = new Intent(getActivity(), AccountActivity.class);
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", mode);
        intent.putExtra("EXTRA_ACCOUNT_LOGIN_CREATE_FINISH_MODE", AccountPresenter.FinishMode.REWARDS);
        startActivity(intent);
    }

    @Override
    public void openCreateAccount() {
        openAccount(AccountPresenter.StartMode.CREATE_ACCOUNT);
    }

    @Override
    public void setCreateAccountVisible(boolean visible) {
        getBinding().scrollContentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void retryLoad() {
        // setLoading(false) is what turns the button back on.
        getBinding().scrollContentButton.setEnabled(false);
        getPresenter().loadCustomer();
    }
}
