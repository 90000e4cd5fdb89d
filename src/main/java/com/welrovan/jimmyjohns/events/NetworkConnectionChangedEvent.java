/*
 * Immutable flag reporting whether a network connection is present.
 */
package com.welrovan.jimmyjohns.events;

public class NetworkConnectionChangedEvent {

    public final boolean hasConnection;

    public NetworkConnectionChangedEvent(boolean hasConnection) {
        this.hasConnection = hasConnection;
    }
}
