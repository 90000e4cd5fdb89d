/*
 * Binds the service type dialog: a LinearLayout root, three pickup type buttons and a confirm
 * button, all found by id in bind. inflate builds the layout with no parent and hands it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.PickupTypeSelectorRadioButton;

/**
 * Binds the service type dialog: one button per pickup type and the confirm button.
 */
public final class ServiceTypeBinding implements ViewBinding {
    private final LinearLayout root;

    public final PickupTypeSelectorRadioButton pickupButton;

    public final PickupTypeSelectorRadioButton curbsideButton;

    public final PickupTypeSelectorRadioButton driveThruButton;

    public final Button confirmButton;

    private ServiceTypeBinding(LinearLayout root, PickupTypeSelectorRadioButton pickupButton,
            PickupTypeSelectorRadioButton curbsideButton, PickupTypeSelectorRadioButton driveThruButton,
            Button confirmButton) {
        this.root = root;
        this.pickupButton = pickupButton;
        this.curbsideButton = curbsideButton;
        this.driveThruButton = driveThruButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ServiceTypeBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout params are not applied until the caller attaches it.
        return bind(inflater.inflate(R.layout.service_type, null, false));
    }

    public static ServiceTypeBinding bind(View view) {
        // No lookup is checked, so an id the layout lacks leaves its field null. A view of another
        // type fails the cast implied by the constructor's parameter type.
        return new ServiceTypeBinding((LinearLayout) view, view.findViewById(R.id.pickupButton),
                view.findViewById(R.id.curbsideButton), view.findViewById(R.id.driveThruButton),
                view.findViewById(R.id.confirmButton));
    }
}
