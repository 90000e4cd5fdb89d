/*
 * Shows a full-screen dialog in which the signed-in user re-enters their password. When the field
 * passes its own validation, the password is sent with the account email and current order to the
 * account service on an IO thread. On success the registered listener receives the raw password
 * and the dialog is dismissed. On failure the field is redrawn as invalid and an error message is
 * shown. The listener is cleared when the view is destroyed, so a dismissal after that point is
 * not reported.
 */
package com.welrovan.jimmyjohns.ui.views;

import services.ServiceLocator;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import app.rx.SchedulerProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

import app.rx.MainThreadScheduler;

import account.AccountRepository;

import com.welrovan.jimmyjohns.utils.AccessibilityUtils;
import helpers.DialogHelper;

import observers.ResponseObserver;

import validation.ErrorWatcher;
import validation.InputWatcher;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

/**
 * BiometricPasswordConfirmationDialogFragment displays a dialog where the user can enter their current password.
 * It verifies the password and passes it on to the listener if it is correct.
 */
public class BiometricPasswordConfirmationDialogFragment extends AppCompatDialogFragment {

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.password)
    protected VerifiedEditText passwordEditText;

    @BindView(R.id.confirmation_status)
    protected TextView confirmationStatus;

    @BindView(R.id.btnConfirm)
    protected StarButton confirmButton;

    @BindView(R.id.passwordVisibilityIcon)
    protected ImageView passwordVisibilityIcon;

    /**
     * The input watcher stays attached during normal typing. The error watcher is attached only
     * briefly in onError so the field can show its invalid state.
     */
    private final InputWatcher inputWatcher = new InputWatcher();

    private final ErrorWatcher errorWatcher = new ErrorWatcher();

    @Nullable
    private ConfirmationListener listener; // cleared in onDestroyView

    @OnClick(R.id.passwordVisibilityIcon)
    protected void clickedPasswordVisibilityIcon() {

        // Any input type other than exactly TEXT|PASSWORD, including the visible variant, switches
        // back to hidden. Hidden switches to visible.
        passwordEditText.setInputType(passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // When the text is hidden again, the icon's description reads "show" and is announced.
        // When the text becomes visible, it reads "hide" and nothing is announced.
        if (passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            passwordVisibilityIcon.setContentDescription(getString(R.string.accessible_password_visibility_show_icon));
            AccessibilityUtils.announce(getContext(), getResources().getString(R.string.accessible_password_visibility_show_icon));
        } else {
            passwordVisibilityIcon.setContentDescription(getString(R.string.accessible_password_visibility_hide_icon));
        }
    }

    @OnClick(R.id.btnConfirm)
    protected void onConfirmClicked() {
        // Clears an error left from an earlier attempt before the new one starts.
        confirmationStatus.setText("");

        // Nothing is sent when the field fails its own validation.
        if(passwordEditText.isValid() ) {
            AccountRepository accountRepository = AccountRepository.getInstance();
            final Order order = accountRepository.getOrder();
            final String accountEmail = accountRepository.getCustomer().getContactInfo().getEmail();
            final String password = passwordEditText.getText().toString();
            // The call runs on the IO scheduler, and its results come back on the main thread,
            // where the views can be touched.
            ServiceLocator.getAccountService().verifyPassword(accountEmail, password, order)
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new ResponseObserver<Customer>() {
                        @Override
                        public void onNext(final Customer customer) {
                            if(BiometricPasswordConfirmationDialogFragment.this.listener != null) {
                                // The listener is told before the isAdded check, so it still
                                // receives the password if the fragment has been detached
                                // meanwhile.
                                BiometricPasswordConfirmationDialogFragment.this.listener.onPasswordConfirmed(password);
                            }
                            if (isAdded()) { //do nothing if the fragment is no longer added to an activity
                                // Dismissing triggers onDismiss, so a listener that is still set
                                // receives onDismissed right after onPasswordConfirmed.
                                BiometricPasswordConfirmationDialogFragment.this.dismiss();
                            }
                        }

                        @Override
                        public void onError(final JimmyJohnsException error) {
                            if (isAdded()) { //do nothing if the fragment is no longer added to an activity
                                // The watchers are swapped so that this isValid call runs with the
                                // error watcher attached. The input watcher is then put back for
                                // later typing.
                                passwordEditText.removeTextWatcher(inputWatcher);
                                passwordEditText.addTextWatcher(errorWatcher);
                                passwordEditText.isValid(); //show invalid
                                passwordEditText.removeTextWatcher(errorWatcher);
                                passwordEditText.addTextWatcher(inputWatcher);
                                confirmationStatus.setText(ResourceHelper.getString(R.string.error_confirmation));
                            }
                        }

                        @Override
                        public void onProgressStateChanged(boolean state) {
                            super.onProgressStateChanged(state);
                            if (isAdded()) { //do nothing if the fragment is no longer added to an activity
                                // The confirm button is disabled while the request is in flight,
                                // which blocks a second submission until the first one ends.
                                confirmButton.setEnabled(!state);
                                progressBar.setVisibility(state ? View.VISIBLE : View.GONE);
                            }
                        }
                    });
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //make this a custom dialog that acts like a full screen dialog containing the password form
        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.CustomViewDialogStyle).create();

        View view = DialogHelper.setupDialogView(dialog,
                requireActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_confirm_password_dialog, null));

        dialog.setView(view);

        // The window size must be set after the view, so the dialog covers the whole screen rather
        // than wrapping its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        //resize the dialog when the keyboard is shown
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Binding must come before the two lines below, which use the bound fields.
        ButterKnife.bind(this, view);
        // The field starts with the input watcher attached, and onError relies on that when it
        // swaps watchers.
        passwordEditText.addTextWatcher(inputWatcher);
        // The field starts hidden, so the icon begins by offering to show the text.
        passwordVisibilityIcon.setContentDescription(getString(R.string.accessible_password_visibility_show_icon));
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener = null; //unregister listener
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Because onDestroyView sets the listener to null, a dismissal that comes after the view
        // is destroyed produces no callback.
        super.onDismiss(dialog);
        if(listener != null) {
            listener.onDismissed(); // lets any listener know that the dialog is being dismissed
        }
    }

    /**
     * Only one listener is held. Setting a new one replaces the previous one.
     */
    public void setListener(@NonNull ConfirmationListener listener) {
        this.listener = listener;
    }

    /**
     * Success delivers onPasswordConfirmed, followed by onDismissed if the dialog was still added
     * and the listener is still registered.
     */
    public interface ConfirmationListener {
        /**
         * Called when the dialog is dismissed while a listener is still registered.
         */
        void onDismissed();

        /**
         * Called when the entered password has been verified.
         * @param rawPassword the raw, unencrypted password the user entered.
         */
        void onPasswordConfirmed(@NonNull String rawPassword);
    }

}
