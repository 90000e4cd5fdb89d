/*
 * Connects CartFragment's annotated fields to views in the inflated layout and routes taps on the
 * checkout and add-more-food buttons to the fragment's handler methods. The constructor finds each
 * view by id through the Utils helpers, which fail when a view is absent or of the wrong type.
 * unbind reverses the work by nulling every bound field and removing both click listeners. unbind
 * can run only once, because a second call finds target already null and throws.
 */
package com.welrovan.jimmyjohns.ui.screens.Cart;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class CartFragment_ViewBinding implements Unbinder {

    private CartFragment target;

    public @UiThread
    CartFragment_ViewBinding(CartFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btnAddMoreFood, "field 'btnAddMoreFood' and method 'btnAddMoreFood'");
        target.btnAddMoreFood = Utils.castView(view, R.id.btnAddMoreFood, "field 'btnAddMoreFood'", StarButton.class);
        // Kept so unbind can remove the listener after the fragment's own field has been nulled.
        btnAddMoreFoodView = view;
        // ButterKnife's debouncing listener ignores further taps that arrive right after one tap,
        // before it resets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnAddMoreFood();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCheckout, "field 'btnCheckout' and method 'btnCheckout'");
        target.btnCheckout = Utils.castView(view, R.id.btnCheckout, "field 'btnCheckout'", StarButton.class);
        btnCheckoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnCheckout();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.buttonContainer = Utils.findRequiredView(source, R.id.buttonContainer, "field 'buttonContainer'");
    }

    @Override
    public void unbind() {
        CartFragment target = this.target;
        // Guards against a second unbind, since the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.btnAddMoreFood = null;
        target.btnCheckout = null;
        target.progressBar = null;
        target.rootView = null;
        target.buttonContainer = null;

        // Removing the listeners stops them from calling into a fragment whose views are gone.
        btnAddMoreFoodView.setOnClickListener(null);
        btnAddMoreFoodView = null;
        btnCheckoutView.setOnClickListener(null);
        btnCheckoutView = null;
    }

    private View btnAddMoreFoodView;
    private View btnCheckoutView;
}
