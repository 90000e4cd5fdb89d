/*
 * Dialog content for entering a short name. The trimmed text is handed to the rename listener, and
 * then the caller's AlertDialog is dismissed. Confirm runs validateAndSubmit, which first rejects
 * empty input that fails validation. On the first attempt that passes that check, it fetches the
 * customer's favorite baskets and adds a ListVerifier built from them; the next pass validates
 * against that verifier before submitting. The dirty flag records whether that fetch has
 * succeeded, and a failed fetch submits the value without the list check.
 */
package app.checkout.dialogs;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.binding.AddressFormBinding2;
import app.network.OrderingService;
import app.resources.StringIds2;
import app.rx.LoadingSubscriber;
import app.rx.Schedulers;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.DialogUtils;

import java.util.List;

import app.input.AddressFieldListener;

import app.validation.ListVerifier;

public class LookupFieldLayout extends LinearLayout {
    private final AlertDialog dialog;
    private final DialogUtils.RenameListener callback;
    private boolean dirty;
    private AddressFormBinding2 binding;

    public LookupFieldLayout(Context context, AlertDialog dialog, DialogUtils.RenameListener callback, String headline, String caption, String initialValue) {
        super(context);
        this.dialog = dialog;
        this.callback = callback;
        this.setOrientation(LinearLayout.VERTICAL);
        this.binding = AddressFormBinding2.inflate(LayoutInflater.from(this.getContext()), this, true);
        this.binding.addressFormMessage.setText(headline);
        this.binding.addressFormTitle.setText(caption);
        // Input is capped at 24 characters, upper-cased, and then passed through
        // AddressFieldListener as a further filter.
        this.binding.addressFormInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(24), new InputFilter.AllCaps(), new AddressFieldListener()});
        // A ListVerifier with a null list is attached from the start; the one built from fetched
        // data is added next to it later in loadItems.
        this.binding.addressFormInput.getEditText().addVerifier(new ListVerifier((List)null));
        this.binding.addressFormInput.getEditText().setText(initialValue);
        // Places the cursor after the preset text rather than at the start.
        this.binding.addressFormInput.getEditText().setSelection(this.binding.addressFormInput.getEditText().getText().length());
        this.binding.addressFormInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the footer, so an error message goes away as soon as the user
                // changes the text.
                LookupFieldLayout.this.binding.addressFormFooter.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.binding.addressFormButton.setOnClickListener((v) -> {
            this.onConfirmClick(v);
        });
    }

    private void submitValue() {
        this.callback.onRename(this.binding.addressFormInput.getEditText().getTextTrim());
        this.dialog.dismiss();
    }

    private void clearFocusAndValidate() {
        this.binding.addressFormInput.getEditText().clearFocus();
        this.validateAndSubmit();
    }

    private void onConfirmClick(View v) {
        this.clearFocusAndValidate();
    }

    private boolean isInputEmpty() {
        return this.binding.addressFormInput.getEditText().getText() == null || this.binding.addressFormInput.getEditText().getText().toString().isEmpty();
    }

    private void setLoading(boolean loading) {
        this.binding.header.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        this.binding.addressFormButton.setEnabled(!loading);
        this.binding.addressFormInput.getEditText().setEnabled(!loading);
    }

    /**
     * This guards every network callback below: once the layout is hidden or detached, results are
     * ignored and the dialog is left alone.
     */
    private boolean isShownAndAttached() {
        return this.isShown() && this.isAttachedToWindow();
    }

    private void loadItems() {
        SessionManager session = SessionManager.getInstance();
        // Only main-thread observation is applied here, so the callbacks below run on the main
        // thread where they can touch views.
        OrderingService.getInstance().getFaveBaskets(session.getCustomer()).observeOn(Schedulers.mainThread()).subscribe(new LoadingSubscriber() {
            public void onSuccess(List data) {
                if (LookupFieldLayout.this.isShownAndAttached()) {
                    LookupFieldLayout.this.binding.addressFormInput.getEditText().addVerifier(new ListVerifier(data));
                    // Setting dirty before calling validateAndSubmit again sends that call to the
                    // validation branch instead of fetching a second time.
                    LookupFieldLayout.this.dirty = true;
                    LookupFieldLayout.this.validateAndSubmit();
                }

            }

            @Override
            public void onError(JimmyJohnsException exception) {
                if (LookupFieldLayout.this.isShownAndAttached()) {
                    // On a failed fetch, the value is submitted without being checked against the
                    // list, and dirty stays false.
                    LookupFieldLayout.this.submitValue();
                }

            }

            @Override
            public void onNext(Object data) {
                this.onSuccess((List) data);
            }

            @Override
            public void onProgressStateChanged(boolean started) {
                if (LookupFieldLayout.this.isShownAndAttached()) {
                    // While loading, both the button and the field are disabled, so the text
                    // cannot change during the fetch.
                    LookupFieldLayout.this.setLoading(started);
                }

            }
        });
    }

    // Existing entries are fetched once before the input is checked against them
    private void validateAndSubmit() {
        // Example: empty text that fails validation shows the required message. Text on the first
        // confirm triggers loadItems. After a successful fetch, the next pass validates again and
        // either shows the invalid-name message or submits.
        if (this.isInputEmpty() && !this.binding.addressFormInput.getEditText().validate()) {
            this.binding.addressFormFooter.setText(this.getContext().getString(StringIds2.requiredFieldMessage));
        } else if (!this.dirty) {
            this.loadItems();
        } else if (!this.binding.addressFormInput.getEditText().validate()) {
            this.binding.addressFormFooter.setText(this.getContext().getString(StringIds2.invalidNameMessage));
        } else {
            this.submitValue();
        }

    }
}
