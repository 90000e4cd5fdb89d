/*
 * Runs rewards sign-up. performSignUp creates a user when the session has none, links or creates
 * the rewards membership, loads account details and recent orders, and then saves notification and
 * contact preferences in one Rx chain. It ends by either routing onward or waiting for a biometric
 * prompt. The fields rewardsAccountCreated, biometricEnabled and the last successful credentials
 * are shared between the chain's callbacks, the biometric cipher callback and the saved-state
 * bundle. refreshRewardsUi picks which of three screens to show from the session customer's state.
 * Event-bus registration is tied to onStart and onStop.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsSignUp;

import org.threeten.bp.LocalDate;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.biometric.BiometricAuthenticator;
import app.lifecycle.BasePresenter;
import app.network.AppConfigStore;
import app.network.OrderService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import cart.Callback;
import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsTextAndEmailPreferences;
import com.welrovan.jimmyjohns.events.PermissionsEvent;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import javax.crypto.Cipher;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public final class RewardsSignUpPresenter extends BasePresenter {

  private final RewardsSignUpView view;
  private final OrderService customerService;
  private final SessionManager customerSession;
  private final EventBus eventBus;
  private final SignUpSource source;
  private final CartPresenter analytics;
  private final BiometricAuthenticator biometricHelper;
  private final AppConfigStore mapper;

  /**
   * Credentials from the last attempt that created a user. They are kept until onBiometricCipher
   * stores them, and survive recreation through the saved-state bundle.
   */
  private String lastSuccessfulEmail;
  private String lastSuccessfulPassword;
  /**
   * Can only be true while no customer is in the session and biometrics are available, because
   * setBiometricEnabled and restoreSavedState both enforce this.
   */
  private boolean biometricEnabled;
  /**
   * Set by enrollRewardsIfNeeded. routeAfterSignUp uses it to pick the confirmation screen and as
   * the confetti flag for navigateToRewards.
   */
  private boolean rewardsAccountCreated;

  RewardsSignUpPresenter(RewardsSignUpView view,
                         SignUpSource source,
                         OrderService customerService,
                         SessionManager customerSession,
                         EventBus eventBus,
                         CartPresenter analytics,
                         BiometricAuthenticator biometricHelper,
                         AppConfigStore mapper) {
    this.view = view;
    this.source = source;
    this.customerService = customerService;
    this.customerSession = customerSession;
    this.eventBus = eventBus;
    this.analytics = analytics;
    this.biometricHelper = biometricHelper;
    this.mapper = mapper;
  }

  private void performSignUp() {
    // Captured before the chain runs, because loadCustomer and the doOnNext put a customer in the
    // session. After that, hasCustomer would report true even for a brand-new user.
    final boolean needSignUp = !customerSession.hasCustomer();

    if (!view.validateForm()) {return;}
    // The inputs are snapshotted so the callbacks record what was submitted, even if the form
    // changes while requests are in flight.
    final String lastAttemptEmail = view.getContactInfo2().getEmail();
    final String lastAttemptPassword = view.getPassword();
    final boolean lastToggleState = biometricEnabled;

    // Each step receives the customer emitted by the previous one, and any error skips the
    // remaining steps. Push-notification and preference failures are absorbed inside their own
    // steps, so they never fail sign-up.
    loadCustomer(needSignUp)
        .doOnNext(customerSession::setCustomer)
        .flatMap(customer -> registerCustomer(((Customer) customer)))
        .flatMap(customer -> enrollRewardsIfNeeded(((Customer) customer)))
        .flatMap(customer -> customerService.loadAccountDetails(((Customer) customer)))
        .flatMap(customer -> customerService.getRecentOrders(((Customer) customer)).map(orders -> ((Customer) customer).copyBuilder().recentOrders(orders).build()))
        .flatMap(customer -> saveOptionalDetails(((Customer) customer)))
        .flatMap(customer -> savePreferences(((Customer) customer)))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(e -> onSignUpComplete(needSignUp, lastAttemptEmail, lastAttemptPassword, lastToggleState, e))
        .subscribe(
            new LoadingSubscriber() {

              @Override
              public void onProgressStateChanged(boolean isLoading) {
                // The view may be gone by the time a request finishes, so each callback checks
                // isValid before touching it.
                if (view.isValid()) {
                  view.showProgress(isLoading);
                }
              }

              public void onCustomerLoaded(Customer customer) {
                // Stores the fully enriched customer, replacing the one set earlier in the chain.
                customerSession.setCustomer(customer);
                if (needSignUp) {
                  // Old biometric credentials are cleared as soon as a new user exists. The new
                  // ones are saved only once onBiometricCipher receives a cipher.
                  biometricHelper.clearCredentials();
                  lastSuccessfulEmail = lastAttemptEmail;
                  lastSuccessfulPassword = lastAttemptPassword;
                }


                if (!view.isValid()) {
                  return;
                }

                view.onCustomerUpdated(customer);
                // Example: a new user with the toggle on and a sensor available gets the prompt,
                // and routing then waits for onBiometricCipher. An existing customer is routed
                // straight away.
                final boolean shouldPromptBiometric = needSignUp && lastToggleState && biometricHelper.isAvailable();
                if (shouldPromptBiometric) {
                  view.showBiometricPrompt();
                } else {
                  routeAfterSignUp();
                }
              }

              @Override
              public void onError(JimmyJohnsException e) {
                if (view.isValid()) {
                  view.showError(e, null);

                  // Retry is offered only when a new user was being created.
                  if (needSignUp) {
                    view.showRetryOption();
                  }
                }
              }

              @Override
              public void onNext(Object o) {
                onCustomerLoaded((Customer) o);
              }
            });
  }

  /**
   * The confirmation screen is shown only when this flow created the rewards account and the
   * caller asked for it. Analytics is told on both paths.
   */
  private void routeAfterSignUp() {
    // In the other branch, rewardsAccountCreated is passed through as the confetti flag, so an
    // existing member is navigated with false.
    if (rewardsAccountCreated && source == SignUpSource.SIGN_UP_CONFIRMATION) {
      view.showSignUpConfirmation();
    } else {
      view.navigateToRewards(rewardsAccountCreated);
    }
    analytics.trackBadgesAlertScreen(view);
  }

  private Observable<Customer> loadCustomer(boolean needSignUp) {
    // A new user is created from the form's contact info and password plus the session order, and
    // then its loyalty account is fetched. Otherwise the session's current customer is reused as
    // is.
    if (needSignUp) {
      return customerService
          .createUser(view.getContactInfo2(), view.getPassword(), customerSession.getOrder())
          .flatMap(this::updateCustomer);
    }
    return Observable.just(SessionManager.getInstance().getCustomer());
  }

  private Observable<Customer> enrollRewardsIfNeeded(Customer customer) {
    // Resetting the flag here stops a value restored from saved state from pointing at an
    // enrollment this run did not perform.
    if (customer.hasRewardsAccount()) {
      rewardsAccountCreated = false;
      return Observable.just(customer);
    }

    // The flag is set on each emission and cleared on error, so routeAfterSignUp sees only an
    // enrollment that succeeded here.
    return customerService
        .getLoyaltyMembershipAndLink(customer, view.getEnrollmentRequest())
        .doOnNext(this::markAccountCreated)
        .doOnError(this::clearAccountCreated);
  }

  private ObservableSource<Customer> registerCustomer(Customer customer) {
    return customerService.updateContactPhone(customer, view.getPromoCode());
  }

  private ObservableSource<Customer> saveOptionalDetails(Customer customer) {
    if (view.isOptionalStepEnabled()) {
      // onErrorResumeWith replaces a failure with the unchanged customer.
      return customerService.updatePushNotifications(customer)
          .onErrorResumeWith(Observable.just(customer));
    }
    return Observable.just(customer);
  }

  private ObservableSource<Customer> savePreferences(Customer customer) {
    boolean enableEmail = view.isEmailOptedIn();
    boolean enableText = view.isTextOptedIn();

    return customerService
        .updatePreferences(customer, new RewardsTextAndEmailPreferences(enableText, enableEmail))
        .map(response -> customer)
        .onErrorResumeWith(Observable.just(customer));
  }

  private void onSignUpComplete(boolean needSignUp,
                                String lastAttemptEmail,
                                String lastAttemptPassword,
                                boolean biometricEnabled,
                                Throwable e) {
    // Example: needSignUp is true, the session holds a customer, and hasRewardsAccount is false,
    // meaning createUser succeeded but a later step failed. In that case the credentials are kept
    // and the biometric prompt may show.
    boolean signupStepCompleted = needSignUp && customerSession.hasCustomer() && !customerSession.getCustomer().hasRewardsAccount();
    if (signupStepCompleted) {
      biometricHelper.clearCredentials();
      lastSuccessfulEmail = lastAttemptEmail;
      lastSuccessfulPassword = lastAttemptPassword;
    }
    if (view.isValid()) {
      // With a customer but no rewards account, refreshRewardsUi shows phone verification and
      // turns the toggle off.
      refreshRewardsUi();
      final boolean shouldPromptBiometric = signupStepCompleted && biometricEnabled && biometricHelper.isAvailable();
      if (shouldPromptBiometric) {
        view.showBiometricPrompt();
      }
    }
  }

  private ObservableSource<Customer> updateCustomer(Customer customer) {
    return customerService.getLoyaltyAccount(customer);
  }

  private void markAccountCreated(Customer customer) {
    rewardsAccountCreated = true;
  }

  private void clearAccountCreated(Throwable throwable) {
    rewardsAccountCreated = false;
  }

  private void restoreSavedState(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    lastSuccessfulEmail = savedInstanceState.getString("LAST_SUCCESSFUL_EMAIL_KEY");
    lastSuccessfulPassword = savedInstanceState.getString("LAST_SUCCESSFUL_PASSWORD_KEY");
    // The toggle is re-derived rather than trusted. A saved true becomes false if a customer is
    // now in the session or biometrics are unavailable.
    biometricEnabled = !customerSession.hasCustomer() && biometricHelper.isAvailable() &&
        savedInstanceState.getBoolean("BIOMETRIC_TOGGLE_CHECKED_KEY");
    rewardsAccountCreated = savedInstanceState.getBoolean("NEWLY_CREATED_REWARDS_ACCOUNT_KEY");
  }

  private void setBiometricEnabled(boolean toggleButtonChecked) {
    // Example: true passed while a customer is signed in gives false, and the view's toggle is
    // reset to match.
    biometricEnabled = toggleButtonChecked && !customerSession.hasCustomer() &&
        biometricHelper.isAvailable();
    if (view.isValid()) {
      view.setBiometricToggle(biometricEnabled);
    }
  }

  private void refreshRewardsUi() {
    // Three states. A member with no pending enrollment goes to rewards. A signed-in customer
    // without that sees phone verification with the stored number. No customer at all sees the
    // biometric option.
    if (customerSession.hasCustomer() && customerSession.getCustomer().hasRewardsAccount() &&
        !view.isRewardsEnrollmentPending()) {
      view.navigateToRewards(false);
    } else if (customerSession.hasCustomer()) {
      view.showPhoneVerification(customerSession.getCustomer().getContactInfo().getPhoneNumber(),
          mapper.isRewardsEnabledFor(customerSession.getCustomer()));
      setBiometricEnabled(false);
    } else {
      view.showBiometricOption(biometricHelper.isAvailable(), mapper.isRewardsEnabledFor(customerSession.getCustomer()));
      // Re-applies the current toggle so the view matches the derived value.
      setBiometricEnabled(biometricEnabled);
    }
    view.showRewardsStatus(mapper.isRewardsEnabledFor(customerSession.getCustomer()));
  }

  void continueToRewards() {
    // Does nothing unless the view is alive and the session customer already has a rewards
    // account.
    if (!(view.isValid() && customerSession.hasCustomer() && customerSession.getCustomer().hasRewardsAccount())) {
      return;
    }
    routeAfterSignUp();
  }

  void onBiometricCipher(Cipher cipher) {
    // Saves the last created user's credentials with the cipher from the biometric prompt. Routing
    // continues only if the customer has a rewards account.
    biometricHelper.saveCredentials(lastSuccessfulEmail,
        lastSuccessfulPassword, cipher);
    if (view.isValid() && view.isValid() && customerSession.hasCustomer() && customerSession.getCustomer().hasRewardsAccount()) {
      routeAfterSignUp();
    }
  }

  void setBiometricChecked(boolean isChecked) {
    setBiometricEnabled(isChecked);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(
      @NonNull PermissionsEvent permissionsEvent) {
    // Only permission results with request id 1001 change the toggle, and a denied result turns it
    // off.
    if (permissionsEvent.getRequestId() == 1001) {
      setBiometricEnabled(permissionsEvent.permissionGranted());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    view.onAction();
    // Re-applies the toggle on resume, since the session or sensor availability may have changed
    // while paused.
    setBiometricEnabled(biometricEnabled);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // restoreSavedState reads these back under the same keys.
    outState.putString("LAST_SUCCESSFUL_EMAIL_KEY", lastSuccessfulEmail);
    outState.putString("LAST_SUCCESSFUL_PASSWORD_KEY", lastSuccessfulPassword);
    outState.putBoolean("BIOMETRIC_TOGGLE_CHECKED_KEY", biometricEnabled);
    outState.putBoolean("NEWLY_CREATED_REWARDS_ACCOUNT_KEY", rewardsAccountCreated);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Paired with unregister in onStop, so permission events arrive only between start and stop.
    eventBus.register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    eventBus.unregister(this);
  }

  /**
   * showSignUpForm is called before the form is validated and submitted.
   */
  void submitSignUp() {
    view.showSignUpForm();
    performSignUp();
  }

  void onRefreshRequested() {
    refreshRewardsUi();
  }

  void restoreAndRefresh(Bundle savedInstanceState) {
    restoreSavedState(savedInstanceState);
    refreshRewardsUi();
  }

  /**
   * Chooses where routeAfterSignUp sends a newly enrolled member.
   */
  public enum SignUpSource {
    SIGN_UP_CONFIRMATION, RETURN_TO_PREVIOUS_SCREEN
  }

  public interface RewardsSignUpView extends Callback {

    void showSignUpForm();

    void showSignUpConfirmation();

    void navigateToRewards(boolean showConfetti);

    void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener listener);

    void showPhoneVerification(String existingPhoneNumber, boolean shouldPreFillPhoneNumber);

    String getPromoCode();

    void showBiometricOption(boolean supportedOnDevice,
                             boolean phoneNumberLinked);

    void showBiometricPrompt();

    void setBiometricToggle(boolean biometricChecked);

    void showRewardsStatus(boolean rewardsEnabledForCustomer);

    void showProgress(boolean isLoading);

    String getPassword();

    boolean isValid();

    boolean validateForm();

    void showRetryOption();

    boolean isRewardsEnrollmentPending();

    ContactInfo getContactInfo2();

    boolean isOptionalStepEnabled();

    void onCustomerUpdated(Customer customer);

    boolean isEmailOptedIn();

    boolean isTextOptedIn();

    LocalDate getEnrollmentRequest();
  }
}
