/*
 * Shares one ConnectivityManager and one default-network callback across the process through
 * static state, which manager() sets up lazily. Both addListener and isConnected go through
 * manager(), so whichever runs first registers the callback. Listeners hear only the changes that
 * come after that. Each callback passes its result to every listener in turn, on whatever thread
 * the system delivers it on, which is not necessarily the main thread.
 */
package com.welrovan.jimmyjohns.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.resources.AppContext;

/**
 * Watches the device's default network and tells its listeners when the app goes on or off line.
 * The system callback is registered on first use with each application context.
 */
public final class NetworkMonitor {

    public interface Listener {
        void onConnectionChanged(boolean isOnline);
    }

    /**
     * CopyOnWriteArrayList lets a callback loop over the listeners while another thread adds one,
     * with no locking and no ConcurrentModificationException.
     */
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private static ConnectivityManager connectivityManager;
    private static Context application;

    private NetworkMonitor() {
    }

    /**
     * Synchronized so that two threads arriving on first use cannot both register a callback.
     */
    private static synchronized ConnectivityManager manager() {
        // If AppContext now returns a different application object, the manager is fetched again
        // and another callback is registered on it.
        if (connectivityManager == null || application != AppContext.getApplication()) {
            application = AppContext.getApplication();
            connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    notifyListeners(true);
                }

                @Override
                public void onLost(Network network) {
                    // Losing one network need not mean the device is offline, since another may
                    // now be the default. So the state is read again instead of reporting false.
                    notifyListeners(isConnected());
                }
            });
        }
        return connectivityManager;
    }

    private static void notifyListeners(boolean isOnline) {
        for (Listener listener : listeners) {
            listener.onConnectionChanged(isOnline);
        }
    }

    public static boolean isConnected() {
        // Online means the active network reports the internet capability. Null capabilities count
        // as offline.
        NetworkCapabilities capabilities = manager().getNetworkCapabilities(manager().getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static void addListener(Listener listener) {
        // The system callback is registered before the listener is added, so the listener hears
        // every change from this point on.
        manager();
        listeners.add(listener);
    }
}
