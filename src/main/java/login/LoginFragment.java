/*
 * Drives the login screen's logic: password sign-in through the ordering service, saving
 * credentials with a biometric cipher, and logging in again from those saved credentials.
 * onLoginClicked reads credentials from the view and calls loginWithCredentials, whose success
 * callback stores the customer in the session, remembers the email and password, and then either
 * asks the view for a biometric prompt or asks it to save. When a Cipher arrives, onCipherReady
 * either decrypts the stored credentials and logs in automatically, or encrypts the last
 * credentials with it. The biometricEnabled and useBiometricLogin flags are set in the
 * constructor, restored in onCreate and saved in onSaveInstanceState. The EventBus subscription
 * lasts from onStart to onStop, so permission events update the toggle only while the screen is
 * started.
 */
package login;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.biometric.BiometricAuthenticator;

import cart.Callback;
import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.events.PermissionsEvent;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import javax.crypto.Cipher;

import app.lifecycle.BasePresenter;

import app.network.OrderingService;

import org.apache.commons.lang3.StringUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.resources.AppContext;
import app.resources.StringIds2;

import app.session.SessionManager;

import app.rx.LoadingSubscriber;

import org.greenrobot.eventbus.Subscribe;

public class LoginFragment extends BasePresenter {

    /**
     * Bundle keys for the state that onSaveInstanceState writes and restoreState reads back after
     * recreation.
     */
    private static final String LAST_SUCCESSFUL_EMAIL_KEY = "LAST_SUCCESSFUL_EMAIL_KEY";
    private static final String LAST_SUCCESSFUL_PASSWORD_KEY = "LAST_SUCCESSFUL_PASSWORD_KEY";
    private static final String BIOMETRIC_TOGGLE_CHECKED_KEY = "BIOMETRIC_TOGGLE_CHECKED_KEY";
    private static final String USE_BIOMETRIC_TO_LOGIN_KEY = "USE_BIOMETRIC_TO_LOGIN_KEY";

    private final LoginView view;
    private final SessionManager session;
    private final EventBus eventBus;
    private final OrderingService customerApi;
    private final CartPresenter analytics;
    private final BiometricAuthenticator biometricHelper;

    /**
     * Credentials of the most recent successful login, set in onCustomerLoaded and later encrypted
     * by authenticateWithCipher or saved by onBiometricResult.
     */
    private String lastEmail;
    private String lastPassword;
    /**
     * biometricEnabled is the toggle state and is true only if it was requested and the helper is
     * both available and enabled. useBiometricLogin means the next cipher should decrypt stored
     * credentials, and every login result clears it.
     */
    private boolean biometricEnabled;
    private boolean useBiometricLogin;

    LoginFragment(LoginView view,
                  SessionManager session,
                  EventBus eventBus,
                  OrderingService customerApi,
                  CartPresenter analytics,
                  BiometricAuthenticator biometricHelper) {
        this.view = view;
        this.session = session;
        this.eventBus = eventBus;
        this.customerApi = customerApi;
        this.analytics = analytics;
        this.biometricHelper = biometricHelper;
        // Example: biometrics available and enabled, but nothing stored, gives biometricEnabled
        // true and useBiometricLogin false, so a cipher will not trigger auto-login.
        this.biometricEnabled = biometricHelper.isAvailable()
                && this.biometricHelper.isEnabled();
        this.useBiometricLogin = this.biometricEnabled
                && this.biometricHelper.hasStoredCredentials();
    }

    /**
     * Picks the decrypt path when stored credentials exist and auto-login is pending. Otherwise it
     * encrypts the last credentials, but only if the session holds a token. With neither condition
     * met, nothing happens.
     */
    void onCipherReady(Cipher cipher) {
        if (biometricHelper.hasStoredCredentials() && useBiometricLogin) {
            loginWithStoredCredentials(cipher);
        } else if (session.hasToken()) {
            authenticateWithCipher(cipher);
        }
    }

    /**
     * The auto-login flag is cleared whatever the result. On success the last credentials go to
     * the view with the encrypted flag false.
     */
    void onBiometricResult(boolean success) {
        useBiometricLogin = false;
        if (success && view.isValid()) {
            view.saveCredentials(lastEmail, lastPassword, false);
        }
    }

    /**
     * The helper is updated first so that updateBiometricState's isEnabled() check sees the new
     * value. Turning the toggle off also wipes any stored credentials.
     */
    void setBiometricEnabled(boolean enabled) {
        biometricHelper.setEnabled(enabled);
        updateBiometricState(enabled);
        if (!enabled) {
            biometricHelper.clearCredentials();
        }
    }

    void dismissPrompt() {
        view.openPasswordRecovery();
    }

    /**
     * Encryption runs even when the view is no longer valid, and only the UI follow-up is skipped.
     * If encryption fails, the error is shown and the view still gets saveCredentials with
     * encrypted=false.
     */
    private void authenticateWithCipher(Cipher cipher) {
        boolean encrypted = biometricHelper.saveCredentials(lastEmail, lastPassword, cipher);
        if (!view.isValid()) {
            return;
        }
        useBiometricLogin = false;
        if (!encrypted) {
            view.showError(new JimmyJohnsException(AppContext.getStringById(StringIds2.biometricSaveFailedMessage)), null);
        }
        view.saveCredentials(lastEmail, lastPassword, encrypted);
    }

    /**
     * toggleWasEnabled is captured when the request starts, so the success branch uses the toggle
     * state from that moment. autoTriggered is true only when called from
     * loginWithStoredCredentials.
     */
    private void loginWithCredentials(String email, String password, boolean autoTriggered) {
        final boolean toggleWasEnabled = biometricEnabled;
        // Results are observed on the Android main thread, so the view calls inside the subscriber
        // run on the UI thread.
        customerApi.authenticate(email, password, SessionManager.getInstance().getOrder())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    @Override
                    public void onProgressStateChanged(boolean isLoadingScreenVisible) {
                        if (view.isValid()) {
                            view.setProgressVisible(isLoadingScreenVisible);
                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        onCustomerLoaded((Customer) data);
                    }

                    public void onCustomerLoaded(Customer customer) {
                        // If the view is gone, the customer is not stored in the session and the
                        // last credentials are not updated.
                        if (!view.isValid()) {
                            return;
                        }
                        session.setCustomer(customer);

                        analytics.setPendingDestination(null);
                        analytics.setPendingAction(null);
                        analytics.setPendingExtras(null);

                        lastEmail = email;
                        lastPassword = password;
                        // A manual login discards previously stored biometric credentials, so only
                        // credentials from this login can be encrypted afterwards.
                        if (!autoTriggered) {
                            biometricHelper.clearCredentials();
                        }
                        // Manual login with the toggle on asks the view for a biometric prompt.
                        // Otherwise the credentials are saved with encrypted equal to
                        // autoTriggered, e.g. auto-login leads to saveCredentials(email, password,
                        // true).
                        if (!autoTriggered && toggleWasEnabled) {
                            view.setBiometricPrompt(true);
                        } else {
                            view.saveCredentials(email, password, autoTriggered);
                        }
                        useBiometricLogin = false;
                    }

                    @Override
                    public void onError(JimmyJohnsException exception) {
                        // Clearing the flag on failure stops onCipherReady from taking the decrypt
                        // branch again.
                        useBiometricLogin = false;
                        if (view.isValid()) {
                            view.showError(exception, null);
                        }
                    }
                });
    }

    /**
     * Decrypts the password with the given cipher. If the email or password is null or empty, an
     * error is shown and the stored credentials are cleared, but only while the view is valid.
     * Otherwise the fields are filled and an auto-triggered login starts.
     */
    private void loginWithStoredCredentials(Cipher cipher) {
        String email = biometricHelper.getStoredEmail();
        String password = biometricHelper.decryptPassword(cipher);
        if (!StringUtils.isNotEmpty(email) || !StringUtils.isNotEmpty(password)) {
            if (view.isValid()) {
                view.showError(new JimmyJohnsException(AppContext.getStringById(StringIds2.biometricLoginFailedMessage)), null);
                biometricHelper.clearCredentials();
            }
            return;
        }
        if (view.isValid()) {
            view.fillEmail(email);
            view.fillPassword(password);
        }
        loginWithCredentials(email, password, true);
    }

    /**
     * A null bundle keeps the values set in the constructor. Saved flags are ANDed with the
     * helper's current state, so a saved true becomes false if biometrics are no longer available
     * or enabled.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            lastEmail = savedInstanceState.getString(LAST_SUCCESSFUL_EMAIL_KEY);
            lastPassword = savedInstanceState.getString(LAST_SUCCESSFUL_PASSWORD_KEY);
            biometricEnabled = biometricHelper.isAvailable()
                    && biometricHelper.isEnabled()
                    && savedInstanceState.getBoolean(BIOMETRIC_TOGGLE_CHECKED_KEY);
            useBiometricLogin = biometricEnabled
                    && biometricHelper.hasStoredCredentials()
                    && savedInstanceState.getBoolean(USE_BIOMETRIC_TO_LOGIN_KEY);
        }
    }

    /**
     * Example: requested true but isEnabled() false makes biometricEnabled false, cancels pending
     * auto-login and shows the toggle off.
     */
    private void updateBiometricState(boolean requested) {
        biometricEnabled = requested
                && biometricHelper.isAvailable()
                && biometricHelper.isEnabled();
        if (!biometricEnabled) {
            useBiometricLogin = false;
        }
        if (view.isValid()) {
            view.setBiometricToggle(biometricEnabled);
        }
    }

    /**
     * Pending analytics events are flushed first. A login starts only when the view reports stored
     * credentials; otherwise the click does nothing more.
     */
    void onLoginClicked() {
        analytics.trackFlushPendingEvents();

        if (view.hasStoredCredentials()) {
            loginWithCredentials(
                    view.getStoredEmail(),
                    view.getStoredPassword(),
                    false
            );
        }
    }

    void fillCredentials(String email, String password) {
        if (view.isValid()) {
            view.fillEmail(email);
            view.fillPassword(password);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The state must be restored before updateBiometricState so the saved toggle value is
        // reapplied and pushed to the view.
        restoreState(savedInstanceState);
        view.setBiometricAvailable(biometricHelper.isAvailable());
        updateBiometricState(biometricEnabled);
        // Only on a fresh start (no saved bundle) with no stored credentials is the view asked to
        // offer biometric setup.
        if (savedInstanceState == null && !biometricHelper.hasStoredCredentials()) {
            view.promptBiometricSetup();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluates the toggle on every resume. A pending auto-login requests the biometric
        // prompt with required=false.
        updateBiometricState(biometricEnabled);
        if (useBiometricLogin) {
            view.setBiometricPrompt(false);
        }
        view.onAction();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flags are saved as they are, and restoreState checks them again against the helper.
        super.onSaveInstanceState(outState);
        outState.putString(LAST_SUCCESSFUL_EMAIL_KEY, lastEmail);
        outState.putString(LAST_SUCCESSFUL_PASSWORD_KEY, lastPassword);
        outState.putBoolean(BIOMETRIC_TOGGLE_CHECKED_KEY, biometricEnabled);
        outState.putBoolean(USE_BIOMETRIC_TO_LOGIN_KEY, useBiometricLogin);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop must stay paired, so events arrive only
        // between start and stop.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull PermissionsEvent event) {
        // Only permission results with request id 1001 change the toggle; the grant result becomes
        // the requested state.
        if (event.getRequestId() == 1001) {
            updateBiometricState(event.permissionGranted());
        }
    }

    /**
     * Contract the screen implements. isValid() reports whether UI calls can still be made, and
     * most calls above are guarded by it.
     */
    public interface LoginView extends Callback {

        void setProgressVisible(boolean progressVisible);

        void showError(JimmyJohnsException error, SnackbarHelper.OnActionClickListener action);

        void fillEmail(String email);

        void fillPassword(String password);

        void setBiometricAvailable(boolean available);

        void setBiometricToggle(boolean enabled);

        void setBiometricPrompt(boolean required);

        void promptBiometricSetup();

        boolean hasStoredCredentials();

        boolean isValid();

        String getStoredEmail();

        String getStoredPassword();

        void saveCredentials(String email, String password, boolean encrypted);

        void openPasswordRecovery();
    }

}
