/*
 * Shows an order's store header, order type, delivery address and two spinners for choosing a date
 * and a time slot, and keeps those choices in the session's order cache. bindOrder fills the dates
 * before the times, because the time list is built from the selected date's slots. Each fill
 * selects the cached value, the order's scheduled value or a null placeholder, then writes the
 * shown choice back to the cache. User choices arrive through onItemSelected, which also updates
 * the message under the spinners and which controls are enabled, and the selectionReset flag marks
 * that an earlier choice no longer matched.
 */
package app.holders;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderCache;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.ScheduleDate;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.AddressFormatter;
import com.welrovan.jimmyjohns.utils.ScheduleDateUtils;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import app.adapters.OptionalStringAdapter;
import app.adapters.ScheduleDateAdapter;
import app.binding.OrderDetailBinding;
import app.messages.TextPlacement;
import app.resources.AppContext;
import app.resources.StringIds;
import app.resources.StringIds2;
import app.session.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

public class OrderSummaryViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener {
    private final OrderDetailBinding binding;
    /**
     * Notified on every spinner selection and once when set; it can stay null.
     */
    private SelectionCallback listener;

    private Order order;
    private Store store;
    /**
     * Set by bindOrder; when false, updateButtons disables both spinners and the distance view.
     */
    private boolean enabled;
    /**
     * Decides which of the two message views shows text and which color is applied.
     */
    private TextPlacement messageStyle;

    private ScheduleDateAdapter slotAdapter;
    private OptionalStringAdapter timeAdapter;
    /**
     * True when a cached or scheduled date or time was missing from the available list and the
     * first entry was picked instead; cleared when the user picks a different date or time.
     */
    private boolean selectionReset;

    /**
     * Only the store header and empty spinner adapters are prepared here; dates, times and
     * messages are filled later by bindOrder, whose refresh relies on these adapters already
     * existing.
     */
    public OrderSummaryViewHolder(OrderDetailBinding binding, Order order, Store store, TextPlacement messageStyle, boolean showRewardsView) {
        super(binding.getRoot());
        this.binding = binding;
        this.order = order;
        this.store = store;
        this.messageStyle = messageStyle;

        binding.header.container.setVisibility(View.VISIBLE);
        binding.header.footerText.setVisibility(View.VISIBLE);
        // The driving distance view is hidden for delivery orders and shown for every other type.
        binding.header.drivingDistanceView.setVisibility(order.getOrderType() == OrderType.DELIVERY ? View.GONE : View.VISIBLE);

        binding.rewardsView.bind(store, showRewardsView);

        bindStore();
        setupDateSpinner();
        setupTimeSpinner();
    }

    private void saveSelectedDate(ScheduleDate slot) {
        SessionManager sessionManager = SessionManager.getInstance();
        OrderCache orderCache = sessionManager.getOrderCache();
        // Writes only while the session has an order, keyed by that order's id; a null slot stores
        // a null date.
        if (sessionManager.hasOrder()) {
            orderCache.setSelectedDate(slot == null ? null : slot.getDate(), sessionManager.getOrder().getId());
        }
    }

    private void saveSelectedTimeSlot(String selectedTimeSlot){
        SessionManager sessionManager = SessionManager.getInstance();
        OrderCache orderCache = sessionManager.getOrderCache();
        if (sessionManager.hasOrder()) {
            orderCache.setSelectedTimeSlot(selectedTimeSlot, sessionManager.getOrder().getId());
        }
    }

    private void showDeliveryAddress() {
        if (order.getOrderType() == OrderType.DELIVERY) {
            binding.summary.firstRow.setVisibility(View.VISIBLE);
            Address address = this.order.getDeliveryAddress().getAddress();
            // A null or empty second line adds nothing; otherwise it follows the first line after
            // a space.
            String addressLine2 = StringUtils.isEmpty(address.getAddress2()) ? "" : (" " + address.getAddress2());

            String nickname = this.order.getDeliveryAddress().getNickname();
            String formattedNickname = !"".equals(nickname) ? WordUtils.capitalizeFully(nickname) + ", " : "";
            String address1 = address.getAddress1();
            String cityStateString = WordUtils.capitalizeFully(address1 + " " + address.getCity()) + ", ";
            // The nickname is dropped when it matches the title-cased street and city, so that
            // text isn't shown twice; for example, the nickname "main st springfield" and the
            // address "MAIN ST" in "SPRINGFIELD" both become "Main St Springfield, ", so only the
            // raw address remains.
            formattedNickname = formattedNickname.equals(cityStateString) ? "" : formattedNickname;

            // The label reads as an optional nickname, then line one, the optional line two, city,
            // state and zip code.
            String deliveryAddressLabel = formattedNickname + address1 + addressLine2 + ", " + address.getCity() + ", " + address.getState() + " " + address.getZipCode();
            binding.summary.firstText.setText(deliveryAddressLabel);
        } else {
            binding.summary.firstRow.setVisibility(View.GONE);
        }
    }

    private void updateButtons() {
        binding.header.drivingDistanceView.setEnabled(enabled);
        // The time spinner also needs a real date selected, and getSelectedDate2 returns null
        // while the date placeholder is chosen.
        binding.footer.firstSpinner.setEnabled(enabled && slotAdapter.hasItems());
        binding.footer.secondSpinner.setEnabled(enabled && timeAdapter.hasItems() && getSelectedDate2() != null);
    }


    private void updateMessage(boolean showResetMessage) {
        ScheduleDate selectedDate2 = getSelectedDate2();
        String selectedTime = getSelectedTime();
        // showResetMessage is true only when called from refreshSlots, so the reset message is
        // shown when the holder is bound; on later user selections with the flag still set, the
        // message already shown is left in place.
        if (selectedDate2 == null || selectedTime == null) {
            showAvailability();
        } else if (showResetMessage && selectionReset) {
            showUnavailableMessage();
        } else if (!showResetMessage && selectionReset) {
            // don't hide message
        } else {
            hideMessages();
        }
    }

    private void resetExtras() {
        binding.fourthText.setVisibility(View.GONE);
        // Removes views added to the info row by an earlier bind.
        binding.infoRow.removeAllViews();
    }

    private void refreshSlots() {
        // Dates must be filled before times, because populateTimes reads the date spinner's
        // current selection.
        populateDates();
        populateTimes(false);
        binding.footer.title.setVisibility(View.GONE);
        binding.footer.secondSpinner.setVisibility(View.VISIBLE);
        binding.footer.firstSpinner.setVisibility(View.VISIBLE);
        updateMessage(true);
    }

    private void showOrderTypeTitle() {
        if (this.order == null) {
            return;
        }

        binding.firstText.setText(getOrderTypeLabel());
    }

    private void openNavigation() {
        // The navigation URI combines a fixed place name with the store's street and city, and
        // setting a package on the intent means only that app can open it.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=Example Deli "+ AddressFormatter.formatStreetAndCity(this.store.getAddress()));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        binding.header.drivingDistanceView.getContext().startActivity(mapIntent);
    }

    private String getOrderTypeLabel() {
        switch (order.getOrderType()) {
            case DELIVERY:
                return binding.getRoot().getContext().getString(StringIds2.orderTypeDeliveryTitle);
            case CURBSIDE:
                return binding.getRoot().getContext().getString(StringIds2.orderTypeCurbsideTitle);
            case DRIVE_THRU:
                return binding.getRoot().getContext().getString(StringIds2.orderTypeDriveThruTitle);
            default:
                return binding.getRoot().getContext().getString(StringIds2.orderTypeDefaultTitle);
        }
    }

    /**
     * Returns null when the placeholder entry is selected or when the spinner is empty.
     */
    private ScheduleDate getSelectedDate2() {
        return (ScheduleDate) binding.footer.firstSpinner.getSelectedItem();
    }

    private String getSelectedTime() {
        return (String) binding.footer.secondSpinner.getSelectedItem();
    }

    private void hideMessages() {
        binding.secondText.setVisibility(View.GONE);
        binding.thirdText.setVisibility(View.GONE);
    }

    private void setupDateSpinner(){
        // Starts empty; populateDates fills it on each bind.
        slotAdapter = new ScheduleDateAdapter(binding.getRoot().getContext(), new ArrayList<>());
        binding.footer.firstSpinner.setAdapter(slotAdapter);
        binding.footer.firstSpinner.setOnItemSelectedListener(this);
    }

    private void bindStore() {
        if (store == null) {
            return;
        }

        binding.header.primaryText.setText(store.getName());

        Address address = store.getAddress();
        if (address.getAddress2().isEmpty()) {
            binding.header.secondaryText.setText(address.getAddress1());
        } else {
            binding.header.secondaryText.setText(address.getAddress1() + ", " + address.getAddress2());
        }
        String city = address.getCity();
        String state = address.getState();
        String zip = address.getZipCode();
        binding.header.tertiaryText.setText(city + ", " + state + " " + zip);

        // The cross street view is hidden when the store has no cross street.
        binding.header.actionText.setVisibility(address.getCrossStreet().isEmpty() ? View.GONE : View.VISIBLE);
        binding.header.actionText.setText(address.getCrossStreet());
        String highlightText = StoreHoursHelper.getBusinessHoursLabel(store, Instant.now());
        String openText = binding.getRoot().getContext().getString(StringIds2.storeHoursFormat, highlightText);
        binding.header.footerText.setText(openText);
        // A store that is closed now gets the alert color and an open store gets the normal color,
        // both resolved through ContextCompat.
        int textColor = StoreHoursHelper.isBusinessClosedNow(store, Instant.now()) ? StringIds.statusAlert : StringIds.statusNormal;
        binding.header.footerText.setTextColor(ContextCompat.getColor(binding.header.footerText.getContext(), textColor));

        // Tapping the distance view starts navigation to the store.
        binding.header.drivingDistanceView.setOnClickListener(this::onDirectionsClicked);
    }

    private void setupTimeSpinner(){
        timeAdapter = new OptionalStringAdapter(binding.getRoot().getContext(), new ArrayList<>());
        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.footer.secondSpinner.setAdapter(timeAdapter);
        binding.footer.secondSpinner.setOnItemSelectedListener(this);
    }

    private void onDirectionsClicked(View view) {
        openNavigation();
    }

    /**
     * Acts only when the selection differs from the cached date by the identity check and
     * cachedDate.isEqual(selected) is false. It then clears the reset flag, caches the date, reloads the
     * times and drops the placeholder.
     */
    private void onDateChanged() {
        SessionManager sessionManager = SessionManager.getInstance();
        OrderCache orderCache = sessionManager.getOrderCache();
        LocalDate cachedDate = orderCache.getSelectedDate();
        ScheduleDate selectedDate = getSelectedDate2();
        LocalDate selectedLocalDate = selectedDate != null ? selectedDate.getDate() : null;
        boolean sameDate = cachedDate == selectedLocalDate;
        // This check covers separate LocalDate objects that hold the same day, which the identity
        // check above misses.
        boolean cachedDateAfterSelectedDate = cachedDate != null && selectedLocalDate != null && cachedDate.isEqual(selectedLocalDate);
        if (!sameDate && !cachedDateAfterSelectedDate) {
            selectionReset = false;
            saveSelectedDate(selectedDate);
            // The times are rebuilt with dateChanged true, so a cached time that is absent on the
            // new date falls back to the first slot without setting selectionReset.
            populateTimes(true);
            refreshDateSpinner();
        }
    }

    private void onTimeChanged(){
        SessionManager sessionManager = SessionManager.getInstance();
        OrderCache orderCache = sessionManager.getOrderCache();
        String cachedTimeSlot = orderCache.getSelectedTimeSlot();
        String selectedTime = getSelectedTime();
        // This comparison is null-safe, so picking the time placeholder while a slot is cached
        // counts as a change and stores null.
        if (!Objects.equals(cachedTimeSlot, selectedTime)) {
            selectionReset = false;
            saveSelectedTimeSlot(selectedTime);
            refreshTimeSpinner();
        }
    }

    private void refreshDateSpinner() {
        // Runs only while a null placeholder is in the list; removing it moves every later entry
        // down one place, so the selection is set again at the item's new position, e.g. a date at
        // index 2 moves to index 1 once the placeholder at 0 is removed.
        if(slotAdapter.getPosition(null) != - 1){
            ScheduleDate selectedDate = (ScheduleDate) binding.footer.firstSpinner.getSelectedItem();
            slotAdapter.remove(null);
            binding.footer.firstSpinner.setSelection(slotAdapter.getPosition(selectedDate));
        }
    }

    private void refreshTimeSpinner() {
        // Works the same way as refreshDateSpinner, but for the time list.
        if(timeAdapter.getPosition(null) != -1){
            String selectedTime = (String) binding.footer.secondSpinner.getSelectedItem();
            timeAdapter.remove(null);
            binding.footer.secondSpinner.setSelection(timeAdapter.getPosition(selectedTime));
        }
    }

    private void showUnavailableMessage() {
        String messageText = AppContext.getStringById(StringIds2.selectionResetMessage);
        showMessage(messageText);
    }

    private void showMessage(String messageText) {
        // After each call only one of the two message views is visible; the high placement keeps
        // the text's current color, while each low placement sets either the alert or the normal
        // color.
        switch (messageStyle) {
            case HIGH_PLACEMENT_RED_TEXT:
                binding.secondText.setText(messageText);
                binding.secondText.setVisibility(View.VISIBLE);
                binding.thirdText.setVisibility(View.GONE);
                break;
            case LOW_PLACEMENT_RED_TEXT:
                binding.thirdText.setTextColor(
                        AppContext.getColorById(StringIds.statusAlert)
                );
                binding.thirdText.setText(messageText);
                binding.thirdText.setVisibility(View.VISIBLE);
                binding.secondText.setVisibility(View.GONE);
                break;
            case LOW_PLACEMENT_BLACK_TEXT:
                binding.thirdText.setTextColor(
                        AppContext.getColorById(StringIds.statusNormal)
                );
                binding.thirdText.setText(messageText);
                binding.thirdText.setVisibility(View.VISIBLE);
                binding.secondText.setVisibility(View.GONE);
                break;
        }
    }

    private void showAvailability() {
        // When isAvailableNow is true, the general schedule message is shown. When it is false,
        // the per-order-type message is shown.
        boolean unavailableType = StoreHoursHelper.isAvailableNow(order, Instant.now());
        if (unavailableType) {
            showNotAvailable();
        } else {
            showUnavailableForType();
        }
    }

    private void showUnavailableForType() {
        String orderTypeString;
        // Any order type not listed falls back to the pickup wording.
        switch (order.getOrderType()) {
            case DELIVERY:
                orderTypeString = itemView.getContext().getString(StringIds2.orderTypeDelivery);
                break;
            case CURBSIDE:
                orderTypeString = itemView.getContext().getString(StringIds2.orderTypeCurbside);
                break;
            case DRIVE_THRU:
                orderTypeString = itemView.getContext().getString(StringIds2.orderTypeDriveThru);
                break;
            default:
                orderTypeString = itemView.getContext().getString(StringIds2.orderTypePickup);
                break;
        }
        String messageText = itemView.getContext().getString(StringIds2.orderTypeUnavailableFormat, orderTypeString);
        showMessage(messageText);
    }

    private void showNotAvailable() {
        String messageText = AppContext.getStringById(StringIds2.scheduleUnavailableMessage);
        showMessage(messageText);
    }

    /**
     * Date priority: the cached date first. For ASAP orders, the LocalDate.now() date, but only if the
     * store is open for the order type. Otherwise the order's scheduled date.
     */
    private void populateDates() {
        // The list is an ArrayList, so a null placeholder can be inserted at index 0 below.
        ArrayList<ScheduleDate> dates = StoreHoursHelper.getAvailableDates(order, Instant.now());

        SessionManager sessionManager = SessionManager.getInstance();
        OrderCache orderCache = sessionManager.getOrderCache();
        int dateIndexToSelect = 0;
        boolean shouldSelectIndex;
        int indexPosition;
        LocalDate cachedDate = orderCache.getSelectedDate();
        if (cachedDate != null) {
            indexPosition = ScheduleDateUtils.indexOfScheduleDate(cachedDate, dates);
            shouldSelectIndex = true;
        } else {
            if (order.getScheduledTime().isAsap()) {
                boolean storeInHours = StoreHoursHelper.isOpenForOrderType(order.getStore(), order.getOrderType(), Instant.now());
                indexPosition = storeInHours ? ScheduleDateUtils.indexOfScheduleDate(LocalDate.now(), dates) : -1;
                // shouldSelectIndex false marks the ASAP case, where a missing today or a closed
                // store leads to the placeholder instead of a forced date.
                shouldSelectIndex = false;
            } else {
                indexPosition = ScheduleDateUtils.indexOfScheduleDate(order.getScheduledTime().getDate(), dates);
                shouldSelectIndex = true;
            }
        }

        boolean noMatchedAvailableDate = indexPosition == -1;
        // There are three outcomes. An empty list, or an ASAP order with no match, gets a null
        // placeholder at index 0. A cached or scheduled date missing from the list selects the
        // first date and sets selectionReset. A match selects its own index. For example, a cached
        // date absent from Mon and Tue selects Mon and flags a reset.
        if (dates.isEmpty() || (noMatchedAvailableDate && !shouldSelectIndex)) {
            dates.add(0, null);
        } else if (noMatchedAvailableDate) {
            dateIndexToSelect = 0;
            selectionReset = true;
        } else {
            dateIndexToSelect = indexPosition;
        }

        slotAdapter.clear();
        slotAdapter.addAll(dates);
        // Falls back to index 0 if the chosen index is past the spinner's item count.
        binding.footer.firstSpinner.setSelection(dateIndexToSelect < binding.footer.firstSpinner.getCount() ? dateIndexToSelect : 0);
        // The shown choice is written back, so a fallback or the placeholder replaces the cached
        // date.
        saveSelectedDate(getSelectedDate2());
    }

    private void populateTimes(boolean dateChanged) {
        List<String> times = new ArrayList<>();
        ScheduleDate selectedDate = getSelectedDate2();
        if (selectedDate != null) {
            // The times come only from the selected date; a placeholder date gives an empty list
            // and so a time placeholder.
            times.addAll(selectedDate.getSlots());
        }

        SessionManager sessionManager = SessionManager.getInstance();
        OrderCache orderCache = sessionManager.getOrderCache();

        int indexPosition;
        int timeIndexToSelect = 0;
        boolean shouldSelectIndex;

        if (orderCache.hasSelectedTimeSlot()) {
            indexPosition = times.indexOf(orderCache.getSelectedTimeSlot());
            shouldSelectIndex = true;
        } else {
            if (order.getScheduledTime().isAsap()) {
                boolean isInAvailableHours = StoreHoursHelper.isAvailableNow(order, Instant.now());
                String asapString = "As Soon As Possible";
                // ASAP orders look for the literal ASAP entry, but only while the order is
                // available now; otherwise the index is -1 and the placeholder is used.
                indexPosition = isInAvailableHours ? times.indexOf(asapString) : -1;
                shouldSelectIndex = false;
            } else {
                String arrivalTime = order.getScheduledTime().getDisplayableTimeSlotForOrder();
                indexPosition = times.indexOf(arrivalTime);
                shouldSelectIndex = true;
            }
        }

        boolean noMatchedAvailableTime = indexPosition == -1;
        // These are the same three outcomes as in populateDates, except that a missing cached or
        // scheduled time sets selectionReset only when this does not follow a date change.
        if (times.isEmpty() || (noMatchedAvailableTime && !shouldSelectIndex)) {
            times.add(0, null);
        } else if (noMatchedAvailableTime) {
            timeIndexToSelect = 0;
            if (!dateChanged) {
                selectionReset = true;
            }
        } else {
            timeIndexToSelect = indexPosition;
        }

        timeAdapter.clear();
        timeAdapter.addAll(times);
        binding.footer.secondSpinner.setSelection(timeIndexToSelect < binding.footer.secondSpinner.getCount() ? timeIndexToSelect : 0);
        // The shown time is written back, so the cache follows what the spinner displays.
        saveSelectedTimeSlot(getSelectedTime());
    }

    /**
     * Rebinds a recycled holder. The state fields are set before the steps that read them, and
     * updateButtons runs after the refresh so it sees the filled adapters and the enabled flag.
     */
    public void bindOrder(Order order, Store store, String distance, boolean enabled, boolean showRewardsView) {
        this.order = order;
        this.store = store;
        this.enabled = enabled;
        bindStore();
        showOrderTypeTitle();
        showDeliveryAddress();
        refreshSlots();
        resetExtras();
        updateButtons();
        binding.rewardsView.bind(store, showRewardsView);
        binding.header.drivingDistanceView.setStoreDrivingDistance(distance);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener, and the parent reference tells which one changed.
        if(parent == binding.footer.firstSpinner){
            onDateChanged();
        } else if (parent == binding.footer.secondSpinner){
            onTimeChanged();
        }
        // The listener is told on every selection from either spinner, whether or not the choice
        // actually changed.
        if(listener != null){
            listener.onSelectionReset();
        }
        // Passing false keeps a reset message that is already shown instead of showing it again.
        updateMessage(false);
        updateButtons();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }

    public void setListener(SelectionCallback listener) {
        this.listener = listener;
        // The new listener is called right away, before any selection happens.
        listener.onSelectionReset();
    }

    public interface SelectionCallback {
        void onSelectionReset();
    }
}
