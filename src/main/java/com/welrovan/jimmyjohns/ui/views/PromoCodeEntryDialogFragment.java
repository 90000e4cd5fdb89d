/*
 * Shows a promo-code entry dialog and applies the entered code to the current order through a
 * remote call. onCreateDialog builds a full-window AlertDialog, inflates and binds the layout, and
 * gives the entry field an all-caps filter and an error-clearing watcher. Tapping apply sends the
 * order id, store id and trimmed code. While the request runs, the dialog shows a loading state
 * that also blocks cancelling. An error appears under the field, and success stores the returned
 * order, refreshes it through the order manager and closes the dialog.
 */
package com.welrovan.jimmyjohns.ui.views;

import a4.ServiceLocator;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import b4.OrderManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.utils.verifiededittext.ClearableVerifiedEditText;

import app.rx.MainThreadScheduler;

import j4.AccountRepository;

import m6.DialogHelper;
import m6.SimpleTextWatcher;

import n4.ResponseObserver;

public class PromoCodeEntryDialogFragment extends AppCompatDialogFragment {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    
    @BindView(R.id.promoCodeEntryTitle)
    TextView titleTextView;
    
    @BindView(R.id.promoCodeEntry)
    ClearableVerifiedEditText entryEditText;
    
    @BindView(R.id.promoCodeEntryError)
    TextView errorTextView;
    
    @BindView(R.id.applyButton)
    StarButton applyButton;

    /**
     * Called only while the fragment is added, so getActivity has a host activity to hand to the
     * refresh.
     */
    private void notifyPromoApplied() {
        getPromoManager().refreshOrder(getActivity());
    }
    /**
     * While setLoading(true) is in effect the fragment is not cancelable, so a cancel tap during a
     * request does nothing.
     */
    private void dismissIfCancelable() {
        if (isCancelable()) {
            dismiss();
        }
    }
    private OrderManager getPromoManager() {
        return OrderManager.getInstance();
    }
    private void configureEntryField() {
        // Appends AllCaps after the existing filters instead of replacing them; for example, with
        // one existing filter the new array has length 2 and AllCaps sits at index 1.
        InputFilter[] oldFilters = entryEditText.getEditText().getFilters();
        InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
        newFilters[oldFilters.length] = new InputFilter.AllCaps();
        entryEditText.getEditText().setFilters(newFilters);

        // Any edit clears the last server error, so an old message does not sit beside new input.
        entryEditText.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorTextView.setText("");
            }
        });
    }
    private void onCancelClicked(View view) { dismissIfCancelable(); }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getContext(),
                R.style.CustomViewDialogStyle_NonFullScreen)
                .create();
        // The inflated layout and the cancel handler go to DialogHelper, and its result becomes
        // the dialog's view.
        View dialogContent = DialogHelper.attachCancelListener(
                v -> onCancelClicked(v),
                requireActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_promo_code_entry,
                        null));
        dialog.setView(dialogContent);
        // The window fills the screen in both directions, and ADJUST_RESIZE resizes the content
        // when the soft keyboard opens instead of letting the keyboard cover it.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Binding must come before configureEntryField, which dereferences entryEditText.
        ButterKnife.bind(this, dialogContent);
        configureEntryField();
        return dialog;
    }

    /**
     * Disables the field and apply button while a request runs and makes the dialog non-cancelable
     * until it finishes.
     */
    public void setLoading(final boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        entryEditText.setEnabled(!loading);
        applyButton.setEnabled(!loading);
        setCancelable(!loading);
    }

    @OnClick(R.id.applyButton)
    void onApplyButtonClicked() {
        final AccountRepository account = AccountRepository.getInstance();
        // Order and store ids are read from the shared account repository at click time, and
        // results are observed on the main-thread scheduler so the callbacks can touch views.
        ServiceLocator.getInstance()
                .applyPromoCode(account.getOrderId(), account.getStoreId(), entryEditText.getTextTrim())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new ResponseObserver<Order>() {
            @Override
            public void onNext(Order order) {
                // The order is saved even if the fragment has been removed; only the UI follow-up
                // depends on isAdded. dismissAllowingStateLoss lets the dialog close even when the
                // response arrives after state was saved.
                account.setCurrentOrder(order);
                if (isAdded()) {
                    notifyPromoApplied();
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onError(JimmyJohnsException e) {
                // The message stays until the next edit, when the text watcher clears it.
                if (isAdded()) { errorTextView.setText(e.getMessage()); }
            }

            @Override
            public void onProgressStateChanged(boolean isInProgress) {
                if (isAdded()) { setLoading(isInProgress); }
            }
        });
    }
}
