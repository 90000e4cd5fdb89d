/*
 * Drives the pickup scheduling screen of the order flow. It shows either recent stores or a single
 * address, fills the date and time spinners from a store's schedule, and reports the user's choice
 * to its presenter. The presenter calls back through the PickupView methods such as
 * onRecentStoresLoaded, onScheduleLoaded and setLoading, while spinner selections go to the
 * presenter and the current store is read from the parent root fragment. A null entry in either
 * spinner adapter is a "nothing selected" placeholder. The autoSelected flag marks that a
 * remembered choice was missing and the first entry was taken instead, and it decides which
 * warning storeError shows.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import app.network.OrderingService;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime;
import com.welrovan.jimmyjohns.api.internal.store.ScheduleDate;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.views.StoreDrivingDistanceView;

import mvp.MvpFragment;

import app.adapters.ScheduleDateAdapter;
import app.adapters.StoreAdapter;
import app.adapters.OptionalStringAdapter;

import app.session.SessionManager;

import com.welrovan.jimmyjohns.utils.ScheduleDateUtils;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.welrovan.jimmyjohns.utils.AddressFormatter;

import helpers.DialogFactory;

public class FreakyFastPickupFragment extends MvpFragment<FreakyFastPickupPresenter> implements
        FreakyFastPickupPresenter.PickupView, View.OnTouchListener, AdapterView.OnItemSelectedListener {

    @BindView(R.id.freakyFastFaveRecyclerView)
    RecyclerView freakyFastFaveRecyclerView;
    @BindView(R.id.singleRecentAddressContainer)
    protected ViewGroup singleRecentAddressContainer;
    @BindView(R.id.singleSavedRecentAddress)
    protected TextView singleSavedRecentAddress;
    @BindView(R.id.spinnerDate)
    protected AppCompatSpinner spinnerDate;
    @BindView(R.id.spinnerRecentStores)
    protected AppCompatSpinner spinnerRecentStores;
    @BindView(R.id.spinnerTime)
    protected AppCompatSpinner spinnerTime;
    @BindView(R.id.storeDrivingDistanceView)
    protected StoreDrivingDistanceView storeDrivingDistanceView;
    @BindView(R.id.storeError)
    protected TextView storeError;

    private StoreAdapter storeAdapter;
    private FaveAdapter faveAdapter;
    private ScheduleDateAdapter dateAdapter;
    private OptionalStringAdapter timeAdapter;
    /**
     * Set on a touch-down on any spinner. Store spinner selections reach the presenter only while
     * it is set, so setSelection calls made in code are not forwarded.
     */
    private boolean touched;
    private boolean loading;
    /**
     * True when populateDates or populateTimes fell back to the first entry because a remembered
     * date or time was not in the new list. It is cleared when the user changes the date or time.
     */
    private boolean autoSelected;

    @NonNull
    private OrderRootPresenter getRootCallbacks() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof FreakyFastOrderRootFragment) {
            return ((FreakyFastOrderRootFragment) parentFragment).getOrderRootPresenter();
        } else {
            throw new ClassCastException("Instance of " + OrderRootPresenter.class.getName() + " must be provided");
        }
    }

    private void setupDateSpinner(@NonNull View view) {
        dateAdapter = new ScheduleDateAdapter(view.getContext(), new ArrayList<>());
        spinnerDate.setAdapter(dateAdapter);
        // The touch listener sets touched, and selections are routed through onItemSelected.
        spinnerDate.setOnTouchListener(this);
        spinnerDate.setOnItemSelectedListener(this);
    }

    private void setupTimeSpinner(@NonNull View view) {
        timeAdapter = new OptionalStringAdapter(view.getContext(), new ArrayList<>());
        spinnerTime.setAdapter(timeAdapter);
        spinnerTime.setOnTouchListener(this);
        spinnerTime.setOnItemSelectedListener(this);
    }

    private void onNewLocationClicked(View view) {
        getPresenter().selectNewLocation();
    }

    /**
     * Acts only when the spinner's date differs from the presenter's stored date both by reference
     * and by isEqual. It then stores the new date and rebuilds the time list for the root's store
     * with force true, so a missing time does not set autoSelected. Finally it drops the date
     * placeholder.
     */
    private void onDateSelected() {
        LocalDate previousDate = getPresenter().getSelectedDate();
        ScheduleDate selectedDate = getSelectedDate();
        LocalDate selectedDateRedeemDate = (selectedDate != null) ? selectedDate.getDate() : null;
        boolean isDateDifferent = previousDate == selectedDateRedeemDate;
        boolean isPreviousDateBeforeSelectedDate = previousDate != null && selectedDateRedeemDate != null && previousDate.isEqual(selectedDateRedeemDate);
        boolean shouldRepopulate = !isDateDifferent && !isPreviousDateBeforeSelectedDate;
        if (shouldRepopulate) {
            autoSelected = false;
            getPresenter().setSelectedDate(selectedDate);
            Store previousStore = getRootCallbacks().getStore();
            if (previousStore != null) {
                populateTimes(previousStore, null, true);
            }
            removeDatePlaceholder();
        }
    }

    private void onTimeSelected() {
        String previousTime = getPresenter().getSelectedTime();
        String selectedTime = getSelectedTime();
        // Objects.equals treats two nulls as equal, so reselecting the placeholder changes
        // nothing.
        if (!Objects.equals(previousTime, selectedTime)) {
            autoSelected = false;
            getPresenter().setSelectedTime(selectedTime);
            removeTimePlaceholder();
        }
    }

    /**
     * The current item is read before the null entry is removed, because removal shifts every
     * later position down by one. For example, with [null, Mon, Tue] and Tue at position 2, Tue is
     * re-selected at position 1.
     */
    private void removeDatePlaceholder() {
        if (dateAdapter.getPosition(null) != -1) {
            ScheduleDate selectedItem = (ScheduleDate) spinnerDate.getSelectedItem();
            dateAdapter.remove(null);
            int position = dateAdapter.getPosition(selectedItem);
            spinnerDate.setSelection(position);
        }
    }

    /**
     * Same steps as removeDatePlaceholder, for the time list.
     */
    private void removeTimePlaceholder() {
        if (timeAdapter.getPosition(null) != -1) {
            String selectedItem = (String) spinnerTime.getSelectedItem();
            timeAdapter.remove(null);
            int position = timeAdapter.getPosition(selectedItem);
            spinnerTime.setSelection(position);
        }
    }

    private void showAutoSelectionWarning() {
        storeError.setText(R.string.warning_automatic_selection_made);
        storeError.setVisibility(View.VISIBLE);
    }

    /**
     * A store open now for pickup but with no date or time chosen means the user has yet to pick.
     * Otherwise the empty choice is put down to the store's hours.
     */
    private void showStoreWarning(@NonNull Store store) {
        if (StoreHoursHelper.isOpenForOrderType(store, OrderType.PICKUP, Instant.now())) {
            showNoSelectionWarning();
        } else {
            showOutsideHoursWarning();
        }
    }

    private void showOutsideHoursWarning() {
        String orderTypeName = getString(R.string.warning_outside_available_hours_pickup);
        storeError.setText(getString(R.string.warning_outside_available_hours, orderTypeName));
        storeError.setVisibility(View.VISIBLE);
    }

    private void showNoSelectionWarning() {
        storeError.setText(R.string.warning_no_selection_made);
        storeError.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the date in this order: the presenter's stored date, then the date of a non-ASAP
     * previous scheduled time, then today if the store has active pickup hours. If a remembered
     * choice gives -1, the first date is taken and autoSelected is set. If there is no remembered
     * choice, or no dates at all, a null placeholder is put first and selected. For example, dates
     * [Mon, Tue] with a stored Wed give index -1 with isSelected true, so Mon is chosen and
     * autoSelected is set.
     */
    private void populateDates(@NonNull Store store, @NonNull List<ScheduleDate> dates, @Nullable ScheduledTime previousTime) {
        int index;
        boolean isSelected;
        LocalDate previousDate = getPresenter().getSelectedDate();
        if (previousDate != null) {
            index = ScheduleDateUtils.indexOfScheduleDate(previousDate, dates);
            isSelected = true;
        } else if (previousTime != null && !previousTime.isAsap()) {
            LocalDate previousRedeemDate = previousTime.getDate();
            index = ScheduleDateUtils.indexOfScheduleDate(previousRedeemDate, dates);
            isSelected = true;
        } else {
            if (StoreHoursHelper.hasActiveHoursForOrderType(store, OrderType.PICKUP, Instant.now())) {
                LocalDate today = LocalDate.now();
                index = ScheduleDateUtils.indexOfScheduleDate(today, dates);
            } else {
                index = -1;
            }
            isSelected = false;
        }
        boolean showAutoWarning = index == -1;
        // A null entry stands for "nothing selected"
        if (dates.isEmpty() || (showAutoWarning && !isSelected)) {
            // This inserts into the caller's list itself, shifting the real dates down by one.
            dates.add(0, null);
            index = 0;
        } else if (showAutoWarning) {
            autoSelected = true;
            index = 0;
        }
        dateAdapter.clear();
        dateAdapter.addAll(dates);
        // Falls back to 0 when the index is past the end of the adapter.
        spinnerDate.setSelection((index < spinnerDate.getCount()) ? index : 0);
        // The presenter gets whatever the spinner now shows, which may be the null placeholder.
        getPresenter().setSelectedDate(getSelectedDate());
    }

    /**
     * Uses the same order of choices as populateDates, applied to the slots of the selected date:
     * the presenter's time, then the displayable slot of a non-ASAP previous time, then the "As
     * Soon As Possible" slot if the store is open for pickup now. With no date selected, the list
     * starts empty and ends as just the placeholder. A true force keeps a fallback to the first
     * slot from setting autoSelected.
     */
    private void populateTimes(@NonNull Store store, @Nullable ScheduledTime previousTime, boolean force) {
        int index;
        boolean isSelected;
        List<String> times = new ArrayList<>();
        ScheduleDate selectedDate = getSelectedDate();
        if (selectedDate != null) {
            times.addAll(selectedDate.getSlots());
        }
        String previousTimeSlot = getPresenter().getSelectedTime();
        if (previousTimeSlot != null) {
            // indexOf matches with equals, so the stored string must equal a slot exactly.
            index = times.indexOf(getPresenter().getSelectedTime());
            isSelected = true;
        } else if (previousTime != null && !previousTime.isAsap()) {
            String displayableTimeSlot = previousTime.getDisplayableTimeSlotForOrder();
            index = times.indexOf(displayableTimeSlot);
            isSelected = true;
        } else {
            if (StoreHoursHelper.isOpenForOrderType(store, OrderType.PICKUP, Instant.now())) {
                index = times.indexOf("As Soon As Possible");
            } else {
                index = -1;
            }
            isSelected = false;
        }
        boolean showAutoWarning = index == -1;
        // A null entry stands for "nothing selected"
        if (times.isEmpty() || (showAutoWarning && !isSelected)) {
            times.add(0, null);
            index = 0;
        } else if (showAutoWarning) {
            if (!force) {
                autoSelected = true;
            }
            index = 0;
        }
        timeAdapter.clear();
        timeAdapter.addAll(times);
        spinnerTime.setSelection((index < spinnerTime.getCount()) ? index : 0);
        getPresenter().setSelectedTime(getSelectedTime());
    }

    private void setSpinnersEnabled(boolean enabled) {
        spinnerDate.setEnabled(enabled && dateAdapter.hasItems());
        // The time spinner also needs a selected date, since its slots come from that date.
        spinnerTime.setEnabled(enabled && timeAdapter.hasItems() && getSelectedDate() != null);
    }

    /**
     * Loading, or having no store, hides the error. A missing date or time shows a store warning.
     * With continueIfDateOrTimeNonNull false and autoSelected true, no branch matches and the
     * current text and visibility are left as they are. Only onScheduleLoaded passes true, which
     * is what shows the auto-selection warning.
     */
    private void refreshStoreError(boolean continueIfDateOrTimeNonNull) {
        Store store = getRootCallbacks().getStore();
        ScheduleDate selectedDate = getSelectedDate();
        String selectedTime = getSelectedTime();
        if (store == null || loading) {
            storeError.setVisibility(View.GONE);
        } else if (selectedDate == null || selectedTime == null) {
            showStoreWarning(store);
        } else if (continueIfDateOrTimeNonNull && autoSelected) {
            showAutoSelectionWarning();
        } else if (continueIfDateOrTimeNonNull || !autoSelected) {
            storeError.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isScheduleLocked() {
        return false;
    }

    @Override
    @Nullable
    public ScheduledTime getScheduledTime(@Nullable Store store) {
        // hasValidSelection guarantees that getSelectedDate is non-null on the next line.
        if (hasValidSelection()) {
            return ScheduledTime.fromUserSelection(getSelectedDate().getDate(), getSelectedTime(), store);
        }
        return null;
    }


    @Override
    public void onFavesLoaded(@NonNull List<Fave> faves) {
        faveAdapter.setFaves(faves);
    }

    @Nullable
    public ScheduleDate getSelectedDate() {
        return (ScheduleDate) spinnerDate.getSelectedItem();
    }

    @Nullable
    public String getSelectedTime() {
        return (String) spinnerTime.getSelectedItem();
    }

    @Override
    public FreakyFastPickupPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        // Faves come from the fragment arguments, with an empty list when there are no arguments
        // or no such entry.
        List<Fave> staticFaves = null;
        if (getArguments() != null) {
            staticFaves = getArguments().getParcelableArrayList("EXTRA_CUSTOMER_FAVES");
        }
        if (staticFaves == null) {
            staticFaves = new ArrayList<>();
        }
        return new FreakyFastPickupPresenter(this, OrderingService.getInstance(),
                SessionManager.getInstance(), staticFaves, getRootCallbacks());
    }

    @Override
    public void onRecentStoresLoaded(@NonNull List<Store> stores, @Nullable Store storeToSelect) {
        storeAdapter.clear();
        storeAdapter.addAll(stores);
        spinnerRecentStores.setVisibility(View.VISIBLE);
        int index = -1;
        if (storeToSelect != null) {
            index = stores.indexOf(storeToSelect);
        }
        if (index != -1) {
            spinnerRecentStores.setSelection(index);
        } else {
            spinnerRecentStores.setSelection(0);
        }
        singleRecentAddressContainer.setVisibility(View.GONE);
    }

    @Override
    public void onScheduleUnavailable() {
        // Each adapter is left holding only the null placeholder, and both spinners are disabled.
        dateAdapter.clear();
        dateAdapter.add(null);
        timeAdapter.clear();
        timeAdapter.add(null);
        setSpinnersEnabled(false);
    }

    @Override
    public void showSingleRecentAddress(@NonNull Store store) {
        // Clearing both click listeners leaves the single address as a plain label, unlike the
        // clickable row set by showNewLocationSelection.
        singleRecentAddressContainer.setOnClickListener(null);
        singleRecentAddressContainer.setVisibility(View.VISIBLE);
        singleSavedRecentAddress.setOnClickListener(null);
        singleSavedRecentAddress.setText(store.getPickupFormattedAddress());
        Resources res = getResources();
        singleSavedRecentAddress.setTextColor(res.getColorStateList(R.color.selector_spinner_label));
        spinnerRecentStores.setVisibility(View.GONE);
    }

    @Override
    public void onScheduleLoaded(@NonNull Store validatedStore, @NonNull List<ScheduleDate> dates, @Nullable ScheduledTime previousTime) {
        populateDates(validatedStore, dates, previousTime);
        populateTimes(validatedStore, previousTime, false);
        setSpinnersEnabled(!this.loading);
        refreshStoreError(true);
    }

    @Override
    public void setLoading(boolean loading) {
        // While loading is true, refreshStoreError hides the store error and the date and time
        // spinners stay disabled.
        this.loading = loading;
        getRootCallbacks().setBusy(loading);
        spinnerRecentStores.setEnabled(!loading);
        singleRecentAddressContainer.setEnabled(!loading);
        setSpinnersEnabled(!loading);
        refreshStoreError(false);
    }

    @Override
    public void setStoreDrivingDistanceVisible(boolean visible) {
        storeDrivingDistanceView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOrderError(JimmyJohnsException error, @Nullable DialogFactory.DialogCallback onDismissListener) {
        getRootCallbacks().showError(OrderType.PICKUP, onDismissListener);
    }

    @Override
    public void launchNavigation(@NonNull Address address) {
        String formattedAddress = AddressFormatter.formatFullAddress(address);
        // setPackage sends the intent to the Google Maps app, with a navigation query built from
        // the formatted address.
        Uri navigationUri = Uri.parse("google.navigation:q=Example Subs " + formattedAddress);
        Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigationUri);
        navigationIntent.setPackage("com.google.android.apps.maps");
        startActivity(navigationIntent);
    }

    @OnClick(R.id.storeDrivingDistanceView)
    void clickedStoreDrivingDistanceContainer() {
        getPresenter().onStoreDrivingDistanceClicked();
    }

    @Override
    public void openStartOrder() {
        StartOrderActivity.startOrderForResult(this, OrderType.PICKUP);
    }

    @Override
    public void setStoreDrivingDistance(@Nullable String inputText) {
        storeDrivingDistanceView.setStoreDrivingDistance(inputText);
    }

    @Override
    public boolean hasValidSelection() {
        return getSelectedDate() != null && getSelectedTime() != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, and the order extra from the result is
        // passed to the presenter.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Order order = data.getParcelableExtra("EXTRA_FFO_RESULT");
            getPresenter().onOrderResult(order);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faveAdapter = new FaveAdapter(getContext());
        storeAdapter = new StoreAdapter(getActivity(), new ArrayList<>());
    }

    @Nullable
    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_freaky_fast_pickup, container, false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the spinner handle the touch as usual. Only ACTION_DOWN marks
        // touched.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter().setOrderRootPresenter(getRootCallbacks());
        faveAdapter.setOrderRootPresenter(getRootCallbacks());
        freakyFastFaveRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        freakyFastFaveRecyclerView.setAdapter(faveAdapter);
        spinnerRecentStores.setAdapter(storeAdapter);
        // The store spinner's listeners are attached in a posted runnable, after this method
        // returns. The null check covers the bindings having been cleared by then.
        spinnerRecentStores.post(() -> {
            if (spinnerRecentStores != null) {
                spinnerRecentStores.setOnTouchListener(this);
                spinnerRecentStores.setOnItemSelectedListener(this);
            }
        });
        setupDateSpinner(view);
        setupTimeSpinner(view);
        // Sets the outside-hours pickup text in advance without changing storeError's visibility.
        String warningNoSelection = getString(R.string.warning_outside_available_hours,
                getString(R.string.warning_outside_available_hours_pickup));
        storeError.setText(warningNoSelection);
        getPresenter().start(savedInstanceState);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == spinnerRecentStores) {
            if (touched) {
                touched = false;
                Store selectedStore = (Store) parent.getItemAtPosition(position);
                getPresenter().selectStore(selectedStore);
            }
        } else if (parent == spinnerDate) {
            touched = false;
            onDateSelected();
        } else if (parent == spinnerTime) {
            touched = false;
            onTimeSelected();
        }
        refreshStoreError(false);
        setSpinnersEnabled(!this.loading);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void showNewLocationSelection() {
        singleRecentAddressContainer.setVisibility(View.VISIBLE);
        singleRecentAddressContainer.setOnClickListener(this::onNewLocationClicked);
        singleSavedRecentAddress.setText(R.string.ffo_new_location_selection);
        Resources res = getResources();
        singleSavedRecentAddress.setTextColor(res.getColorStateList(R.color.selector_label_tertiary));
        spinnerRecentStores.setVisibility(View.GONE);
        setSpinnersEnabled(false);
    }
}
