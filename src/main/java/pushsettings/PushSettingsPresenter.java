/*
 * Holds the state of the notification screen and syncs it with the server through OrderingService,
 * using the SessionManager customer as the source of truth. Push switches are drawn from the flags
 * on the customer. The email and text switches come from the preferences fetched from the server,
 * and that section stays hidden until the fetch succeeds. Each server call runs on the main
 * thread, toggles the view's loading state, and touches the view only while isValid holds. On
 * failure it redraws from stored state so the switches match what was last saved. The fragment
 * must call onCreate before the toggle callbacks, and onResume redraws the push switches.
 */
package pushsettings;

import android.os.Bundle;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.StringIds2;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;
import cart.Callback;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsTextAndEmailPreferences;
import com.welrovan.jimmyjohns.utils.NotificationChannels;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import permissions.PermissionType;

class PushSettingsPresenter extends BasePresenter {
    private final OrderingService repository;
    private final PushSettingsPresenter.SettingsView view;
    private final SessionManager session;
    /**
     * Stays null until getRewardsPreferences or updatePreferences succeeds; while it is null the
     * contact section is hidden and email or text changes are not sent.
     */
    private RewardsTextAndEmailPreferences preferences;

    PushSettingsPresenter(PushSettingsPresenter.SettingsView view, OrderingService repository, SessionManager session) {
        this.view = view;
        this.repository = repository;
        this.session = session;
    }

    /**
     * Does nothing for a customer without a rewards account, so in that case the contact section
     * stays hidden from the first refreshState.
     */
    private void fetchPreferences() {
        if (this.session.getCustomer() != null && this.session.getCustomer().hasRewardsAccount()) {
            this.repository.getRewardsPreferences(this.session.getCustomer()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
                @Override
                public void onError(JimmyJohnsException error) {
                    if (PushSettingsPresenter.this.view.isValid()) {
                        // On error the contact rows are redrawn from whatever preferences are
                        // already held, which means they are hidden if nothing was fetched yet.
                        PushSettingsPresenter.this.updateContactInfo();
                        // The snackbar action retries the whole fetch, and each retry can offer
                        // its own retry.
                        PushSettingsPresenter.this.view.showError(error, () -> {
                            PushSettingsPresenter.this.fetchPreferences();

                        });
                    }

                }

                public void onPreferences(RewardsTextAndEmailPreferences result) {
                    PushSettingsPresenter.this.preferences = result;
                    if (PushSettingsPresenter.this.view.isValid()) {
                        PushSettingsPresenter.this.updateContactInfo();
                    }

                }

                @Override
                public void onProgressStateChanged(boolean inProgress) {
                    if (PushSettingsPresenter.this.view.isValid()) {
                        PushSettingsPresenter.this.view.setLoading(inProgress);
                    }

                }

                // The subscriber gets untyped values, so each one is treated as the preferences
                // object and passed on.
                @Override
                public void onNext(Object value) {
                    this.onPreferences((RewardsTextAndEmailPreferences) value);
                }
            });
        }
    }

    /**
     * The order matters little, since push switches and contact rows come from separate sources:
     * customer flags and fetched preferences.
     */
    private void refreshState() {
        this.refreshToggles();
        this.updateContactInfo();
    }

    private void updateOrderTrackerToggle() {
        // The switch shows the customer's stored flag through isTypeActive, not the system channel
        // state.
        this.view.setOrderTrackerChecked(NotificationChannels.isTypeActive(this.session.getCustomer(), PermissionType.PUSH_ORDER_TRACKER));
    }

    private void refreshToggles() {
        this.updateOrderTrackerToggle();
        this.updateRewardsToggle();
    }

    /**
     * Without a rewards account the switch is both hidden and unchecked, so a hidden switch never
     * keeps an old checked state.
     */
    private void updateRewardsToggle() {
        if (this.session.getCustomer() != null && this.session.getCustomer().hasRewardsAccount()) {
            this.view.setRewardsChecked(NotificationChannels.isTypeActive(this.session.getCustomer(), PermissionType.PUSH_REWARDS));
            this.view.setRewardsVisible(true);
        } else {
            this.view.setRewardsVisible(false);
            this.view.setRewardsChecked(false);
        }

    }

    private void updateContactInfo() {
        // All three conditions must hold; otherwise the section is hidden and both switches are
        // set off.
        if (this.session.getCustomer() != null && this.session.getCustomer().hasRewardsAccount() && this.preferences != null) {
            ContactInfo contactInfo = this.session.getCustomer().getContactInfo();
            // The descriptions include the customer's phone number and email, taken from the
            // session customer's contact info.
            this.view.setTextDescription(AppContext.getFormattedString(StringIds2.textNotificationDescription, contactInfo.getPhoneNumberFormattedForDisplay()));
            this.view.setTextChecked(this.preferences.isTextNotificationsEnabled());
            this.view.setEmailDescription(AppContext.getFormattedString(StringIds2.emailNotificationDescription, contactInfo.getEmail()));
            this.view.setEmailChecked(this.preferences.isEmailNotificationsEnabled());
            this.view.setContactSectionVisible(true);
        } else {
            this.view.setContactSectionVisible(false);
            this.view.setEmailChecked(false);
            this.view.setTextChecked(false);
        }

    }

    /**
     * Sends the full pair because the server object holds both flags; the caller passes the
     * current value of the flag that did not change.
     */
    private void savePreferences(boolean textEnabled, boolean emailEnabled) {
        if (this.session.getCustomer() != null && this.session.getCustomer().hasRewardsAccount()) {
            this.repository.updatePreferences(this.session.getCustomer(), new RewardsTextAndEmailPreferences(textEnabled, emailEnabled)).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
                @Override
                public void onError(JimmyJohnsException error) {
                    if (PushSettingsPresenter.this.view.isValid()) {
                        // A failed save redraws from the last preferences that were saved, so the
                        // switch the user just moved flips back.
                        PushSettingsPresenter.this.updateContactInfo();
                        PushSettingsPresenter.this.view.showError(error, (SnackbarHelper.OnActionClickListener) null);
                    }

                }

                public void onPreferences(RewardsTextAndEmailPreferences result) {
                    PushSettingsPresenter.this.preferences = result;
                    if (PushSettingsPresenter.this.view.isValid()) {
                        PushSettingsPresenter.this.updateContactInfo();
                    }

                }

                @Override
                public void onProgressStateChanged(boolean inProgress) {
                    if (PushSettingsPresenter.this.view.isValid()) {
                        PushSettingsPresenter.this.view.setLoading(inProgress);
                    }

                }

                @Override
                public void onNext(Object value) {
                    this.onPreferences((RewardsTextAndEmailPreferences) value);
                }
            });
        } else {
            // Without a rewards account nothing is sent, and the view is redrawn to hidden or
            // unchecked.
            this.refreshState();
        }

    }

    void onEmailToggled(boolean enabled) {
        if (this.preferences != null) {
            // Example: stored text=true and email=false; the user turns email on, so
            // savePreferences(true, true) is sent.
            this.savePreferences(this.preferences.isTextNotificationsEnabled(), enabled);
        } else {
            // Without fetched preferences the change is not sent, and redrawing hides the rows and
            // unchecks them.
            this.updateContactInfo();
        }

    }

    /**
     * Used when the permission dialog is cancelled, so a switch that was turned on against a
     * blocked channel goes back to its stored flag.
     */
    void onDialogCancelled() {
        this.refreshToggles();
    }

    /**
     * Sends the customer's current push flags to the server; the caller has already stored the new
     * rewards flag on the customer.
     */
    void onRewardsToggled() {
        if (this.session.getCustomer() != null && this.session.getCustomer().hasRewardsAccount()) {
            this.repository.updatePushNotifications(this.session.getCustomer()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
                @Override
                public void onError(JimmyJohnsException error) {
                    // When the update fails, the local rewards flag is forced off, and the switch,
                    // if the view is still valid, shows off as well.
                    NotificationChannels.setEnabled(PushSettingsPresenter.this.session.getCustomer(), PermissionType.PUSH_REWARDS, false);
                    if (PushSettingsPresenter.this.view.isValid()) {
                        PushSettingsPresenter.this.updateRewardsToggle();
                        PushSettingsPresenter.this.view.showError(error, (SnackbarHelper.OnActionClickListener) null);
                    }

                }

                public void onCustomer(Customer customer) {
                    // The customer returned by the server replaces the session customer, then
                    // every switch and row is redrawn from it.
                    PushSettingsPresenter.this.session.setCustomerIfPresent(customer);
                    if (PushSettingsPresenter.this.view.isValid()) {
                        PushSettingsPresenter.this.refreshState();
                    }

                }

                @Override
                public void onProgressStateChanged(boolean inProgress) {
                    if (PushSettingsPresenter.this.view.isValid()) {
                        PushSettingsPresenter.this.view.setLoading(inProgress);
                    }

                }

                @Override
                public void onNext(Object value) {
                    this.onCustomer((Customer) value);
                }
            });
        } else {
            this.refreshState();
        }

    }

    void onTextToggled(boolean enabled) {
        if (this.preferences != null) {
            this.savePreferences(enabled, this.preferences.isEmailNotificationsEnabled());
        } else {
            this.updateContactInfo();
        }

    }

    /**
     * Unlike onRewardsToggled, this clears the local flag before sending, so the request always
     * carries rewards off.
     */
    void onRewardsDisabled() {
        if (this.session.getCustomer() != null && this.session.getCustomer().hasRewardsAccount()) {
            NotificationChannels.setEnabled(this.session.getCustomer(), PermissionType.PUSH_REWARDS, false);
            this.repository.updatePushNotifications(this.session.getCustomer()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
                @Override
                public void onError(JimmyJohnsException error) {
                    // A failed update only redraws the rewards switch and shows no error. The
                    // local flag stays off, so the switch stays off.
                    if (PushSettingsPresenter.this.view.isValid()) {
                        PushSettingsPresenter.this.updateRewardsToggle();
                    }

                }

                public void onCustomer(Customer customer) {
                    PushSettingsPresenter.this.session.setCustomerIfPresent(customer);
                    if (PushSettingsPresenter.this.view.isValid()) {
                        PushSettingsPresenter.this.refreshState();
                    }

                }

                @Override
                public void onProgressStateChanged(boolean inProgress) {
                    if (PushSettingsPresenter.this.view.isValid()) {
                        PushSettingsPresenter.this.view.setLoading(inProgress);
                    }

                }

                @Override
                public void onNext(Object value) {
                    this.onCustomer((Customer) value);
                }
            });
        } else {
            this.refreshState();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is drawn from session data right away, before the asynchronous preferences
        // fetch finishes.
        this.refreshState();
        this.fetchPreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the push switches on each resume, for example after coming back from the system
        // settings, and reports the screen view to analytics through onAction.
        this.refreshToggles();
        this.view.onAction();
    }

    /**
     * The view contract the presenter drives; the fragment implements it.
     */
    interface SettingsView extends Callback {
        void setTextChecked(boolean checked);

        void setTextDescription(String description);

        void setLoading(boolean loading);

        void showError(JimmyJohnsException error, SnackbarHelper.OnActionClickListener listener);

        void setEmailDescription(String description);

        void setOrderTrackerChecked(boolean checked);

        /**
         * Every asynchronous callback checks this before touching the view, because results can
         * arrive after the view is gone.
         */
        boolean isValid();

        void setRewardsVisible(boolean visible);

        void setRewardsChecked(boolean checked);

        void setEmailChecked(boolean checked);

        void setContactSectionVisible(boolean visible);
    }
}
