/*
 * Exercises the store-finder tab of the main screen against the backend server under Robolectric.
 * openFinderAt grants location permissions and sets a last known GPS fix before the activity
 * exists, so the fix is in place whenever the finder asks for it. It then starts the main screen
 * on the finder tab through MainTabActivity.startOnTab and builds the activity from the intent
 * that call fired. clearTheOrder empties the session's order and store after each test, since the
 * first test leaves both set.
 */
package storelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.session.SessionManager;
import app.settings.AccountScreens;
import menu2.MenuFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The store-finder tab of the main screen lists the stores near the device from the backend; a store's card starts an order there. */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorFragmentTest {

    @After
    public void clearTheOrder() {
        SessionManager.getInstance().clearOrderAndStore();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of a looper drain plus a 20 ms sleep bound the wait at roughly six
        // seconds. The final assert turns a timeout into a failure, instead of letting later
        // lookups fail on views that are not ready.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The device, with location allowed, stands at the given place; the main screen opens on the store-finder tab. */
    private static MainTabActivity openFinderAt(double latitude, double longitude) {
        server.BackendServer.shared();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // startOnTab needs an activity to start from. This plain activity only serves to capture
        // the intent it fires.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainTabActivity.startOnTab(from, MainTabPresenter.TabType.FIND_A_JJ);
        // visible() attaches the activity's window, so its views are laid out and can be clicked
        // and measured.
        return Robolectric.buildActivity(MainTabActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
    }

    @Test
    public void findTabListsNearbyStoresAndTheCardStartsAnOrder() throws InterruptedException {
        MainTabActivity main = openFinderAt(40.1106, -88.2073);

        ViewGroup[] stores = new ViewGroup[1];
        // The list view may not exist until the tab is added, so the lookup is repeated inside the
        // wait rather than done once. The one-element array lets the lambda hand back the view it
        // found.
        await(() -> (stores[0] = main.findViewById(R.id.store_locator_list)) != null && stores[0].getChildCount() > 0);
        assertTrue(((TextView) stores[0].getChildAt(0)).getText().toString().startsWith("Lincoln Square"));

        // Main Street (open all day) takes pickup and curbside: its card asks which, then the order starts there.
        View mainStreet = null;
        // The loop keeps the last row whose text starts with the wanted store name.
        for (int i = 0; i < stores[0].getChildCount(); i++) {
            if (((TextView) stores[0].getChildAt(i)).getText().toString().startsWith("Main Street")) {
                mainStreet = stores[0].getChildAt(i);
            }
        }
        mainStreet.performClick();
        View card = main.findViewById(R.id.storeInfoWindowView);
        await(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("100 Main St", ((TextView) card.findViewById(R.id.rewards_title_text)).getText().toString());
        StarButton pickup = card.findViewById(R.id.second_button);
        assertEquals("Pickup", pickup.getText());
        pickup.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing pickup opens a dialog fragment found by tag. Curbside is picked there and
        // confirmed, which is why the order type must end up as CURBSIDE.
        DialogFragment type = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PICKUP_TYPE_SELECTOR_DIALOG_TAG");
        type.getDialog().findViewById(R.id.curbsideButton).performClick();
        type.getDialog().findViewById(R.id.confirmButton).performClick();
        // The order has started once the container holds the menu; only then are the session's
        // store and order type read.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MenuFragment);
        assertEquals("1001", SessionManager.getInstance().getStore().getId());
        assertEquals(OrderType.CURBSIDE, SessionManager.getInstance().getOrder().getOrderType());
    }

    /** Without location permission, a zip code typed into the search field lists the stores near it. */
    @Test
    public void searchByZipListsTheStoresNearIt() throws InterruptedException {
        // No permission is granted and no location is set here, so the list stays empty until a
        // search is made.
        server.BackendServer.shared();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainTabActivity.startOnTab(from, MainTabPresenter.TabType.FIND_A_JJ);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup stores = main.findViewById(R.id.store_locator_list);
        assertEquals(0, stores.getChildCount());

        EditText search = main.findViewById(R.id.store_locator_search);
        search.setText("61801");
        // onEditorAction with IME_ACTION_SEARCH submits the typed zip code, as the keyboard's
        // search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> stores.getChildCount() == 3);
        assertTrue(((TextView) stores.getChildAt(0)).getText().toString().startsWith("Lincoln Square"));
    }

    /** Switched to from another tab, the store finder names its own title in the bar. */
    @Test
    public void theBarNamesTheFinderTab() {
        server.BackendServer.shared();
        // Touch mode is set before the activity is built, so the navigation item is already in
        // touch mode when it is clicked, as the assertion below confirms.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.nav_find_a_jj).isInTouchMode());
        main.findViewById(R.id.nav_find_a_jj).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Find a store", main.getSupportActionBar().getTitle().toString());
    }

    /** The open card keeps its taps, and the last row scrolls out above it and is tapped (on the default screen, text measured as drawn). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLastRowScrollsOutAboveTheOpenCard() throws InterruptedException {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainTabActivity main = openFinderAt(40.1164, -88.2434);
        ViewGroup[] stores = new ViewGroup[1];
        await(() -> (stores[0] = main.findViewById(R.id.store_locator_list)) != null && stores[0].getChildCount() == 3);

        // Main Street's card opens over Green Street's row; a tap on the card stays on it.
        View card = main.findViewById(R.id.storeInfoWindowView);
        TextView street = card.findViewById(R.id.rewards_title_text);
        View progress = main.findViewById(R.id.store_locator_progress);
        // The first row's store opens in the card. The wait also needs the progress bar gone, so
        // the store details have finished loading before the card is tapped.
        AccountScreens.tap(stores[0].getChildAt(0));
        await(() -> street.getText().toString().equals("100 Main St") && progress.getVisibility() == View.GONE);
        // Idling for a simulated second runs any delayed work posted within that second before the
        // card is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A tap on the card must not reach the row underneath, so the card still names the same
        // store afterwards.
        AccountScreens.tap(card);
        await(() -> progress.getVisibility() == View.GONE);
        assertEquals("100 Main St", street.getText().toString());

        View lincoln = stores[0].getChildAt(2);
        ((ScrollView) stores[0].getParent().getParent()).scrollTo(0, stores[0].getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        int[] row = new int[2], cardAt = new int[2];
        // Window coordinates place the row and the card in one space, so the row's bottom edge can
        // be checked against the card's top.
        lincoln.getLocationInWindow(row);
        card.getLocationInWindow(cardAt);
        assertTrue(row[1] + lincoln.getHeight() <= cardAt[1]);
        AccountScreens.tap(lincoln);
        // The card switching to the third row's store shows that the tap reached the row rather
        // than the card.
        await(() -> street.getText().toString().equals("201 Lincoln Sq"));
    }
}
