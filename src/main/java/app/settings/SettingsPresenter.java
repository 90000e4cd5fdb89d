/*
 * Drives the settings screen. It builds the menu rows on every start, handles logout, and runs the
 * flow that stores login credentials for biometric sign-in. Turning the switch on opens a password
 * dialog. The submitted password is held in lastPassword while the view starts cipher
 * authentication, and then onCipherAuthenticated saves the email, password and cipher through the
 * BiometricAuthenticator and clears the password. Turning the switch off clears stored
 * credentials. Logout calls the ordering service with loading shown, and when the call ends it
 * clears the session and opens the home tab, followed by the help URL when asked for.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import app.address.AddressFragment;
import app.biometric.BiometricAuthenticator;
import app.cart2.CartFragment;
import app.delivery.DeliveryAddressFragment;
import app.giftcards.GiftCardListFragment;
import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import com.welrovan.jimmyjohns.ui.screens.OrderHistory.OrderHistoryFragment;
import app.password.ChangePasswordFragment;
import app.resources.AppContext;
import app.resources.StringIds2;
import app.rx.AppSchedulers;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;
import app.stores.StoreListFragment;
import app.ui.savedcards.CreditCardListFragment;

import account.edit.AccountEditFragment;

import cart.Callback;

final class SettingsPresenter extends BasePresenter {
    private final OrderingService accountRepository;
    private final SettingsView view;
    private final SessionManager userSession;
    private final BiometricAuthenticator authHelper;
    /**
     * Holds the submitted password from the dialog until the cipher arrives; it is kept only in
     * memory and cleared once used.
     */
    private String lastPassword;


    SettingsPresenter(SettingsView view,
                      OrderingService accountRepository,
                      SessionManager userSession,
                      BiometricAuthenticator authHelper) {
        this.view = view;
        this.accountRepository = accountRepository;
        this.userSession = userSession;
        this.authHelper = authHelper;
    }

    /**
     * Builds the rows in a fixed order and hands them to the view. The list has 8 rows at least. A
     * signed-in customer with a rewards account adds the address row. An available authenticator
     * adds the switch row at the end, for 10 rows at most.
     */
    private void loadMenuItems() {
        List<SettingsAdapter.Item> items = new ArrayList<>();
        items.add(new SettingsAdapter.Item.ItemBuilder()
                .withTitle(AppContext.getStringById(StringIds2.accountItemTitle))
                .withTargetClass(AccountEditFragment.class)
                .withEnabled(true)
                .build());
        items.add(new SettingsAdapter.Item.ItemBuilder()
                .withTitle(AppContext.getStringById(StringIds2.deliveryAddressItemTitle))
                .withTargetClass(DeliveryAddressFragment.class)
                .withEnabled(true)
                .build());
        if (userSession.hasCustomer() && userSession.getCustomer().hasRewardsAccount()) {
            items.add(new SettingsAdapter.Item.ItemBuilder()
                    .withTitle(AppContext.getStringById(StringIds2.addressItemTitle))
                    .withTargetClass(AddressFragment.class)
                    .withEnabled(true)
                    .build());
        }
        items.add(new SettingsAdapter.Item.ItemBuilder()
                .withTitle(AppContext.getStringById(StringIds2.storesItemTitle))
                .withTargetClass(StoreListFragment.class)
                .withEnabled(true)
                .build());
        items.add(new SettingsAdapter.Item.ItemBuilder()
                .withTitle(AppContext.getStringById(StringIds2.creditCardsItemTitle))
                .withTargetClass(CreditCardListFragment.class)
                .withEnabled(true)
                .build());
        items.add(new SettingsAdapter.Item.ItemBuilder()
                .withTitle(AppContext.getStringById(StringIds2.giftCardsItemTitle))
                .withTargetClass(GiftCardListFragment.class)
                .withEnabled(true)
                .build());
        items.add(new SettingsAdapter.Item.ItemBuilder()
                .withTitle(AppContext.getStringById(StringIds2.cartItemTitle))
                .withTargetClass(CartFragment.class)
                .withEnabled(true)
                .build());
        items.add(new SettingsAdapter.Item.ItemBuilder()
                .withTitle(AppContext.getStringById(StringIds2.orderHistoryItemTitle))
                .withTargetClass(OrderHistoryFragment.class)
                .withEnabled(true)
                .build());
        items.add(new SettingsAdapter.Item.ItemBuilder()
                .withTitle(AppContext.getStringById(StringIds2.changePasswordItemTitle))
                .withTargetClass(ChangePasswordFragment.class)
                .withEnabled(true)
                .build());
        // The switch row has no target class, so onItemClick ignores it. Its withChecked value is
        // stored, but the adapter shows the switch state from hasStoredCredentials.
        if (authHelper.isAvailable()) {
            items.add(new SettingsAdapter.Item.ItemBuilder()
                    .withTitle(AppContext.getStringById(StringIds2.biometricItemTitle))
                    .withEnabled(true)
                    .withChecked(true)
                    .withViewType(SettingsAdapter.toggleViewType)
                    .build());
        }
        view.setItems(items);
    }

    /**
     * The session is cleared even when the view is gone. Navigation happens only while the view is
     * valid, and formessage true also opens the help URL after the home tab.
     */
    private void finishFlow(boolean formessage) {
        userSession.logout();
        if (view.isValid()) {
            view.openHome();
            if (formessage) {
                view.openHelpUrl();
            }
        }
    }

    private void restoreState(Bundle savedState) {
        // Without a saved bundle, lastPassword keeps its current value.
        if (savedState != null) {
            lastPassword = savedState.getString("LAST_SUCCESSFUL_PASSWORD_KEY");
        }
    }

    /**
     * Does nothing unless a customer is in session. The formessage value is passed through to
     * finishFlow. doFinally runs finishFlow once the call ends, whether it succeeded or failed,
     * with results observed on the UI scheduler.
     */
    void setBiometricEnabled(boolean formessage) {
        if (userSession.hasCustomer()) {
            accountRepository.logout(this.userSession.getCustomer())
                    .observeOn(AppSchedulers.uiScheduler())
                    .doFinally(() -> finishFlow(formessage))
                    .subscribe(new LoadingSubscriber() {
                        @Override
                        public void onProgressStateChanged(boolean isLoading) {
                            // The request can finish after the screen has gone, so loading updates
                            // are made only while the view is valid.
                            if (view.isValid()) {
                                view.setLoading(isLoading);
                            }
                        }
                    });
        }
    }

    /**
     * Returns the message for the logout confirm dialog. A pending order chooses the variant that
     * mentions it.
     */
    int getBiometricTitleRes() {
        if (userSession.hasOrder()) {
            return StringIds2.logoutDialogMessageWithOrder;
        } else {
            return StringIds2.logoutDialogMessage;
        }
    }

    /**
     * Runs after authentication yields a cipher; lastPassword is whatever onPasswordSubmitted last
     * stored, or null if none, and it is cleared afterwards.
     */
    void onCipherAuthenticated(Cipher cipher) {
        // With no customer, nothing is saved, but the password is still cleared below. On success,
        // refreshList rebinds the switch so it reads the newly stored credentials.
        if (userSession.hasCustomer()) {
            boolean success = authHelper.saveCredentials(userSession.getCustomer().getContactInfo().getEmail(), lastPassword, cipher);
            if (view.isValid()) {
                if (success) {
                    view.refreshList();
                } else {
                    view.showError(new JimmyJohnsException(AppContext.getStringById(StringIds2.biometricSetupError)), null);
                }
            }
        }
        // Cleared on every path, so the password stays in memory no longer than one authentication
        // attempt.
        lastPassword = null;
    }

    void applyBiometricToggle(boolean isChecked) {
        // Checking opens the password dialog. Unchecking clears stored credentials. In both cases
        // refreshList rebinds the switch from hasStoredCredentials, so right after a check it
        // shows off until the credentials are saved. A cancelled dialog leaves it off.
        if (isChecked) {
            view.showPasswordDialog();
        } else {
            authHelper.clearCredentials();
        }
        view.refreshList();
    }

    void requestWallet() {
        // The prompt's confirm action leads to enableBiometricLogin.
        view.showSetupPrompt();
    }

    void enableBiometricLogin() {
        // Runs the logout flow with formessage true, so the help URL opens after the home tab.
        setBiometricEnabled(true);
    }

    void refreshStatus() {
        view.onAction();
    }

    void onPasswordSubmitted(String password) {
        lastPassword = password;
        // The password is stored even when the view is gone, but authentication starts only while
        // the view is valid.
        if (view.isValid()) {
            view.onAuthStateChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        restoreState(savedState);
        // Creates the fragment's adapter, which setItems and refreshList depend on.
        view.setAuthHelper(this.authHelper);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view each time the screen resumes.
        view.onAction();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the rows on every start, so the address and switch rows follow the current
        // session and authenticator.
        loadMenuItems();
    }

    /**
     * Implemented by the fragment. isValid guards calls made after asynchronous work may have
     * outlived the screen.
     */
    public interface SettingsView extends Callback {
        void setLoading(boolean isLoading);

        void showError(JimmyJohnsException error, @Nullable SnackbarHelper.OnActionClickListener listener);

        void setAuthHelper(BiometricAuthenticator authHelpers);

        void showSetupPrompt();

        void openHome();

        boolean isValid();

        void refreshList();

        void openHelpUrl();

        void setItems(List<SettingsAdapter.Item> items);

        void showPasswordDialog();

        void onAuthStateChanged();
    }
}
