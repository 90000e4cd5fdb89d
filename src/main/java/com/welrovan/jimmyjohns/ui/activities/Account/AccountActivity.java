/*
 * Hosts the account flows (login, account creation, settings, order history and favorites) in one
 * fragment container and carries out the navigation that its AccountPresenter, obtained as the
 * lifecycle delegate, requests through AccountView. It also bridges to the Credential Manager:
 * requestSavedCredentials fills an AccountFragment with a stored password, and saveCredentials
 * offers to store the one just used, with callbacks posted to the main thread. The push-permission
 * dialog's listener opens the app's system settings with a request code that onActivityResult maps
 * back to a presenter call. The start and finish modes arrive as intent extras written by
 * createStartIntent.
 */
package com.welrovan.jimmyjohns.ui.activities.Account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CreatePasswordRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.GetPasswordOption;
import androidx.credentials.PasswordCredential;
import androidx.credentials.exceptions.CreateCredentialCancellationException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;
import androidx.fragment.app.Fragment;

import com.welrovan.jimmyjohns.App;
import com.welrovan.jimmyjohns.ui.activities.BadgesModal.BadgesAlertModalActivity;
import com.welrovan.jimmyjohns.ui.activities.Rewards.GooglePassSaveActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.RewardsOnboarding.RewardsOnboardingActivity;
import com.welrovan.jimmyjohns.ui.activities.RewardsSignupConfirmation.RewardsSignupConfirmationActivity;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.NotificationChannels;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import activities.BaseActivity;

import app.auth.AuthTabsFragment;
import app.binding.ToolbarLayoutBinding;
import app.cart2.CartFragment;
import app.checkout.dialogs.MessageDialog;
import app.network.OrderingService;
import com.welrovan.jimmyjohns.ui.screens.OrderHistory.OrderHistoryFragment;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.session.SessionManager;
import app.settings.SettingsFragment;

import cart.CartPresenter;

import login.AccountFragment;

import permissions.PermissionType;

import java.util.List;

public class AccountActivity extends BaseActivity implements AccountPresenter.AccountView {

    /**
     * Shared by both snackbar methods, so at most one of the reward-failure and password-changed
     * messages appears per activity instance.
     */
    private boolean toastShown = false;
    /**
     * Last password read through requestSavedCredentials; saveCredentials compares the submitted
     * login against it. It stays null until a read returns a PasswordCredential.
     */
    private PasswordCredential savedCredential;

    /**
     * A dialog restored by the fragment manager has no callback until onCreate attaches this
     * listener again.
     */
    private DialogUtils.BirthdateConfirmationListener pushPermissionListener = new DialogUtils.BirthdateConfirmationListener() {

        @Override
        public void onConfirm() {
            List permissionsToEnable = ((AccountPresenter) getLifecycleDelegate()).getMissingPushPermissions(AccountActivity.this);
            // Request codes are handled in onActivityResult
            int requestCode;
            // Example: both channels missing gives 2223, only rewards gives 2222, only order
            // tracking gives 2221.
            if (permissionsToEnable.size() == 2) {
                requestCode = 2223;
            } else if (permissionsToEnable.contains(PermissionType.PUSH_REWARDS)) {
                requestCode = 2222;
            } else if (permissionsToEnable.contains(PermissionType.PUSH_ORDER_TRACKER)) {
                requestCode = 2221;
            } else {
                requestCode = -1;
            }
            startSettingsForResult(requestCode);
        }

        // Declining the dialog skips the settings screen and goes straight on to the post-login
        // destination.
        @Override
        public void cancel() {
            ((AccountPresenter) getLifecycleDelegate()).navigateAfterLogin();
        }

    };

    /**
     * Both modes go in as Serializable extras under the keys createPresenter reads back, and a
     * null start mode makes createPresenter throw.
     */
    public static Intent createStartIntent(Context context, AccountPresenter.StartMode startMode, AccountPresenter.FinishMode finishMode) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", startMode);
        intent.putExtra("EXTRA_ACCOUNT_LOGIN_CREATE_FINISH_MODE", finishMode);
        return intent;
    }

    /**
     * Always passes false for the signup-confirmation modal; the presenter then picks between the
     * push-permission check and a rewards reload.
     */
    private void finishAccountFlow() {
        ((AccountPresenter) getLifecycleDelegate()).completeAccountFlow(this, false);
    }

    private CartPresenter getCartPresenter() {
        return CartPresenter.getInstance();
    }

    private void handleCreateCredentialError(CreateCredentialException e) {
        // Cancelling the save prompt shows no toast; every outcome still ends the account flow.
        if (!(e instanceof CreateCredentialCancellationException)) {
            Toast.makeText(this, getString(StringIds2.credentialSaveError), Toast.LENGTH_SHORT).show();
        }
        finishAccountFlow();
    }

    private void handleGetCredentialError(GetCredentialException e) {
        // A missing credential or a user cancellation stays silent, and nothing here ends the
        // flow, so the login form stays on screen.
        if (!(e instanceof NoCredentialException) && !(e instanceof GetCredentialCancellationException)) {
            Toast.makeText(this, getString(StringIds2.credentialReadError), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Remembered so that a later saveCredentials call with the same username and password finishes
     * without a save prompt.
     */
    private void onPasswordCredentialReceived(PasswordCredential pwCredential, AccountFragment accountFragment) {
        savedCredential = pwCredential;
        String userName = pwCredential.getId();
        String savedPassword = pwCredential.getPassword();
        accountFragment.fillCredentials(userName,savedPassword);
    }

    /**
     * Passed as the Executor for the create request, so onResult and onError run on the UI thread
     * where toasts and navigation happen.
     */
    private void postToMainForPasswordWrite(Runnable runnable) {
        new Handler(getMainLooper()).post(runnable);
    }

    /**
     * The same main-thread executor, used for the read request so fragment calls happen on the UI
     * thread.
     */
    private void postToMainForPasswordRead(Runnable runnable) {
        new Handler(getMainLooper()).post(runnable);
    }

    @Override
    public void showLogin() {
        showAccountFragment(false);
    }

    public void saveCredentials(String username, String password, boolean skipSaving) {
        // Saving is offered when nothing was read or the username or password differs, unless
        // nothing was read and skipSaving is true. Example: read "a"/"p", login "a"/"q" prompts
        // even with skipSaving; nothing read with skipSaving true finishes at once.
        if((savedCredential==null || !username.equals(savedCredential.getId()) || !password.equals(savedCredential.getPassword())) &&
                !(savedCredential==null && skipSaving)) {
            CredentialManager credentialManager = CredentialManager.create(this);
            CreatePasswordRequest passwordRequest = new CreatePasswordRequest(username, password);
            // Both success and failure end in finishAccountFlow, so the flow continues once the
            // prompt closes.
            credentialManager.createCredentialAsync(
                    this,
                    passwordRequest,
                    null,
                    this::postToMainForPasswordWrite,
                    new CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>() {
                        @Override
                        public void onResult(CreateCredentialResponse result) {
                            finishAccountFlow();
                        }

                        @Override
                        public void onError(CreateCredentialException e) {
                            handleCreateCredentialError(e);
                        }
                    }
            );
        } else {
            // skip
            finishAccountFlow();
        }
    }

    @Override
    public void onInsetsApplied(Insets systemInsets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(systemInsets, imeBottomInset, cornerInset);
        // Pads the app bar by the top system inset.
        WindowInsetsUtils.applyInsetsTopPaddingDefault(systemInsets, ((ToolbarLayoutBinding) getBinding()).appBar);
    }

    @Override
    public void showRewardsOnboarding() {
        RewardsOnboardingActivity.start(this);
    }

    @Override
    public void showEnablePushDialog(String settingNames) {
        // The tag lets onCreate find this dialog after recreation and reattach
        // pushPermissionListener.
        MessageDialog dialog = MessageDialog.newInstance(settingNames);
        dialog.setCallback(pushPermissionListener);
        dialog.show(getSupportFragmentManager(), "ENABLE_PUSH_NOTIFICATION_DIALOG_TAG");

    }

    @Override
    public void showMenuTab() {
        MainTabActivity.startOnTab(this, MainTabPresenter.TabType.MENU);
    }

    @Override
    public void showGooglePassSave() {
        Intent intent = new Intent(this, GooglePassSaveActivity.class);
        startActivity(intent);
    }

    @Override
    public void showAccountFragment(boolean aboutYou) {
        // Does nothing when AuthTabsFragment is already showing; otherwise the flag reaches the
        // new fragment under the create_account argument.
        if(!(getCurrentFragment() instanceof AuthTabsFragment)) {
            popFragmentBackStack();
            AuthTabsFragment authTabsFragment = new AuthTabsFragment();
            Bundle args = new Bundle();
            args.putBoolean("create_account", aboutYou);
            authTabsFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragmentContainer, authTabsFragment, AuthTabsFragment.class.getName()).commit();
        }
    }

    public void requestSavedCredentials(AccountFragment accountFragment) {
        // The progress indicator stays until a callback hides it; callbacks that find the fragment
        // no longer valid return without touching it.
        accountFragment.setProgressVisible(true);
        CredentialManager credentialManager = CredentialManager.create(this);

        GetPasswordOption getPasswordOption = new GetPasswordOption();
        GetCredentialRequest getCredentialRequest = new GetCredentialRequest.Builder()
                .addCredentialOption(getPasswordOption)
                .setPreferImmediatelyAvailableCredentials(true)
                .build();
        credentialManager.getCredentialAsync(
                this,
                getCredentialRequest,
                null,
                this::postToMainForPasswordRead,
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse result) {
                        if(!accountFragment.isValid()) {
                            return;
                        }
                        accountFragment.setProgressVisible(false);
                        Credential credential = result.getCredential();
                        // Only password credentials fill the form. Any other type passes null,
                        // which fails both instanceof checks, so the read-error toast appears.
                        if (credential instanceof PasswordCredential) {
                            onPasswordCredentialReceived((PasswordCredential) credential, accountFragment);
                        } else {
                            handleGetCredentialError(null);
                        }
                    }

                    @Override
                    public void onError(GetCredentialException e) {
                        if(!accountFragment.isValid()) {
                            return;
                        }
                        accountFragment.setProgressVisible(false);
                        handleGetCredentialError(e);
                    }
                }
        );
    }

    @Override
    public void showFavorites() {
        popFragmentBackStack();
        CartFragment cartFragment = new CartFragment();
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragmentContainer, cartFragment, CartFragment.class.toString()).commit();
    }

    @Override
    public void showAccount(boolean isForced) {
        Fragment currentFragment = getCurrentFragment();
        // Without isForced, SettingsFragment is added only when the container is empty, so a
        // recreated activity keeps the fragment it restored.
        if (currentFragment == null || isForced) {
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragmentContainer, new SettingsFragment(), SettingsFragment.class.getName()).commit();
        }
    }

    @Override
    public void showRewardsTab() {
        MainTabActivity.startOnTab(this, MainTabPresenter.TabType.REWARDS);
    }

    @Override
    public void showPasswordChangedToast() {
        // Uses the same toastShown flag as showRewardFailureToast.
        if (!toastShown) {
            toastShown = true;
            SnackbarHelper.showMessageWithIcon(this, getString(StringIds2.passwordChangedMessage), 0);
        }
    }

    @Override
    public void showHomeTab() {
        MainTabActivity.startHome(this);
    }

    /**
     * Whatever fragment sits in fragmentContainer, or null before one is added.
     */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
    }

    @Override
    public void handleBack() {
        // Leaving the settings screen triggers the presenter's dismiss tracking before the normal
        // back handling.
        if (getCurrentFragment() instanceof SettingsFragment) {
            ((AccountPresenter) getLifecycleDelegate()).refreshCache();
        }
        super.handleBack();
    }

    @Override
    public Toolbar getToolbar() {
        return ((ToolbarLayoutBinding) getBinding()).toolbar;
    }

    @Override
    public AccountPresenter createPresenter(Bundle savedInstanceState) {
        // The start mode is required, but the finish mode may be null, in which case
        // navigateAfterLogin skips its destination switch; both toast flags default to false.
        AccountPresenter.StartMode mode = (AccountPresenter.StartMode) getIntent().getSerializableExtra("EXTRA_ACCOUNT_START_MODE");
        AccountPresenter.FinishMode finishMode = (AccountPresenter.FinishMode) getIntent().getSerializableExtra("EXTRA_ACCOUNT_LOGIN_CREATE_FINISH_MODE");
        boolean showRewardFailureToast = getIntent().getBooleanExtra("EXTRA_ACCOUNT_SHOW_REWARD_FAILURE", false);
        boolean showPasswordChangeConfirmationToast = getIntent().getBooleanExtra("EXTRA_SHOW_PASSWORD_CHANGE_CONFIRMATION", false);
        if (mode == null) {
            throw new IllegalStateException("Must pass an AccountStartMode to Account Activity");
        }

        return new AccountPresenter(this, mode, finishMode, SessionManager.getInstance(), OrderingService.getInstance(), getCartPresenter(), showRewardFailureToast, showPasswordChangeConfirmationToast);
    }

    @Override
    public void showOrderHistory() {
        popFragmentBackStack();
        OrderHistoryFragment fragment = new OrderHistoryFragment();
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragmentContainer, fragment, OrderHistoryFragment.class.getName()).commit();
    }

    @Override
    public ToolbarLayoutBinding createBinding(LayoutInflater layoutInflater) {
        return ToolbarLayoutBinding.inflate(layoutInflater);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2222 and 2223 included rewards push, so the channel is read again on return:
        // enabled leads to a rewards reload, otherwise navigation goes on. Code 2221 navigates
        // directly, and resultCode is not consulted.
        if (requestCode == 2222 ||
                requestCode == 2223) {
            if (NotificationChannels.isChannelEnabled(this, PermissionType.PUSH_REWARDS)) {
                ((AccountPresenter) getLifecycleDelegate()).loadRewardsThenNavigate(this);
            } else {
                ((AccountPresenter) getLifecycleDelegate()).navigateAfterLogin();
            }
        } else if (requestCode == 2221) {
            ((AccountPresenter) getLifecycleDelegate()).navigateAfterLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(((ToolbarLayoutBinding) getBinding()).toolbar);

        // After recreation the fragment manager brings the dialog back without its callback, so
        // the listener is set again here.
        MessageDialog dialog = (MessageDialog) getSupportFragmentManager().findFragmentByTag("ENABLE_PUSH_NOTIFICATION_DIALOG_TAG");
        if (dialog != null) {
            dialog.setCallback(pushPermissionListener);
        }

        ((AccountPresenter) getLifecycleDelegate()).handleStartMode(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through navigateBack, the same as a back press.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showRewardsSignupConfirmation() {
        Intent intent = new Intent(this, RewardsSignupConfirmationActivity.class);
        startActivity(intent);
    }

    @Override
    public void showBadgesAlert(List badges) {
        BadgesAlertModalActivity.launch(this, badges);
    }

    /**
     * Opens the app's system settings; onActivityResult receives the given code when the user
     * comes back.
     */
    public void startSettingsForResult(int requestCode) {
        Intent intent = App.createAppSettingsIntent();
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showRewardFailureToast() {
        // Uses the same toastShown flag as showPasswordChangedToast.
        if (!toastShown) {
            toastShown = true;
            SnackbarHelper.showMessageWithIcon(this, getString(StringIds2.rewardFailureMessage), DrawableIds.rewardFailureIcon);
        }
    }
}
