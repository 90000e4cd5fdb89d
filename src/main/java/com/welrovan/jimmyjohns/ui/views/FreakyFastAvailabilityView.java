/*
 * Shows one store's delivery availability. The constructor inflates the layout into this view and
 * binds its children, and setUp then fills the text from the store each time it is called.
 * Visibility and text are set separately, so a store that does not deliver still has its text
 * computed while hidden.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import org.threeten.bp.Instant;

/**
 * A store's delivery availability for today: its delivery delay message when it has one, else
 * today's delivery hours. Hidden for a store that does not deliver.
 */
public class FreakyFastAvailabilityView extends LinearLayout {
    @BindView(R.id.ffrAvailabilityText)
    TextView freakyFastAvailabilityText;
    @BindView(R.id.ffrAvailabilityImage)
    ImageView freakyFastAvailabilityImage;

    public FreakyFastAvailabilityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_freaky_fast_availability, this);
        // Binding must come after the inflate, because the bound ids exist only once the layout
        // has been added as children.
        ButterKnife.bind(this);
    }

    public void setUp(@NonNull Store store) {
        setVisibility(store.getSupportedOrderTypes().contains(OrderType.DELIVERY) ? View.VISIBLE : View.GONE);
        // A delay message takes priority over the hours label. The label is computed for the
        // current instant, so it shows the time of this call and does not update by itself.
        freakyFastAvailabilityText.setText(store.hasDeliveryDelay() ? store.getDeliveryDelayMessage()
                : StoreHoursHelper.getOrderAvailabilityLabel(store, OrderType.DELIVERY, Instant.now()));
    }
}
