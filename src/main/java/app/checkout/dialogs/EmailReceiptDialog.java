/*
 * Full-screen form dialog that sends the text from its single edit field, together with the
 * session customer's email and the current order, to OrderingService.authenticate. On success it
 * reports the typed text to its listener. The request runs on a background scheduler, and results
 * come back on the main thread through a LoadingSubscriber whose progress callback locks the
 * submit button and shows a spinner. On failure, the field is revalidated with an error verifier
 * so it shows as invalid, and an error message appears in the title text. An icon toggles the
 * field between two input types.
 */
package app.checkout.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.rx.BackgroundSchedulers;
import app.binding.StoreFormBinding;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.StringIds2;
import app.resources.StyleIds;
import app.rx.LoadingSubscriber;
import app.rx.Schedulers;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.utils.DialogUtils;

import app.validation.PasswordValidator;
import app.validation.ErrorVerifier;

public class EmailReceiptDialog extends BindingDialogFragment<StoreFormBinding> {
    private EmailReceiptDialog.Listener listener;
    /**
     * This is the field's normal verifier; onError swaps it out only for a moment.
     */
    private final PasswordValidator emailWatcher = new PasswordValidator();
    /**
     * Attached only for the single validate() call in onError that marks the field after a failed
     * request.
     */
    private final ErrorVerifier errorWatcher = new ErrorVerifier();

    public EmailReceiptDialog() {
    }

    /**
     * Flips the input type, then reads it back to choose the icon's description: when the field is
     * back at 129 the icon offers to show, otherwise to hide.
     */
    private void togglePasswordVisibility() {
        // 129 = hidden password text, 145 = visible password text
        ((StoreFormBinding)this.getBinding()).emailEditText.setInputType(((StoreFormBinding)this.getBinding()).emailEditText.getInputType() == 129 ? 145 : 129);
        if (((StoreFormBinding)this.getBinding()).emailEditText.getInputType() == 129) {
            ((StoreFormBinding)this.getBinding()).iconImage.setContentDescription(this.getString(StringIds2.showPasswordDescription));
        } else {
            ((StoreFormBinding)this.getBinding()).iconImage.setContentDescription(this.getString(StringIds2.hidePasswordDescription));
        }

    }

    private void onToggleClick(View v) {
        this.togglePasswordVisibility();
    }

    private void onSubmitClick(View v) {
        this.submitEmail();
    }

    /**
     * Clears any earlier error message first, so an old failure text is gone before the next
     * attempt or a failed local validation.
     */
    private void submitEmail() {
        ((StoreFormBinding)this.getBinding()).titleText.setText("");
        if (((StoreFormBinding)this.getBinding()).emailEditText.validate()) {
            SessionManager session = SessionManager.getInstance();
            Order order = session.getOrder();
            // The session customer's stored email and the typed text are sent as separate
            // arguments of the same call.
            String email = session.getCustomer().getContactInfo().getEmail();
            String customerEmail = ((StoreFormBinding)this.getBinding()).emailEditText.getText().toString();
            OrderingService.getInstance().authenticate(email, customerEmail, order).subscribeOn(BackgroundSchedulers.background()).observeOn(Schedulers.mainThread()).subscribe(new LoadingSubscriber() {
                public void onSuccess(Customer data) {
                    // The listener is told before the dialog dismisses. The dismiss is skipped
                    // when the fragment is no longer added, since the response can arrive after it
                    // was removed.
                    if (EmailReceiptDialog.this.listener != null) {
                        EmailReceiptDialog.this.listener.onEmailSubmitted(customerEmail);
                    }

                    if (EmailReceiptDialog.this.isAdded()) {
                        EmailReceiptDialog.this.dismiss();
                    }
                }

                @Override
                public void onError(JimmyJohnsException exception) {
                    // Swaps in the error verifier and validates once so the field shows the error
                    // state, then restores the normal verifier so later input is checked as usual.
                    if (EmailReceiptDialog.this.isAdded()) {
                        ((StoreFormBinding)EmailReceiptDialog.this.getBinding()).emailEditText.removeVerifier(EmailReceiptDialog.this.emailWatcher);
                        ((StoreFormBinding)EmailReceiptDialog.this.getBinding()).emailEditText.addVerifier(EmailReceiptDialog.this.errorWatcher);
                        ((StoreFormBinding)EmailReceiptDialog.this.getBinding()).emailEditText.validate();
                        ((StoreFormBinding)EmailReceiptDialog.this.getBinding()).emailEditText.removeVerifier(EmailReceiptDialog.this.errorWatcher);
                        ((StoreFormBinding)EmailReceiptDialog.this.getBinding()).emailEditText.addVerifier(EmailReceiptDialog.this.emailWatcher);
                        ((StoreFormBinding)EmailReceiptDialog.this.getBinding()).titleText.setText(AppContext.getStringById(StringIds2.authenticationErrorMessage));
                    }

                }

                @Override
                public void onNext(Object data) {
                    // Results arrive through onNext and are cast to Customer here before reaching
                    // onSuccess.
                    this.onSuccess((Customer) data);
                }

                @Override
                public void onProgressStateChanged(boolean started) {
                    super.onProgressStateChanged(started);
                    if (EmailReceiptDialog.this.isAdded()) {
                        ((StoreFormBinding)EmailReceiptDialog.this.getBinding()).favoriteButton.setEnabled(!started);
                        ((StoreFormBinding)EmailReceiptDialog.this.getBinding()).headerBinding.progressBar.setVisibility(started ? View.VISIBLE : View.GONE);
                    }

                }
            });
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog dialog = (new AlertDialog.Builder(this.getContext(), StyleIds.overlayDialogTheme)).create();
        dialog.setView(DialogUtils.wrapWithDismissOverlay(dialog, ((StoreFormBinding)this.getBinding()).getRoot()));
        dialog.getWindow().setLayout(-1, -1);
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes to keep the form above the
        // on-screen keyboard.
        dialog.getWindow().setSoftInputMode(16);
        ((StoreFormBinding)this.getBinding()).emailEditText.addVerifier(this.emailWatcher);
        ((StoreFormBinding)this.getBinding()).iconImage.setContentDescription(this.getString(StringIds2.showPasswordDescription));
        ((StoreFormBinding)this.getBinding()).iconImage.setOnClickListener((v) -> {
            this.onToggleClick(v);
        });
        ((StoreFormBinding)this.getBinding()).favoriteButton.setOnClickListener((v) -> {
            this.onSubmitClick(v);
        });
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is destroyed, results and dismissals are no longer reported, so callers
        // must set the listener again after recreation.
        this.listener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on any dismissal, including the one after a successful submit, so a listener
        // can get onEmailSubmitted followed by onDismissed.
        if (this.listener != null) {
            this.listener.onDismissed();
        }

    }

    @Override
    public StoreFormBinding inflateBinding(LayoutInflater inflater) {
        return StoreFormBinding.inflate(inflater, null, false);
    }

    public void setListener(EmailReceiptDialog.Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onEmailSubmitted(String input);

        void onDismissed();
    }
}
