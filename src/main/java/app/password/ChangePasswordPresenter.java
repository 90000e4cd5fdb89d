/*
 * Drives the password change. The view submits the current and new passwords, the form is
 * validated, and a warning gate may intervene before OrderService performs the change, with its
 * result observed on the main thread. On success the presenter clears the biometric credentials,
 * logs the session out and sends the view to login. Each view call inside the subscriber is
 * guarded by isValid. warningAccepted and newPassword are kept across recreation through the
 * saved-state bundle.
 */
package app.password;

import android.os.Bundle;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import app.biometric.BiometricAuthenticator;
import app.lifecycle.BasePresenter;
import app.network.OrderService;
import app.rx.LoadingSubscriber;
import app.rx.UiSchedulers;
import app.session.SessionManager;

import cart.Callback;
import cart.CartPresenter;

final class ChangePasswordPresenter extends BasePresenter {

    private final ChangePasswordView view;
    private final OrderService userService;
    private final SessionManager session;
    private final CartPresenter analytics;
    private final BiometricAuthenticator encryptor;
    /**
     * Set only after a successful change, and saved and restored under NEW_PASSWORD_KEY.
     */
    private String newPassword;
    /**
     * Once true, savePasswordWithWarning skips the dialog for the rest of the screen's life,
     * including after recreation.
     */
    private boolean warningAccepted;

    ChangePasswordPresenter(ChangePasswordView view, OrderService userService,
                            SessionManager session, CartPresenter analytics, BiometricAuthenticator encryptor) {
        this.view = view;
        this.userService = userService;
        this.session = session;
        this.analytics = analytics;
        this.encryptor = encryptor;
    }

    /**
     * Returns silently when the session has no customer. Identical passwords are stopped before
     * any request is made: with both fields set to abc1, the unchanged banner shows and no call
     * goes out. The comparison is exact and case-sensitive, on text the fragment has already
     * trimmed.
     */
    private void changePassword(final String currentPassword, final String newPassword) {
        if (!session.hasCustomer()) {
            return;
        }
        if (currentPassword.equals(newPassword)) {
            view.showPasswordUnchangedBanner();
            return;
        }
        userService.changePassword(session.getCustomer(), currentPassword, newPassword)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            view.showError(e, null);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Clearing credentials, logging out and tracking run whether or not the
                        // view is still valid. Only the two UI calls after them are guarded.
                        ChangePasswordPresenter.this.newPassword = newPassword;
                        encryptor.clearCredentials();
                        session.logout();
                        analytics.trackOrderType(null);
                        if (view.isValid()) {
                            view.dismissPasswordUnchangedBanner();
                            view.navigateToAccount();
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean hasRequests) {
                        if (view.isValid()) {
                            view.setLoading(hasRequests);
                        }
                    }
                });
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            newPassword = savedInstanceState.getString("NEW_PASSWORD_KEY");
            warningAccepted = savedInstanceState.getBoolean("CHANGE_PASSWORD_WARNING_ACCEPTED", false);
        }
    }

    /**
     * The path taken after the warning dialog is confirmed. The flag is set even if validation
     * then fails.
     */
    void saveNewPassword(String currentPassword, String newPassword) {
        warningAccepted = true;
        if (view.isValid() && view.isFormValid()) {
            changePassword(currentPassword, newPassword);
        }
    }

    /**
     * With an order in the session and the warning not yet accepted, only the dialog shows.
     * Otherwise the change starts directly. An invalid form does nothing here, and the fields' own
     * validate() calls show their errors.
     */
    void savePasswordWithWarning(String currentPassword, String newPassword) {
        if (view.isValid() && view.isFormValid()) {
            if (session.hasOrder() && !warningAccepted) {
                view.showUnsavedWarning();
            } else {
                changePassword(currentPassword, newPassword);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        view.onAction();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("NEW_PASSWORD_KEY", newPassword);
        outState.putBoolean("CHANGE_PASSWORD_WARNING_ACCEPTED", warningAccepted);
    }

    /**
     * Extends Callback, which supplies the onAction that onResume calls.
     */
    public interface ChangePasswordView extends Callback {

        void showPasswordUnchangedBanner();

        void showUnsavedWarning();

        void dismissPasswordUnchangedBanner();

        void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener retryListener);

        void setLoading(boolean hasRequests);

        boolean isValid();

        void navigateToAccount();

        boolean isFormValid();
    }
}
