/*
 * Connects CustomerCreditCardFragment's @BindView fields and its pickup click handler to the views
 * of an inflated layout, and undoes this in unbind. The constructor runs on the UI thread once the
 * fragment's view exists; unbind may be called only once, and afterwards the fragment holds no
 * references to those views.
 */
package com.welrovan.jimmyjohns.ui.screens.CustomerCreditCard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class CustomerCreditCardFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CustomerCreditCardFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view it was attached to.
     */
    private View pickupView;

    @UiThread
    public CustomerCreditCardFragment_ViewBinding(final CustomerCreditCardFragment target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted text names the field in that exception's message.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.emptyStateContainer = Utils.findRequiredViewAsType(view, R.id.emptyStateContainer, "field 'emptyStateContainer'", LinearLayout.class);
        target.emptyStateHeaderMessage = Utils.findRequiredViewAsType(view, R.id.emptyStateHeaderMessage, "field 'emptyStateHeaderMessage'", TextView.class);
        target.emptyStateDescription = Utils.findRequiredViewAsType(view, R.id.emptyStateDescription, "field 'emptyStateDescription'", TextView.class);
        target.emptyStateButtonContainer = Utils.findRequiredViewAsType(view, R.id.emptyStateButtonContainer, "field 'emptyStateButtonContainer'", LinearLayout.class);

        // The pickup view is fetched as a plain View first so the same reference can be cast into
        // the field and also receive the click listener.
        View view2 = Utils.findRequiredView(view, R.id.rightStarButton, "field 'pickupButton' and method 'onPickupButtonClicked'");
        target.pickupButton = Utils.castView(view2, R.id.rightStarButton, "field 'pickupButton'", StarButton.class);
        pickupView = view2;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // rapid double tap calls onPickupButtonClicked once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPickupButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerCreditCardFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding destroyed views after its view is
        // torn down.
        target.recyclerView = null;
        target.progressBar = null;
        target.emptyStateContainer = null;
        target.emptyStateHeaderMessage = null;
        target.emptyStateDescription = null;
        target.emptyStateButtonContainer = null;
        target.pickupButton = null;
        // Removing the listener drops the anonymous listener's reference to the fragment.
        pickupView.setOnClickListener(null);
        pickupView = null;

    }
}
