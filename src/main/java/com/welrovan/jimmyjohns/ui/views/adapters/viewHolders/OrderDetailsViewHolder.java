/*
 * Drives an order-details card in a list: it shows the store's name, one-line address and today's
 * hours, the delivery address for delivery orders, and a pair of date and time spinners for
 * scheduling. The constructor binds views and creates empty spinner adapters. updateOrder swaps in
 * a new order and store, refills both spinners and refreshes which controls are enabled. The
 * spinners read and write the chosen date and time slot through the order cache held by
 * AccountRepository, and each selection change notifies the OnChangeListener when one is set. The
 * autoSelected flag and the storeError label together report a missing choice or one that was
 * substituted.
 */
package com.welrovan.jimmyjohns.ui.views.adapters.viewHolders;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountRepository;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderCache;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.ScheduleDate;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.views.FreakyFastAvailabilityView;
import com.welrovan.jimmyjohns.ui.views.StoreDrivingDistanceView;

import datetime.Clock;
import datetime.RedeemDate;

import java.util.ArrayList;
import java.util.Objects;

import spinner.ScheduleDateAdapter;

import text.StringUtils;

import util.AddressFormatter;
import util.ScheduleDateUtils;
import util.StoreHours;

public class OrderDetailsViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener {

    private View rootView;

    @BindView(R.id.storeError)
    protected TextView storeError;

    @BindView(R.id.detailsHeader)
    protected TextView detailsHeader;

    @BindView(R.id.storeLocationView)
    protected View storeLocationView;

    @BindView(R.id.storeNumberHeader)
    protected TextView storeNumber;

    @BindView(R.id.storeHours)
    protected TextView storeHours;

    @BindView(R.id.deliveryAddressView)
    protected RelativeLayout deliveryAddressView;

    @BindView(R.id.storeSingleLine)
    protected TextView storeSingleLine;

    @BindView(R.id.singleLine)
    protected TextView singleLine;

    @BindView(R.id.scheduledTime)
    protected TextView scheduledTime;

    @BindView(R.id.spinnerTime)
    protected AppCompatSpinner spinnerTime;

    @BindView(R.id.spinnerDate)
    protected AppCompatSpinner spinnerDate;

    @BindView(R.id.contactInfoView)
    protected View contactInfoView;

    @BindView(R.id.firstName)
    protected TextView firstName;

    @BindView(R.id.lastName)
    protected TextView lastName;

    @BindView(R.id.email)
    protected TextView email;

    @BindView(R.id.phone1)
    protected TextView primaryPhone;

    @BindView(R.id.paymentInfoHeader)
    protected View paymentInfoHeader;

    @BindView(R.id.paymentsContainer)
    protected ViewGroup paymentsContainer;

    @BindView(R.id.storeDrivingDistanceView)
    protected StoreDrivingDistanceView storeDrivingDistanceView;

    @BindView(R.id.freakyFastAvailability)
    protected FreakyFastAvailabilityView freakyFastAvailabilityView;

    private OnChangeListener changeListener;

    private ScheduleDateAdapter dateAdapter;
    private spinner.TimeSlotAdapter timeAdapter;
    /**
     * True when a populate method replaced a stored or scheduled date or slot that is no longer
     * offered with the first available one. It is cleared as soon as a selection differs from the
     * cached value.
     */
    private boolean autoSelected;

    /**
     * Set only by updateOrder; gates the spinners and the driving-distance view in
     * updateEnabledStates.
     */
    private boolean editable;

    /**
     * Both are replaced on every updateOrder call; the constructor's values are used only for the
     * initial store binding.
     */
    private Order order;
    private Store store;

    public OrderDetailsViewHolder(@NonNull View view, @NonNull Order order, @NonNull Store store) {
        super(view);
        this.rootView = view;
        this.order = order;
        this.store = store;
        // Binding must come before any access to the annotated fields below, which are null until
        // then.
        ButterKnife.bind(this, view);

        storeLocationView.setVisibility(View.VISIBLE);
        storeHours.setVisibility(View.VISIBLE);
        // Driving distance to the store is pointless when the order is brought to the customer, so
        // it is hidden for delivery.
        storeDrivingDistanceView.setVisibility(order.getOrderType() == OrderType.DELIVERY ? View.GONE : View.VISIBLE);

        freakyFastAvailabilityView.setUp(store);

        // Both spinners start with empty adapters here and stay empty until updateOrder calls
        // showScheduleSpinners.
        bindStoreInfo();
        setupDateSpinner(view);
        setupTimeSpinner(view);
    }

    private void hidePaymentInfo() {
        paymentInfoHeader.setVisibility(View.GONE);
        // Clears any payment rows as well as hiding the header, so stale rows are not left behind.
        paymentsContainer.removeAllViews();
    }

    private void showScheduleSpinners() {
        // Dates must be filled first, because the time list is built from whichever date ends up
        // selected.
        populateDateSpinner();
        populateTimeSpinner(false);

        scheduledTime.setVisibility(View.GONE);
        spinnerTime.setVisibility(View.VISIBLE);
        spinnerDate.setVisibility(View.VISIBLE);

        // Passing true lets an auto-selection made while populating surface as a warning right
        // away.
        updateScheduleError(true);
    }

    private void updateDetailsHeader() {
        if (order == null) {
            return;
        }
        detailsHeader.setText(getOrderHeaderText());
    }

    /**
     * With no date or slot selected it shows an availability warning. When called from
     * showScheduleSpinners (true) after an auto-selection, it shows the auto-selection notice.
     * Otherwise it hides the label, except in one case: a call from onItemSelected (false) while
     * autoSelected is still true leaves the label as it was.
     */
    private void updateScheduleError(boolean userInteraction) {
        ScheduleDate selectedDate = getSelectedScheduleDate();
        String time = getSelectedTimeSlot();
        if (selectedDate == null || time == null) {
            showAvailabilityWarning();
        } else if (userInteraction && autoSelected) {
            showAutoSelectionWarning();
        } else if (userInteraction || !autoSelected) {
            storeError.setVisibility(View.GONE);
        }
    }

    @NonNull
    private String getOrderHeaderText() {
        switch (order.getOrderType()) {
            case DELIVERY:
                return rootView.getContext().getString(R.string.order_for_delivery);
            case CURBSIDE:
                return rootView.getContext().getString(R.string.order_for_curbside);
            case DRIVE_THRU:
                return rootView.getContext().getString(R.string.order_for_drive_thru);
            default:
                return rootView.getContext().getString(R.string.order_for_pickup);
        }
    }

    @Nullable
    private ScheduleDate getSelectedScheduleDate() {
        return (ScheduleDate) spinnerDate.getSelectedItem();
    }

    @Nullable
    private String getSelectedTimeSlot() {
        return (String) spinnerTime.getSelectedItem();
    }

    private void setupDateSpinner(@NonNull View view) {
        dateAdapter = new ScheduleDateAdapter(view.getContext(), new ArrayList<>());
        spinnerDate.setAdapter(dateAdapter);
        spinnerDate.setOnItemSelectedListener(this);
    }

    private void bindStoreInfo() {
        if (store == null) {
            return;
        }
        storeNumber.setText(store.getName());
        Address address = store.getAddress();

        // The second address line and its trailing space are dropped when empty, giving "address1
        // address2 city, state" or "address1 city, state".
        String address2 = StringUtils.isEmpty(address.getAddress2()) ? "" : address.getAddress2() + " ";
        String singleLineAddress = address.getAddress1() + " " + address2 + address.getCity() + ", " + address.getState();
        storeSingleLine.setText(singleLineAddress);

        String hours = StoreHours.getTodaysHours(store, Clock.now());
        storeHours.setText(rootView.getContext().getString(R.string.text_store_todays_hours, hours));
        // Hours use the error colour when StoreHours flags them for highlighting, checked against
        // the same moment used for the hours text.
        int color = StoreHours.shouldHighlightHours(store, Clock.now()) ? R.color.label_error_variant : R.color.label_secondary;
        storeHours.setTextColor(ContextCompat.getColor(storeHours.getContext(), color));
    }

    public void setChangeListener(@NonNull OnChangeListener changeListener) {
        this.changeListener = changeListener;
        // Fires once immediately so the new listener sees the current state without waiting for a
        // selection.
        changeListener.onChange();
    }

    private void setupTimeSpinner(@NonNull View view) {
        timeAdapter = new spinner.TimeSlotAdapter(view.getContext(), new ArrayList<>());
        // Only the time adapter gets the platform dropdown row layout here.
        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTime.setAdapter(timeAdapter);
        spinnerTime.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener, so the source is told apart by comparing the parent
        // view.
        if (parent == spinnerDate) {
            onDateSelected();
        } else if (parent == spinnerTime) {
            onTimeSlotSelected();
        }
        // The listener is told about every selection event, including selections set from code
        // during populate, not only user taps.
        if (changeListener != null) {
            changeListener.onChange();
        }
        updateScheduleError(false);
        updateEnabledStates();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //Unused
    }

    private void onDateSelected() {
        OrderCache cache = AccountRepository.getInstance().getOrderCache();
        RedeemDate selectedDate = cache.getSelectedDate();
        ScheduleDate scheduleDate = getSelectedScheduleDate();
        RedeemDate newSelectedDate = scheduleDate == null ? null : scheduleDate.getDate();

        // Dates count as unchanged when both references are the same, which covers both being
        // null, or when isSameDate reports the same day.
        boolean equalDates = selectedDate == newSelectedDate;
        boolean overlappingDates = selectedDate != null && newSelectedDate != null && selectedDate.isSameDate(newSelectedDate);

        // Only a real change clears autoSelected, persists the date and rebuilds the time list.
        // The rebuild gets true so a missing slot is not flagged as auto-selected. The date
        // placeholder is then dropped, since a real date now exists.
        if (!equalDates && !overlappingDates) {
            autoSelected = false;
            saveSelectedDate(scheduleDate);
            populateTimeSpinner(true);
            removeDatePlaceholder();
        }
    }

    private void onTimeSlotSelected() {
        OrderCache cache = AccountRepository.getInstance().getOrderCache();
        String selectedTimeSlot = cache.getSelectedTimeSlot();
        String time = getSelectedTimeSlot();

        // Objects.equals treats null on either side correctly, so choosing or leaving the time
        // placeholder compares properly against the cache.
        if (!Objects.equals(selectedTimeSlot, time)) {
            autoSelected = false;
            saveSelectedTimeSlot(time);
            removeTimePlaceholder();
        }
    }

    private void removeDatePlaceholder() {
        // ArrayAdapter.getPosition finds the null placeholder entry. Removing it shifts every item
        // up by one, so the held item is reselected by its new position: in [null, Mon, Tue] with
        // Mon at 1, removal gives [Mon, Tue] and Mon is reselected at 0.
        boolean placeholderReserved = dateAdapter.getPosition(null) != -1;
        if (placeholderReserved) {
            ScheduleDate scheduleDate = (ScheduleDate) spinnerDate.getSelectedItem();
            dateAdapter.remove(null);
            spinnerDate.setSelection(dateAdapter.getPosition(scheduleDate));
        }
    }

    private void removeTimePlaceholder() {
        // Same shift as for dates: the held slot is looked up again after the null entry is
        // removed.
        boolean placeholderReserved = timeAdapter.getPosition(null) != -1;
        if (placeholderReserved) {
            String timeSlot = (String) spinnerTime.getSelectedItem();
            timeAdapter.remove(null);
            spinnerTime.setSelection(timeAdapter.getPosition(timeSlot));
        }
    }

    @OnClick(R.id.storeDrivingDistanceView)
    void clickedStoreDrivingDistanceContainer() {
        // Builds a navigation query from the store's address and sends it to the maps app
        // by package name.
        Uri navigationIntentUri = Uri.parse("google.navigation:q=Sample Sandwich Shop " + AddressFormatter.format(store.getAddress()));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
        // Attempt to navigate via the Google Maps App.
        mapIntent.setPackage("com.google.android.apps.maps");
        storeDrivingDistanceView.getContext().startActivity(mapIntent);
    }

    private void showAutoSelectionWarning() {
        storeError.setText(R.string.warning_automatic_selection_made);
        storeError.setVisibility(View.VISIBLE);
    }

    private void showAvailabilityWarning() {
        // Inside available hours the user only needs to choose; outside them the message names the
        // order type that is unavailable.
        if (StoreHours.isWithinAvailableHours(order, Clock.now())) {
            showNoSelectionWarning();
        } else {
            showOutsideHoursWarning();
        }
    }

    private void showOutsideHoursWarning() {
        String orderType;
        switch (order.getOrderType()) {
            case DELIVERY:
                orderType = itemView.getContext().getString(R.string.warning_outside_available_hours_delivery);
                break;
            case CURBSIDE:
                orderType = itemView.getContext().getString(R.string.warning_outside_available_hours_curbside);
                break;
            case DRIVE_THRU:
                orderType = itemView.getContext().getString(R.string.warning_outside_available_hours_drive_thru);
                break;
            default:
                orderType = itemView.getContext().getString(R.string.warning_outside_available_hours_pickup);
                break;
        }
        // The order-type phrase chosen above is inserted into the general outside-hours message.
        storeError.setText(itemView.getContext().getString(R.string.warning_outside_available_hours, orderType));
        storeError.setVisibility(View.VISIBLE);
    }

    private void showNoSelectionWarning() {
        storeError.setText(R.string.warning_no_selection_made);
        storeError.setVisibility(View.VISIBLE);
    }

    private void populateDateSpinner() {
        // The date index is chosen in priority order: the cached selection first, then today for
        // an ASAP order while the store is open for this order type, then the order's scheduled
        // date. -1 means not offered.
        ArrayList<ScheduleDate> scheduleDates = StoreHours.getScheduleDates(order, Clock.now());

        OrderCache cache = AccountRepository.getInstance().getOrderCache();
        RedeemDate cachedSelectedDate = cache.getSelectedDate();

        boolean isOutsideHoursWarning = true;
        int scheduleDateIndex;

        if (cachedSelectedDate != null) {
            scheduleDateIndex = ScheduleDateUtils.indexOfDate(cachedSelectedDate, scheduleDates);
        } else {
            if (order.getScheduledTime().isAsap()) {
                // For ASAP orders a missing date keeps the placeholder instead of silently picking
                // a date.
                isOutsideHoursWarning = false;
                if (StoreHours.isOpenForOrderType(order.getStore(), order.getOrderType(), Clock.now())) {
                    scheduleDateIndex = ScheduleDateUtils.indexOfDate(RedeemDate.today(), scheduleDates);
                } else {
                    scheduleDateIndex = -1;
                }
            } else {
                scheduleDateIndex = ScheduleDateUtils.indexOfDate(order.getScheduledTime().getDate(), scheduleDates);
            }
        }

        //If the date isn't available, add the placeholder date at index zero.
        boolean showPlaceholder = scheduleDateIndex == -1;

        //No dates available -> placeholder date, index zero.
        if (scheduleDates.isEmpty()) {
            showPlaceholder = true;
            scheduleDateIndex = 0;
        } else {
            //Dates available, but our date isn't available -> first item, first avail date.
            if (showPlaceholder) {
                // Example: dates [Mon, Tue] with a cached Sun gives -1, so Mon at 0 is selected,
                // autoSelected becomes true and no placeholder is added. An ASAP order with the
                // store closed also gives -1, but a null placeholder is put at 0 and selected.
                scheduleDateIndex = 0;
                if (isOutsideHoursWarning) {
                    autoSelected = true;
                    showPlaceholder = false;
                }
            }
        }

        if (showPlaceholder) {
            // The null entry is what getSelectedScheduleDate returns while the placeholder is
            // shown, which marks "no date".
            scheduleDates.add(0, null);
        }

        dateAdapter.clear();
        dateAdapter.addAll(scheduleDates);
        // Guards against an index beyond the refilled adapter by falling back to the first entry.
        spinnerDate.setSelection(scheduleDateIndex < spinnerDate.getCount() ? scheduleDateIndex : 0);
        // Persists whatever is now selected, null for the placeholder. When signed in, the cache
        // then already matches when the selection callback arrives, so onDateSelected does not
        // rebuild the time list.
        saveSelectedDate(getSelectedScheduleDate());
    }

    /**
     * Mirrors populateDateSpinner for the slots of the selected date; with no date selected the
     * list is empty and only the placeholder is shown.
     */
    private void populateTimeSpinner(boolean userInteraction) {
        ArrayList<String> timeSlots = new ArrayList<>();

        ScheduleDate selectedScheduleDate = getSelectedScheduleDate();
        if (selectedScheduleDate != null) {
            timeSlots.addAll(selectedScheduleDate.getSlots());
        }

        OrderCache cache = AccountRepository.getInstance().getOrderCache();

        boolean isOutsideHoursWarning = true;
        int timeSlotIndex;
        if (cache.hasSelectedTimeSlot()) {
            timeSlotIndex = timeSlots.indexOf(cache.getSelectedTimeSlot());
        } else {
            if (order.getScheduledTime().isAsap()) {
                isOutsideHoursWarning = false;
                if (StoreHours.isWithinAvailableHours(order, Clock.now())) {
                    // ASAP orders within available hours look for the literal "As Soon As
                    // Possible" slot; outside hours they get -1 and keep the placeholder.
                    timeSlotIndex = timeSlots.indexOf("As Soon As Possible");
                } else {
                    timeSlotIndex = -1;
                }
            } else {
                timeSlotIndex = timeSlots.indexOf(order.getScheduledTime().getDisplayableTimeSlotForOrder());
            }
        }

        boolean showPlaceholder = timeSlotIndex == -1;

        if (timeSlots.isEmpty()) {
            showPlaceholder = true;
            timeSlotIndex = 0;
        } else {
            if (showPlaceholder) {
                timeSlotIndex = 0;
                if (isOutsideHoursWarning) {
                    // When called after a date change (true), the first slot is still substituted
                    // but not flagged, so no auto-selection warning follows.
                    if (!userInteraction) {
                        autoSelected = true;
                    }
                    showPlaceholder = false;
                }
            }
        }

        if (showPlaceholder) {
            timeSlots.add(0, null);
        }

        timeAdapter.clear();
        timeAdapter.addAll(timeSlots);
        spinnerTime.setSelection(timeSlotIndex < spinnerTime.getCount() ? timeSlotIndex : 0);
        // Persists the resulting slot, null for the placeholder, the same way dates are saved.
        saveSelectedTimeSlot(getSelectedTimeSlot());
    }

    private void saveSelectedDate(@Nullable ScheduleDate scheduleDate) {
        AccountRepository accountRepository = AccountRepository.getInstance();
        OrderCache cache = accountRepository.getOrderCache();
        // Nothing is written to the cache for a signed-out user, so the cache keeps its previous
        // values.
        if (accountRepository.isSignedIn()) {
            cache.setSelectedDate(scheduleDate == null ? null : scheduleDate.getDate(), accountRepository.getAccount().getId());
        }
    }

    private void saveSelectedTimeSlot(@Nullable String timeSlot) {
        AccountRepository accountRepository = AccountRepository.getInstance();
        OrderCache cache = accountRepository.getOrderCache();
        if (accountRepository.isSignedIn()) {
            cache.setSelectedTimeSlot(timeSlot, accountRepository.getAccount().getId());
        }
    }

    private void hideContactInfo() {
        contactInfoView.setVisibility(View.GONE);
    }

    private void bindDeliveryAddress() {
        if (order.getOrderType() == OrderType.DELIVERY) {
            deliveryAddressView.setVisibility(View.VISIBLE);
            Address address = order.getDeliveryAddress().getAddress();
            // Unlike the store line, the second address part carries a leading space here because
            // it follows address1 directly.
            String addressLine2 = StringUtils.isEmpty(address.getAddress2()) ? "" : " " + address.getAddress2();

            String nickname = order.getDeliveryAddress().getNickname();
            String nickNameText = "";
            if (!"".equals(nickname)) {
                nickNameText = formatting.TextFormatter.format(nickname) + ", ";
            }

            String address1 = address.getAddress1();
            String city = address.getCity();
            String addressSummary = "";
            // The nickname prefix is dropped when its formatted form equals the formatted
            // "address1 city", so a nickname that only repeats the street and city is not shown
            // twice.
            if (!nickNameText.equals(formatting.TextFormatter.format(address1 + " " + city) + ", ")) {
                addressSummary = nickNameText;
            }
            // Result: "[nickname, ]address1[ address2], city, state zip".
            addressSummary += address1 + addressLine2 + ", " + city + ", " + address.getState() + " " + address.getZipCode();

            singleLine.setText(addressSummary);
        } else {
            deliveryAddressView.setVisibility(View.GONE);
        }
    }

    private void updateEnabledStates() {
        storeDrivingDistanceView.setEnabled(editable);
        spinnerDate.setEnabled(editable && dateAdapter.hasSelectableItems());
        // The time spinner stays disabled while the date placeholder is selected, since no slots
        // belong to it.
        spinnerTime.setEnabled(editable && timeAdapter.hasSelectableItems() && getSelectedScheduleDate() != null);
    }

    private void buildMinimumOrderMessage() {
        StringBuilder message = new StringBuilder();
        if (order.getOrderType() == OrderType.DELIVERY
                && order.getLedger().getSubtotal() < store.getMinimumDeliveryOrder()) {
            message.append(store.getMinimumDeliveryOrder());
        }

        if (order.getOrderItems().size() == 0) {
            message.append(message.length() > 0 ? "\n\n" : "").append(itemView.getContext().getString(R.string.error_min_items));
        }
    }

    /**
     * Updates this viewholder with the current order and store.
     *
     * @param order       The order to update the viewholder with.
     * @param store       The store to update the viewholder with.
     * @param distance    The distance to the store.
     * @param isEditable  Whether or not the order details are editable.
     */
    public void updateOrder(@NonNull Order order, @NonNull Store store, @Nullable String distance, boolean isEditable) {
        this.order = order;
        this.store = store;
        // Editability must be stored before updateEnabledStates runs at the end of this sequence.
        this.editable = isEditable;

        buildMinimumOrderMessage();
        updateDetailsHeader();
        bindDeliveryAddress();
        // Spinners are refilled before updateEnabledStates so enablement reflects the new adapter
        // contents.
        showScheduleSpinners();
        hideContactInfo();
        hidePaymentInfo();
        updateEnabledStates();

        storeDrivingDistanceView.setStoreDrivingDistance(distance);
    }

    /**
     * Registered through setChangeListener, which also fires it once immediately.
     */
    public interface OnChangeListener {
        /**
         * Called whenever the order details are changed, either due to the user or non-user interaction.
         */
        void onChange();
    }

}
