/*
 * Binds a RelativeLayout holding five text views, a delivery container with a header, and address
 * text views for two lines, city, state and zip code. bind looks up each child in order and stops
 * at the first missing one, throwing with its resource name. Otherwise it builds the binding,
 * using the cast root for both rootLayout and innerLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

/**
 * Binds a layout of text views. It has no inflate method, so it only binds an existing tree
 * whose root is a RelativeLayout.
 */
public final class TextGridBinding implements ViewBinding {
    /**
     * Same object as innerLayout, since bind passes the one cast root for both.
     */
    private final RelativeLayout rootLayout;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    /**
     * Not a separate child: bind sets this field to the root itself.
     */
    public final RelativeLayout innerLayout;

    public final TextView fourthText;

    public final TextView fifthText;

    /**
     * bind checks that this container exists but not that the address views are inside it, since
     * every lookup starts from the root.
     */
    public final LinearLayout deliveryContainer;

    public final TextView deliveryHeader;

    public final TextView addressLine1;

    public final TextView addressLine2;

    public final TextView city;

    public final TextView state;

    public final TextView zipCode;

    private TextGridBinding(RelativeLayout rootLayout, TextView firstText, TextView secondText,
                            TextView thirdText, RelativeLayout innerLayout, TextView fourthText,
                            TextView fifthText, LinearLayout deliveryContainer,
                            TextView deliveryHeader, TextView addressLine1, TextView addressLine2,
                            TextView city, TextView state, TextView zipCode) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.innerLayout = innerLayout;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.deliveryContainer = deliveryContainer;
        this.deliveryHeader = deliveryHeader;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TextGridBinding bind(@NonNull View rootView) {
        // Holds the current lookup's ID; when a break leaves the block, it names the missing view.
        int id;
        // Any failed lookup breaks out of this labeled block to the shared throw; only a full run
        // of lookups reaches the return.
        missingId: {
            id = ResourceIds.gridFirstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ResourceIds.gridSecondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = ResourceIds.gridThirdText;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // The root layout is also exposed as the inner layout
            RelativeLayout innerLayout = (RelativeLayout) rootView;

            // The cast to innerLayout happens just above, so a root that is not a RelativeLayout
            // fails before these later lookups run.
            id = ResourceIds.gridFourthText;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = ResourceIds.gridFifthText;
            TextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            id = ResourceIds.deliveryContainer;
            LinearLayout deliveryContainer = ViewBindings.findChildViewById(rootView, id);
            if (deliveryContainer == null) {
                break missingId;
            }

            id = ResourceIds.deliveryHeader;
            TextView deliveryHeader = ViewBindings.findChildViewById(rootView, id);
            if (deliveryHeader == null) {
                break missingId;
            }

            // The address lookups run after deliveryContainer and deliveryHeader, so a missing
            // container is reported before any address field.
            id = ResourceIds.addressLine1;
            TextView addressLine1 = ViewBindings.findChildViewById(rootView, id);
            if (addressLine1 == null) {
                break missingId;
            }

            id = ResourceIds.addressLine2;
            TextView addressLine2 = ViewBindings.findChildViewById(rootView, id);
            if (addressLine2 == null) {
                break missingId;
            }

            id = ResourceIds.city;
            TextView city = ViewBindings.findChildViewById(rootView, id);
            if (city == null) {
                break missingId;
            }

            id = ResourceIds.state;
            TextView state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }

            id = ResourceIds.zipCode;
            TextView zipCode = ViewBindings.findChildViewById(rootView, id);
            if (zipCode == null) {
                break missingId;
            }

            // innerLayout is passed twice, as rootLayout and as innerLayout, so getRoot() and
            // innerLayout return the same view.
            return new TextGridBinding(innerLayout, firstText, secondText, thirdText,
                    innerLayout, fourthText, fifthText, deliveryContainer, deliveryHeader, addressLine1,
                    addressLine2, city, state, zipCode);
        }
        // Example: if all views are present except the zip code, id is ResourceIds.zipCode, the
        // last lookup, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
