/*
 * Checks that granting the location prompt on the store-finder tab lists the three stores, ordered
 * by distance from a set GPS fix. The activity starts without any permission, so the finder asks
 * for it. answerThePrompt grants what was requested and delivers the answer through
 * onRequestPermissionsResult. The finder's presenter is passed as the EventBus subscriber that the
 * watchdog may remove. await fails the test if the list does not reach three rows in about six
 * seconds.
 */
package storelocator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** On the store-finder tab, answering the location prompt lists the stores near the device. */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorPermissionTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Grants what the activity last asked for and answers its prompt. A subscriber that posts the answer
     * again would never let the call return: after ten seconds the bus drops that subscriber, so the
     * test fails instead of hanging.
     */
    public static void answerThePrompt(Activity activity, Object subscriber) {
        PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(prompt.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Permissions are granted on the application before the result is delivered, so any
        // permission check the app makes afterwards agrees with the answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(prompt.requestedPermissions);
        // Each requested permission gets PERMISSION_GRANTED, one entry per name, in the order they
        // were requested.
        int[] granted = new int[prompt.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // state stays 0 while the answer is pending. It becomes 1 when the call returns, or 2 when
        // the watchdog gives up. compareAndSet lets exactly one side claim the outcome.
        AtomicInteger state = new AtomicInteger();
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(10_000);
            } catch (InterruptedException e) {
                // An interrupt means the call has already returned, so the watchdog exits without
                // touching the bus.
                return;
            }
            if (state.compareAndSet(0, 2)) {
                // Removing the subscriber stops the repeated posting and lets
                // onRequestPermissionsResult return.
                EventBus.getDefault().unregister(subscriber);
            }
        });
        // As a daemon, the watchdog cannot keep the JVM alive if the test ends while it is still
        // sleeping.
        watchdog.setDaemon(true);
        watchdog.start();
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, granted);
        // If the watchdog has already set state to 2, this compareAndSet fails, and so does the
        // test with this message.
        assertTrue("answering the prompt did not return", state.compareAndSet(0, 1));
        watchdog.interrupt();
    }

    @Test
    public void grantingTheLocationPromptListsTheNearestStoresFirst() throws InterruptedException {
        server.BackendServer.shared();
        Context app = RuntimeEnvironment.getApplication();
        // The device stands at Main Street; Green Street is next, Lincoln Square in Urbana farthest.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.1164);
        here.setLongitude(-88.2434);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainTabActivity.startOnTab(from, MainTabPresenter.TabType.FIND_A_JJ);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Without the permission the tab asks for it; the user allows it.
        StoreLocatorFragment tab = null;
        // The finder fragment is found by type among the activity's fragments; the loop keeps the
        // last match.
        for (Fragment each : main.getSupportFragmentManager().getFragments()) {
            if (each instanceof StoreLocatorFragment) {
                tab = (StoreLocatorFragment) each;
            }
        }
        answerThePrompt(main, tab.getPresenter());

        ViewGroup[] stores = new ViewGroup[1];
        await(() -> (stores[0] = main.findViewById(R.id.store_locator_list)) != null && stores[0].getChildCount() == 3);
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            // Only the first line of each row, the store name, is compared, so the rest of the row
            // text cannot affect the order check.
            names[i] = ((TextView) stores[0].getChildAt(i)).getText().toString().split("\n")[0];
        }
        assertArrayEquals(new String[] {"Main Street", "Green Street", "Lincoln Square"}, names);
    }
}
