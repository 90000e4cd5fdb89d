/*
 * Shows one add-on group as a single summary row: with no selection it shows the group's display
 * name in the placeholder color, and with a selection it shows the add-on's label in the selected
 * color. Tapping the row's column reports the group and the add-on currently shown, which may be
 * null, to the listener passed in at construction.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrovan.jimmyjohns.api.internal.menu.AddOnGroup;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;

import app.binding.SummaryRowBinding;

import app.resources.StringIds;

public class AddOnItemView extends ConstraintLayout {

    private final SummaryRowBinding binding;
    private final OnAddOnSelectedListener listener;
    private final AddOnGroup addOnGroup;

    public AddOnItemView(Context context, AddOnGroup addOnGroup, OnAddOnSelectedListener listener) {
        super(context);
        binding = SummaryRowBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.addOnGroup = addOnGroup;
        this.listener = listener;
    }

    private String getItemLabel(OrderItem addOn) {
        // When the group applies quantities, an add-on of quantity 2 named Bacon reads "2 Bacon";
        // otherwise the label is just the name.
        return addOnGroup.applyQuantities() ? addOn.getQuantity() + " " + addOn.getName() : addOn.getName();
    }

    private void onItemClicked(OrderItem addOn, View view) {
        listener.onAddOnSelected(addOnGroup, addOn);
    }

    public void setSelectedAddOn(@Nullable OrderItem addOn) {
        if(addOn == null) {
            binding.qrCodeLabel.setText(addOnGroup.getDisplayName());
            binding.qrCodeLabel.setTextColor(getContext().getColorStateList(StringIds.addOnPlaceholderTextColor));
        } else {
            binding.qrCodeLabel.setText(getItemLabel(addOn));
            binding.qrCodeLabel.setTextColor(getContext().getColorStateList(StringIds.addOnSelectedTextColor));
        }

        // The click listener is replaced on every call, so a tap reports the add-on from the
        // latest call; no listener is set until this method first runs.
        binding.qrCodeColumn.setOnClickListener(view -> onItemClicked(addOn, view));
    }

    public interface OnAddOnSelectedListener {
        void onAddOnSelected(AddOnGroup addOnGroup, OrderItem addOn);
    }
}
