/*
 * Hosts the checkout fragments under a toolbar, and the start extra decides whether the container
 * begins with the bag or with the order review. The activity has no presenter of its own.
 */
package com.welrovan.jimmyjohns.ui.activities.Checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;

import activities.BaseActivity;

import app.binding.ToolbarLayoutBinding;
import app.checkout.ReviewOrderFragment;
import app.order.bag.CartFragment;

/** Checkout host: the bag first, which pushes review and pay into the same container. */
public class CheckoutActivity extends BaseActivity<ToolbarLayoutBinding, Object> {

    private static final String EXTRA_SCREEN = "extra_checkout_screen";

    /**
     * Set in onCreate; getToolbar returns null before that.
     */
    Toolbar toolbar;

    public enum Screen { CART, FFO_REVIEW }

    public static void start(Context context, Screen screen) {
        context.startActivity(new Intent(context, CheckoutActivity.class).putExtra(EXTRA_SCREEN, screen));
    }

    @Override
    public Object createPresenter(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public ToolbarLayoutBinding createBinding(LayoutInflater inflater) {
        return ToolbarLayoutBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = getBinding().toolbar;
        setSupportActionBar(toolbar);
        // On recreation the fragment manager restores the fragments itself, so adding one again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            // Any value other than FFO_REVIEW, a missing extra included, starts with the cart.
            boolean review = getIntent().getSerializableExtra(EXTRA_SCREEN) == Screen.FFO_REVIEW;
            getSupportFragmentManager().beginTransaction()
                    .replace(getBinding().container.getId(), review ? new ReviewOrderFragment() : new CartFragment())
                    .commit();
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }
}
