/*
 * Full-screen dialog that applies a typed promo code to the session's order through
 * OrderingService. On success, the returned order replaces the session order, a success event is
 * tracked, and the dialog closes. On failure, the error message is shown under the field and is
 * cleared on the next edit. While the request runs, setLoading disables the field, the apply
 * button and cancellation, so overlay taps cannot close the dialog mid-request.
 */
package app.checkout.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.binding.ClearableEntryBinding;
import app.network.OrderingService;
import app.resources.StyleIds;
import app.rx.LoadingSubscriber;
import app.rx.Schedulers;
import app.session.SessionManager;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.EmptyTextWatcher;

public class PromoCodeDialog extends BindingDialogFragment<ClearableEntryBinding> {
    public PromoCodeDialog() {
    }

    private CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    private void setupInput() {
        // setFilters replaces the whole array, so the existing filters are copied and AllCaps is
        // appended. For example, two existing filters give a three-element array with AllCaps at
        // index 2.
        InputFilter[] filters = ((ClearableEntryBinding)this.getBinding()).clearableText.getEditText().getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = new InputFilter.AllCaps();
        ((ClearableEntryBinding)this.getBinding()).clearableText.getEditText().setFilters(newFilters);
        ((ClearableEntryBinding)this.getBinding()).clearableText.getEditText().addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg, int start, int before, int count) {
                ((ClearableEntryBinding)PromoCodeDialog.this.getBinding()).firstLabel.setText("");
            }
        });
        ((ClearableEntryBinding)this.getBinding()).starButton.setOnClickListener((v) -> {
            this.onApplyClick(v);
        });
    }

    private void onApplyClick(View v) {
        this.applyCode();
    }

    private void onCancelClick(View v) {
        this.cancelIfCancelable();
    }

    /**
     * This only records the apply-success event; closing the dialog is done by the caller.
     */
    private void navigateNext() {
        CartPresenter analytics = this.getAnalytics();
        analytics.trackPromoCodeApplySuccess();
    }

    private void applyCode() {
        final SessionManager session = SessionManager.getInstance();
        OrderingService.getInstance().applyPromoCode(session.getOrder(), session.getStore(), ((ClearableEntryBinding)this.getBinding()).clearableText.getTextTrim()).observeOn(Schedulers.mainThread()).subscribe(new LoadingSubscriber() {
            public void onSuccess(Order data) {
                // The session order is updated even when the dialog is no longer added, so a late
                // success still takes effect.
                session.setOrder(data);
                if (PromoCodeDialog.this.isAdded()) {
                    PromoCodeDialog.this.navigateNext();
                    // dismissAllowingStateLoss avoids an exception when the response arrives after
                    // the fragment's state has been saved.
                    PromoCodeDialog.this.dismissAllowingStateLoss();
                }

            }

            @Override
            public void onError(JimmyJohnsException exception) {
                if (PromoCodeDialog.this.isAdded()) {
                    ((ClearableEntryBinding)PromoCodeDialog.this.getBinding()).firstLabel.setText(exception.getMessage());
                }

            }

            @Override
            public void onNext(Object data) {
                this.onSuccess((Order) data);
            }

            @Override
            public void onProgressStateChanged(boolean started) {
                if (PromoCodeDialog.this.isAdded()) {
                    PromoCodeDialog.this.setLoading(started);
                }

            }
        });
    }

    private void cancelIfCancelable() {
        if (this.isCancelable()) {
            this.dismiss();
        }

    }

    public void setLoading(boolean loading) {
        ((ClearableEntryBinding)this.getBinding()).includedHeader.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        ((ClearableEntryBinding)this.getBinding()).clearableText.setEnabled(!loading);
        ((ClearableEntryBinding)this.getBinding()).starButton.setEnabled(!loading);
        // Turning cancelable off also blocks cancelIfCancelable, which the overlay tap relies on.
        this.setCancelable(!loading);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog dialog = (new AlertDialog.Builder(this.getContext(), StyleIds.inputDialogTheme)).create();
        dialog.setView(DialogUtils.wrapInCenteredOverlay((v) -> {
            this.onCancelClick(v);
        }, ((ClearableEntryBinding)this.getBinding()).getRoot()));
        dialog.getWindow().setLayout(-1, -1);
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window shrinks to make room for the keyboard.
        dialog.getWindow().setSoftInputMode(16);
        // Runs once for each dialog creation, and each call appends another AllCaps filter to the
        // field's current filters.
        this.setupInput();
        return dialog;
    }

    @Override
    public ClearableEntryBinding inflateBinding(LayoutInflater inflater) {
        return ClearableEntryBinding.inflate(inflater);
    }
}
