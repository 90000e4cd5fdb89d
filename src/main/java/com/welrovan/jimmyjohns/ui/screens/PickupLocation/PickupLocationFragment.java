/*
 * Shows the pickup-location screen and forwards user actions to a PickupLocationPresenter, which
 * calls back through the PickupLocationView methods to change what is displayed. The user chooses
 * between two modes: a recent store, shown as one address text or as a spinner of several, and a
 * new location found by zip code, GPS or the large "use my location" button. Touches on the
 * spinner set the spinnerTouched flag, so onItemSelected passes on only selections the user made
 * and not those the code sets. setLoading disables the inputs while the presenter works.
 * onLocationModeChanged keeps the two section stars, focus and the zip-required rule matched to
 * the current mode.
 */
package com.welrovan.jimmyjohns.ui.screens.PickupLocation;

import locator.ServiceLocator;

import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import orders.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.location.LocationSettingsResult;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.geocoding.PlacesGeocoder;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.views.SelfSelectSpinner;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

import mvp.MvpFragment;

import adapters.StoreAdapter;

import account.AccountRepository;

import location.LocationProvider;

import java.util.ArrayList;
import java.util.List;

import helpers.ActiveDialog;
import helpers.DialogFactory;
import helpers.ErrorReporter;
import helpers.LocationRationaleDialog;
import helpers.LocationUtils;
import helpers.SimpleTextWatcher;
import helpers.StoreDialogFactory;

import app.rx.SchedulerProvider;

/**
 * Acts at once as the presenter's view, as the spinner's touch and selection listener, and as a
 * LocationRationaleDialog callback. Every bound view field is null after unbind, which the null
 * checks in the zip listeners guard against.
 */
public final class PickupLocationFragment
        extends MvpFragment<PickupLocationPresenter>
        implements
        PickupLocationPresenter.PickupLocationView,
        View.OnTouchListener,
        AdapterView.OnItemSelectedListener,
        LocationRationaleDialog.RationaleCallback
{
    @BindView(R.id.recentStoreSection)
    View recentStoreSection;
    @BindView(R.id.recentStoreSectionStar)
    ImageView recentStoreSectionStar;

    @BindView(R.id.singleSavedRecentAddress)
    TextView singleSavedRecentAddress;

    @BindView(R.id.recentStores)
    SelfSelectSpinner spinnerRecentStores;

    @BindView(R.id.largeUseMyLocationButton)
    StarButton largeUseMyLocationButton;

    @BindView(R.id.newLocationSection)
    ViewGroup newLocationSection;
    @BindView(R.id.newLocationSectionStar)
    ImageView newLocationSectionStar;
    @BindView(R.id.zipSearchLabel)
    TextView zipSearchLabel;
    /**
     * Zip entry field. getZipcode reads its trimmed text and isZipcodeValid asks its own validity
     * check. onLocationModeChanged makes it required only in NEW_LOCATION mode.
     */
    @BindView(R.id.editTextZipcode)
    VerifiedEditText editTextZipcode;
    @BindView(R.id.addressGpsButton)
    protected ImageButton gpsButton;

    /**
     * Hidden with INVISIBLE rather than GONE by setContinueVisible and showRecentStores, and
     * continueButtonClicked tests for exactly that value.
     */
    @BindView(R.id.btnContinue)
    View btnContinue;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.btnConfirmLocation)
    StarButton confirmLocationButton;

    @BindView(R.id.scrollView)
    View scrollView;

    /**
     * Created empty in onCreate and attached to the spinner in onViewCreated. showRecentStores
     * refills it only when there are two or more stores.
     */
    private StoreAdapter    recentStoresAdapter;

    /**
     * Set true by onTouch on ACTION_DOWN. It is cleared when onItemSelected consumes it, and also
     * just before showRecentStores sets a selection in code, so only selections the user made
     * reach the presenter.
     */
    private boolean spinnerTouched = false;

    /**
     * Last dialog returned by StoreDialogFactory, handed back to it on the next showStoreDetails
     * call.
     */
    private ActiveDialog storeDetailsDialog;

    /**
     * The presenter hears about both gaining and losing focus; only gaining focus also switches to
     * NEW_LOCATION mode.
     */
    private void onZipcodeFocusChanged(View view, boolean hasFocus)
    {
        // Skips focus events that arrive after unbind has set the bound fields to null.
        if (editTextZipcode != null)
        {
            getPresenter().onZipcodeFocusChanged();

            if (hasFocus)
            {
                getPresenter().setLocationMode(PickupLocationPresenter.LocationMode.NEW_LOCATION);
            }
        }
    }

    /**
     * Action handler used when the user taps the keyboard's search button
     * after entering a new zip code.
     */
    private boolean onZipcodeEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
    {
        // Only the search action is consumed, by returning true; any other action returns false so
        // the editor handles it as usual.
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            getPresenter().onSearchAction();
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Binds spinner selection listeners.
     */
    private void bindSpinnerListeners()
    {
        // Runs posted from bindListeners(), after the spinner's first layout has fired its initial
        // selection. The listener registered here replaces any touch listener set earlier,
        // because a View keeps only one, so it runs both onTouch() and onRecentStoresTouch().
        spinnerRecentStores.setOnTouchListener((view, motionEvent) -> {
            onTouch(view, motionEvent);
            return onRecentStoresTouch(view, motionEvent);
        });
        spinnerRecentStores.setOnItemSelectedListener(this);
    }

    /**
     * Separate touch event handler used for the recent stores spinner to
     * make sure we get notified of taps that will result in no selection change.
     */
    private boolean onRecentStoresTouch(View view, MotionEvent motionEvent)
    {
        // Reacts only to the first touch-down of a gesture. Returning false leaves the event for
        // the spinner, so its dropdown still opens.
        if (MotionEvent.ACTION_DOWN ==  motionEvent.getAction())
        {
            getPresenter().setLocationMode(PickupLocationPresenter.LocationMode.RECENT_LOCATION);
        }

        return false;
    }

    /**
     * Single click handler used for the recent stores section.
     * Clicking anywhere will select the recent store mode.
     */
    private void onRecentStoreSectionClicked(View view)
    {
        getPresenter().setLocationMode(PickupLocationPresenter.LocationMode.RECENT_LOCATION);
    }

    /**
     * Single click handler used for the new location section.
     * Clicking anywhere will select the new location mode.
     */
    private void onNewLocationSectionClicked(View view)
    {
        getPresenter().setLocationMode(PickupLocationPresenter.LocationMode.NEW_LOCATION);
    }

    /**
     * Binds our listeners. Called from onViewCreated()
     */
    private void bindListeners()
    {
        final PickupLocationFragment self = this;
        
        // The focus, text and editor listeners are attached now; the spinner's full listeners wait
        // for the posted call below.
        editTextZipcode.setOnFocusChangeListener((view, b) -> self.onZipcodeFocusChanged(view, b));
        
        editTextZipcode.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                // Same post-unbind guard as in onZipcodeFocusChanged.
                if (editTextZipcode != null)
                {
                    getPresenter().onZipcodeChanged();
                }
            }
        });
        
        editTextZipcode.setOnEditorActionListener((tv, actionId, event)
                -> { return self.onZipcodeEditorAction(tv, actionId, event); });


        // post the listener binding for the spinner so that the original
        // selection change events are ignored.
        spinnerRecentStores.post(() -> { self.bindSpinnerListeners(); });

        // but listen for taps on the recent stores spinner so that we can
        // select that mode
        spinnerRecentStores.setOnTouchListener((view, motionEvent)
                -> { return self.onRecentStoresTouch(view, motionEvent); });

        // finally, listen for clicks on either section so that we can select
        // that mode.
        recentStoreSection.setOnClickListener((view)
                -> { self.onRecentStoreSectionClicked(view); });
        newLocationSection.setOnClickListener((view)
                -> { self.onNewLocationSectionClicked(view); });
    }

    @Override
    public void injectDependencies()
    {
        // getLocationComponent returns the OrderManager singleton, which injects this fragment's
        // dependencies.
        getLocationComponent().inject(this);
    }

    @Override
    protected boolean showsBackButton()
    {
        return true;
    }

    @Override
    protected String getToolbarTitle()
    {
        return getString(R.string.fragment_title_start_pickup_order);
    }

    @Override
    public void setContinueVisible(boolean visible)
    {
        // INVISIBLE keeps the button's layout space, and continueButtonClicked ignores clicks in
        // this state.
        btnContinue.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onRetryRequested(@NonNull String which)
    {
        // The which argument is not used; any retry request makes the presenter retry.
        getPresenter().retry();
    }

    public OrderManager getLocationComponent()
    {
        return OrderManager.getInstance();
    }

    /**
     * Picks the layout from the list size: zero defers entirely to showNoRecentStores; one shows
     * the plain address text and hides the spinner; two or more refill the adapter and show the
     * spinner. For example, with three stores and preferredStoreSelection 2, the touch flag is
     * cleared first, so setSelection(2) does not reach the presenter as a user pick. A value of -1
     * leaves the spinner's selection alone.
     */
    @Override
    public void showRecentStores(@NonNull List<Store> recentStores,
            boolean preloadedZipcode, int preferredStoreSelection)
    {
        if (0 == recentStores.size())
        {
            showNoRecentStores(preloadedZipcode);
            return;
        }

        if (1 == recentStores.size())
        {
            singleSavedRecentAddress.setText(recentStores.get(0).getPickupFormattedAddress());
            singleSavedRecentAddress.setVisibility(View.VISIBLE);
            spinnerRecentStores.setVisibility(View.GONE);
        }
        else
        {
            singleSavedRecentAddress.setVisibility(View.GONE);
            spinnerRecentStores.setVisibility(View.VISIBLE);

            recentStoresAdapter.clear();
            recentStoresAdapter.addAll(recentStores);
            recentStoresAdapter.notifyDataSetChanged();

            if (preferredStoreSelection != -1)
            {
                spinnerTouched = false;
                spinnerRecentStores.setSelection(preferredStoreSelection);
            }
        }

        // With at least one recent store, both sections are offered. The new-location star and
        // label become a choice, and the confirm button takes the place of Continue.
        recentStoreSection.setVisibility(View.VISIBLE);

        newLocationSectionStar.setVisibility(View.VISIBLE);
        newLocationSection.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        zipSearchLabel.setText(R.string.label_new_location);
        zipSearchLabel.setContentDescription(getString(R.string.label_new_location));

        btnContinue.setVisibility(View.INVISIBLE);
        confirmLocationButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setGpsButtonVisible(boolean visible)
    {
            gpsButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public PickupLocationPresenter createPresenter(@Nullable Bundle savedInstanceState)
    {
        // The hosting activity must implement PickupLocationListener. A failed cast is rethrown
        // with the activity's name in the message.
        PickupLocationPresenter.PickupLocationListener listener;

        try
        {
            listener = (PickupLocationPresenter.PickupLocationListener) getActivity();
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(getActivity()
                    .toString() + " must implement PickupLocationListener");
        }

        // The presenter gets this fragment as its view and the activity as its listener, plus the
        // location, account, scheduler and geocoding services it uses.
        return new PickupLocationPresenter(this,
                new LocationProvider(getActivity()), ServiceLocator.getInstance(),
                getLocationComponent(),
                AccountRepository.getInstance(),
                SchedulerProvider.getInstance(), listener,
                new PlacesGeocoder());
    }

    @Override
    public void setUseMyLocationVisible(boolean showsUseMyLocationButton)
    {
        largeUseMyLocationButton.setVisibility(
                showsUseMyLocationButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showStoreDetails(@NonNull Store willReceiveOrdersFromStore)
    {
        // Passes the previous dialog to the factory and keeps whichever dialog it returns for the
        // next call.
        storeDetailsDialog = StoreDialogFactory.showStoreDialog(
            getActivity(), willReceiveOrdersFromStore, storeDetailsDialog);
    }

    @Override
    public void showNoStoresError()
    {
        DialogFactory.showMessage(getActivity(), getString(R.string.error_no_stores_at_location));
    }

    @Override
    public void checkLocationSettings()
    {
        getLocationComponent().checkLocationSettings(getActivity());
    }

    @Override
    public void setLoading(boolean isLoading)
    {
        // Loading shows the progress bar and disables the zip field, spinner, "use my location",
        // Continue and Confirm. Passing false re-enables all five.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);

        // disable the entry editor when we're loading
        editTextZipcode.setEnabled( ! isLoading);

        spinnerRecentStores.setEnabled( ! isLoading);

        largeUseMyLocationButton.setEnabled( ! isLoading);

        btnContinue.setEnabled( ! isLoading);
        confirmLocationButton.setEnabled( ! isLoading);
    }

    @Override
    public void showError(JimmyJohnsException error, @Nullable DialogFactory.DialogCallback callback)
    {
        DialogFactory.showError(getActivity(), error, callback);
    }

    @Override
    public void hideResults()
    {
        // Hides the results area and the confirm button. showResults restores only the results
        // area, so the confirm button returns only through setConfirmLocationVisible or
        // showRecentStores.
        scrollView.setVisibility(View.GONE);

        confirmLocationButton.setVisibility(View.GONE);
    }

    @Override
    public String getZipcode()
    {
        return editTextZipcode.getTextTrim();
    }

    @OnClick(R.id.btnConfirmLocation)
    void confirmLocationButtonClicked()
    {
        getPresenter().confirmLocation();
    }

    @OnClick(R.id.btnContinue)
    void continueButtonClicked()
    {
        // Clicks are ignored while setContinueVisible or showRecentStores has made the button
        // INVISIBLE.
        if (btnContinue.getVisibility() != View.INVISIBLE)
        {
            getPresenter().onContinue();
        }
    }

    @Override
    public boolean isZipcodeValid()
    {
        return editTextZipcode.isValid();
    }

    @Override
    public void showLocationDeniedError()
    {
        DialogFactory.showMessage(getActivity(), getString(R.string.banner_location_denied_find_stores_nearby));
    }

    @Override
    public void showLocationRationale()
    {
        LocationRationaleDialog.show(
                getActivity(), R.string.dialog_location_rationale_find_stores_nearby, this);
    }

    @Override
    public void hideKeyboard()
    {
        // Hides the soft keyboard using the window token of the fragment's root view.
        final View v = getView();

        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Used when there are no recent stores, either called directly or from showRecentStores with
     * an empty list. It leaves only the zip search, with Continue in place of Confirm.
     */
    @Override
    public void showNoRecentStores(boolean preloadedZipcode)
    {
        // hide the recent store UI.
        recentStoreSection.setVisibility(View.GONE);
        singleSavedRecentAddress.setVisibility(View.GONE);
        spinnerRecentStores.setVisibility(View.GONE);

        // no saved recent stores for user
        newLocationSectionStar.setVisibility(View.GONE);
        // With nothing to choose between, the new-location section is not offered to accessibility
        // as a toggle.
        newLocationSection.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // When a zip code is preloaded, the "or search" wording and its spoken description are
        // used; otherwise the plain search wording.
        zipSearchLabel.setText(
                preloadedZipcode ? R.string.label_or_search_zip : R.string.label_search_zip);
        zipSearchLabel.setContentDescription(getString(
                preloadedZipcode ? R.string.accessible_or_search_zip : R.string.accessible_search_zip));

        btnContinue.setVisibility(View.VISIBLE);
        confirmLocationButton.setVisibility(View.GONE);
    }

    @Override
    public void showResults()
    {
        scrollView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.largeUseMyLocationButton)
    void largeUseMyLocationButtonClicked()
    {
        getPresenter().useMyLocation();
    }

    @Override
    public void onZipcodeSearch(@NonNull String zipcode)
    {
        // The zipcode argument is not used; the presenter reads the value back through getZipcode.
        getPresenter().searchZipcode();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // set up an empty adapter - data will be added once the recent stores are loaded.
        recentStoresAdapter = new StoreAdapter(getActivity(), new ArrayList<>());
    }

    @OnClick(R.id.addressGpsButton)
    void onGpsButtonClicked()
    {
        getPresenter().useGpsLocation();
    }

    /**
     * Example: the user touches the spinner, so onTouch sets the flag, then picks position 1. The
     * store at 1 is sent to the presenter both as the recent-store id and as the selection, and
     * the flag is cleared. A later setSelection from showRecentStores finds the flag false and is
     * ignored.
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent, View view, int position, long id)
    {
        // only do anything if the selection is coming from the recent stores spinner
        // and if the user actually touched the recent locations section
        if (parent == spinnerRecentStores && spinnerTouched)
        {
            spinnerTouched = false;
            // Set this as our location
            Store newSelection = (Store)parent.getItemAtPosition(position);

            getPresenter().setRecentStoreId(newSelection.getId());

            getPresenter().selectStore(newSelection);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        // nothing to do.
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // do nothing except watch the touch events to know if the
        // recent store spinner was touched.
        if (MotionEvent.ACTION_DOWN == motionEvent.getAction())
        {
            spinnerTouched = true;
        }

        return false;
    }

    @Nullable
    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_pickup_location, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // keep the spinner itself out of accessibility; the section handles it
        spinnerRecentStores.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // The adapter is still empty here; showRecentStores fills it later.
        spinnerRecentStores.setAdapter(recentStoresAdapter);

        // Presents the section to accessibility services as a checkable toggle with a labelled
        // click action. Its checked state mirrors the star's selected state, which
        // onLocationModeChanged sets.
        recentStoreSection.setAccessibilityDelegate(new View.AccessibilityDelegate()
        {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info)
            {
                super.onInitializeAccessibilityNodeInfo(host, info);

                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                        AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),
                        getResources().getText(R.string.accessible_toggle_action)));

                info.setCheckable(true);
                info.setChecked(recentStoreSectionStar.isSelected());
            }
        });

        newLocationSection.setAccessibilityDelegate(new View.AccessibilityDelegate()
        {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info)
            {
                super.onInitializeAccessibilityNodeInfo(host, info);

                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                        AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),
                        getResources().getText(R.string.accessible_toggle_action)));

                info.setCheckable(true);
                info.setChecked(newLocationSectionStar.isSelected());
            }
        });

        // Listeners are bound last, after the adapter and the delegates are in place.
        bindListeners();
    }

    @Override
    public void setConfirmLocationVisible(boolean show)
    {
        confirmLocationButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.newLocationSectionStar)
    void zipCodeSectionStarClicked()
    {
        getPresenter().setLocationMode(PickupLocationPresenter.LocationMode.NEW_LOCATION);
    }

    @OnClick(R.id.recentStoreSectionStar)
    void recentStoreSectionStarClicked()
    {
        getPresenter().setLocationMode(PickupLocationPresenter.LocationMode.RECENT_LOCATION);
    }

    @OnClick(R.id.singleSavedRecentAddress)
    void singleSavedRecentAddressClicked()
    {
        getPresenter().setLocationMode(PickupLocationPresenter.LocationMode.RECENT_LOCATION);
    }

    @Override
    public void resolveLocationSettings(@NonNull LocationSettingsResult settingsResult)
    {
        // Starts the settings resolution only while the activity is valid. The system reports the
        // outcome to the activity under request code 801.
        if (LocationUtils.isActivityValid(getActivity()))
        {
            try
            {
                settingsResult.getStatus().startResolutionForResult(getActivity(), 801);
            }
            catch (IntentSender.SendIntentException e)
            {
                // A failure to launch the resolution is reported and not rethrown, so the screen
                // stays as it is.
                ErrorReporter.report(e);
            }
        }
    }

    @Override
    public Store getSelectedStore()
    {
        // Returns the spinner's current item cast to Store.
        return (Store) spinnerRecentStores.getSelectedItem();
    }

    @Override
    public void onLocationModeChanged(@NonNull PickupLocationPresenter.LocationMode newMode)
    {
        switch (newMode)
        {
            // Recent mode selects its star, moves focus to the spinner, makes the zip optional,
            // drops the zip focus and hides the keyboard.
            case RECENT_LOCATION:
                recentStoreSectionStar.setSelected(true);

                // move focus to the spinner.
                spinnerRecentStores.requestFocus();

                newLocationSectionStar.setSelected(false);
                editTextZipcode.setRequired(false);
                editTextZipcode.clearFocus();
                hideKeyboard();
                break;
            // New-location mode makes the zip required and leaves the keyboard as it is.
            case NEW_LOCATION:
                recentStoreSectionStar.setSelected(false);
                spinnerRecentStores.clearFocus(); // clear focus from the spinner.
                newLocationSectionStar.setSelected(true);
                editTextZipcode.setRequired(true);
                break;
            default:
                break;
        }
    }
}
