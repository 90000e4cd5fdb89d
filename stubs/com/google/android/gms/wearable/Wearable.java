// Stand-in for Play services Wearable (not served here): the entry point for the node client.
package com.google.android.gms.wearable;

import android.content.Context;

public class Wearable {
    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }
}
