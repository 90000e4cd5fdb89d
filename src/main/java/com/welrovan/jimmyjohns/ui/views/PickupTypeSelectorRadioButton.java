package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.binding.PromoItemBinding;
import app.resources.AppContext;
import app.resources.StringIds;
import app.resources.StringIds2;

import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import org.threeten.bp.Instant;

/**
 * Row showing the order type label and a detail line derived from store hours. The detail is drawn
 * in the highlight color when StoreHoursHelper.isClosedForOrderType returns true.
 */
public class PickupTypeSelectorRadioButton extends ConstraintLayout {

    private PromoItemBinding binding;
    // Set only by PickupTypeSelectorRadioButton_ViewBinding; this class uses binding.
    TextView pickupTypeLabel;
    TextView hoursLabel;

    public PickupTypeSelectorRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickupTypeSelectorRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateBinding();
    }

    // region private methods

    private void inflateBinding() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        binding = PromoItemBinding.inflate(inflater, this, true);
    }

    private void setPickupTypeLabel(@NonNull OrderType orderType) {
        // Order types other than these three leave the previous label text in place.
        switch (orderType) {
            case PICKUP:
                binding.promoSubtitle.setText(StringIds2.pickupLabel);
                break;
            case DRIVE_THRU:
                binding.promoSubtitle.setText(StringIds2.driveThruLabel);
                break;
            case CURBSIDE:
                binding.promoSubtitle.setText(StringIds2.curbsideLabel);
                break;
        }
    }

    // endregion

    // region public methods

    public void updatePickupType(Store store, OrderType orderType) {


        @ColorRes int textColorResourceId;
        // Instant.now() is read separately for the color and for the detail text, so the two
        // use slightly different instants.
        if (StoreHoursHelper.isClosedForOrderType(
                store, orderType,
                Instant.now())) {
            textColorResourceId = StringIds.textHighlighted;
        }
        else {
            textColorResourceId = StringIds.textRegular;
        }

        String titleText = AppContext.getFormattedString(
                StringIds2.pickupTypeDetailFormat,
                StoreHoursHelper.getOrderAvailabilityLabel(
                        store, orderType,
                        Instant.now()));

        // Label, detail text and color are all set on every call, so the row reflects only the
        // latest store and order type.
        setPickupTypeLabel(orderType);
        binding.promoTitle.setText(titleText);
        binding.promoTitle.setTextColor(ContextCompat.getColor(getContext(), textColorResourceId));
    }

    // endregion
}
