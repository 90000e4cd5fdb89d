// Stand-in for Play services Wearable's Node (not served here): a paired device.
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();

    boolean isNearby();
}
