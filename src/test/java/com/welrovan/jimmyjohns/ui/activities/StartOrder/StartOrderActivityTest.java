/*
 * Drives the start-order screen in Robolectric the way a user would: it taps the real views of its
 * fragments and dialogs, then reads the outcome from the shared session. Each test opens the
 * screen through start, which runs the production launcher and builds the activity from the intent
 * that launcher fired. Tests then wait with await while the asynchronous screens appear. The
 * helpers chain together: pickup types a zip search, chooseStore taps a row in the resulting list,
 * and the service-type dialog is confirmed until the activity finishes. The session and the
 * default time zone are process-wide, so restoreZone resets both after every test.
 */
package com.welrovan.jimmyjohns.ui.activities.StartOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter.EntryPoint;
import com.welrovan.jimmyjohns.ui.fragments.SelectStore.SelectStoreFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.Flags;
import app.address2.EnterDeliveryAddressFragment;
import app.home.HomeFragment;
import app.network.OrderingService;
import app.pickup.PickupLocationFragment;
import app.resources.ResourceIds;
import app.session.SessionManager;
import app.settings.AccountScreens;
import rewards.Member;
import storelocator.StoreLocatorPermissionTest;

/**
 * Pickup search by zip, by the device's location (after the permission prompt) or a
 * delivery address (with suggestions), the store list from the backend, the service type of a store with two, then the order starts there and the menu opens;
 * started from a fave or a reward, the order holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartOrderActivityTest {

    /**
     * Polls the condition and runs queued main-looper work between checks. It tries at most 300
     * rounds with a 20 ms sleep each, so about 6 seconds of wall time plus the work itself. If the
     * condition never became true, the final assertion fails the test instead of returning
     * quietly.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * JUnit builds a new instance for each test, so this captures the default zone before start
     * moves it to UTC-6 for this test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * Runs after each test. The default time zone and the session singleton outlive a test
     * instance, so a zone, signed-in member, order or store left behind would carry into the next
     * test.
     */
    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        SessionManager.getInstance().logout();
        SessionManager.getInstance().clearOrderAndStore();
    }

    /**
     * Starts the screen with neither a fave nor a reward, through the plain startOrder path.
     */
    static StartOrderActivity start(OrderType type) {
        return start(type, null, null);
    }

    static StartOrderActivity start(OrderType type, Fave fave, Reward reward) {
        // The device is where the stores are (UTC-6): the app asks for their hours from its own date.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-06:00"));
        server.BackendServer.shared();
        // A throwaway plain activity acts as the caller so the static starter methods run
        // unchanged. The intent they fire is read back below instead of building one by hand, so
        // the extras match what the app sends.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // If both a fave and a reward are given, the fave wins. The fave path enters from CART,
        // while the reward and plain paths enter from MENU.
        if (fave != null) {
            StartOrderActivity.startOrderWithFave(from, type, EntryPoint.CART, fave);
        } else if (reward != null) {
            StartOrderActivity.startOrderWithReward(from, type, EntryPoint.MENU, reward);
        } else {
            StartOrderActivity.startOrder(from, type, EntryPoint.MENU);
        }
        // getNextStartedActivity consumes the queued intent, so each call of start relies on the
        // launcher having just started this screen.
        StartOrderActivity activity = Robolectric.buildActivity(StartOrderActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Runs the work posted during setup, such as the first fragment transaction, so current
        // finds a fragment right away.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the fragment now in the container. Callers cast it, so a different screen there
     * fails the test with a cast error.
     */
    static Fragment current(StartOrderActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
    }

    @Test
    public void pickupSearchThenStoreAndServiceTypeStartsOrderAndOpensMenu() throws InterruptedException {
        StartOrderActivity activity = start(OrderType.PICKUP);
        // The nearest store (Green Street) takes pickup and drive-thru: the service type dialog asks.
        pickup(activity, "1002", R.id.driveThruButton);
        // This is the intent fired once the order started, and its tab extra must say the main
        // screen opens on the menu.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainTabPresenter.TabType.MENU, next.getSerializableExtra("EXTRA_START_TAB_TYPE"));
        assertEquals("1002", SessionManager.getInstance().getStore().getId());
        // The drive-thru choice in the dialog replaces the PICKUP type the screen was started
        // with.
        assertEquals(OrderType.DRIVE_THRU, SessionManager.getInstance().getOrder().getOrderType());
    }

    @Test
    public void guestDeliveryAddressFindsTheStoreThatDeliversAndStartsTheOrderThere() throws InterruptedException {
        StartOrderActivity activity = start(OrderType.DELIVERY);
        EnterDeliveryAddressFragment delivery = (EnterDeliveryAddressFragment) current(activity);
        delivery.getBinding().newAddressLayout.performClick();
        delivery.getBinding().addressInput.setText("600 E Green St");
        // The typed street brings suggestions from the places stand-in over the geocoding service.
        await(() -> delivery.getBinding().addressInput.getAdapter().getCount() > 0);
        delivery.getBinding().cityField.setText("Champaign");
        delivery.getBinding().zipField.setText("61820");
        delivery.getBinding().submitButton.performClick();

        // Two stores deliver there: the list asks, and the order starts at the chosen one for that address.
        chooseStore(activity, "1001");
        // The screen finishes once the order has started, so finishing is the signal that the
        // session can be read.
        await(activity::isFinishing);
        assertEquals("1001", SessionManager.getInstance().getStore().getId());
        assertEquals(OrderType.DELIVERY, SessionManager.getInstance().getOrder().getOrderType());
        // The street typed into addressInput becomes address1 of the order's delivery address,
        // even though city and zip are entered in separate fields.
        assertEquals("600 E Green St", SessionManager.getInstance().getOrder().getDeliveryAddress().getAddress().getAddress1());
    }

    @Test
    public void memberDeliversToTheSavedAddress() throws InterruptedException {
        // The ordering API keeps the address of a delivered order.
        AccountScreens.order(Member.signIn(), new DeliveryAddress.Builder().address(new Address.Builder().address1("600 E Green St")
                .address2("").city("Champaign").state("IL").zipCode("61820").crossStreet("").build()).build(), new Cash());
        // Drops the order and store left by the earlier order while the member stays signed in, so
        // the screen starts empty and has to find the saved address itself.
        SessionManager.getInstance().clearOrderAndStore();

        StartOrderActivity activity = start(OrderType.DELIVERY);
        EnterDeliveryAddressFragment delivery = (EnterDeliveryAddressFragment) current(activity);
        // The saved address arrives asynchronously; once its text shows, submitting needs no
        // typing.
        await(() -> delivery.getBinding().singleAddressText.getText().length() > 0);
        delivery.getBinding().submitButton.performClick();
        chooseStore(activity, "1001");
        await(activity::isFinishing);
        DeliveryAddress used = SessionManager.getInstance().getOrder().getDeliveryAddress();
        assertEquals("600 E Green St", used.getAddress().getAddress1());
        // A non-empty id shows the order carries the address saved on the account rather than a
        // newly typed one.
        assertFalse(used.getId().isEmpty());
    }

    @Test
    public void pickupByTheDeviceLocationListsTheNearestStoresAfterThePrompt() throws InterruptedException {
        // The device stands at Green Street; Main Street is next, Lincoln Square in Urbana farthest.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.1103);
        here.setLongitude(-88.23);
        // Robolectric's location manager returns this fix to anything that asks for the last known
        // GPS location.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        StartOrderActivity activity = start(OrderType.PICKUP);
        PickupLocationFragment pickup = (PickupLocationFragment) current(activity);
        pickup.getBinding().submitButton.performClick();
        // The location permission prompt is answered through the pickup presenter before any store
        // search by location can run.
        StoreLocatorPermissionTest.answerThePrompt(activity, pickup.getPresenter());

        List<String> ids = new ArrayList<>();
        // The list is rebuilt from scratch on every poll, so a half-filled list from an earlier
        // round cannot leave duplicates. Rows that are not stores are skipped, and polling stops
        // at the first round that finds any store.
        await(() -> {
            ids.clear();
            if (current(activity) instanceof SelectStoreFragment && current(activity).getView() != null) {
                ListView list = ((SelectStoreFragment) current(activity)).getBinding().listView;
                for (int i = 0; i < list.getCount(); i++) {
                    if (list.getItemAtPosition(i) instanceof Store) {
                        ids.add(((Store) list.getItemAtPosition(i)).getId());
                    }
                }
            }
            return !ids.isEmpty();
        });
        // The order of ids must follow distance from the device, nearest first.
        assertEquals(Arrays.asList("1002", "1001", "1003"), ids);
    }

    @Test
    public void aMembersStoreRowSaysRewardsAreAvailableWhenNoRewardIsApplied() throws InterruptedException {
        Member.signIn();
        assertStoreRowSaysRewardsAreAvailable(start(OrderType.PICKUP));
    }

    @Test
    public void aMembersStoreRowStillSaysRewardsAreAvailableAfterHomeRefreshedTheMember() throws InterruptedException {
        // The experiment flag, which decides for members whose programme is unknown, is off.
        Flags.serve("rewards_program", false);
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-06:00"));
            Customer signedIn = Member.signIn();
            // Touch mode is set before the main activity is built so its window starts in it,
            // which the assertion below confirms.
            InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            assertTrue(main.getWindow().getDecorView().isInTouchMode());
            // Home refreshes the member from the ordering API, then its Pickup button starts the order.
            await(() -> SessionManager.getInstance().getCustomer() != signedIn);
            ((HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).getBinding().thirdButton.performClick();
            // The start-order screen is built from the intent the Pickup button fired, so it gets
            // the same extras it would get in the app.
            StartOrderActivity activity = Robolectric.buildActivity(StartOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertStoreRowSaysRewardsAreAvailable(activity);
        } finally {
            Flags.serve("rewards_program", true);
        }
    }

    /**
     * Shared by both member tests. It runs a zip search, then checks that the first inline row
     * text in the store list reads the rewards-available label and is visible.
     */
    private static void assertStoreRowSaysRewardsAreAvailable(StartOrderActivity activity) throws InterruptedException {
        PickupLocationFragment pickup = (PickupLocationFragment) current(activity);
        // As in pickup, the zip goes into phoneInput and cancelButton submits the search.
        pickup.getBinding().phoneInput.setText("61820");
        pickup.getBinding().cancelButton.performClick();
        // The fragment, its view and the list rows all arrive asynchronously, so the wait lasts
        // until a row's inline text view exists.
        await(() -> current(activity) instanceof SelectStoreFragment && current(activity).getView() != null
                && ((SelectStoreFragment) current(activity)).getBinding().listView.findViewById(ResourceIds.inlineRowText) != null);
        View rewards = ((SelectStoreFragment) current(activity)).getBinding().listView.findViewById(ResourceIds.inlineRowText);
        assertEquals(activity.getString(R.string.rewardsAvailableLabel), ((TextView) rewards).getText().toString());
        // isShown holds only if the text view and every ancestor are visible.
        assertTrue(rewards.isShown());
    }

    /** Taps the row of the store in the store list once it shows. */
    private static void chooseStore(StartOrderActivity activity, String id) throws InterruptedException {
        await(() -> current(activity) instanceof SelectStoreFragment && current(activity).getView() != null);
        ListView list = ((SelectStoreFragment) current(activity)).getBinding().listView;
        // Every row whose store id matches is tapped through the shadow list. If none matches,
        // nothing is tapped and the caller's next wait fails.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Store && ((Store) list.getItemAtPosition(i)).getId().equals(id)) {
                shadowOf(list).performItemClick(i);
            }
        }
    }

    /** Pickup by zip at the store, which takes two service types: the dialog asks, the button picks one. */
    private static void pickup(StartOrderActivity activity, String storeId, int typeButton) throws InterruptedException {
        PickupLocationFragment pickup = (PickupLocationFragment) current(activity);
        pickup.getBinding().phoneInput.setText("61820");
        pickup.getBinding().cancelButton.performClick();
        chooseStore(activity, storeId);
        // The service-type dialog is found by its tag, and it appears only after the row tap has
        // been handled.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("PICKUP_TYPE_SELECTOR_DIALOG_TAG") != null);
        DialogFragment type = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PICKUP_TYPE_SELECTOR_DIALOG_TAG");
        type.getDialog().findViewById(typeButton).performClick();
        // The chosen type takes effect only on confirm, after which the screen finishes once the
        // order has started.
        type.getDialog().findViewById(R.id.confirmButton).performClick();
        await(activity::isFinishing);
    }

    @Test
    public void aFaveOrARewardCarriedInStartsTheOrderWithIt() throws InterruptedException {
        Member.signIn();
        Customer customer = Member.order();
        OrderingService service = OrderingService.getInstance();
        // Saves the member's items as a fave named Lunch at store 1001, then reads the first fave
        // basket back. blockingFirst makes each call complete before the next line runs.
        service.saveFavorites(customer, AccountScreens.items(), "Lunch", service.getRestaurantById("1001").blockingFirst()).blockingFirst();
        Fave fave = service.getFaveBaskets(customer).blockingFirst().get(0);
        // Clears what the earlier order left so the new order is filled only from the fave.
        SessionManager.getInstance().clearOrderAndStore();

        // From a fave (the bag's faves): the order holds the fave's items and the bag opens.
        StartOrderActivity activity = start(OrderType.PICKUP, fave, null);
        pickup(activity, "1001", R.id.pickupButton);
        // Starting from a fave opens checkout instead of the main screen.
        assertEquals(CheckoutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("101", SessionManager.getInstance().getOrder().getOrderItems().get(0).getMenuItemId());

        // From a claimed reward (rewards tab): the order starts with the reward applied and the menu opens.
        customer = service.purchaseReward(customer, Collections.min(customer.getRewardsInfo().getCatalog(),
                (a, b) -> a.getPointsCost() - b.getPointsCost())).blockingFirst();
        // The reward claimed above is the cheapest in the catalog: the points-cost comparator
        // picks the 100-point entry over a 200-point one. The session gets the returned customer
        // so the claimed reward is present when the screen starts.
        SessionManager.getInstance().setCustomer(customer);
        Reward reward = customer.getRewardsInfo().getRewards().get(0);
        StartOrderActivity rewarded = start(OrderType.PICKUP, null, reward);
        pickup(rewarded, "1001", R.id.pickupButton);
        assertEquals(MainTabPresenter.TabType.MENU, shadowOf(rewarded).getNextStartedActivity().getSerializableExtra("EXTRA_START_TAB_TYPE"));
        // The applied reward on the session order must be the one carried in.
        assertEquals(reward.getId(), SessionManager.getInstance().getOrder().getAppliedRewardInfo().getRewardId());
    }
}
