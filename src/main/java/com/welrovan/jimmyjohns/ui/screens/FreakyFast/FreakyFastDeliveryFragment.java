/*
 * Runs the delivery ordering screen. It shows the customer's delivery address (one fixed address,
 * a spinner of saved addresses, or a prompt to add one), a list of faves, and a pair of date and
 * time spinners filled from a store schedule. The presenter calls into view methods such as
 * onScheduleLoaded, setBusy and the address methods, and spinner selections flow back to the
 * presenter through onItemSelected. The fragment must sit inside the root order fragment, whose
 * presenter supplies the store and receives busy and error state. The autoSelected and busy flags,
 * together with the current spinner selections, decide which warning the storeError label shows.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import app.network.OrderingService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime;
import com.welrovan.jimmyjohns.api.internal.store.ScheduleDate;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;

import mvp.MvpFragment;

import app.adapters.ScheduleDateAdapter;
import app.adapters.DeliveryAddressAdapter;
import app.adapters.OptionalStringAdapter;

import app.session.SessionManager;

import com.welrovan.jimmyjohns.utils.ScheduleDateUtils;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import helpers.ActiveDialog;
import helpers.DialogFactory;
import helpers.StoreDialogFactory;

public class FreakyFastDeliveryFragment extends MvpFragment<FreakyFastDeliveryPresenter> implements FreakyFastDeliveryPresenter.LoadingListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {

    @BindView(R.id.mainDeliveryContainer)
    protected ScrollView mainDeliveryContainer;

    @BindView(R.id.storeError)
    protected TextView storeError;

    @BindView(R.id.singleDeliveryAddressContainer)
    protected ViewGroup singleDeliveryAddressContainer;

    @BindView(R.id.singleDeliveryAddressText)
    protected TextView singleDeliveryAddressText;

    @BindView(R.id.spinnerSavedDeliveryAddresses)
    protected AppCompatSpinner spinnerSavedDeliveryAddresses;

    @BindView(R.id.freakyFastFaveRecyclerView)
    protected RecyclerView freakyFastFaveRecyclerView;

    @BindView(R.id.spinnerTime)
    protected AppCompatSpinner spinnerTime;

    @BindView(R.id.spinnerDate)
    protected AppCompatSpinner spinnerDate;

    private DeliveryAddressAdapter savedAddressAdapter;

    private OptionalStringAdapter timeAdapter;
    private ScheduleDateAdapter dateAdapter;

    private FaveAdapter faveAdapter;

    // Dialog last shown for the current store.
    private ActiveDialog storeAvailability;

    // True if the current selection was automatically chosen when schedule loaded.
    private boolean autoSelected;

    // True while a request is in progress; input is disabled meanwhile.
    private boolean busy;

    /**
     * Set by onTouch on a finger-down and cleared by onItemSelected, so only an address change
     * that follows a real touch reaches the presenter; programmatic selections leave it false.
     */
    private boolean userTouched = false;


    /**
     * Looks up the root order presenter through the parent fragment on each call; any other
     * parent, or none, raises ClassCastException, and since createPresenter and onViewCreated both
     * call this, the fragment cannot run outside that root.
     */
    @NonNull
    private OrderRootPresenter getOrderDelegate() {
        Fragment parent = getParentFragment();
        if (parent instanceof FreakyFastOrderRootFragment) {
            return ((FreakyFastOrderRootFragment) parent).getOrderRootPresenter();
        }

        throw new ClassCastException("Instance of " + OrderRootPresenter.class.getName() + " must be provided");
    }

    /**
     * Each spinner setup gives its spinner a fresh empty adapter for the new view and registers
     * this fragment for touch and selection, so both spinners report through onTouch and
     * onItemSelected.
     */
    private void setupDateSpinner(@NonNull View view) {
        dateAdapter = new ScheduleDateAdapter(view.getContext(), new ArrayList<>());
        spinnerDate.setAdapter(dateAdapter);

        spinnerDate.setOnTouchListener(this);
        spinnerDate.setOnItemSelectedListener(this);
    }

    private void setupTimeSpinner(@NonNull View view) {
        timeAdapter = new OptionalStringAdapter(view.getContext(), new ArrayList<>());
        spinnerTime.setAdapter(timeAdapter);

        spinnerTime.setOnTouchListener(this);
        spinnerTime.setOnItemSelectedListener(this);
    }

    private void onNewAddressClicked(View view) {
        getPresenter().onNewAddressClicked();
    }

    private void onDeliveryActionClicked(View view) {
        getOrderDelegate().startAddressSetup();
    }

    private void onDateSelected() {
        // If the user selects a new date, invalidate any previous time
        // selection, populate its spinner with the corresponding slots,
        // and update the Presenter.
        LocalDate previousDate = getPresenter().getSelectedDate();
        ScheduleDate selectedDate = getSelectedDate();
        LocalDate selectedRedeemDate = (selectedDate != null ? selectedDate.getDate() : null);

        // Handle null cases
        boolean unchanged = (previousDate == selectedRedeemDate);
        // isEqual compares calendar days, so two distinct LocalDate objects for the same day count
        // as unchanged, while a null on only one side counts as a change.
        unchanged |= (previousDate != null) && (selectedRedeemDate != null) &&
                (previousDate.isEqual(selectedRedeemDate));

        if (!unchanged) {
            // A user pick replaces any automatic choice, which also stops updateStoreError from
            // keeping the automatic-selection warning.
            autoSelected = false;

            getPresenter().setSelectedDate(selectedDate);

            // Repopulate time adapter
            Store store = getOrderDelegate().getStore();
            if (store != null) {
                // With no current selection and dateChanged set, slots are rebuilt from the new
                // date, and a time missing from them falls back to the first slot without being
                // flagged as automatic.
                populateTimes(store, null, true);
            }

            // Once a real date is chosen, the null placeholder row is no longer offered.
            removeDatePlaceholder();
        }
    }

    private void onTimeSelected() {

        String previousTime = getPresenter().getSelectedTime();
        String selectedTime = getSelectedTime();

        // Objects.equals treats two nulls as equal, so staying on the time placeholder is not
        // reported.
        if (!Objects.equals(previousTime, selectedTime)) {
            autoSelected = false;

            getPresenter().setSelectedTime(selectedTime);

            removeTimePlaceholder();
        }
    }

    private void removeDatePlaceholder() {
        // The adapter's null entry is the placeholder. Removing it shifts every row up by one, so
        // the current item is captured first and reselected by value; for example, [null, Mon,
        // Tue] with Mon at 1 becomes [Mon, Tue] with Mon reselected at 0.
        if (dateAdapter.getPosition(null) != -1) {
            ScheduleDate selected = (ScheduleDate) spinnerDate.getSelectedItem();

            dateAdapter.remove(null);
            spinnerDate.setSelection(dateAdapter.getPosition(selected));
        }
    }

    /**
     * Uses the same capture, remove and reselect steps as removeDatePlaceholder, here for the time
     * slots.
     */
    private void removeTimePlaceholder() {
        if (timeAdapter.getPosition(null) != -1) {
            String selected = (String) spinnerTime.getSelectedItem();

            timeAdapter.remove(null);
            spinnerTime.setSelection(timeAdapter.getPosition(selected));
        }
    }

    private void showAutoSelectionWarning() {
        storeError.setText(R.string.warning_automatic_selection_made);
        storeError.setVisibility(View.VISIBLE);
    }

    private void showStoreError(@NonNull String text) {
        storeError.setText(text);
        storeError.setVisibility(View.VISIBLE);
    }

    /**
     * If the store is open for delivery now, the problem is a missing choice, so the no-selection
     * message is shown; otherwise the outside-hours message is shown.
     */
    private void showAvailabilityWarning(@NonNull Store store) {
        if (StoreHoursHelper.isOpenForOrderType(store, OrderType.DELIVERY, Instant.now())) {
            showNoSelectionWarning();
        } else {
            showOutsideHoursWarning();
        }
    }

    private void showOutsideHoursWarning() {
        String order = getString(R.string.warning_outside_available_hours_delivery);
        // The delivery wording string is substituted into the generic outside-hours format.
        storeError.setText(getString(R.string.warning_outside_available_hours, order));
        storeError.setVisibility(View.VISIBLE);
    }

    private void showNoSelectionWarning() {
        storeError.setText(R.string.warning_no_selection_made);
        storeError.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the date row in priority order: the presenter's date, then a non-ASAP current
     * selection, then today when the store has active delivery hours. It then fills the adapter
     * and writes the result back to the presenter. The caller's list gets the placeholder inserted
     * into it.
     */
    private void populateDates(@NonNull Store store,
                               @NonNull List<ScheduleDate> dates,
                               @Nullable ScheduledTime currentSelection) {

        // If the presenter has an existing date, use it.
        // Otherwise, use the provided selection if available.
        // Otherwise, use today's date if available, using a
        // placeholder otherwise.
        LocalDate date = getPresenter().getSelectedDate();
        boolean isExplicitDate = false;
        int selectedIndex;
        if (date != null) {
            selectedIndex = ScheduleDateUtils.indexOfScheduleDate(date, dates);
            isExplicitDate = true;
        } else if ((currentSelection != null) && !currentSelection.isAsap()) {
            selectedIndex = ScheduleDateUtils.indexOfScheduleDate(currentSelection.getDate(), dates);
            isExplicitDate = true;
        } else {
            if (StoreHoursHelper.hasActiveHoursForOrderType(store, OrderType.DELIVERY, Instant.now())) {
                selectedIndex = ScheduleDateUtils.indexOfScheduleDate(LocalDate.now(), dates);
            } else {
                selectedIndex = -1;
            }
        }

        // With no presenter date, an ASAP selection, today Mon and dates [Mon, Tue], the index is
        // 0 and no warning appears. If today is absent and the date is not explicit, the null
        // placeholder goes in at 0. An explicit date missing from [Mon, Tue] falls back to Mon and
        // sets autoSelected, so the first load shows the automatic-selection warning.
        boolean hasMatchingDate = (selectedIndex != -1);
        if (dates.isEmpty() || (!hasMatchingDate && !isExplicitDate)) {
            // Don't show a date unless it's valid
            // Or, unless a date was explicitly provided
            dates.add(0, null);
            selectedIndex = 0;
        } else if (!hasMatchingDate) {
            // Use the first date as a default field
            // Highlight upon initial load
            autoSelected = true;
            selectedIndex = 0;
        } else {
            // Do nothing
            // Valid date, not highlighted
        }

        dateAdapter.clear();
        dateAdapter.addAll(dates);
        // An index past the end is clamped to the first row.
        spinnerDate.setSelection((selectedIndex < spinnerDate.getCount() ? selectedIndex : 0));

        // Writing the shown date back to the presenter means that when the selection callback
        // fires for this programmatic setSelection, onDateSelected sees no change and leaves
        // autoSelected set.
        getPresenter().setSelectedDate(getSelectedDate());
    }

    /**
     * Builds time slots from the selected date (none while the date placeholder is selected) and
     * picks one in order: the presenter's time, then a non-ASAP current selection's displayable
     * slot, then the "As Soon As Possible" slot when the store is open for delivery now.
     * dateChanged suppresses the automatic-selection flag when slots are rebuilt after the user
     * picks a date.
     */
    private void populateTimes(@NonNull Store store,
                               @Nullable ScheduledTime currentSelection,
                               boolean dateChanged) {

        List<String> slots = new ArrayList<>();

        ScheduleDate date = getSelectedDate();
        if (date != null) {
            slots.addAll(date.getSlots());
        }

        int selectedIndex;
        boolean explicitSelectionMade = false;
        if (getPresenter().getSelectedTime() != null) {
            // If one previously exists, load it.
            selectedIndex = slots.indexOf(getPresenter().getSelectedTime());
            explicitSelectionMade = true;
        } else if ((currentSelection != null) && !currentSelection.isAsap()) {
            // Otherwise, use a provided time if one exists.
            String selectedTime = currentSelection.getDisplayableTimeSlotForOrder();
            selectedIndex = slots.indexOf(selectedTime);
            explicitSelectionMade = true;
        } else {
            // Otherwise, default to ASAP if available.
            if (StoreHoursHelper.isOpenForOrderType(store, OrderType.DELIVERY, Instant.now())) {
                selectedIndex = slots.indexOf("As Soon As Possible");
            } else {
                // No default; a placeholder is added below.
                selectedIndex = -1;
            }
        }

        boolean hasMatchingTime = (selectedIndex != -1);
        // An empty slot list always gets the null placeholder; for example, with the date
        // placeholder selected the slots go from [] to [null].
        if (slots.isEmpty() || (!hasMatchingTime && !explicitSelectionMade)) {
            // Don't show a time unless it's valid
            // Or, unless a date was explicitly provided
            slots.add(0, null);
            selectedIndex = 0;
        } else if (!hasMatchingTime) {
            // Update if the selection is invalid.
            // Highlight only when the schedule is first loaded.
            if (!dateChanged) {
                autoSelected = true;
            }

            selectedIndex = 0;
        } else {
            // Do nothing
            // Valid time, not highlighted
        }

        timeAdapter.clear();
        timeAdapter.addAll(slots);
        spinnerTime.setSelection((selectedIndex < spinnerTime.getCount() ? selectedIndex : 0));

        // Trigger update after both spinners are set to default selection
        getPresenter().setSelectedTime(getSelectedTime());
    }

    /**
     * The time spinner also stays disabled while the date placeholder is selected, because its
     * slots come from the chosen date.
     */
    private void updateSpinnersEnabled(boolean enabled) {
        spinnerDate.setEnabled(enabled && dateAdapter.hasItems());
        spinnerTime.setEnabled(enabled && timeAdapter.hasItems() && (getSelectedDate() != null));
    }

    /**
     * Sets the storeError label by checking, in order: no store yet, or busy, hides it; a missing
     * date or time shows an availability warning; on the first pass after a schedule loads
     * (initial), an automatic choice shows the automatic-selection warning; a store delivery delay
     * shows the store's message; a remaining automatic choice leaves the current warning as it is.
     * The label is hidden only when none of these match.
     */
    private void updateStoreError(boolean initial) {

        boolean storeAvailable = true;

        Store store = getOrderDelegate().getStore();
        ScheduleDate selectedDate = getSelectedDate();
        String selectedTime = getSelectedTime();

        if ((store == null) || busy) {
            // Wait for data to load
            storeAvailable = true;

        } else if ((selectedDate == null) || (selectedTime == null)) {
            // No valid schedule
            storeAvailable = false;
            showAvailabilityWarning(store);

        } else if (initial && autoSelected) {
            // A selection was automatically made
            storeAvailable = false;
            showAutoSelectionWarning();

        } else if (store.hasDeliveryDelay()) {
            storeAvailable = false;
            showStoreError(store.getDeliveryDelayMessage());

        } else if (autoSelected) {
            // Keep the automatic selection warning until the user changes the selection
            storeAvailable = false;
        }

        if (storeAvailable) {
            // Reset any warning.
            storeError.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean isDeliveryPicker() {
        return true;
    }

    // A hook of the older base screen; mvp.MvpFragment has none yet (asked of its owner).
    protected boolean isCancellable() {
        return true;
    }

    /**
     * Returns null until both spinners hold a real entry, so the hasValidSelection check keeps
     * getSelectedDate non-null for the call.
     */
    @Nullable
    @Override
    public ScheduledTime getScheduledTime(@Nullable Store store) {
        return hasValidSelection() ?
                ScheduledTime.fromUserSelection(getSelectedDate().getDate(), getSelectedTime(), store) : null;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.freaky_fast_order);
    }

    @Override
    public void onFavesLoaded(@NonNull List<Fave> faves) {
        faveAdapter.setFaves(faves);
    }

    /**
     * Reads straight from the spinner; null means the placeholder row is selected or the adapter
     * is empty.
     */
    @Nullable
    public ScheduleDate getSelectedDate() {
        return (ScheduleDate) spinnerDate.getSelectedItem();
    }

    @Nullable
    public String getSelectedTime() {
        return (String) spinnerTime.getSelectedItem();
    }

    /**
     * The positive button's listener is replaced after show() because the buttons exist only then.
     * The replacement dismisses the dialog itself and then starts address setup in the root
     * presenter; Cancel just closes the dialog.
     */
    @Override
    public void showAddressSetup() {
        // The button leads into the address set-up; the dialog closes first.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.ffo_new_address_entry)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            dialog.dismiss();
            onDeliveryActionClicked(view);
        });
    }

    /**
     * Faves passed in the arguments under "EXTRA_CUSTOMER_FAVES" seed the presenter, and missing
     * arguments or a missing key yield an empty list. getOrderDelegate requires the parent
     * fragment to be attached by this point.
     */
    @Override
    public FreakyFastDeliveryPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        ArrayList<Fave> customerFaves = getArguments() != null ? getArguments().getParcelableArrayList("EXTRA_CUSTOMER_FAVES") : null;
        if (customerFaves == null) {
            customerFaves = new ArrayList<>();
        }

        return new FreakyFastDeliveryPresenter(this, OrderingService.getInstance(), SessionManager.getInstance(), customerFaves, getOrderDelegate());
    }

    /**
     * Leaves one null placeholder in each spinner and disables both until a schedule arrives.
     */
    @Override
    public void resetSchedule() {
        dateAdapter.clear();
        dateAdapter.add(null);

        timeAdapter.clear();
        timeAdapter.add(null);

        updateSpinnersEnabled(false);
    }

    @Override
    public void openStartOrder() {
        StartOrderActivity.startOrderForResult(this, OrderType.DELIVERY);
    }

    @Override
    public void onScheduleLoaded(@NonNull Store store,
                                 @NonNull List<ScheduleDate> dates,
                                 @Nullable ScheduledTime currentSelection) {

        // Dates must be filled before times because populateTimes reads the date spinner's
        // selection; passing true to updateStoreError lets an automatic choice show its warning.
        populateDates(store, dates, currentSelection);
        populateTimes(store, currentSelection, false);

        updateSpinnersEnabled(!busy);
        updateStoreError(true);
    }

    @Override
    public void setBusy(boolean busy) {
        // Spreads the busy state to the root presenter and the address controls. Spinners are
        // disabled while busy, and updateStoreError hides the label until data settles.
        this.busy = busy;

        getOrderDelegate().setBusy(busy);

        spinnerSavedDeliveryAddresses.setEnabled(!busy);
        singleDeliveryAddressContainer.setEnabled(!busy);

        updateSpinnersEnabled(!busy);
        updateStoreError(false);
    }

    @Override
    public void onError(JimmyJohnsException exception, @Nullable DialogFactory.DialogCallback callback) {
        getOrderDelegate().showError(OrderType.DELIVERY, callback);
    }

    @Override
    public void showSingleAddress(@NonNull DeliveryAddress address) {
        spinnerSavedDeliveryAddresses.setVisibility(View.GONE);
        singleDeliveryAddressContainer.setVisibility(View.VISIBLE);

        // Clearing the click listeners makes the single address display-only; showNewAddressEntry
        // instead makes the same container open address entry.
        singleDeliveryAddressContainer.setOnClickListener(null);
        singleDeliveryAddressText.setOnClickListener(null);

        singleDeliveryAddressText.setText(address.toString());
        singleDeliveryAddressText.setTextColor(getResources().getColorStateList(R.color.selector_spinner_label));
    }

    @Override
    public void showNewAddressEntry() {
        spinnerSavedDeliveryAddresses.setVisibility(View.GONE);
        singleDeliveryAddressContainer.setVisibility(View.VISIBLE);

        singleDeliveryAddressContainer.setOnClickListener(view -> onNewAddressClicked(view));
        singleDeliveryAddressText.setText(R.string.ffo_new_address_entry);
        singleDeliveryAddressText.setTextColor(getResources().getColorStateList(R.color.selector_label_tertiary));

        // With no address there is nothing to schedule, so date and time stay disabled.
        updateSpinnersEnabled(false);
    }

    @Override
    public boolean hasValidSelection() {
        return (getSelectedDate() != null) && (getSelectedTime() != null);
    }

    @Override
    public void showSavedAddresses(@NonNull List<DeliveryAddress> savedAddresses, @Nullable DeliveryAddress lastSavedAddress) {
        spinnerSavedDeliveryAddresses.setVisibility(View.VISIBLE);
        singleDeliveryAddressContainer.setVisibility(View.GONE);

        savedAddressAdapter.clear();
        savedAddressAdapter.addAll(savedAddresses);

        int selectedIndex = -1;
        if (lastSavedAddress != null) {
            selectedIndex = savedAddresses.indexOf(lastSavedAddress);
        }

        if (selectedIndex != -1) {
            spinnerSavedDeliveryAddresses.setSelection(selectedIndex);
        } else if (spinnerSavedDeliveryAddresses.getCount() > 0) {
            spinnerSavedDeliveryAddresses.setSelection(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is forwarded; the resulting Order is read from the
        // "EXTRA_FFO_RESULT" extra.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getPresenter().onOrderResult((Order) data.getParcelableExtra("EXTRA_FFO_RESULT"));
        }
    }

    @Override
    public void onStoreChanged(Store store) {
        // The previous dialog is passed to the factory, and whatever the factory returns is stored
        // for the next store change.
        storeAvailability = StoreDialogFactory.showStoreDialog(getActivity(), store, storeAvailability);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapters created here outlive view recreation, while the date and time adapters are
        // rebuilt for each view.
        this.savedAddressAdapter = new DeliveryAddressAdapter(getActivity(), new ArrayList<>());

        faveAdapter = new FaveAdapter(getContext());
    }

    /**
     * Date and time changes are always handled, because onDateSelected and onTimeSelected compare
     * against the presenter and ignore programmatic repeats. Address changes reach the presenter
     * only after a touch. Every call then refreshes the warning and the enabled state.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == spinnerSavedDeliveryAddresses) {

            if (userTouched) {
                userTouched = false;
                DeliveryAddress selectedItem = (DeliveryAddress) parent.getItemAtPosition(position);
                getPresenter().onAddressSelected(selectedItem);
            }
        } else if (parent == spinnerDate) {
            userTouched = false;

            onDateSelected();
        } else if (parent == spinnerTime) {
            userTouched = false;

            onTimeSelected();
        }

        updateStoreError(false);
        updateSpinnersEnabled(!busy);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            userTouched = true;
        }
        // Returning false lets the spinner still handle the touch and open its dropdown; the flag
        // only marks the next selection as the user's.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters here: the presenter gets the root presenter, and the adapters and spinners
        // are set up, before presenter.onViewCreated runs, since it may load data and call back
        // into them.
        getPresenter().setOrderRootPresenter(getOrderDelegate());

        faveAdapter.setOrderRootPresenter(getOrderDelegate());

        freakyFastFaveRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        freakyFastFaveRecyclerView.setAdapter(faveAdapter);

        mainDeliveryContainer.setVisibility(View.VISIBLE);

        setupDateSpinner(view);
        setupTimeSpinner(view);

        spinnerSavedDeliveryAddresses.setAdapter(savedAddressAdapter);

        // Listeners are attached after layout so the initial selection is not treated as a user choice
        spinnerSavedDeliveryAddresses.post(() -> {
            // The null check covers the case where the view is torn down before the posted
            // runnable runs and unbind has already cleared the field.
            if (spinnerSavedDeliveryAddresses != null) {
                spinnerSavedDeliveryAddresses.setOnItemSelectedListener(FreakyFastDeliveryFragment.this);
                spinnerSavedDeliveryAddresses.setOnTouchListener(FreakyFastDeliveryFragment.this);
            }
        });

        getPresenter().onViewCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the container only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_freaky_fast_delivery, container, false);
    }
}
