/*
 * Robolectric tests of behaviour the main tab screen gets from its base activity: a no-connection
 * banner driven by network callbacks, and a completed-order event on the EventBus that opens the
 * confirmation screen. start() builds the activity through its whole lifecycle and drains the main
 * looper. setOnline() rewrites the default network's capabilities and then calls every registered
 * callback by hand. Order matters: only setOnline() calls made after start() reach the callbacks
 * the activity registered, while a call made before it only sets the capabilities the screen sees
 * when it opens.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.events.CompletedOrderEvent;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.OrderConfirmation.OrderConfirmationActivity;

import java.util.HashMap;

import app.raltetia.RoktAttributes;
import app.resources.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The banners and event routing every screen inherits, on the main tab screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static MainTabActivity start() {
        server.BackendServer.shared();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        // Draining the looper runs the work posted during setup, so the test sees views in their
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The device's default network goes on or off line and the system tells its callbacks. */
    private static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Capabilities start empty, so offline here means the INTERNET capability is absent, not
        // removed.
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // Each callback the app registered is called directly with the active network so listeners
        // hear the change; with none registered, only the stored capabilities change.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (online) callback.onAvailable(connectivity.getActiveNetwork());
            else callback.onLost(connectivity.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goingOfflineShowsTheNoConnectionBannerUntilBackOnline() {
        // Online before start, so the screen opens without the banner; the setOnline(false) after
        // start() then reaches the activity's callbacks.
        setOnline(true);
        MainTabActivity activity = start();
        setOnline(false);
        TextView message = activity.findViewById(ResourceIds.messageText);
        assertEquals(activity.getString(R.string.no_connection_message), message.getText().toString());

        setOnline(true);
        // Advancing the clock two seconds lets the banner's delayed removal run; the assert needs
        // the message view gone from the tree, not just hidden.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(activity.findViewById(ResourceIds.messageText));
    }

    @Test
    public void aCompletedOrderOpensItsConfirmation() {
        MainTabActivity activity = start();
        // The order carries only an id and the attributes map is empty, which is all the
        // activity's handler needs to launch the confirmation.
        EventBus.getDefault().post(new CompletedOrderEvent(new RecentOrder.Builder().id("42").build(),
                new RoktAttributes(new HashMap<>())));
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records the launch intent without starting the screen, so its component name
        // is what gets checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderConfirmationActivity.class.getName(), next.getComponent().getClassName());
    }
}
