/*
 * Builds CheckoutActivity under Robolectric once for each value of its screen extra and checks
 * which fragment fills the binding's container: CART must give CartFragment and FFO_REVIEW must
 * give ReviewOrderFragment.
 */
package com.welrovan.jimmyjohns.ui.activities.Checkout;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.checkout.ReviewOrderFragment;
import app.order.bag.CartFragment;
import app.resources.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The checkout host opens on the bag, or straight on review for FFO_REVIEW. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

    private static Fragment shown(CheckoutActivity.Screen screen) {
        // AppContext gets the Robolectric application before the activity is built. Each call of
        // shown builds a fresh activity, so the two assertions share no state.
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class)
                .putExtra("extra_checkout_screen", screen);
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        // Runs posted main-looper work so that an asynchronously committed fragment transaction
        // has landed; without it findFragmentById could return null and instanceof would fail.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(activity.getBinding().container.getId());
    }

    @Test
    public void startsOnBagOrOnReview() {
        assertTrue(shown(CheckoutActivity.Screen.CART) instanceof CartFragment);
        assertTrue(shown(CheckoutActivity.Screen.FFO_REVIEW) instanceof ReviewOrderFragment);
    }
}
