/*
 * Collects a billing address through the inflated manual-address layout, and can copy the current
 * order's delivery address into it when the checkbox is checked. While attached to a window it is
 * registered on the default EventBus. A sticky OrderUpdatedEvent, delivered on the main thread,
 * sets the order field that both the checkbox visibility and the address copy read. Callers read
 * the result through isAddressValid and getBillingAddress.
 */
package com.welrovan.jimmyjohns.ui.views.modelviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.binding.ManualAddressBinding;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.events.OrderUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillingInfoView extends LinearLayout {

    /**
     * Null until the first OrderUpdatedEvent arrives. fillDeliveryAddress reads it without a null
     * check, so a checked box needs an event to have arrived first.
     */
    private Order order;
    private ManualAddressBinding binding;

    public BillingInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        binding = ManualAddressBinding.inflate(LayoutInflater.from(context), this);
        binding.checkBox.setOnClickListener(this::onCheckboxClicked);
    }

    private void onCheckboxClicked(View v) {
        fillDeliveryAddress();
    }

    /**
     * Only ever makes the checkbox visible; a null or non-delivery order leaves its visibility as
     * it was.
     */
    private void updateDeliveryVisibility() {
        if (order != null && order.getOrderType() == OrderType.DELIVERY) {
            binding.checkBox.setVisibility(VISIBLE);
        }
    }

    public void fillDeliveryAddress() {
        if (binding.checkBox.isChecked()) {
            binding.manualAddressInput.setAddress(order.getDeliveryAddress().getAddress());
        }
    }

    public boolean isAddressValid() {
        return binding.manualAddressInput.validate();
    }

    @NonNull
    public Address getBillingAddress() {
        return binding.manualAddressInput.getAddress();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOrientation(VERTICAL);
        // Because the subscription is sticky, registering here at once delivers the last posted
        // OrderUpdatedEvent, if any, so the view gets the current order on attach.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(OrderUpdatedEvent event) {
        order = event.order;
        updateDeliveryVisibility();
    }
}
