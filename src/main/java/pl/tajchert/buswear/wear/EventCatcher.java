/*
 * A Wearable listener service that passes each received message to the default EventBus for the
 * application context before the base service handles it.
 */
package pl.tajchert.buswear.wear;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import pl.tajchert.buswear.EventBus;

public class EventCatcher extends WearableListenerService {

    @Override
    public void onMessageReceived(final MessageEvent messageEvent) {
        EventBus.getDefault(getApplicationContext()).syncEvent(messageEvent);
        super.onMessageReceived(messageEvent);
    }

}
