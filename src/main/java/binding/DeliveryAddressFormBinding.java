/*
 * View binding for the delivery address layout. inflate creates the tree, and the constructor
 * looks up each child once into public final fields that the screen reads directly. The loading
 * overlay is held through the small Loading class rather than a nested binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.utils.verifiededittext.ClearableVerifiedEditText;

/**
 * Binds the delivery address screen (delivery_address_form): the saved-address and new-address
 * choices, the address fields, the store and submit buttons and the loading indicator.
 */
public final class DeliveryAddressFormBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as FrameLayout.
     */
    private final FrameLayout root;
    public final ScrollView scrollView;
    public final LinearLayout savedAddressLayout;
    public final View savedAddressSelector;
    public final Spinner savedAddressSpinner;
    public final TextView singleAddressText;
    public final View divider;
    public final LinearLayout newAddressLayout;
    public final View newAddressSelector;
    public final AutoCompleteTextView addressInput;
    public final View clearAddressButton;
    public final ClearableVerifiedEditText address2Field;
    public final ClearableVerifiedEditText cityField;
    public final ClearableVerifiedEditText zipField;
    public final ClearableVerifiedEditText instructionsField;
    public final Button locationButton;
    public final Button submitButton;
    public final Loading loadingLayout;

    /** The loading overlay and its indicator. */
    public static final class Loading {
        public final View progressIndicator;

        /**
         * Package-private, so only classes in this package build a Loading.
         */
        Loading(View progressIndicator) {
            this.progressIndicator = progressIndicator;
        }
    }

    private DeliveryAddressFormBinding(FrameLayout root) {
        this.root = root;
        // Each lookup searches the whole tree below root; an absent id leaves its field null.
        scrollView = root.findViewById(R.id.scrollView);
        savedAddressLayout = root.findViewById(R.id.savedAddressLayout);
        savedAddressSelector = root.findViewById(R.id.savedAddressSelector);
        savedAddressSpinner = root.findViewById(R.id.savedAddressSpinner);
        singleAddressText = root.findViewById(R.id.singleAddressText);
        // The field name differs from the id: divider holds addressDivider.
        divider = root.findViewById(R.id.addressDivider);
        newAddressLayout = root.findViewById(R.id.newAddressLayout);
        newAddressSelector = root.findViewById(R.id.newAddressSelector);
        addressInput = root.findViewById(R.id.addressInput);
        clearAddressButton = root.findViewById(R.id.clearAddressButton);
        address2Field = root.findViewById(R.id.address2Field);
        cityField = root.findViewById(R.id.cityField);
        zipField = root.findViewById(R.id.zipField);
        instructionsField = root.findViewById(R.id.instructionsField);
        locationButton = root.findViewById(R.id.locationButton);
        submitButton = root.findViewById(R.id.submitButton);
        // progressIndicator is found from the form's root, not from a loading subtree, and the
        // holder keeps no reference to the overlay's own root.
        loadingLayout = new Loading(root.findViewById(R.id.progressIndicator));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static DeliveryAddressFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's root view; attachToParent adds it afterwards and
        // then needs a non-null parent.
        View view = inflater.inflate(R.layout.delivery_address_form, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Throws ClassCastException unless the layout's root is a FrameLayout.
        return new DeliveryAddressFormBinding((FrameLayout) view);
    }
}
