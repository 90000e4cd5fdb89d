// Stand-in for BusWear's EventBus (pl.tajchert:buswear, not served): the phone-side bus that takes
// a message from the watch and posts it on the app's local greenrobot bus.
package pl.tajchert.buswear;

import android.content.Context;

import com.google.android.gms.wearable.MessageEvent;

public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault(Context context) {
        return DEFAULT;
    }

    /** Reposts a message received from the watch on the local bus. */
    public void syncEvent(MessageEvent messageEvent) {
        org.greenrobot.eventbus.EventBus.getDefault().post(messageEvent);
    }
}
