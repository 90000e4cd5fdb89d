/*
 * Fills a past-order detail screen from a RecentOrder: a header with the confirmation number and
 * placed date, store info, the delivery address for delivery orders, the ready time, custom entry
 * fields split into vehicle and other groups, and points earned. bind stores the order and then
 * runs these steps in order, each reading the stored field; a null order leaves the views as they
 * were.
 */
package app.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.order.CustomEntryField;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.DateFormats;

import org.apache.commons.lang3.StringUtils;

import app.binding.FormScreenBinding;
import app.resources.AppContext;
import app.resources.StringIds2;

import java.util.ArrayList;
import java.util.List;

public class RecentOrderViewHolder extends RecyclerView.ViewHolder {
    private final FormScreenBinding binding;
    private RecentOrder order;
    /**
     * Only passed on to the rewards view; the store info block is shown either way.
     */
    private final boolean includeStoreInfo;

    public RecentOrderViewHolder(FormScreenBinding view, RecentOrder order, boolean includeStoreInfo) {
        super(view.getRoot());
        this.binding = view;
        this.order = order;
        this.includeStoreInfo = includeStoreInfo;
    }

    private void splitCustomFields() {
        List<CustomEntryField> vehicleFields = new ArrayList<>();
        List<CustomEntryField> nonVehicleFields = new ArrayList<>();
        // Each field goes into exactly one group according to its vehicle flag, and each group's
        // view is hidden when that group is empty.
        for(CustomEntryField field : order.getCustomEntryFields()){
            if(field.isVehicleInfo()){
                vehicleFields.add(field);
            } else {
                nonVehicleFields.add(field);
            }
        }

        bindVehicleFields(vehicleFields);
        bindNonVehicleFields(nonVehicleFields);
    }

    private void bindNonVehicleFields(List<CustomEntryField> nonVehicleFields) {
        binding.firstEntryField.setVisibility(nonVehicleFields.isEmpty() ? View.GONE : View.VISIBLE);
        binding.firstEntryField.setCustomEntryFields(nonVehicleFields);
    }

    private void bindDeliveryAddress(){
        if(order.getOrderType() == OrderType.DELIVERY){
            binding.summarySection.deliveryContainer.setVisibility(View.VISIBLE);
            binding.summarySection.deliveryHeader.setVisibility(View.VISIBLE);
            Address address = order.getDeliveryAddress().getAddress();
            binding.summarySection.deliveryContainer.setVisibility(View.VISIBLE);
            // Hidden by default and shown only when addressLine2 is not empty, so a recycled
            // row doesn't keep an earlier line.
            binding.summarySection.addressLine2.setVisibility(View.GONE);
            String addressLine2 = address.getAddress2();
            if (!StringUtils.isEmpty(addressLine2)) {
                binding.summarySection.addressLine2.setText(addressLine2);
                binding.summarySection.addressLine2.setVisibility(View.VISIBLE);
            }
            binding.summarySection.addressLine1.setText(address.getAddress1());
            String separator = ", ";
            // The city, state and zip views carry their own separators, giving "City, State Zip"
            // when shown side by side.
            binding.summarySection.city.setText(address.getCity() + separator);
            binding.summarySection.state.setText(address.getState() + " ");
            binding.summarySection.zipCode.setText(address.getZipCode());
        } else {
            binding.summarySection.deliveryContainer.setVisibility(View.GONE);
        }
    }

    private void bindPoints() {
        // Null or non-positive points hide the label, so a recycled row doesn't keep an earlier
        // total.
        if(order.getPointsEarned() != null && order.getPointsEarned() > 0) {
            binding.labelThree.setVisibility(View.VISIBLE);
            binding.labelThree.setText(AppContext.getFormattedString(StringIds2.pointsEarnedFormat, order.getPointsEarned()));
        } else {
            binding.labelThree.setVisibility(View.GONE);
        }
    }

    private void bindHeader(){
        if (order != null) {
            // Reads as the confirmation label, a space, "#" and the number.
            String confirmationText = binding.getRoot().getContext().getString(StringIds2.confirmationLabel) + " #" + order.getConfirmationNumber();
            binding.labelOne.setText(confirmationText);
            if(order.getPlacedDate() != null) {
                binding.labelTwo.setText(binding.getRoot().getContext().getString(StringIds2.placedDateFormat, DateFormats.formatDate(order.getPlacedDate())));
            }
        }
    }

    private void bindStoreInfo() {
        // Store info is shown whenever an order is bound, whatever the value of includeStoreInfo.
        binding.paymentSection.storeInfoContainer.setVisibility(View.VISIBLE);

        Store store = order.getStore();
        Address address = store.getAddress();
        // A non-empty second address line is joined to the first after a comma.
        if (address.getAddress2().isEmpty()) {
            binding.paymentSection.addressLine.setText(address.getAddress1());
        } else {
            binding.paymentSection.addressLine.setText(address.getAddress1() + ", " + address.getAddress2());
        }
        String city = address.getCity();
        String state = address.getState();
        String zip = address.getZipCode();

        binding.paymentSection.cityStateZip.setText(city + ", " + state + " " + zip);

        // The cross street view is hidden when the cross street is empty.
        binding.paymentSection.crossStreet.setVisibility(address.getCrossStreet().isEmpty() ? View.GONE : View.VISIBLE);
        binding.paymentSection.crossStreet.setText(address.getCrossStreet());

        binding.paymentSection.phoneNumber.setText(store.getPhoneNumberFormattedForDisplay());

        binding.paymentSection.storeInfoContainer.setVisibility(View.VISIBLE);
        binding.paymentSection.storeName.setText(store.getName());

        binding.rewardsView.bind(store, includeStoreInfo);
    }

    private void bindVehicleFields(List<CustomEntryField> vehicleFields) {
        binding.secondEntryField.setVisibility(vehicleFields.isEmpty() ? View.GONE : View.VISIBLE);
        binding.secondEntryField.setCustomEntryFields(vehicleFields);
    }

    private void bindPickupTime() {
        binding.footerSection.readyTimeContainer.setVisibility(View.VISIBLE);
        // The ready time text is built from the scheduled time together with the placed date.
        String time = order.getScheduledTime().getDisplayableReadyTimeForRecentOrder(order.getPlacedDate());
        binding.footerSection.readyTimeText.setText(time);
    }

    public void bind(RecentOrder order) {
        this.order = order;
        // The order is stored even when it is null, then binding stops before any step reads it.
        if (order == null) {
            return;
        }

        bindHeader();
        bindStoreInfo();
        bindDeliveryAddress();
        bindPickupTime();
        splitCustomFields();
        bindPoints();
    }
}
