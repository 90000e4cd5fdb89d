/*
 * Shared set-up for the quick reorder tests. memberWithFave signs a member in and saves one fave
 * through OrderingService, blocking on each call. open builds the screen and waits for its first
 * child fragment. After that, root finds the root fragment by tag and child finds the fragment in
 * its container. Tests call memberWithFave before open so the screen loads with the fave already
 * saved.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.FreakyFastOrder.FreakyFastOrderActivity;

import android.widget.Spinner;

import java.util.Collections;

import org.robolectric.Robolectric;

import app.network.OrderingService;
import rewards.Member;

/** Test set-up: a signed-in member with one fave (two of item 101 at store 1001), and the quick reorder screen. */
final class QuickReorder {

    /**
     * Each blockingFirst waits for the service's first result, so the fave exists on return; it is
     * two of menu item 101 with no options, named Lunch, at store 1001.
     */
    static Customer memberWithFave() {
        Customer customer = Member.signIn();
        OrderingService service = OrderingService.getInstance();
        Store store = service.getRestaurantById("1001").blockingFirst();
        OrderItem item = new OrderItem.Builder().menuItemId("101").quantity(2).selectedOptions(Collections.emptyList()).build();
        service.saveFavorites(customer, Collections.singletonList(item), "Lunch", store).blockingFirst();
        return customer;
    }

    /** Opens the screen and waits until a tab's child screen is shown. */
    static FreakyFastOrderActivity open() throws InterruptedException {
        // setup() drives the activity through create, start and resume; the tab's child fragment
        // is added later, so await polls until child returns non-null.
        FreakyFastOrderActivity activity = Robolectric.buildActivity(FreakyFastOrderActivity.class).setup().get();
        Member.await(() -> child(activity) != null);
        return activity;
    }

    /** Picks the second entry of the date spinner, then of its time spinner, as a user would. */
    static void chooseSlot(Spinner date, Spinner time) throws InterruptedException {
        // The date spinner fills asynchronously; selecting index 1 before it has two entries would
        // not pick the second date.
        Member.await(() -> date.getCount() > 1);
        date.setSelection(1);
        // The time entries are awaited only after a date is chosen, the same order a user follows.
        Member.await(() -> time.getCount() > 1);
        time.setSelection(1);
        Member.await(() -> time.getSelectedItem() != null);
    }

    static FreakyFastOrderRootFragment root(FreakyFastOrderActivity activity) {
        // Finds the root fragment by its tag in the activity's fragment manager; the lookup gives
        // null until the activity has added it.
        return (FreakyFastOrderRootFragment) activity.getSupportFragmentManager().findFragmentByTag("FFO_ROOT_FRAGMENT_TAG");
    }

    static OrderFragment child(FreakyFastOrderActivity activity) {
        // The shown tab screen is whatever fragment sits in the root's fragmentContainer; this
        // returns null until one has been added, which open relies on.
        return (OrderFragment) root(activity).getChildFragmentManager().findFragmentById(com.jimmyjohns.R.id.fragmentContainer);
    }
}
