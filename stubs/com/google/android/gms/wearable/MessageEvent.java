// Stand-in for Play services Wearable's MessageEvent (not served here): a message from a paired
// watch. Only what BusWear's EventCatcher passes on.
package com.google.android.gms.wearable;

public interface MessageEvent {
    String getPath();

    byte[] getData();

    String getSourceNodeId();
}
