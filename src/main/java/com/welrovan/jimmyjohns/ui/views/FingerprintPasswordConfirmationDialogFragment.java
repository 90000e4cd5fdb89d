/*
 * Asks the signed-in customer to re-enter their password and checks it by signing in again with
 * the session's email and order. The confirm button validates the field through its
 * PasswordWatcher, then runs the sign-in on the io scheduler and handles results on the main
 * thread. Success reports the password to the ConfirmationListener and closes the dialog; failure
 * puts the field into an error state and shows a message. While the request runs the button is
 * disabled and a progress bar is shown. A separate icon toggles the field between masked and plain
 * text.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.App2;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.data.CustomerRepository;
import com.welrovan.jimmyjohns.data.session.SessionManager;
import com.welrovan.jimmyjohns.subscribers.ProgressSubscriber;
import com.welrovan.jimmyjohns.helpers.DialogLayoutHelper;
import com.welrovan.jimmyjohns.helpers.ToastUtils;
import com.welrovan.jimmyjohns.helpers.verifiers.ErrorWatcher;
import com.welrovan.jimmyjohns.helpers.verifiers.PasswordWatcher;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FingerprintPasswordConfirmationDialogFragment extends AppCompatDialogFragment {
    protected @BindView(R.id.progressBar) ProgressBar progressBar;
    protected @BindView(R.id.password) VerifiedEditText passwordEditText;
    protected @BindView(R.id.confirmation_status) TextView confirmationStatus;
    protected @BindView(R.id.btnConfirm) StarButton confirmButton;
    protected @BindView(R.id.passwordVisibilityIcon) ImageView passwordVisibilityIcon;

    /**
     * passwordWatcher is the field's normal validator; errorWatcher is swapped in once per failed
     * sign-in to force the error display.
     */
    private final PasswordWatcher passwordWatcher = new PasswordWatcher();
    private final ErrorWatcher errorWatcher = new ErrorWatcher();
    @Nullable
    private ConfirmationListener listener;

    @OnClick(R.id.passwordVisibilityIcon)
    protected void clickedPasswordVisibilityIcon() {
        // Changing the input type can reset the typeface, so it is saved first and reapplied.
        Typeface font = passwordEditText.getTypeface();
        // Only the exact masked value turns visible; any other input type, including the initial
        // one if it differs, becomes masked.
        passwordEditText.setInputType(passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.setTypeface(font);

        // Checked after the toggle: when masked, the icon's next action is to show, so it gets the
        // show description and a toast announces it.
        if (passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            passwordVisibilityIcon.setContentDescription(getString(R.string.accessible_password_visibility_show_icon));
            ToastUtils.show(getContext(), getResources().getString(R.string.accessible_password_visibility_show_icon));
        } else {
            passwordVisibilityIcon.setContentDescription(getString(R.string.accessible_password_visibility_hide_icon));
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.CustomViewDialogStyle).create();

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = DialogLayoutHelper.wrapView(dialog, inflater.inflate(R.layout.dialog_fragment_confirm_password_dialog, null));
        dialog.setView(view);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // ADJUST_RESIZE lets the full-screen dialog shrink above the keyboard so the field and
        // button stay reachable.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this, view);

        // validate() in onConfirmClicked depends on this watcher being attached.
        this.passwordEditText.addWatcher(passwordWatcher);

        // The field starts masked, so the icon starts with the show description.
        passwordVisibilityIcon.setContentDescription(getString(R.string.accessible_password_visibility_show_icon));

        return dialog;
    }

    @OnClick(R.id.btnConfirm)
    protected void onConfirmClicked() {
        // Clears any previous failure message before a new attempt.
        confirmationStatus.setText("");
        // Nothing is sent when the field fails validation.
        if (this.passwordEditText.validate()) {

            SessionManager sessionManager = SessionManager.getInstance();
            final Order order = sessionManager.getOrder();
            // The email comes from the session, not from user input, so a session with a customer
            // and contact info must exist.
            String email = sessionManager.getCustomer().getContactInfo().getEmail();

            final String password = this.passwordEditText.getText().toString();
            CustomerRepository.getInstance()
                    .signIn(email, password, order)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<Customer>() {
                        @Override
                        public void onNext(Customer customer) {
                            // The listener may already be null if the view was destroyed while the
                            // request ran.
                            if (listener != null) {
                                listener.onPasswordConfirmed(password);
                            }
                            // Guards against dismissing a fragment that left its activity while
                            // the sign-in was in flight.
                            if (isAdded()) {
                                FingerprintPasswordConfirmationDialogFragment.this.dismiss();
                            }
                        }

                        @Override
                        public void onError(JimmyJohnsException error) {
                            if (!isAdded()) {
                                return;
                            }

                            // Swaps in errorWatcher for a single validate() so the field shows its
                            // error state, then restores passwordWatcher for later typing.
                            passwordEditText.removeWatcher(passwordWatcher);
                            passwordEditText.addWatcher(errorWatcher);
                            passwordEditText.validate();
                            passwordEditText.removeWatcher(errorWatcher);
                            passwordEditText.addWatcher(passwordWatcher);

                            confirmationStatus.setText(App2.getString(R.string.error_confirmation));
                        }

                        @Override
                        public void onProgressStateChanged(boolean running) {
                            super.onProgressStateChanged(running);

                            if (!isAdded()) {
                                return;
                            }

                            // Disabling the button while running stops a second sign-in from
                            // starting before the first finishes.
                            confirmButton.setEnabled(!running);
                            progressBar.setVisibility(running ? View.VISIBLE : View.GONE);
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.listener = null;
    }

    public void setConfirmationListener(@NonNull ConfirmationListener listener) {
        this.listener = listener;
    }

    public interface ConfirmationListener {
        void onPasswordConfirmed(@NonNull String password);
    }
}
