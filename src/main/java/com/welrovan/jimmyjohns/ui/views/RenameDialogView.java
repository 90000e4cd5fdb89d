/*
 * Builds the content of a rename dialog: a title, a message and an uppercase name field limited to
 * 24 characters, prefilled with the cursor at its end. Saving runs validateAndSave. Unless the
 * empty-name error applies, the first save fetches the customer's faves, installs a validator
 * built from them and re-runs itself, while later saves validate at once. A valid name goes to the
 * callback and the dialog is dismissed; if the fave fetch fails, the name is submitted without
 * that check. Network callbacks are ignored once the view is hidden or detached.
 */
package com.welrovan.jimmyjohns.ui.views;

import a4.ServiceLocator;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.utils.verifiededittext.ClearableVerifiedEditText;

import app.rx.MainThreadScheduler;

import j4.AccountRepository;

import java.util.List;

import m6.DialogHelper;

import n4.ResponseObserver;

import u6.FaveNameValidator;

import p6.NameCharacterFilter;

/**
 * Reusable view for showing rename prompt to user
 *
 */

public class RenameDialogView extends LinearLayout {
    @BindView(R.id.txtTitle)
    protected TextView txtTitle;
    @BindView(R.id.dialogCopy)
    protected TextView dialogCopy;
    @BindView(R.id.nameEntry)
    protected ClearableVerifiedEditText nameEntry;
    @BindView(R.id.nameEntryError)
    protected TextView nameEntryError;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.btnSave)
    protected StarButton saveButton;

    /**
     * The dialog is supplied by the caller; this view only dismisses it after a name is submitted.
     */
    private final AlertDialog dialog;
    private final DialogHelper.RenameCallback callback;
    /**
     * Set when the fave list arrives and never reset, so after one successful fetch later saves
     * skip the request.
     */
    private boolean favesLoaded;

    public RenameDialogView(Context context, AlertDialog dialog,
                            DialogHelper.RenameCallback callback, String title, String message, String prefill) {
        super(context);
        this.dialog = dialog;
        this.callback = callback;
        setOrientation(LinearLayout.VERTICAL);

        inflate(getContext(), R.layout.include_rename_dialog, this);
        ButterKnife.bind(this);

        txtTitle.setText(title);
        dialogCopy.setText(message);
        // Replaces any existing filters with three: a 24-character cap, forced upper case, then
        // NameCharacterFilter.
        nameEntry.getEditText().setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(24),
                new InputFilter.AllCaps(),
                new NameCharacterFilter() });
        // Until the faves arrive, the validator is built with null.
        nameEntry.getEditText().setValidator(new FaveNameValidator(null));
        nameEntry.getEditText().setText(prefill);
        // Puts the cursor after the prefill; for example, a 5-character prefill puts it at index
        // 5.
        nameEntry.getEditText().setSelection(nameEntry.getEditText().getText().length());
        nameEntry.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing clears any earlier error message.
                nameEntryError.setText("");
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    @OnClick(R.id.btnSave)
    protected void clickedSave() {
        nameEntry.getEditText().clearFocus();
        validateAndSave();
    }

    // Loads the existing faves once so the validator can reject names already in use
    private void validateAndSave() {
        // The enter-a-name error appears only when the field is empty and the current validator
        // also rejects it; an empty name that passes the validator falls through to the later
        // branches.
        if (isNameEmpty() && !nameEntry.getEditText().isValid()) {
            nameEntryError.setText(getContext().getString(R.string.error_enter_fave_name));
        } else if (!favesLoaded) {
            loadFaves();
        } else if (!nameEntry.getEditText().isValid()) {
            nameEntryError.setText(getContext().getString(R.string.error_fave_name_in_use));
        } else {
            submitName();
        }
    }

    private boolean isNameEmpty() {
        return nameEntry.getEditText().getText() == null || nameEntry.getEditText().getText().toString().isEmpty();
    }

    private void submitName() {
        // The callback runs before the dialog is dismissed and receives getTextTrim's value.
        callback.onNameEntered(nameEntry.getEditText().getTextTrim());
        dialog.dismiss();
    }

    /**
     * While the fave request is in flight, disabling the save button also prevents a second fetch
     * from repeated taps.
     */
    private void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        saveButton.setEnabled(!isLoading);
        nameEntry.getEditText().setEnabled(!isLoading);
    }
    /**
     * Both checks are needed, because a view can be attached yet hidden, or neither once the
     * dialog is gone.
     */
    private boolean isViewActive() { return isShown() && isAttachedToWindow(); }

    private void loadFaves() {
        final AccountRepository account = AccountRepository.getInstance();
        ServiceLocator.getInstance()
                .getFaves(account.getCustomerId())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new ResponseObserver<List<Fave>>() {
                    @Override
                    public void onNext(List<Fave> faves) {
                        // If the view is no longer active, the result is dropped and favesLoaded
                        // stays false, so a later save would fetch again.
                        if (isViewActive()) {
                            nameEntry.getEditText().setValidator(new FaveNameValidator(faves));
                            favesLoaded = true;
                            validateAndSave();
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (isViewActive()) {
                            // On failure, the name is submitted without the duplicate check
                            // instead of blocking the rename.
                            submitName();
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean isInProgress) {
                        if (isViewActive()) {
                            setLoading(isInProgress);
                        }
                    } });
    }
}
