/*
 * Drives account creation. On submit it validates the view, then chains calls that create the
 * user, load the loyalty account, create and link a rewards membership if none exists, and refresh
 * and reload the customer. It then applies text, email and rewards preferences. Results are
 * observed on the main thread, where the customer is stored in the session and the view either
 * prompts for biometric setup or moves on. The last email and password, the toggle choice and the
 * newly-created-rewards flag survive recreation through the saved Bundle. EventBus delivery runs
 * only between onStart and onStop.
 */
package app.account.create;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.biometric.BiometricAuthenticator;
import app.lifecycle.BasePresenter;
import app.network.AppConfigStore;
import app.network.OrderService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import cart.Callback;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsTextAndEmailPreferences;
import com.welrovan.jimmyjohns.events.PermissionsEvent;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import javax.crypto.Cipher;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import org.threeten.bp.LocalDate;

public class AccountCreatePresenter extends BasePresenter {

    /**
     * The fragment implements this. Callbacks that arrive after async work check isValid before
     * touching the view.
     */
    public interface AccountCreateView extends Callback {

        void onCustomerCreated(Customer customer);
        void setProgressVisible(boolean visible);

        void trackFailure();

        LocalDate getBirthday();

        boolean isRewardsOptInChecked();
        void openNextScreen(boolean newlyCreatedRewards);

        String getPassword();

        boolean isTextOptInChecked();
        boolean isEmailOptInChecked();

        void setFormEnabled(boolean loading);
        void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener dismissListener);
        void setButtonLabel(boolean newlyCreatedRewards);
        void onSubmitStarted();
        boolean isValid();
        void showSuccessToast();
        boolean validateForm();
        ContactInfo getContactInfo();
        void setOptInCheckedSilently(boolean checked);
        void promptBiometricSetup();
    }

    /**
     * Bundle keys used by onSaveInstanceState and restoreState.
     */
    private static final String LAST_SUCCESSFUL_EMAIL_KEY = "LAST_SUCCESSFUL_EMAIL_KEY";
    private static final String LAST_SUCCESSFUL_PASSWORD_KEY = "LAST_SUCCESSFUL_PASSWORD_KEY";
    private static final String BIOMETRIC_TOGGLE_CHECKED_KEY = "BIOMETRIC_TOGGLE_CHECKED_KEY";
    private static final String NEWLY_CREATED_REWARDS_ACCOUNT_KEY = "NEWLY_CREATED_REWARDS_ACCOUNT_KEY";

    private final AccountCreateView view;
    private final OrderService customerService;
    private final SessionManager session;
    private final EventBus eventBus;
    private final BiometricAuthenticator biometricHelper;
    /**
     * Used only in onCreate, to choose the subtitle through isRewardsEnabledFor.
     */
    private final AppConfigStore formatter;

    /**
     * Credentials from the last successful creation, set in onNext and handed to the authenticator
     * in completeBiometricSetup. They stay null until an account is created or a Bundle restores
     * them.
     */
    private String lastEmail;
    private String lastPassword;
    /**
     * The user's toggle choice; updateBiometricToggle forces it to false whenever biometrics are
     * unavailable.
     */
    private boolean biometricChecked;
    /**
     * Set during the chain by ensureRewardsAccount and passed to openNextScreen. It is false until
     * that step decides.
     */
    private boolean newlyCreatedRewards;

    AccountCreatePresenter(
            final AccountCreateView view,
            final OrderService customerService,
            final SessionManager session,
            final EventBus eventBus,
            final BiometricAuthenticator biometricHelper,
            final AppConfigStore formatter) {

        this.view = view;
        this.customerService = customerService;
        this.session = session;
        this.eventBus = eventBus;
        this.biometricHelper = biometricHelper;
        this.formatter = formatter;
    }

    void finishFlow() {

        // With an invalid view, nothing happens and no navigation occurs.
        if (view.isValid()) {
            view.openNextScreen(newlyCreatedRewards);
        }
    }

    void completeBiometricSetup(Cipher cipher) {

        // Credentials are saved before the isValid check, so they are stored even when the view is
        // gone; only navigation depends on the view.
        biometricHelper.saveCredentials(lastEmail, lastPassword, cipher);

        if (!view.isValid()) return;

        finishFlow();
    }

    void onBiometricToggled(final boolean checked) {
        updateBiometricToggle(checked);
    }

    private void updateBiometricToggle(final boolean checked) {

        // Example: checked true on a device without biometrics gives false, and the toggle is
        // reset to off without firing onCheckedChanged.
        this.biometricChecked = checked && biometricHelper.isAvailable();

        if (view.isValid()) {
            view.setOptInCheckedSilently(biometricChecked);
        }
    }

    void submitForm() {

        view.onSubmitStarted();

        if (view.validateForm()) {

            // Email and password are captured before the async chain. wasBiometricChecked
            // snapshots the toggle, so toggling during the request does not change what this
            // submit does.
            final String email = view.getContactInfo().getEmail();
            final String password = view.getPassword();
            final boolean wasBiometricChecked = biometricChecked;

            // Each step receives the Customer from the one before. An error from createUser,
            // fetchCustomerProfile, ensureRewardsAccount or either reload ends in onError, while
            // subscribeTexts and savePreferences fall back to the incoming customer.
            customerService
                .createUser(view.getContactInfo(), password, session.getOrder())
                .flatMap(this::fetchCustomerProfile)
                .flatMap(this::ensureRewardsAccount)
                .flatMap(customerService::refreshCustomer)
                .flatMap(customerService::loadCustomerDetails)
                .flatMap(this::subscribeTexts)
                .flatMap(this::savePreferences)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<Customer>() {

                        @Override
                        public void onNext(final Customer customer) {

                            // These run even if the view is gone. Previously stored credentials
                            // are cleared, and the new ones stay only in fields until a prompt
                            // succeeds.
                            session.setCustomer(customer);
                            biometricHelper.clearCredentials();

                            lastEmail = email;
                            lastPassword = password;

                            if (!view.isValid()) return;

                            view.onCustomerCreated(customer);
                            view.showSuccessToast();

                            // The prompt appears only if the user chose it at submit time and
                            // biometrics are still available; otherwise navigation uses the
                            // rewards flag set earlier in the chain.
                            if (wasBiometricChecked && biometricHelper.isAvailable()) {
                                view.promptBiometricSetup();
                            } else {
                                view.openNextScreen(newlyCreatedRewards);
                            }
                        }

                        @Override
                        public void onError(final JimmyJohnsException error) {
                            if (view.isValid()) {
                                view.showError(error, null);
                                view.trackFailure();
                            }
                        }

                        @Override
                        public void onProgressStateChanged(final boolean enabled) {
                            if (view.isValid()) {
                                view.setFormEnabled(enabled);
                            }
                        }
                    });
        }
    }

    private Observable<Customer> ensureRewardsAccount(final Customer customer) {

        // Example: a customer who already has a rewards account sets the flag to false and passes
        // through. Without one, a membership is created and linked with the view's birthday, and
        // the flag turns true only when that observable completes, after its item is emitted.
        if (customer.hasRewardsAccount()) {

            newlyCreatedRewards = false;
            return Observable.just(customer);

        } else {

            return customerService
                    .getLoyaltyMembershipAndLink(customer, view.getBirthday())
                    .doOnComplete(this::markNewlyCreated);
        }
    }

    private void markNewlyCreated() {
        newlyCreatedRewards = true;
    }

    private ObservableSource<Customer> fetchCustomerProfile(final Customer customer) {
        return customerService.getLoyaltyAccount(customer);
    }

    private ObservableSource<Customer> subscribeTexts(final Customer customer) {

        if (view.isTextOptInChecked()) {
            // A failed text subscription is ignored, and the chain goes on with the same customer.
            return customerService.updatePushNotifications(customer).onErrorResumeWith(Observable.just(customer));
        } else {
            return Observable.just(customer);
        }
    }

    private ObservableSource<Customer> savePreferences(final Customer customer) {

        final boolean rewardsOptIn = view.isRewardsOptInChecked();
        final boolean emailOptIn = view.isEmailOptInChecked();

        // The preferences response is mapped back to the customer so the chain keeps carrying a
        // Customer. A failure also resumes with that customer.
        return customerService.updatePreferences(customer, new RewardsTextAndEmailPreferences(emailOptIn, rewardsOptIn))
                .map(preferences -> customer)
                .onErrorResumeWith(Observable.just(customer));
    }

    private void restoreState(final Bundle bundle) {

        if (bundle != null) {

            lastEmail = bundle.getString(LAST_SUCCESSFUL_EMAIL_KEY);
            lastPassword = bundle.getString(LAST_SUCCESSFUL_PASSWORD_KEY);
            // A restored toggle stays on only if biometrics are still available. With a null
            // bundle, every field keeps its current value.
            biometricChecked = biometricHelper.isAvailable() && bundle.getBoolean(BIOMETRIC_TOGGLE_CHECKED_KEY);

            newlyCreatedRewards = bundle.getBoolean(NEWLY_CREATED_REWARDS_ACCOUNT_KEY);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        restoreState(savedInstanceState);

        view.setProgressVisible(biometricHelper.isAvailable());
        // Pushes the restored choice to the toggle silently, after the availability check.
        updateBiometricToggle(biometricChecked);

        view.setButtonLabel(formatter.isRewardsEnabledFor(session.getCustomer()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull final PermissionsEvent event) {

        // Only request id 1001 is handled. A granted permission turns the toggle on, subject to
        // availability, and a denial turns it off.
        if (event.getRequestId() == 1001) {
            updateBiometricToggle(event.permissionGranted());
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Screen analytics fire on every resume.
        view.onAction();

        // Re-checks availability on each resume, so the toggle turns off if biometrics have become
        // unavailable.
        updateBiometricToggle(biometricChecked);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        super.onSaveInstanceState(outState);

        outState.putString(LAST_SUCCESSFUL_EMAIL_KEY, lastEmail);
        outState.putString(LAST_SUCCESSFUL_PASSWORD_KEY, lastPassword);
        outState.putBoolean(BIOMETRIC_TOGGLE_CHECKED_KEY, biometricChecked);
        outState.putBoolean(NEWLY_CREATED_REWARDS_ACCOUNT_KEY, newlyCreatedRewards);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so PermissionsEvent arrives only while the screen
        // is started.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }
}
