/*
 * Process-wide helper for the older order screens. One lazily made instance keeps a weakly held
 * list of registered objects, and reload rebuilds the views of those that are added fragments. The
 * other methods only send intents or permission requests to the activity or fragment passed in,
 * and keep no state.
 */
package orders;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import app.resources.StringIds2;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.utils.AddressFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shared by the older order screens: keeps the screens that want order updates and opens the
 * system and help screens they need.
 */
public class OrderManager {
    /**
     * Request code sent with the location permission request, so the activity's
     * onRequestPermissionsResult can tell this answer apart.
     */
    private static final int REQUEST_LOCATION = 35;

    private static OrderManager instance;

    // Weak, so destroyed screens can be collected.
    private final List<WeakReference<Object>> listeners = new ArrayList<>();

    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    public void registerListener(Object listener) {
        // One pass drops entries whose object has been collected and stops on an equal listener,
        // so registering twice keeps a single entry. A new listener goes to the end.
        for (Iterator<WeakReference<Object>> it = listeners.iterator(); it.hasNext(); ) {
            Object held = it.next().get();
            if (held == null) {
                it.remove();
            } else if (held.equals(listener)) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    public void attach(Object listener) {
        registerListener(listener);
    }

    /**
     * Loads the attached screens again: each one still added gets a new view, and its presenter
     * loads with it.
     */
    public void reload() {
        // Collected entries, and anything that is not an added Fragment, are skipped but not
        // removed. Detaching and then attaching in one transaction destroys and recreates the
        // fragment's view while the fragment object stays.
        for (WeakReference<Object> ref : listeners) {
            Object listener = ref.get();
            if (listener instanceof Fragment && ((Fragment) listener).isAdded()) {
                Fragment fragment = (Fragment) listener;
                fragment.getParentFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
            }
        }
    }

    /** The answer arrives in the activity's onRequestPermissionsResult. */
    public void requestLocation(Activity activity) {
        // Fine and coarse location are asked for in a single request.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
    }

    public void openSupport(Activity activity) {
        if (activity != null) {
            // The help page address comes from a string resource.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(StringIds2.helpUrl))));
        }
    }

    /** Starts the location search of the start-order flow; its result comes back to the fragment. */
    public void openLocationPicker(Fragment fragment) {
        // Always starts the flow as a pickup order.
        StartOrderActivity.startOrderForResult(fragment, OrderType.PICKUP);
    }

    /** Opens the maps app's directions to the session's store. */
    public void openDrivingDirections(Activity activity) {
        // The session must already hold a store, since its address is read without a check. The
        // query is a fixed label followed by the store's street and city.
        Store store = SessionManager.getInstance().getStore();
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("google.navigation:q=Example Deli " + AddressFormatter.formatStreetAndCity(store.getAddress()))));
    }

    public void openLocationSettings(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }
}
