/*
 * Abstract address form built from an inflated form binding. Subclasses supply the first address
 * line, their own field errors and extra form validity, while this class handles the second line,
 * city, state spinner and zip fields. getAddress and setAddress map between these fields and an
 * Address, and validate turns on error display and checks every field. The spinner's selection
 * survives recreation through a custom saved state. Its error tint follows the showErrors flag,
 * which stays off until validate first runs.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.utils.UsState;

import app.adapters.EnumSpinnerAdapter;

import app.binding.SearchFormBinding;

import app.input.AddressFieldListener;

public abstract class AddressView extends LinearLayout implements AdapterView.OnItemSelectedListener {

    protected SearchFormBinding binding;
    private EnumSpinnerAdapter stateAdapter;

    /**
     * Once validate sets this it is never cleared, so every later spinner selection refreshes the
     * state error live.
     */
    private boolean showErrors = false;

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        binding = SearchFormBinding.inflateInto(LayoutInflater.from(context), this);
        // This abstract call runs inside the superclass constructor, before any subclass field
        // initializers or constructor body, so overrides must not depend on subclass fields.
        showFieldErrors();

        binding.nameInput.addInputFilter(new AddressFieldListener());
        binding.emailInput.addInputFilter(new AddressFieldListener());

        // On "Next", move focus from the city field to the state spinner.
        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean consumed = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    binding.emailInput.clearFocus();
                    binding.countrySpinner.setFocusable(true);
                    binding.countrySpinner.setFocusableInTouchMode(true);
                    binding.countrySpinner.requestFocus();
                    consumed = true;
                }
                return consumed;
            }
        };
        binding.emailInput.setOnEditorActionListener(onEditorActionListener);

        stateAdapter = new EnumSpinnerAdapter(getContext());

        binding.countrySpinner.setAdapter(stateAdapter);
        // The first position is selected before this view is registered as the selection listener,
        // so the initial pick does not run updateStateError.
        binding.countrySpinner.selectWithoutNotify(0, this.binding.notesInput);
        binding.countrySpinner.setCustomOnItemSelectedListener(this);

        // Show the keyboard when the zip code field gains focus
        binding.notesInput.setCustomFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
    }

    /**
     * Only gaining focus acts; losing focus leaves the keyboard as it is.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            // Show soft keyboard.
            final InputMethodManager manager = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    private boolean hasSelectedState() {
        // Enum constants are singletons, so a reference comparison is enough; UNKNOWN marks that
        // no real state was chosen.
        return binding.countrySpinner.getSelectedItem() != UsState.UNKNOWN;
    }

    private void updateStateError() {
        // The error appears only after validate has run and while UNKNOWN is selected; any other
        // case clears the tint.
        if(showErrors && !hasSelectedState()) {
            binding.countrySpinner.showError();
        } else {
            binding.countrySpinner.clearError();
        }
    }

    @NonNull
    public Address getAddress() {
        // The selected spinner item is cast to UsState and stored by its constant name; the other
        // fields are stored as trimmed text.
        return new Address.Builder()
                .address1(getAddress1())
                .address2(binding.nameInput.getTextTrim())
                .city(binding.emailInput.getTextTrim())
                .state(((UsState) binding.countrySpinner.getSelectedItem()).name())
                .zipCode(binding.notesInput.getTextTrim())
                .build();
    }

    public boolean validate() {
        // The flag is set before updateStateError so the spinner can show its error on this first
        // call.
        showErrors = true;
        updateStateError();
        // Uses & rather than && so that every field's validate() runs even after an earlier check
        // fails.
        return (isFormValid() &
                binding.nameInput.editText.validate() &
                binding.emailInput.editText.validate() &
                hasSelectedState() &
                binding.notesInput.editText.validate());
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        updateStateError();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        updateStateError();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not produced by onSaveInstanceState goes to the superclass untouched.
        if (!(state instanceof AddressSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        AddressSavedState ss = (AddressSavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());

        // The saved enum constant is mapped back to its adapter position and selected without
        // notifying the listener.
        binding.countrySpinner.selectWithoutNotify(
                stateAdapter.getPosition(AddressSavedState.getSavedState(ss)),
                binding.notesInput
        );
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        AddressSavedState ss = new AddressSavedState(superState);

        // Only the spinner selection is stored here, next to the superclass state.
        AddressSavedState.setSavedState(ss, (UsState) binding.countrySpinner.getSelectedItem());

        return ss;
    }

    public void setAddress(@NonNull Address address) {
        // findByName resolves the address's state text with the context, and its result can be
        // null.
        UsState state = UsState.findByName(address.getState(), getContext());
        // A state name that findByName cannot match falls back to position 0.
        int index = (state != null) ? stateAdapter.getPosition(state) : 0;
        // The spinner is set first and without notification, then the text fields are filled.
        binding.countrySpinner.selectWithoutNotify(index, this.binding.notesInput);

        setAddress1(address.getAddress1());
        binding.nameInput.setText(address.getAddress2());
        binding.emailInput.setText(address.getCity());
        binding.notesInput.setText(address.getZipCode());
        binding.notesInput.clearFocus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Each child control is toggled directly and super.setEnabled is not called, so this
        // layout's own enabled flag keeps its old value.
        binding.phoneInput.setEnabled(enabled);
        binding.searchInput.setEnabled(enabled);
        binding.searchIcon.setEnabled(enabled);
        binding.dropdownIcon.setEnabled(enabled);
        binding.nameInput.setEnabled(enabled);
        binding.emailInput.setEnabled(enabled);
        binding.countrySpinner.setEnabled(enabled);
        binding.notesInput.setEnabled(enabled);
    }

    /**
     * Hooks for subclasses: the first address line is read and written only through these, and
     * isFormValid joins the field checks in validate.
     */
    protected abstract void showFieldErrors();

    protected abstract String getAddress1();

    protected abstract void setAddress1(@NonNull String address1);

    protected abstract boolean isFormValid();

    /**
     * Carries the selected UsState alongside the superclass view state.
     */
    private static class AddressSavedState extends BaseSavedState {

        private UsState selectedState;

        static UsState getSavedState(AddressSavedState state) {
            return state.selectedState;
        }

        static void setSavedState(AddressSavedState state, UsState selectedState) {
            state.selectedState = selectedState;
        }

        @Override
        public void writeToParcel(Parcel destination, int flags) {
            super.writeToParcel(destination, flags);
            // The enum is written as a Serializable after the superclass fields, and the Parcel
            // constructor reads it back in the same order.
            destination.writeSerializable(selectedState);
        }

        //required field that makes Parcelables from a Parcel
        @SuppressWarnings("unused")
        public static final Parcelable.Creator<AddressSavedState> CREATOR =
                new Parcelable.Creator<AddressSavedState>() {
                    public AddressSavedState createFromParcel(Parcel in) {
                        return new AddressSavedState(in);
                    }

                    public AddressSavedState[] newArray(int size) {
                        return new AddressSavedState[size];
                    }
                };

        AddressSavedState(Parcelable superState) {
            super(superState);
        }

        private AddressSavedState(Parcel in) {
            super(in);
            this.selectedState = (UsState) in.readSerializable();
        }
    }
}
