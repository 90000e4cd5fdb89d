/*
 * Address entry that searches with an autocomplete dropdown and turns a picked suggestion into a
 * full address. showFieldErrors switches the view from the manual form to the suggestion field and
 * attaches the adapter, click handler, input filter and focus listener. A clicked prediction goes
 * to the geocoder, and the result either fills the address or is reported to the listener as
 * unavailable. Text and focus changes keep exactly one of the clear and edit buttons visible.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.welrovan.jimmyjohns.api.geocoding.PlacesGeocoder;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.utils.EmptyTextWatcher;

import app.adapters.AddressAutocompleteAdapter;

import app.input.AddressFieldListener;

public class AutoCompleteAddressInputView extends AddressView {

    public interface AddressSelectionListener {
        void onAddressUnavailable();
        void onSearchRequested();
    }

    /**
     * Optional; every callback checks it for null.
     */
    private AddressSelectionListener addressListener;
    private TextWatcher entryWatcher = new EmptyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            onEntryTextChanged();
        }
    };
    /**
     * One token for the life of the view, passed to every adapter that showFieldErrors creates.
     */
    private AutocompleteSessionToken sessionToken = AutocompleteSessionToken.newInstance();
    private PlacesGeocoder geocoder = new PlacesGeocoder();

    public AutoCompleteAddressInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The watcher is added here, while the focus listener is only set by showFieldErrors, so
        // before that call focus changes do not update the buttons.
        binding.entry.addTextChangedListener(entryWatcher);
        binding.clearButton.setOnClickListener(this::onClearClicked);
        binding.editButton.setOnClickListener(this::onEditClicked);
    }

    private void fetchSuggestedAddress(AddressAutocompleteAdapter.Prediction prediction) {
        geocoder.getAddressForSuggestion(prediction, this::onAddressResolved);
    }

    private void refreshClearButton() {
        // Clear shows only while the field is focused and holds text; in every other case the edit
        // button shows instead.
        setAddressEntryClearButtonVisible(isEntryFocused() && !isEntryEmpty());
    }

    private void setupFocusListener() {
        binding.entry.setOnFocusChangeListener(this::onEntryFocusChanged);
    }

    private boolean isEntryFocused() {
        return binding.entry.hasFocus();
    }

    private boolean isEntryEmpty() {
        return binding.entry.getText().toString().isEmpty();
    }

    private void hideKeyboard() {
        View rootView = this.getRootView();
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    private void onEntryFocusChanged(View v, boolean hasFocus) {
        refreshClearButton();
    }

    private void setAddressEntryClearButtonVisible(boolean visible) {
        binding.clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.editButton.setVisibility(!visible ? View.VISIBLE : View.GONE);
    }

    private void onSuggestionClicked(AdapterView parent, View view, int position, long id) {
        AddressAutocompleteAdapter.Prediction item =
                ((AddressAutocompleteAdapter) parent.getAdapter()).getItem(position);
        // A null item is ignored, so such a click does nothing.
        if (item != null) {
            fetchSuggestedAddress(item);
        }
    }

    private void onClearClicked(View view) {
        clearEntry();
    }

    private void onEditClicked(View view) {
        onBackClicked();
    }

    private void onAddressResolved(Address address) {
        // A null result goes to the listener instead of filling anything.
        if (address != null) {
            fillAddress(address, true);
        } else {
            if (addressListener != null) {
                addressListener.onAddressUnavailable();
            }
        }
    }

    public void fillAddress(Address address, boolean fillLine1) {
        if (fillLine1) {
            setAddress(address);
        } else {
            setAddress(new Address.Builder()
                    .address1("")
                    .address2("")
                    .city(address.getCity())
                    .state(address.getState())
                    .zipCode("")
                    .build());
        }

        // Runs after both branches, so the keyboard closes once an address is applied.
        hideKeyboard();
    }

    @Override
    protected boolean isFormValid() {
        // Validity rests only on the entry field's own verifiers.
        return binding.entry.validate();
    }

    @Override
    protected void showFieldErrors() {
        binding.manualFormGroup.setVisibility(GONE);
        binding.suggestionGroup.setVisibility(VISIBLE);
        // A new adapter is created on every call, each sharing the same session token.
        binding.entry.setAdapter(new AddressAutocompleteAdapter(getContext(),
                android.R.layout.simple_list_item_1,
                sessionToken));

        binding.entry.setOnItemClickListener(this::onSuggestionClicked);
        // Replaces any filters already on the entry with just this one.
        binding.entry.setFilters(new InputFilter[] {new AddressFieldListener()});

        setupFocusListener();
    }

    @Override
    protected String getAddress1() {
        return binding.entry.getText().toString().trim();
    }

    public void setAutoCompleteAddressListener(@NonNull AddressSelectionListener addressSelectionListener) {
        this.addressListener = addressSelectionListener;
    }

    private void clearEntry() {
        binding.entry.setText("");
    }

    private void onBackClicked() {
        hideKeyboard();
        if (addressListener != null) {
            addressListener.onSearchRequested();
        }
    }

    private void onEntryTextChanged() {
        refreshClearButton();
    }

    @Override
    protected void setAddress1(@NonNull String addr1) {
        // Suppress suggestions and the text watcher while the text is set programmatically
        binding.entry.setThreshold(Integer.MAX_VALUE);
        // With the watcher removed, refreshClearButton does not run for this change.
        binding.entry.removeTextChangedListener(entryWatcher);
        binding.entry.setText(addr1);
        binding.entry.clearFocus();
        binding.entry.addTextChangedListener(entryWatcher);
        // Back to one, so suggestions show again after the first typed character.
        binding.entry.setThreshold(1);
    }
}
