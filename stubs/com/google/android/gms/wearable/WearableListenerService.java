// Stand-in for Play services Wearable's WearableListenerService (not served here): the service the
// system starts with messages from a paired watch. No watch is ever connected here.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
    /**
     * A null binder means the system delivers nothing here.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
