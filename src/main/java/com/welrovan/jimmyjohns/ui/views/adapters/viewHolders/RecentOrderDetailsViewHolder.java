/*
 * Fills one recycled list row with the details of a past order: the header and placed date, the
 * store's address and phone, the delivery address for delivery orders, the ready time, and custom
 * entry values split into vehicle and other groups. The constructor stores the order and has
 * ButterKnife fill the annotated view fields, but nothing is written to the views until
 * updateOrder runs. updateOrder replaces the shared recentOrder field and then calls five private
 * bind steps. Each step reads that field and writes its own set of views, and no two steps write
 * the same view.
 */
package com.welrovan.jimmyjohns.ui.views.adapters.viewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.order.CustomEntryField;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.views.CustomEntryFieldValuesView;
import com.welrovan.jimmyjohns.ui.views.FreakyFastAvailabilityView;
import com.welrovan.jimmyjohns.ui.views.StoreDrivingDistanceView;

import java.util.ArrayList;
import java.util.List;

import formatting.DateFormatter;

import text.StringUtils;

public class RecentOrderDetailsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Source of the Context used to look up string resources in bindOrderHeader.
     */
    private View rootView;
    /**
     * Order that every bind step reads; set by the constructor and replaced by updateOrder, even
     * when updateOrder is given null.
     */
    private RecentOrder recentOrder;
    @BindView(R.id.detailsHeader)
    TextView detailsHeader;
    @BindView(R.id.placedDate)
    TextView placedDate;
    @BindView(R.id.storeLocationView)
    View storeLocationView;
    @BindView(R.id.storeNumberHeader)
    TextView storeNumber;
    @BindView(R.id.storeHours)
    TextView storeHours;
    @BindView(R.id.deliveryAddressView)
    RelativeLayout deliveryAddressView;
    @BindView(R.id.whenHeader)
    TextView whenHeader;
    @BindView(R.id.scheduledTime)
    TextView scheduledTime;
    @BindView(R.id.vehicleCustomEntryFieldValuesView)
    CustomEntryFieldValuesView vehicleCustomEntryFieldValuesView;
    @BindView(R.id.defaultCustomEntryFieldValuesView)
    CustomEntryFieldValuesView defaultCustomEntryFieldValuesView;
    @BindView(R.id.storeHoursMulti)
    TextView storeHoursMulti;
    @BindView(R.id.contactInfoView)
    View contactInfoView;
    @BindView(R.id.firstName)
    TextView firstName;
    @BindView(R.id.lastName)
    TextView lastName;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.phone1)
    TextView primaryPhone;
    @BindView(R.id.storeDrivingDistanceView)
    StoreDrivingDistanceView storeDrivingDistanceView;
    @BindView(R.id.multipleLine)
    RelativeLayout multipleLine;
    @BindView(R.id.address1)
    TextView address1;
    @BindView(R.id.address2)
    TextView address2;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.zip)
    TextView zip;
    @BindView(R.id.storeMultipleLine)
    RelativeLayout storeMultipleLine;
    @BindView(R.id.storeAddress1)
    TextView storeAddress1;
    @BindView(R.id.storeAddress2)
    TextView storeAddress2;
    @BindView(R.id.storeCity)
    TextView storeCity;
    @BindView(R.id.storeState)
    TextView storeState;
    @BindView(R.id.storeCountry)
    TextView storeCountry;
    @BindView(R.id.storePhone)
    TextView storePhone;
    @BindView(R.id.freakyFastAvailability)
    FreakyFastAvailabilityView freakyFastAvailabilityView;

    public RecentOrderDetailsViewHolder(View itemView, RecentOrder recentOrder) {
        super(itemView);
        rootView = itemView;
        this.recentOrder = recentOrder;
        ButterKnife.bind(this, itemView);

    }

    /**
     * Splits the order's custom entry fields by isVehicleInfo and keeps their order, so each field
     * lands in exactly one of the two groups. For example, three fields of which only the second
     * is vehicle info give a vehicle list of one and a default list of two. getCustomEntryFields
     * must not return null.
     */
    private void bindCustomEntryFields() {
        List<CustomEntryField> vehicleCustomEntryFields = new ArrayList<>();
        List<CustomEntryField> defaultCustomEntryFields = new ArrayList<>();
        for (CustomEntryField customEntryField : recentOrder.getCustomEntryFields()) {
            if (customEntryField.isVehicleInfo()) {
                vehicleCustomEntryFields.add(customEntryField);
            } else {
                defaultCustomEntryFields.add(customEntryField);
            }
        }
        bindVehicleCustomEntryFields(vehicleCustomEntryFields);
        bindDefaultCustomEntryFields(defaultCustomEntryFields);
    }

    /**
     * Hides the view for an empty list but still hands it the list, so the view always receives
     * the current order's fields.
     */
    private void bindDefaultCustomEntryFields(List<CustomEntryField> fields) {
        defaultCustomEntryFieldValuesView.setVisibility(fields.isEmpty() ? View.GONE : View.VISIBLE);
        defaultCustomEntryFieldValuesView.setCustomEntryFields(fields);
    }

    /**
     * Shows the delivery block only for OrderType.DELIVERY; any other type hides the whole block
     * and leaves its text views as they were. For a delivery order, getDeliveryAddress and its
     * address must be non-null.
     */
    private void bindDeliveryAddress() {
        if (recentOrder.getOrderType() == OrderType.DELIVERY) {
            deliveryAddressView.setVisibility(View.VISIBLE);
            multipleLine.setVisibility(View.VISIBLE);
            Address deliveryAddress = recentOrder.getDeliveryAddress().getAddress();
            deliveryAddressView.setVisibility(View.VISIBLE);
            // The second line is hidden first so a recycled row does not keep a previous order's
            // value, and it is shown again only when the new address has a non-empty second line.
            address2.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(deliveryAddress.getAddress2())) {
                address2.setText(deliveryAddress.getAddress2());
                address2.setVisibility(View.VISIBLE);
            }
            address1.setText(deliveryAddress.getAddress1());
            // The suffixes separate the parts: city Springfield, state IL and zip 62701 set the
            // texts 'Springfield, ', 'IL ' and '62701'.
            city.setText(deliveryAddress.getCity() + ", ");
            state.setText(deliveryAddress.getState() + " ");
            zip.setText(deliveryAddress.getZipCode());
        } else {
            deliveryAddressView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the header from the tab_title_order string plus ' #' and the confirmation number, so
     * a title of Order and number 1234 gives 'Order #1234'. The placed date is written only when
     * present, so a missing date leaves the view's earlier text.
     */
    private void bindOrderHeader() {
        if (recentOrder == null) return;
        String header = rootView.getContext().getString(R.string.tab_title_order) +
                " #" + recentOrder.getConfirmationNumber();
        detailsHeader.setText(header);
        if (recentOrder.getPlacedDate() != null) {
            placedDate.setText(rootView.getContext().getString(R.string.order_placed_date, DateFormatter.format(recentOrder.getPlacedDate())));
        }
    }

    /**
     * Resets the store section's visibility on every bind: the multi-line hours, driving distance,
     * single hours and country views are hidden, while the multi-line address and the location
     * block are shown. The store and its address must be non-null.
     */
    private void bindStoreInfo() {
        storeHoursMulti.setVisibility(View.GONE);
        storeMultipleLine.setVisibility(View.VISIBLE);
        storeLocationView.setVisibility(View.VISIBLE);
        storeDrivingDistanceView.setVisibility(View.GONE);
        storeHours.setVisibility(View.GONE);
        Store store = recentOrder.getStore();
        storeNumber.setText(store.getNickname());
        // An empty second address line hides its view.
        if (StringUtils.isEmpty(store.getAddress().getAddress2())) {
            storeAddress2.setVisibility(View.GONE);
        } else {
            storeAddress2.setText(store.getAddress().getAddress2());
        }
        storeAddress1.setText(store.getAddress().getAddress1());
        storeCity.setText(store.getAddress().getCity() + ", ");
        storeState.setText(store.getAddress().getState() + " ");
        storePhone.setText(store.getPhoneNumberFormattedForDisplay());
        storeCountry.setVisibility(View.GONE);
        storeLocationView.setVisibility(View.VISIBLE);
        // This later call replaces the nickname set above, so the header ends up showing the
        // store's name.
        storeNumber.setText(store.getName());
        freakyFastAvailabilityView.setUp(store);
    }

    /**
     * Follows the same rule as the default group: the view is hidden when the list is empty and is
     * always handed the current list.
     */
    private void bindVehicleCustomEntryFields(List<CustomEntryField> fields) {
        vehicleCustomEntryFieldValuesView.setVisibility(fields.isEmpty() ? View.GONE : View.VISIBLE);
        vehicleCustomEntryFieldValuesView.setCustomEntryFields(fields);
    }

    /**
     * The ready-time text comes from the scheduled time object, with the placed date passed in for
     * reference; getScheduledTime must not return null.
     */
    private void bindScheduledTime() {
        whenHeader.setVisibility(View.VISIBLE);
        scheduledTime.setText(recentOrder.getScheduledTime().getDisplayableReadyTimeForRecentOrder(recentOrder.getPlacedDate()));
    }

    /**
     * Stores the new order before the null check, so a null order clears the field but leaves the
     * views showing the previous order. The five bind steps write separate views, so changing
     * their order does not change what is shown.
     */
    public void updateOrder(RecentOrder recentOrder) {
        this.recentOrder = recentOrder;
        if (recentOrder == null) {
            return;
        }
        bindOrderHeader();
        bindStoreInfo();
        bindDeliveryAddress();
        bindScheduledTime();
        bindCustomEntryFields();
    }
}
