/*
 * Lets the user pick a delivery address, either one of their saved addresses (a spinner, or a
 * plain text view when there is only one) or a new address typed with Places autocomplete
 * suggestions. The fragment implements the presenter's Contract: the presenter loads data, checks
 * addresses and picks stores, and the fragment calls back into it on focus, text and selection
 * events. The selected states of the two star views are the shared record of which mode is active.
 * They drive isAddressValid and so the confirm button. onCreate must build the saved-address
 * adapter and session token before onViewCreated binds them, and the autocomplete text watcher
 * lives only between onResume and onPause.
 */
package com.welrovan.jimmyjohns.ui.screens.EnterDeliveryAddress;

import locator.ServiceLocator;

import android.content.Context;
import android.content.IntentSender;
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
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import ordering.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.geocoding.PlacesGeocoder;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.views.AvailableHoursDialogFragment;
import com.welrovan.jimmyjohns.ui.views.SelfSelectSpinner;
import com.welrovan.jimmyjohns.utils.verifiededittext.ClearableVerifiedEditText;

import mvp.MvpFragment;

import adapters.PlacesAdapter;
import adapters.SavedAddressAdapter;

import account.AccountRepository;

import java.util.ArrayList;
import java.util.List;

import utils.ActiveDialog;
import com.welrovan.jimmyjohns.utils.AccessibilityUtils;
import utils.AddressFormatter;
import utils.DialogFactory;
import utils.DialogHelper;
import utils.ErrorLogger;
import utils.LocationRationaleDialog;
import utils.LocationUtils;
import utils.SavedAddressCache;
import utils.SimpleTextWatcher;
import utils.StoreDialogFactory;
import com.welrovan.jimmyjohns.utils.ViewUtils;

import filters.NameCharacterFilter;

import app.rx.SchedulerProvider;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

import providers.ResourceProvider;

/**
 * Acts as the presenter's view and as the listener for spinner selection, keyboard actions on the
 * address field and the location rationale dialog.
 */
public class EnterDeliveryAddressFragment extends MvpFragment<EnterDeliveryAddressPresenter>
        implements EnterDeliveryAddressPresenter.Contract,
        AdapterView.OnItemSelectedListener,
        TextView.OnEditorActionListener,
        LocationRationaleDialog.Callback {

    @BindView(R.id.scrollView)
    protected ScrollView scrollView;
    @BindView(R.id.savedAddressSection)
    protected RelativeLayout savedAddressSection;
    @BindView(R.id.newAddressSection)
    protected RelativeLayout newAddressSection;
    @BindView(R.id.savedAddressSectionStar)
    protected ImageView savedAddressSectionStar;
    @BindView(R.id.newAddressSectionStar)
    protected ImageView newAddressSectionStar;
    @BindView(R.id.newAddressSectionHeader)
    protected TextView newAddressSectionHeader;
    @BindView(R.id.spinnerSavedDeliveryAddresses)
    protected SelfSelectSpinner spinnerSavedDeliveryAddresses;
    @BindView(R.id.singleSavedDeliveryAddress)
    protected TextView singleSavedDeliveryAddress;
    @BindView(R.id.autocompletePlaces)
    protected AutoCompleteTextView autoCompleteTextView;
    @BindView(R.id.address1Clear)
    protected View address1Clear;
    @BindView(R.id.addressGpsButton)
    protected ImageView currentGpsLocation;
    @BindView(R.id.editTextAddress2)
    protected ClearableVerifiedEditText editTextAddress2;
    @BindView(R.id.editTextCity)
    protected ClearableVerifiedEditText editTextCity;
    @BindView(R.id.editTextZipcode)
    protected ClearableVerifiedEditText editTextZipcode;
    @BindView(R.id.editTextDeliveryInstructions)
    protected ClearableVerifiedEditText editTextDeliveryInstructions;
    @BindView(R.id.btnContinue)
    protected View confirmAddressButton;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    /**
     * Created once in onCreate and bound to the spinner in onViewCreated; onSavedAddressesLoaded
     * replaces its contents.
     */
    private SavedAddressAdapter savedAddressAdapter;
    private PlacesAdapter placesAdapter;
    /**
     * Made once per fragment instance in onCreate and handed to the PlacesAdapter, so every view
     * built for this instance uses the same token.
     */
    private AutocompleteSessionToken sessionToken;
    /**
     * Set by a real touch on the spinner; onItemSelected ignores selections while it is false, so
     * setSelection calls made in code do not confirm an address.
     */
    private boolean spinnerTouched = false;
    /**
     * Set only when exactly one saved address is loaded; submitAddress uses it in place of the
     * spinner's selected item.
     */
    private DeliveryAddress selectedSavedAddress;
    /**
     * The previous result of StoreDialogFactory.show is passed back in on each call and replaced
     * by the new result.
     */
    private ActiveDialog storeLookup;

    @Override
    public void onAttachCoordinator() {
        getFlowCoordinator().attachCoordinator(this);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.fragment_title_start_delivery_order);
    }

    /**
     * The new-address star's selected flag is the mode itself; nothing else stores it.
     */
    @Override
    public boolean isNewAddressSelected() {
        return newAddressSectionStar.isSelected();
    }

    /**
     * Keeps the two stars opposite, but unlike applyAddressMode it neither moves focus nor
     * re-evaluates the confirm button.
     */
    @Override
    public void setAddressSelection(boolean isNewAddressSelected) {
        if (!isNewAddressSelected) {
            savedAddressSectionStar.setSelected(true);
            newAddressSectionStar.setSelected(false);
        } else {
            savedAddressSectionStar.setSelected(false);
            newAddressSectionStar.setSelected(true);
        }
    }

    @Override
    public void showOutsideHoursDialog(@NonNull final Store store, @NonNull final DeliveryAddress deliveryAddress) {
        // Any dialog already shown under the same tag is dismissed first, so a second call does
        // not stack another one on top.
        AvailableHoursDialogFragment dialog = findOutsideHoursDialog();
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = AvailableHoursDialogFragment.newInstance(store, false, OrderType.DELIVERY);
        dialog.setChosenListener((selectedStore, storeHasOpenStatus, orderType, recentOrder) ->
                onOutsideHoursChosen(deliveryAddress, selectedStore, storeHasOpenStatus, orderType, recentOrder));
        // The same tag is what findOutsideHoursDialog looks up, and onViewCreated uses it to
        // dismiss a leftover dialog.
        dialog.show(getFragmentManager(), "OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG");
    }

    /**
     * Of the values the dialog reports, only the chosen store and the address captured when the
     * dialog was shown reach the presenter.
     */
    private void onOutsideHoursChosen(@NonNull final DeliveryAddress deliveryAddress,
                                      @NonNull final Store selectedStore,
                                      final boolean storeHasOpenStatus,
                                      @NonNull final OrderType orderType,
                                      @Nullable final RecentOrder recentOrder) {
        getPresenter().selectStoreForAddress(selectedStore, deliveryAddress);
    }

    @Nullable
    private AvailableHoursDialogFragment findOutsideHoursDialog() {
        // The fragment manager can be null while the fragment is not attached, and then no dialog
        // is returned.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            return (AvailableHoursDialogFragment) fragmentManager
                    .findFragmentByTag("OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG");
        }
        return null;
    }

    /**
     * A threshold of Integer.MAX_VALUE keeps the suggestion dropdown from opening while text is
     * set in code, and the value 1 restored at the end brings suggestions back from the first
     * typed character. The city is always copied; address1, address2 and the zip code are copied
     * only when populateDDuxFields is true and are blanked otherwise.
     */
    @Override
    public void fillAddressFields(final Address address, final boolean populateDDuxFields) {
        autoCompleteTextView.setThreshold(Integer.MAX_VALUE);
        editTextAddress2.getEditText().setText(populateDDuxFields ? address.getAddress2() : "");
        editTextCity.getEditText().setText(address.getCity());
        editTextZipcode.getEditText().setText(populateDDuxFields ? address.getZipCode() : "");

        // The watcher is detached around setText so that filling the field in code does not report
        // a user edit to the presenter through onAddressTextChanged.
        autoCompleteTextView.removeTextChangedListener(autoCompleteTextWatcher);
        autoCompleteTextView.setText(populateDDuxFields ? address.getAddress1() : "");
        autoCompleteTextView.clearFocus();
        autoCompleteTextView.addTextChangedListener(autoCompleteTextWatcher);
        autoCompleteTextView.setThreshold(1);

        // Move the user to the delivery instructions when the fields were filled, else back to the address field
        if (populateDDuxFields)
            editTextDeliveryInstructions.getEditText().requestFocus();
        else
            autoCompleteTextView.requestFocus();

        hideKeyboard();
    }

    /**
     * The place id is not used; the presenter is only told that the warning was dismissed.
     */
    @Override
    public void onAddressWarning(@NonNull String placeId) {
        getPresenter().onAddressWarningDismissed();
    }

    /**
     * Switches the stars directly, so focus is not moved and the confirm button is not
     * re-evaluated here.
     */
    @Override
    public void showNewAddressMode() {
        hideKeyboard();
        savedAddressSectionStar.setSelected(false);
        newAddressSectionStar.setSelected(true);
    }

    @Override
    public void startLocationCheck() {
        getFlowCoordinator().checkLocationSettings(getActivity());
    }

    /**
     * Returns the OrderManager singleton; createPresenter hands the same instance to the
     * presenter.
     */
    public OrderManager getFlowCoordinator() {
        return OrderManager.getInstance();
    }

    /**
     * While loading, focus cannot enter the new-address fields and the button is disabled. When
     * loading ends the button is not simply re-enabled but re-checked through updateConfirmButton,
     * so an invalid address keeps it off.
     */
    @Override
    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        spinnerSavedDeliveryAddresses.setEnabled(!loading);

        if (loading) {
            confirmAddressButton.setEnabled(false);
            newAddressSection.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else {
            newAddressSection.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            updateConfirmButton();
        }
    }

    @OnClick(R.id.addressGpsButton)
    void addressGpsButtonClicked() {
        getPresenter().onGpsClicked();
    }

    @Override
    public void showLocationError(JimmyJohnsException error, @Nullable DialogFactory.DialogCallback callback) {
        DialogFactory.showError(getActivity(), error, callback);
    }

    /**
     * The hosting activity must implement the presenter's Listener; a failed cast is rethrown with
     * a message naming the activity.
     */
    @Override
    public EnterDeliveryAddressPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        EnterDeliveryAddressPresenter.Listener listener;

        try {
            listener = (EnterDeliveryAddressPresenter.Listener) getActivity();
        } catch (ClassCastException ex) {
            throw new ClassCastException(getActivity().toString() + " must implement EnterDeliveryAddressListener");
        }

        return new EnterDeliveryAddressPresenter(
                this,
                new ResourceProvider(getActivity()),
                ServiceLocator.getInstance(),
                new PlacesGeocoder(),
                AccountRepository.getInstance(),
                listener,
                SchedulerProvider.getSchedulers(),
                OrderManager.getInstance());
    }

    @OnClick(R.id.btnContinue)
    public void btnContinue() {
        submitAddress();
    }

    @Override
    public void hideContent() {
        scrollView.setVisibility(View.GONE);
        confirmAddressButton.setVisibility(View.GONE);
    }

    @Override
    public void showInvalidAddressError() {
        // submitAddress disabled the button before confirming, so it is re-evaluated here after
        // the rejection.
        DialogFactory.showMessage(getActivity(), getString(R.string.error_please_enter_valid_address));
        updateConfirmButton();
    }

    @Override
    public void showLocationDeniedBanner() {
        DialogFactory.showMessage(getActivity(), getString(R.string.banner_location_denied_delivery_address));
    }

    @Override
    public void requestLocationRationale() {
        LocationRationaleDialog.show(getActivity(), R.string.dialog_location_rationale_delivery_address, this);
    }

    /**
     * With no addresses, the saved section, new-address star and header are hidden, the address
     * field takes focus, and the keyboard is forced only if the fragment is visible. Otherwise the
     * adapter contents are replaced and the layout depends on the count: for several addresses the
     * spinner is shown and preSelectedAddressPosition (-1 for none) is applied, and for one
     * address a text view is shown. The content is made visible at the end, undoing hideContent.
     */
    @Override
    public void onSavedAddressesLoaded(final List<DeliveryAddress> addresses,
                                       final int preSelectedAddressPosition) {
        if (addresses.isEmpty()) {
            setSavedSectionVisible(false);
            autoCompleteTextView.requestFocus();
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (isVisible()) {
                manager.showSoftInput(autoCompleteTextView, InputMethodManager.SHOW_FORCED);
            }
        } else {
            setSavedSectionVisible(true);

            if (!addresses.isEmpty()) {
                savedAddressAdapter.clear();
                savedAddressAdapter.addAll(addresses);
            }

            if (addresses.size() > 1) {
                spinnerSavedDeliveryAddresses.setVisibility(View.VISIBLE);
                singleSavedDeliveryAddress.setVisibility(View.GONE);
                if (preSelectedAddressPosition > -1) {
                    // Clearing the flag before setSelection keeps the resulting selection event
                    // from confirming the address in onItemSelected.
                    spinnerTouched = false;
                    spinnerSavedDeliveryAddresses.setSelection(preSelectedAddressPosition);
                }
            } else if (addresses.size() == 1) {
                selectedSavedAddress = addresses.get(0);
                singleSavedDeliveryAddress.setVisibility(View.VISIBLE);
                spinnerSavedDeliveryAddresses.setVisibility(View.GONE);
                singleSavedDeliveryAddress.setText(addresses.get(0).toString());
            }

            spinnerSavedDeliveryAddresses.setOnItemSelectedListener(EnterDeliveryAddressFragment.this);

            // The saved mode is chosen only if the user has not already switched to a new address,
            // for example through the cached prefill in onViewCreated.
            if (!newAddressSectionStar.isSelected()) {
                savedAddressSectionStar.setSelected(true);
            }
        }

        // An address passed in the arguments overrides the default choice made above.
        if (hasAddressArgument()) {
            preselectSavedAddress(addresses);
        }

        scrollView.setVisibility(View.VISIBLE);
        confirmAddressButton.setVisibility(View.VISIBLE);
    }

    private boolean hasAddressArgument() {
        return getArguments() != null && getArguments().containsKey("EXTRA_ADDRESS");
    }

    /**
     * Matches by comparing AddressFormatter strings, and the first equal entry wins. For example,
     * with saved addresses [A, B] and an argument that formats like B, the index is 1, the spinner
     * moves to 1 and saved mode is set. When nothing matches or the argument is null, the argument
     * is typed into the new-address fields and new mode is set.
     */
    private void preselectSavedAddress(final List<DeliveryAddress> addresses) {
        final Bundle args = getArguments();
        if (!hasAddressArgument()) {
            return;
        }

        Address address = args.getParcelable("EXTRA_ADDRESS");
        int addressIndex = -1;

        if (address != null) {
            for (int index = 0; index < addresses.size(); index++) {
                Address deliveryAddress = addresses.get(index).getAddress();

                if (AddressFormatter.format(deliveryAddress).equals(AddressFormatter.format(address))) {
                    addressIndex = index;
                    break;
                }
            }
        }

        if (addressIndex != -1) {
            // The listener is detached for the selection and reattached through post, so it
            // returns only after work already queued on the view, and the programmatic selection
            // does not confirm the address.
            spinnerSavedDeliveryAddresses.setOnItemSelectedListener(null);
            spinnerSavedDeliveryAddresses.setSelection(addressIndex);
            spinnerSavedDeliveryAddresses.post(this::reattachSpinnerListener);
            setAddressMode(false);
        } else {
            fillAddressFields(address, true);
            setAddressMode(true);
        }
    }

    /**
     * Runs from the posted message and does nothing if the spinner field is null by then.
     */
    private void reattachSpinnerListener() {
        if (spinnerSavedDeliveryAddresses != null) {
            spinnerSavedDeliveryAddresses.setOnItemSelectedListener(this);
        }
    }

    /**
     * The focus listeners are removed first because losing and regaining focus would otherwise
     * switch to new-address mode, scroll, and notify the presenter. They are reattached once every
     * field has lost focus.
     */
    private void clearAllFocus() {
        removeFocusListeners();
        autoCompleteTextView.clearFocus();
        editTextAddress2.clearFocus();
        editTextCity.clearFocus();
        editTextZipcode.clearFocus();
        editTextDeliveryInstructions.clearFocus();
        attachFocusListeners();
    }

    /**
     * Uses the window token of the fragment's root view, so it needs the view to exist.
     */
    @Override
    public void hideKeyboard() {
        View view = this.getView();
        ((InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean hasAddressFocus() {
        return autoCompleteTextView.hasFocus();
    }

    // Adds up the view's offset relative to the given scroll view
    private void accumulateOffset(ViewGroup scrollView, ViewParent currentView, View targetView, Point point) {
        ViewGroup parentView = (ViewGroup) currentView;

        // Each step adds the view's position inside its parent, then climbs one level until the
        // parent is the scroll view. For example, a field at top 40 inside a layout at top 300 in
        // the scroll view gives y = 340. Every parent up to the scroll view is cast to ViewGroup.
        point.x += targetView.getLeft();
        point.y += targetView.getTop();

        if (parentView.equals(scrollView)) {
            return;
        } else {
            accumulateOffset(scrollView, parentView.getParent(), parentView, point);
        }
    }

    @Override
    public void showStoreConfirmation(@NonNull Store store, @NonNull DeliveryAddress selectedAddress) {
        // The clicked button view is passed through, but only the store and address go to the
        // presenter.
        DialogHelper.showConfirmation(getContext(), store, (v) -> onStoreChosen(store, selectedAddress, v));
    }

    private void onStoreChosen(Store store, DeliveryAddress selectedAddress, View button) {
        getPresenter().selectStoreForAddress(store, selectedAddress);
    }

    /**
     * The clear button and the GPS button always take opposite visibilities: visible = true shows
     * the clear button and hides the GPS one.
     */
    @Override
    public void setGpsVisible(final boolean visible) {
        int clearVisibility = visible ? View.VISIBLE : View.GONE;
        int locationVisibility = visible ? View.GONE : View.VISIBLE;
        address1Clear.setVisibility(clearVisibility);
        currentGpsLocation.setVisibility(locationVisibility);
    }

    /**
     * Returns false so the spinner still handles the touch and opens its dropdown. The flag set
     * here lets the selection that follows confirm the address.
     */
    private boolean onSpinnerTouch(View v, MotionEvent event) {
        spinnerTouched = true;
        setAddressMode(false);
        clearAllFocus();
        hideKeyboard();
        return false;
    }

    /**
     * Set on the zip wrapper view with setOnFocusChangeListener, separate from the custom focus
     * listener shared by the fields.
     */
    private void onZipFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setAddressMode(true);
            ViewUtils.focusAndShowKeyboard(editTextZipcode);
        }
    }

    private boolean onCityEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Next action on the city field only drops focus and is consumed, so the keyboard's
        // default move to the next field does not happen.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            editTextCity.clearFocus();
            return true;
        }
        return false;
    }

    /**
     * Saved mode counts as valid even before a specific address is picked; submitAddress checks
     * for a null address itself. In new mode, address1 must be non-empty and the city and zip must
     * pass their own isValid checks, while address2 and instructions are not checked. With neither
     * star selected the result is false.
     */
    private boolean isAddressValid() {
        if (savedAddressSectionStar.isSelected()) {
            return true;
        }
        if (!newAddressSectionStar.isSelected()) {
            return false;
        }
        return !autoCompleteTextView.getText().toString().isEmpty()
                && editTextCity.getEditText().isValid()
                && editTextZipcode.getEditText().isValid();
    }

    /**
     * Shared by the five text fields and the GPS button. Gaining focus switches to new-address
     * mode silently, because requesting focus again from here would re-enter this listener. The
     * autocomplete field reports to the presenter on both gain and loss, while other views show
     * their tagged indicator on gain and hide it on loss.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            final ImageView tag = (ImageView) view.getTag();
            if (hasFocus) {
                setAddressModeSilently(true);
                Point point = new Point();
                accumulateOffset(scrollView, view.getParent(), view, point);

                // Scroll the new address section into view after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after the view is gone, so the scroll view is
                        // checked for null before scrolling.
                        if (scrollView != null)
                            scrollView.smoothScrollTo(0, newAddressSection.getBottom());
                    }
                }, 400);

                if (view.equals(autoCompleteTextView))
                    getPresenter().onAddressFieldFocused();
                else if (tag != null) {
                    tag.setVisibility(View.VISIBLE);
                }
            } else {
                if (view.equals(autoCompleteTextView))
                    getPresenter().onAddressFieldFocused();
                else if (tag != null) {
                    tag.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Clears exactly the six views that attachFocusListeners registers; the two methods are kept
     * in step.
     */
    private void removeFocusListeners() {
        autoCompleteTextView.setOnFocusChangeListener(null);
        editTextCity.setCustomFocusChangeListener(null);
        editTextAddress2.setCustomFocusChangeListener(null);
        editTextZipcode.setCustomFocusChangeListener(null);
        editTextDeliveryInstructions.setCustomFocusChangeListener(null);
        currentGpsLocation.setOnFocusChangeListener(null);
    }

    /**
     * Every path, including the early return for an invalid address, ends with the keyboard hidden
     * through the finally block. In new mode, address1 is taken as typed while the other fields
     * are trimmed, and the new address gets an empty id. The button is disabled before confirming
     * so a second tap cannot submit twice while the presenter works.
     */
    private void submitAddress() {
        try {
            clearAllFocus();
            if (!isAddressValid()) return;

            if (newAddressSectionStar.isSelected()) {
                Address address = new Address.Builder()
                        .address1(autoCompleteTextView.getText().toString())
                        .address2(editTextAddress2.getTextTrim())
                        .city(editTextCity.getTextTrim())
                        .zipCode(editTextZipcode.getTextTrim())
                        .build();

                String deliveryInstructions = editTextDeliveryInstructions.getTextTrim();

                // Cached only when location is allowed; onViewCreated reads the cache back under
                // the same condition.
                if (getPresenter().isLocationAllowed()) {
                    SavedAddressCache.save(ResourceHelper.getAppContext(), address);
                }

                DeliveryAddress deliveryAddress = new DeliveryAddress.Builder()
                        .address(address)
                        .instructions(deliveryInstructions)
                        .id("")
                        .build();

                confirmAddressButton.setEnabled(false);
                getPresenter().confirmDeliveryAddress(deliveryAddress);
            } else if (savedAddressSectionStar.isSelected()) {
                DeliveryAddress deliveryAddress = (DeliveryAddress) spinnerSavedDeliveryAddresses.getSelectedItem();
                // With one saved address the spinner is hidden, so the stored single address takes
                // priority over whatever the spinner reports.
                if (selectedSavedAddress != null) {
                    deliveryAddress = selectedSavedAddress;
                }
                if (deliveryAddress != null) {
                    confirmAddressButton.setEnabled(false);
                    getPresenter().confirmDeliveryAddress(deliveryAddress);
                }
            }
        } finally {
            hideKeyboard();
        }
    }

    private void attachFocusListeners() {
        autoCompleteTextView.setOnFocusChangeListener(focusChangeListener);
        editTextCity.setCustomFocusChangeListener(focusChangeListener);
        editTextAddress2.setCustomFocusChangeListener(focusChangeListener);
        editTextZipcode.setCustomFocusChangeListener(focusChangeListener);
        editTextDeliveryInstructions.setCustomFocusChangeListener(focusChangeListener);
        currentGpsLocation.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Attached to the single saved-address text, so focusing it, for example by keyboard
     * navigation, has the same effect as clicking it.
     */
    private static void performClickOnFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            view.performClick();
        }
    }

    /**
     * Reads the tag set in bindClearButton to find the field to empty.
     */
    private View.OnClickListener clearClickListener = view -> clearEditText(view);

    /**
     * The tags link the clear button and the address field both ways; the shared focus listener
     * also reads the address field's tag.
     */
    private void bindClearButton() {
        address1Clear.setOnClickListener(clearClickListener);
        autoCompleteTextView.setTag(address1Clear);
        address1Clear.setTag(autoCompleteTextView);
    }

    private static void clearEditText(View view) {
        View parent = (View) view.getTag();
        ((EditText) parent).setText("");
    }

    /**
     * Also moves focus to match the mode, which through the focus listener can notify the
     * presenter.
     */
    private void setAddressMode(boolean newAddressSelected) {
        applyAddressMode(newAddressSelected, true);
    }

    /**
     * Used from inside the focus listener, where requesting focus would re-enter it.
     */
    private void setAddressModeSilently(boolean newAddressSelected) {
        applyAddressMode(newAddressSelected, false);
    }

    /**
     * Selecting a new address focuses the autocomplete field, while selecting a saved one moves
     * focus to the single saved-address text and clears focus from the new-address section. Either
     * way the stars stay opposite and the button is re-evaluated.
     */
    private void applyAddressMode(boolean newAddressSelected, boolean updateFocus) {
        if (updateFocus) {
            if (newAddressSelected) {
                autoCompleteTextView.requestFocus();
            } else {
                singleSavedDeliveryAddress.requestFocus();
                newAddressSection.clearFocus();
            }
        }
        newAddressSectionStar.setSelected(newAddressSelected);
        savedAddressSectionStar.setSelected(!newAddressSelected);
        updateConfirmButton();
    }

    /**
     * Hiding the saved section also hides the new-address star and header, leaving only the entry
     * fields when no saved addresses exist.
     */
    private void setSavedSectionVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        savedAddressSection.setVisibility(visibility);
        newAddressSectionStar.setVisibility(visibility);
        newAddressSectionHeader.setVisibility(visibility);
    }

    private void updateConfirmButton() {
        if (isAddressValid() && confirmAddressButton != null) {
            confirmAddressButton.setEnabled(true);
        } else {
            confirmAddressButton.setEnabled(false);
        }
    }

    /**
     * A null prediction at the clicked position is ignored.
     */
    private AdapterView.OnItemClickListener suggestionClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            PlacesAdapter.Prediction prediction = placesAdapter.getItem(position);
            if (prediction != null) {
                getPresenter().onPlacePredictionChosen(prediction);
            }
        }
    };

    /**
     * Attached to the instructions, city and zip fields; changes to the address line go to the
     * presenter through autoCompleteTextWatcher instead.
     */
    private TextWatcher addressTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(final Editable s) {
            updateConfirmButton();
        }
    };

    /**
     * Attached in onResume and removed in onPause, and also removed around programmatic text
     * changes in fillAddressFields.
     */
    private TextWatcher autoCompleteTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(final Editable s) {
            getPresenter().onAddressTextChanged();
        }
    };

    /**
     * The adapter and session token are made here rather than with the view, so they persist for
     * the life of this fragment instance while the view may be rebuilt.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedAddressAdapter = new SavedAddressAdapter(getActivity(), new ArrayList<>());
        sessionToken = AutocompleteSessionToken.newInstance();
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enter_delivery_address, container, false);
    }

    /**
     * Registered only on the autocomplete field; the Search key submits just as the continue
     * button does.
     */
    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitAddress();
            handled = true;
        }

        return handled;
    }

    @OnClick(R.id.savedAddressSection)
    public void onSavedAddressSectionClick() {
        setAddressMode(false);
    }

    @OnClick(R.id.singleSavedDeliveryAddress)
    public void onSingleSavedDeliveryAddressClicked() {
        setAddressMode(false);
    }

    @OnClick(R.id.newAddressSection)
    public void onNewAddressSectionClick() {
        setAddressMode(true);
    }

    /**
     * Acts only for the spinner, after a real touch and with a non-null row view. Choosing an item
     * confirms it at once, without the continue button. The touch flag is not cleared here, so
     * later selections confirm too until onSavedAddressesLoaded resets it.
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (parent == spinnerSavedDeliveryAddresses && spinnerTouched && view != null) {
            DeliveryAddress deliveryAddress = (DeliveryAddress) parent.getItemAtPosition(position);
            getPresenter().onSavedAddressChosen(deliveryAddress.getId());
            getPresenter().confirmDeliveryAddress(deliveryAddress);
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }

    /**
     * Paired with onResume, so edits while paused do not reach the presenter.
     */
    @Override
    public void onPause() {
        super.onPause();
        autoCompleteTextView.removeTextChangedListener(autoCompleteTextWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        autoCompleteTextView.addTextChangedListener(autoCompleteTextWatcher);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AccessibilityUtils.announce(getContext(), getResources().getString(R.string.accessible_order_for_delivery));

        // The adapter built in onCreate is bound here, which is why onCreate must run first.
        spinnerSavedDeliveryAddresses.setAdapter(savedAddressAdapter);

        this.placesAdapter = new PlacesAdapter(getActivity(), android.R.layout.simple_list_item_1, new ResourceProvider(getActivity()), sessionToken);
        autoCompleteTextView.setAdapter(placesAdapter);

        autoCompleteTextView.setOnItemClickListener(suggestionClickListener);
        autoCompleteTextView.setOnEditorActionListener(this);
        autoCompleteTextView.setFilters(new InputFilter[]{new NameCharacterFilter()});
        editTextDeliveryInstructions.getEditText().addTextChangedListener(addressTextWatcher);
        // setFilters replaces any filters the field already had with the name filter plus a
        // 50-character cap.
        editTextDeliveryInstructions.getEditText().setFilters(new InputFilter[]{new NameCharacterFilter(), new InputFilter.LengthFilter(50)});
        editTextAddress2.getEditText().addFilter(new NameCharacterFilter());

        editTextCity.getEditText().addFilter(new NameCharacterFilter());
        editTextCity.getEditText().addTextChangedListener(addressTextWatcher);
        editTextZipcode.getEditText().addTextChangedListener(addressTextWatcher);

        editTextCity.getEditText().setOnEditorActionListener(this::onCityEditorAction);

        // Set on the wrapper view, not on its inner EditText.
        editTextZipcode.setOnFocusChangeListener(this::onZipFocusChange);

        spinnerSavedDeliveryAddresses.setOnTouchListener(this::onSpinnerTouch);

        // Making the spinner focusable lets it take focus away from the text fields when it is
        // touched.
        spinnerSavedDeliveryAddresses.setFocusable(true);
        spinnerSavedDeliveryAddresses.setFocusableInTouchMode(true);

        attachFocusListeners();

        bindClearButton();

        // When location use is allowed, prefill the form from the cached address
        if (getPresenter().isLocationAllowed() && SavedAddressCache.hasSavedAddress(getActivity())) {
            // Same threshold trick as in fillAddressFields. The text watcher is not attached until
            // onResume, so this prefill does not reach onAddressTextChanged.
            autoCompleteTextView.setThreshold(Integer.MAX_VALUE);
            Address address = SavedAddressCache.getSavedAddress(getActivity());
            if (address != null) {
                autoCompleteTextView.setText(address.getAddress1());
                editTextAddress2.getEditText().setText(address.getAddress2());
                editTextCity.getEditText().setText(address.getCity());
                editTextZipcode.getEditText().setText(address.getZipCode());
            }
            setAddressMode(true);
            autoCompleteTextView.setThreshold(1);
        }

        singleSavedDeliveryAddress.setOnFocusChangeListener(
                (view1, hasFocus) -> performClickOnFocus(view1, hasFocus));


        // Both section delegates expose the section as checkable to accessibility services, with
        // its checked state read from the matching star.
        savedAddressSection.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                        AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),
                        getResources().getText(R.string.accessible_toggle_action)));
                info.setCheckable(true);
                info.setChecked(savedAddressSectionStar.isSelected());
            }
        });
        newAddressSection.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                        AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),
                        getResources().getText(R.string.accessible_toggle_action)));
                info.setCheckable(true);
                info.setChecked(newAddressSectionStar.isSelected());
            }
        });
        // Sets the initial button state from whatever the prefill left in the fields.
        updateConfirmButton();

        // Any outside-hours dialog still registered under its tag when the view is created is
        // dismissed.
        AvailableHoursDialogFragment dialog = findOutsideHoursDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isAddressEmpty() {
        return autoCompleteTextView.getText().toString().isEmpty();
    }

    @Override
    public void resolveLocationSettings(@NonNull final LocationSettingsResult locationSettingsResult) {
        // The resolution is started only when location is disabled. 801 is the request code
        // returned with the activity result.
        if (!LocationUtils.isLocationEnabled(getActivity())) {
            try {
                locationSettingsResult.getStatus()
                        .startResolutionForResult(getActivity(), 801);
            } catch (IntentSender.SendIntentException e) {
                // The failure is only logged and no retry follows.
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    public void onStoreLoaded(Store store) {
        // The previous dialog handle is passed in so the factory can reuse or replace it, and the
        // returned handle is kept for the next call.
        this.storeLookup = StoreDialogFactory.show(getActivity(), store, storeLookup);
    }

    @Override
    public void onPlacesError(@NonNull String message) {
        // The message is not shown; handling is left to the presenter.
        getPresenter().handlePlacesError();
    }
}
