package app.address2;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.welrovan.jimmyjohns.api.geocoding.PlacesGeocoder;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.AddressFormatter;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.EmptyTextWatcher;
import com.welrovan.jimmyjohns.utils.EncryptedContactStore;
import com.welrovan.jimmyjohns.utils.LocationPermissions;
import com.welrovan.jimmyjohns.utils.LocationSettings;
import com.welrovan.jimmyjohns.utils.MessageBanner;
import com.welrovan.jimmyjohns.utils.ScreenContext;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.StoreLocator;
import com.welrovan.jimmyjohns.utils.ViewUtils;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import app.adapters.AddressAutocompleteAdapter;
import app.adapters.DeliveryAddressAdapter;
import binding.DeliveryAddressFormBinding;
import app.checkout.dialogs.OrderTypeDialog;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.StringIds2;
import app.session.SessionManager;
import cart.CartPresenter;

import base.BaseFragment;

import app.input.AddressFieldListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen offers two modes, a saved address (spinner or single line) and a new typed address.
 * The mode is the selected state of savedAddressSelector and newAddressSelector, and validation
 * and submission read only that.
 */
public class EnterDeliveryAddressFragment extends BaseFragment<DeliveryAddressPresenter, DeliveryAddressFormBinding>
        implements DeliveryAddressPresenter.DeliveryAddressView, AdapterView.OnItemSelectedListener,
        TextView.OnEditorActionListener, LocationPermissions.LocationPermissionListener {
    private AddressAutocompleteAdapter autocompleteAdapter;
    private DeliveryAddressAdapter savedAddressAdapter;
    private DeliveryAddress singleAddress;
    private MessageBanner storeHelper;
    private AutocompleteSessionToken sessionToken;
    /**
     * Set only by a touch on the saved-address spinner and reset before programmatic selections,
     * so onItemSelected ignores selections the code makes itself.
     */
    private boolean userTouchedList = false;

    private TextWatcher addressTextWatcher = new EmptyTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            refreshSubmitButton();
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // A field's tag holds its clear button; linkClearButtons sets it only for
            // addressInput, so for other fields it may be null.
            ImageView clearButton = (ImageView) view.getTag();
            if (hasFocus) {
                // Focus has already moved, so the mode switches without requesting focus again;
                // the focusing variant would pull focus to addressInput away from the field just
                // tapped.
                setModeWithoutFocus(true);

                final Point point = new Point();
                accumulateOffset(getBinding().scrollView, view.getParent(), view, point);

                // Scroll after a short delay so the keyboard has been laid out.
                Handler h = new Handler();
                // The view may be destroyed before the 400 ms delay ends, hence the binding check
                // inside.
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getBinding() != null)
                            getBinding().scrollView.smoothScrollTo(0, getBinding().newAddressLayout.getBottom());
                    }
                }, 400);

                // For the street field the presenter decides on the clear and location buttons
                // (see setDeliveryOptionsEnabled), so its tag is not used here.
                if (view.equals(getBinding().addressInput))
                    getPresenter().onDeliveryOptionsChanged();
                else if (clearButton != null)
                    clearButton.setVisibility(View.VISIBLE);

            } else {
                if (view.equals(getBinding().addressInput))
                    getPresenter().onDeliveryOptionsChanged();
                else if (clearButton != null)
                    clearButton.setVisibility(View.GONE);
            }
        }  // EnterDeliveryAddressFragment.focusListener
    };

    private View.OnClickListener clearTextListener = view -> {
        // The clear button's tag is the EditText it empties, linked in linkClearButtons.
        EditText textView = (EditText) view.getTag();
        textView.setText("");
    };

    private AdapterView.OnItemClickListener suggestionClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView adapterView, View view, int i, long l) {

            // getItem can return null; only a real prediction reaches the presenter.
            AddressAutocompleteAdapter.Prediction prediction = autocompleteAdapter.getItem(i);
            if (prediction != null)  {
                getPresenter().onSuggestionSelected(prediction);
            }
        }  // onItemClick()
    };

    private TextWatcher suggestionTextWatcher = new EmptyTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // Removed around programmatic text changes in showAddress and while paused, so only
            // user typing reaches the presenter.
            getPresenter().onCustomerChanged();
        }
    };

    /***
     * Submits either the new address or the selected saved address.
     */
    private void submitAddress() {
        try {
            // Focus is cleared with the focus listeners detached; otherwise clearing focus would
            // rerun focusListener and could switch the mode back to new.
            resetFocusAndListeners();

            // Don't continue unless we have required data.
            if (!isAddressValid())
                return;

            // Handle the selected delivery option.
            if (getBinding().newAddressSelector.isSelected()) {
                Address address = new Address.Builder()
                        .address1(getBinding().addressInput.getText().toString())
                        .address2(getBinding().address2Field.getTextTrim())
                        .city(getBinding().cityField.getTextTrim())
                        .zipCode(getBinding().zipField.getTextTrim())
                        .build();
                String instructions = getBinding().instructionsField.getTextTrim();
                // A guest's typed address is stored so onViewCreated can refill the fields next
                // time.
                if (getPresenter().isGuest()) {
                    EncryptedContactStore.saveDeliveryAddress(AppContext.getApplication(), address);
                }

                DeliveryAddress.Builder builder = new DeliveryAddress.Builder().address(address)
                        .instructions(instructions).id("");

                // Disabled before handing off to block a second submit; showProgress(false) and
                // showAddressError re-evaluate it.
                getBinding().submitButton.setEnabled(false);
                getPresenter().selectAddress(builder.build());
            } else if (getBinding().savedAddressSelector.isSelected()) {
                DeliveryAddress address = (DeliveryAddress) getBinding().savedAddressSpinner.getSelectedItem();
                // With exactly one saved address the spinner is hidden, so the single address
                // overrides the spinner selection.
                if (singleAddress != null) {
                    address = singleAddress;
                }
                if (address != null) {
                    getBinding().submitButton.setEnabled(false);
                    getPresenter().selectAddress(address);
                }
            }
        } finally {
            // Runs even when validation returns early, so the keyboard is always hidden after a
            // submit attempt.
            dismissSuggestions();
        }
    } // submitAddress()

    /***
     * Attach all FocusListeners.
     */
    private void attachFocusListeners() {
        getBinding().addressInput.setOnFocusChangeListener(focusListener);
        // These fields take a custom listener setter; addressInput and locationButton take the
        // plain View setter.
        getBinding().cityField.setCustomFocusChangeListener(focusListener);
        getBinding().address2Field.setCustomFocusChangeListener(focusListener);
        getBinding().zipField.setCustomFocusChangeListener(focusListener);
        getBinding().instructionsField.setCustomFocusChangeListener(focusListener);
        getBinding().locationButton.setOnFocusChangeListener(focusListener);
    }


    /***
     * Switch the delivery mode and move focus accordingly.
     * @param isNew Are we choosing a new address
     */
    private void setSearchMode(boolean isNew) {
        setModeAndFocus(isNew, true);
    }

    /***
     * Set the delivery mode (current vs new) and also put focus on the item if necessary.
     * @param isNew Are we setting a new address?
     * @param focus Is the focus part of the change?
     */
    private void setModeAndFocus(boolean isNew, boolean focus) {
        // Focus moves before the selectors change, and refreshSubmitButton runs last because
        // validity depends on the selectors.
        if (focus) {
            if (isNew) {
                getBinding().addressInput.requestFocus();
            } else {
                getBinding().singleAddressText.requestFocus();
                getBinding().newAddressLayout.clearFocus();
            }
        }

        getBinding().newAddressSelector.setSelected(isNew);
        getBinding().savedAddressSelector.setSelected(!isNew);

        refreshSubmitButton();
    } // setModeAndFocus()

    /***
     * Change delivery modes without changing focus.  Used from the focus listener, where the focus change
     * has already happened.
     * @param isNew Are we updated to use a new address?
     */
    private void setModeWithoutFocus(boolean isNew) {
        setModeAndFocus(isNew, false);
    }


    /***
     * Show/hide the saved address layout.
     * @param visible Should the layout be visible?
     */
    private void setResultsVisible(boolean visible) {
        int state = visible ? View.VISIBLE : View.GONE;
        getBinding().savedAddressLayout.setVisibility(state);
        // The new-address selector is hidden with the saved list, since without saved addresses
        // there is no choice to make.
        getBinding().newAddressSelector.setVisibility(state);
        getBinding().divider.setVisibility(state);
    }

    /***
     * Refresh the enabled status of the submit button.
     */
    private void refreshSubmitButton() {
        if (!isAddressValid() || getBinding() == null)
            getBinding().submitButton.setEnabled(false);
        else
            getBinding().submitButton.setEnabled(true);
    }

    /***
     * Assign the clear listener to the clear button and link it with the address field.
     */
    private void linkClearButtons() {
        getBinding().clearAddressButton.setOnClickListener(clearTextListener);
        // The tags link both ways: the field finds its button for visibility and the button finds
        // its field to clear.
        getBinding().addressInput.setTag(getBinding().clearAddressButton);
        getBinding().clearAddressButton.setTag(getBinding().addressInput);
    }

    /***
     * Does the fragment have the EXTRA_ADDRESS
     * @return True if it's present
     */
    private boolean hasAddressExtra() {
        return (getArguments() != null && getArguments().containsKey("EXTRA_ADDRESS"));
    }

    /***
     * If specified and found, preselect address in list of saved addresses.
     * @param foundAddresses The saved addresses to search
     */
    private void preselectSavedAddress(List foundAddresses) {
        Bundle args = getArguments();

        if (hasAddressExtra()) {
            // args is non-null here because hasAddressExtra checked it.
            Address address = (Address) args.getParcelable("EXTRA_ADDRESS");
            int foundIndex = -1;

            if (address != null) {
                for (int i = 0; i < foundAddresses.size(); i++) {
                    DeliveryAddress existingAddress = (DeliveryAddress) foundAddresses.get(i);
                    // Addresses match on formatted street and city only; the first match wins.
                    String existingAddressKey = AddressFormatter.formatStreetAndCity(existingAddress.getAddress());
                    String searchedAddressKey = AddressFormatter.formatStreetAndCity(address);
                    if (existingAddressKey.equals(searchedAddressKey)) {
                        foundIndex = i;
                        break;
                    }

                }
            }

            if (foundIndex != -1) {
                // The listener is detached during the programmatic selection and reattached in a
                // post, so the selection is applied before onItemSelected can see it.
                getBinding().savedAddressSpinner.setOnItemSelectedListener(null);
                getBinding().savedAddressSpinner.setSelection(foundIndex);
                getBinding().savedAddressSpinner.post(() -> enableItemSelectionListener());
                setSearchMode(false);
            } else {
                // Address not found, show the address.
                showAddress(address, true);
                setSearchMode(true);
            }
        } // hasAddressExtra()
    } // preselectSavedAddress()

    /***
     * Clear focus and listeners.  Set back to default state.
     */
    private void resetFocusAndListeners() {
        // Listeners must be detached before focus is cleared and reattached after, keeping
        // focusListener from reacting to this reset.
        clearFocusListeners();
        getBinding().addressInput.clearFocus();
        getBinding().address2Field.clearFocus();
        getBinding().cityField.clearFocus();
        getBinding().zipField.clearFocus();
        getBinding().instructionsField.clearFocus();
        attachFocusListeners();
    }

    /***
     * Walks up the parents of a view until the given ancestor is reached and accumulates the offsets
     * into point, so that the view can be scrolled to.
     * @param parent The ancestor to stop on.
     * @param view The parent of child.
     * @param child The view whose offset is added.
     * @param point The accumulated offset.
     */
    private void accumulateOffset(ViewGroup parent, ViewParent view, View child, Point point) {
        // parent must be an ancestor of child; otherwise the walk reaches a non-ViewGroup parent
        // and fails. Example: a field at top 40 inside a layout at top 300 inside the scroll
        // view's child at top 0 gives y = 340.
        ViewGroup parentView = (ViewGroup) view;

        point.x += child.getLeft();
        point.y += child.getTop();

        if (parentView.equals(parent))
            return;

        accumulateOffset(parent, parentView.getParent(), parentView, point);
    }  // accumulateOffset()


    /***
     * Find the Outside Hours Dialog if it's visible.
     * @return The DialogFragment or null if not visible
     */
    private OrderTypeDialog findOutsideHoursDialog() {
        FragmentManager manager = getFragmentManager();
        OrderTypeDialog dialog = null;

        if (manager != null) {
            // The cast holds because this screen shows an OrderTypeDialog under this tag.
            dialog = (OrderTypeDialog) manager.findFragmentByTag("OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG");
        }

        return dialog;
    } // findOutsideHoursDialog()


    /***
     * Adds the item selection listener, typically when we've already preselected an item and it's fully ready to receive changes.
     */
    private void enableItemSelectionListener() {
        // This runs from a posted runnable, which may run after the view is destroyed.
        if (getBinding() != null)
            getBinding().savedAddressSpinner.setOnItemSelectedListener(this);
    }

    /***
     * Handles EditorActionEvent for the city field.
     * @return true to consume, false to fall through.
     */
    private boolean onAddressEditorAction(TextView tv, int actionId, KeyEvent event) {
        boolean consumed = false;

        // Leave the city field on Next.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            getBinding().cityField.clearFocus();
            consumed = true;
        }

        return consumed;
    } // onAddressEditorAction()

    /***
     * Switch to a new address as soon as the ZIP gets focus.
     * @param v The ZIP field
     * @param hasFocus Whether it gained focus
     */
    private void onZipFocusChanged(View v, boolean hasFocus) {
        // Registered with the zip field's own setOnFocusChangeListener, separately from the shared
        // focusListener.
        if (hasFocus) {
            setModeWithoutFocus(true);
            ViewUtils.showSoftKeyboard(getBinding().zipField);
        }
    }

    /***
     * Handles a touch on the list of saved addresses: switches to the saved mode, resets focus and hides the keyboard.
     * @param v The view receiving touch
     * @param event The touch event
     * @return True if the event should be consumed, false otherwise.
     */
    private boolean onSavedAddressTouch(View v, MotionEvent event) {
        // Returning false lets the spinner still handle the touch and open its list; the flag lets
        // the coming selection through onItemSelected.
        userTouchedList = true;
        setSearchMode(false);
        resetFocusAndListeners();
        dismissSuggestions();
        return false;
    }

    /***
     * Handle the click to show the singular address.
     * @param view The handling view
     */
    private void onSingleAddressClick(View view) {
        // Bound to singleAddressText, and also fired by its focus listener through performClick.
        setSearchMode(false);
    }

    /***
     * Handle the click on the saved address option.
     */
    private void onNewAddressToggleClick(View view) {
        // Bound to savedAddressLayout, so this switches to the saved mode.
        setSearchMode(false);
    }

    /***
     * Handle the click on the new address option.
     */
    private void onSavedToggleClick(View view) {
        // Bound to newAddressLayout, so this switches to the new mode.
        setSearchMode(true);
    }

    /***
     * Handles the location button click.
     */
    private void onChangeStoreClick(View view) {
        getPresenter().requestLocation();
    }

    /***
     * Handle submit button clicking.
     */
    private void onSubmitClick(View view) {
        submitAddress();
    }

    /***
     * Continuing with an order on a store with a delivery delay.
     * @param store The store to continue with
     * @param address The address to continue with
     * @param ignored The clicked view
     */
    private void onSelectStoreAddress(Store store, DeliveryAddress address, View ignored) {
        getPresenter().placeOrderForStore(store, address);
    }

    /***
     * Continue the delivery flow from the Outside Hours Dialog.
     * @param address The address to continue with
     * @param store The store chosen in the dialog
     */
    private void onOutsideHoursConfirmed(DeliveryAddress address,
                                         Store store,
                                         boolean available,
                                         OrderType type,
                                         RecentOrder recentOrder) {
        getPresenter().placeOrderForStore(store, address);
    }

    /***
     * Validates the address input fields return with all required fields. Zip must be valid.
     * @return true if the field entries are valid.
     */
    private boolean isAddressValid() {
        // Saved mode always passes here; submitAddress then checks that an address is actually
        // chosen.
        if (getBinding().savedAddressSelector.isSelected()) {
            return true;
        } else if (getBinding().newAddressSelector.isSelected()) {
            // New mode needs a non-empty street and a city and zip that their fields judge valid.
            String address = getBinding().addressInput.getText().toString();
            if (address.isEmpty())
                return false;
            else if(!getBinding().cityField.getEditText().validate()) {
                return false;
            } else if (!getBinding().zipField.getEditText().validate()) {
                return false;
            } else {
                return true;
            }
        } else
            return false;
    } // isAddressValid()

    /***
     * Remove the focus listeners.
     */
    private void clearFocusListeners() {
        getBinding().addressInput.setOnFocusChangeListener(null);
        getBinding().cityField.setCustomFocusChangeListener(null);
        getBinding().address2Field.setCustomFocusChangeListener(null);
        getBinding().zipField.setCustomFocusChangeListener(null);
        getBinding().instructionsField.setCustomFocusChangeListener(null);
        getBinding().locationButton.setOnFocusChangeListener(null);
    } // clearFocusListeners()

    @Override
    public void proceed() {
        // The permission is requested only when device location is on.
        if (LocationSettings.isLocationEnabled(getActivity()))
            LocationPermissions.requestLocationPermissions(getActivity());
    }

    @Override
    protected String getTitleText() {
        return getString(StringIds2.deliveryAddressTitle);
    }

    @Override
    public void onAction() {
        getAnalytics().trackMoreMenuScreen(this);
    }

    @Override
    public void showDeliveryUnavailable(Store store, DeliveryAddress address) {
        // We're about to reopen the dialog so kill any existing instance.
        DialogFragment dialog = findOutsideHoursDialog();
        if (dialog != null)
            dialog.dismiss();

        OrderTypeDialog outsideHoursDialog = OrderTypeDialog.newInstance(store, false, OrderType.DELIVERY);
        // The dialog callback does not carry the address, so it is captured from this call.
        outsideHoursDialog.setListener((store1, available, type, recentOrder) -> {
            onOutsideHoursConfirmed(address, store1, available, type, recentOrder);
        });
        outsideHoursDialog.show(getFragmentManager(), "OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG");
    }

    @Override
    public void applyInsets(Insets insets, int imeBottomInset, int cornerInset) {
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().getRoot());
        WindowInsetsUtils.applyInsetsStartEndMargin(insets, imeBottomInset, cornerInset, getBinding().submitButton);
    } // applyInsets()


    @Override
    public void clearLocationError() {
        dismissSuggestions();
        // Switches to the new mode without moving focus or refreshing the submit button.
        getBinding().savedAddressSelector.setSelected(false);
        getBinding().newAddressSelector.setSelected(true);
    } // clearLocationError()

    @Override
    public boolean isNewAddressSelected() {
        // This reads the street field, not the selectors: true exactly when it is empty.
        String address = getBinding().addressInput.getText().toString();
        if (!address.isEmpty())
            return false;
        else
            return true;
    }

    @Override
    public void setNewAddressSelected(boolean newAddress) {
        if (!newAddress) {
            getBinding().savedAddressSelector.setSelected(true);
            getBinding().newAddressSelector.setSelected(false);
        } else {
            getBinding().savedAddressSelector.setSelected(false);
            getBinding().newAddressSelector.setSelected(true);
        }
    } // setNewAddressSelected()


    /***
     * Detect the location once permission has been granted.
     */
    @Override
    public void onPermissionGranted(String permission) {
        getPresenter().detectLocationNow();
    }


    @Override
    public void showSavedAddresses(List addresses, int index) {
        // With no saved addresses the saved section is hidden and the street field gets focus; the
        // keyboard is forced only while the fragment is visible.
        if (addresses.isEmpty()) {
            setResultsVisible(false);
            getBinding().addressInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (isVisible())
                imm.showSoftInput(getBinding().addressInput, InputMethodManager.SHOW_FORCED);
        } else {
            setResultsVisible(true);

            // The adapter contents are replaced, not appended.
            if (!addresses.isEmpty()) {
                savedAddressAdapter.clear();
                savedAddressAdapter.addAll(addresses);
            }

            if (addresses.size() > 1) {
                singleAddress = null;
                getBinding().savedAddressSpinner.setVisibility(View.VISIBLE);
                getBinding().singleAddressText.setVisibility(View.GONE);

                // Set the selection if specified
                if (index > -1) {
                    // Resetting the flag keeps this programmatic selection from selecting an
                    // address through onItemSelected.
                    userTouchedList = false;
                    getBinding().savedAddressSpinner.setSelection(index);
                }
            } else if (addresses.size() == 1) {
                // singleAddress is kept for submitAddress, which prefers it over the hidden
                // spinner.
                singleAddress = (DeliveryAddress) addresses.get(0);
                getBinding().singleAddressText.setVisibility(View.VISIBLE);
                getBinding().savedAddressSpinner.setVisibility(View.GONE);
                getBinding().singleAddressText.setText(addresses.get(0).toString());
            }

            // Attached after the selection is set; userTouchedList still filters out the selection
            // this code made.
            getBinding().savedAddressSpinner.setOnItemSelectedListener(this);

            // Select the saved address option unless the new address option is selected.
            if (!getBinding().newAddressSelector.isSelected())
                getBinding().savedAddressSelector.setSelected(true);

        }

        if (hasAddressExtra()) {
            preselectSavedAddress(addresses);
        }

        // Reverses showLoading, which hid the form.
        getBinding().scrollView.setVisibility(View.VISIBLE);
        getBinding().submitButton.setVisibility(View.VISIBLE);
    }  // showSavedAddresses()

    @Override
    public void showProgress(boolean loading) {
        int visibility = loading ? View.VISIBLE : View.GONE;

        getBinding().loadingLayout.progressIndicator.setVisibility(visibility);
        getBinding().savedAddressSpinner.setEnabled(!loading);

        if (loading) {
            getBinding().submitButton.setEnabled(false);
            // Focus cannot enter the new-address fields while loading.
            getBinding().newAddressLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else {
            getBinding().newAddressLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // The button is re-evaluated, not just enabled, because the inputs may still be
            // invalid.
            refreshSubmitButton();
        }
    } // showProgress()

    @Override
    public void showError(JimmyJohnsException ex, SnackbarHelper.OnActionClickListener listener) {
        SnackbarHelper.show(getActivity(), ex, listener);
    }

    @Override
    public void showLoading() {
        getBinding().scrollView.setVisibility(View.GONE);
        getBinding().submitButton.setVisibility(View.GONE);
    }

    @Override
    public void showLocationPermissionRequest() {
        String errorMessage = getString(StringIds2.locationPermissionMessage);
        SnackbarHelper.showMessage(getActivity(), errorMessage);
    }

    @Override
    public void showAddressError() {
        String errorMessage = getString(StringIds2.addressErrorMessage);
        SnackbarHelper.showMessage(getActivity(), errorMessage);
        refreshSubmitButton();
    }  // showAddressError()

    @Override
    public boolean hasNewAddressSelection() {
        return getBinding().newAddressSelector.isSelected();
    }


    @Override
    public void showStoreOffline(Store store) {
        // The previous banner is passed in and the result kept, so a later call can reuse or
        // replace it.
        storeHelper = StoreLocator.showOfflineMessage(getActivity(), store, storeHelper);
    }


    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    /**
     * Fill the new address fields with the given address.
     *
     * @param address Address to fill.
     * @param isTyped Whether street, second line and zip are filled as well.
     */
    @Override
    public void showAddress(Address address, boolean isTyped) {
        // Suppress autocomplete suggestions while the fields are filled.
        getBinding().addressInput.setThreshold(Integer.MAX_VALUE);

        // When not typed only the city is filled; street, second line and zip are cleared.
        getBinding().address2Field.getEditText().setText(isTyped ? address.getAddress2() : "");
        getBinding().cityField.getEditText().setText(address.getCity());
        getBinding().zipField.getEditText().setText(isTyped ? address.getZipCode() : "");

        // The presenter's watcher is detached so filling the street does not count as customer
        // typing.
        getBinding().addressInput.removeTextChangedListener(suggestionTextWatcher);
        getBinding().addressInput.setText(isTyped ? address.getAddress1() : "");
        getBinding().addressInput.clearFocus();
        getBinding().addressInput.addTextChangedListener(suggestionTextWatcher);

        getBinding().addressInput.setThreshold(1);

        // A typed address moves on to the instructions; otherwise the user still has to enter the
        // street.
        if (isTyped)
            getBinding().instructionsField.getEditText().requestFocus();
        else
            getBinding().addressInput.requestFocus();

        dismissSuggestions();
    } // showAddress()

    @Override
    public DeliveryAddressPresenter createPresenter(Bundle savedInstanceState) {
        DeliveryAddressPresenter.DeliveryOrderFlow listener;

        try {
            // The host activity must implement DeliveryOrderFlow; the rethrow names the activity.
            listener = (DeliveryAddressPresenter.DeliveryOrderFlow) getActivity();
        } catch (ClassCastException cce) {
            throw new ClassCastException(getActivity().toString() + " must implement EnterDeliveryAddressListener");
        }
        return new DeliveryAddressPresenter(this, new ScreenContext(getActivity()),
                OrderingService.getInstance(),
                new PlacesGeocoder(),
                SessionManager.getInstance(),
                listener,
                EventBus.getDefault(),
                CartPresenter.getInstance());
    }

    @Override
    public DeliveryAddressFormBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Not attached to the container here; the fragment's view is attached by the fragment
        // manager.
        return DeliveryAddressFormBinding.inflate(inflater, container, false);
    }

    /**
     * Hides the soft keyboard.
     */
    @Override
    public void dismissSuggestions() {
        // Hides the soft keyboard; getView must be non-null, so this needs a live view.
        View v = getView();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }  // dismissSuggestions()

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so the adapter and token outlive a view recreation.
        savedAddressAdapter = new DeliveryAddressAdapter(getActivity(), new ArrayList<>());
        // The same token goes to the autocomplete adapter so its requests share one Places
        // autocomplete session.
        sessionToken = AutocompleteSessionToken.newInstance();
    }

    /***
     * Submits the address on the search action of the address field.
     * @param tv Text view
     * @param actionId Action ID
     * @param event The event
     * @return True if consumed, False to fall through
     */
    @Override
    public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitAddress();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Selects a saved address once the user has touched the list.
     */
    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // Only user-driven selections on the saved spinner select an address.
        if (adapterView == getBinding().savedAddressSpinner && userTouchedList) {
            // We are at the location selection spinner.
            if (view != null) {
                DeliveryAddress selectedDeliveryAddress = (DeliveryAddress) adapterView.getItemAtPosition(position);
                getPresenter().setSavedAddressId(selectedDeliveryAddress.getId());
                getPresenter().selectAddress(selectedDeliveryAddress);
            }
        }
    } // onItemSelected()

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so the watcher is registered only while resumed.
        getBinding().addressInput.removeTextChangedListener(suggestionTextWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBinding().addressInput.addTextChangedListener(suggestionTextWatcher);
    }

    @Override
    public void onViewCreated(View view, Bundle b) {
        super.onViewCreated(view, b);

        // Set the announcement when screen appears
        ViewCompat.setAccessibilityPaneTitle(getBinding().getRoot(), getResources().getString(StringIds2.deliveryAddressPaneTitle));

        getBinding().savedAddressSpinner.setAdapter(savedAddressAdapter);
        // The session token from onCreate is reused, so predictions after a view recreation stay
        // in the same session.
        autocompleteAdapter = new AddressAutocompleteAdapter(getActivity(), android.R.layout.simple_list_item_1, sessionToken);
        getBinding().addressInput.setAdapter(autocompleteAdapter);
        getBinding().addressInput.setOnItemClickListener(suggestionClickListener);
        getBinding().addressInput.setOnEditorActionListener(this);
        // setFilters replaces any filters already on the street field.
        getBinding().addressInput.setFilters(new InputFilter[]{new AddressFieldListener()});

        getBinding().instructionsField.getEditText().addTextChangedListener(addressTextWatcher);
        // Instructions are limited to 50 characters on top of the address filter.
        getBinding().instructionsField.getEditText().setFilters(new InputFilter[]{new AddressFieldListener(), new InputFilter.LengthFilter(50)});
        getBinding().address2Field.getEditText().addInputFilter(new AddressFieldListener());
        getBinding().cityField.getEditText().addInputFilter(new AddressFieldListener());
        getBinding().cityField.getEditText().addTextChangedListener(addressTextWatcher);
        getBinding().zipField.getEditText().addTextChangedListener(addressTextWatcher);
        getBinding().cityField.getEditText().setOnEditorActionListener((textView, actionId, event) -> onAddressEditorAction(textView, actionId, event));
        getBinding().zipField.setOnFocusChangeListener((v, hasFocus) -> onZipFocusChanged(v, hasFocus));
        getBinding().savedAddressSpinner.setOnTouchListener((v, event) -> onSavedAddressTouch(v, event));

        // The spinner must be focusable for resetFocusAndListeners and touch handling to move
        // focus off the text fields.
        getBinding().savedAddressSpinner.setFocusable(true);
        getBinding().savedAddressSpinner.setFocusableInTouchMode(true);

        attachFocusListeners();

        linkClearButtons();

        // Display saved new address if it exists.
        if (getPresenter().isGuest() && EncryptedContactStore.hasDeliveryAddress(getActivity())) {
            // Suggestions are suppressed while the stored guest address is filled in, then
            // reenabled at 1.
            getBinding().addressInput.setThreshold(Integer.MAX_VALUE);
            Address address = EncryptedContactStore.getDeliveryAddress(getActivity());
            if (address != null) {
                getBinding().addressInput.setText(address.getAddress1());
                getBinding().address2Field.getEditText().setText(address.getAddress2());
                getBinding().cityField.getEditText().setText(address.getCity());
                getBinding().zipField.getEditText().setText(address.getZipCode());
            }
            // Selects new mode and focuses the street field, which runs focusListener now
            // attached.
            setSearchMode(true);
            getBinding().addressInput.setThreshold(1);
        }

        getBinding().singleAddressText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Focus on the single address acts like a tap, switching to the saved mode.
                v.performClick();
            }
        });

        // Announce both delivery options as checkable with a click action.
        getBinding().savedAddressLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),  getResources().getText(StringIds2.selectActionLabel)));
                info.setCheckable(true);
                // The checked state mirrors the selector, so accessibility services announce the
                // current mode.
                info.setChecked(getBinding().savedAddressSelector.isSelected());
            }
        });
        getBinding().newAddressLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(), getResources().getText(StringIds2.selectActionLabel)));
                info.setCheckable(true);
                info.setChecked(getBinding().newAddressSelector.isSelected());
            }
        });

        // Runs after the guest prefill so the button reflects any restored fields.
        refreshSubmitButton();

        // Dismiss a leftover outside hours dialog.
        DialogFragment dialog = findOutsideHoursDialog();
        if (dialog != null)
            dialog.dismiss();

        getBinding().singleAddressText.setOnClickListener(v -> onSingleAddressClick(v));
        getBinding().savedAddressLayout.setOnClickListener(v -> onNewAddressToggleClick(v));
        getBinding().newAddressLayout.setOnClickListener(v -> onSavedToggleClick(v));
        getBinding().locationButton.setOnClickListener(v -> onChangeStoreClick(v));
        getBinding().submitButton.setOnClickListener(v -> onSubmitClick(v));
    }   // onViewCreated()

    @Override
    public boolean hasAddresses() {
        // This reports whether the street field has focus.
        return getBinding().addressInput.hasFocus();
    }

    @Override
    public void showLocationDisabled() {
        LocationPermissions.ensureLocationPermission(getActivity(), StringIds2.locationPermissionRationale, this);
    }

    /***
     * Informs the presenter that the location permission was denied.
     */
    @Override
    public void onPermissionDenied(String permission) {
        getPresenter().requestLocation();
    }

    /***
     * The back button is not shown on this screen.
     *
     * @return True prevents the back button from being shown.  False enables.
     */
    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public void setDeliveryOptionsEnabled(boolean show) {
        // The clear and location buttons are shown alternately, never together.
        getBinding().clearAddressButton.setVisibility(show ? View.VISIBLE : View.GONE);
        getBinding().locationButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }


    /***
     * Pops up a dialog to allow proceeding regardless of the delivery time delay at the current store.
     * @param store The store to continue with
     * @param address The address to continue with
     */
    @Override
    public void showDeliveryDelay(Store store, DeliveryAddress address) {
        // The clicked view is passed through but only store and address are used.
        DialogUtils.showDeliveryDelayDialog(getContext(), store, view -> onSelectStoreAddress(store, address, view));
    }

    @Override
    protected boolean showsToolbar() {
        return true;
    }


}
