/*
 * Checks that the app's wearable listener service posts an incoming watch message on the default
 * EventBus exactly once and unchanged. The test registers itself as a subscriber, so onEvent
 * collects whatever the bus delivers into received. tearDown unregisters it so the shared default
 * bus keeps no hold on a finished test instance. The service class is never named in the test; the
 * package manager finds it from the message-received intent.
 */
package pl.tajchert.buswear.wear;

import static org.junit.Assert.assertEquals;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventCatcherTest {
    private final List<MessageEvent> received = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        received.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aWatchMessageIsRepostedOnTheAppBus() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED", Uri.parse("wear://watch/order"));
        // Resolving the intent takes whichever service the manifest declares for this action and
        // path, so the test follows the manifest rather than a fixed class.
        String name = context.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        @SuppressWarnings("unchecked")
        WearableListenerService service = (WearableListenerService) Robolectric
                .setupService((Class<? extends Service>) Class.forName(name));
        EventBus.getDefault().register(this);
        MessageEvent message = new MessageEvent() {
            public String getPath() { return "/order"; }
            public byte[] getData() { return new byte[0]; }
            public String getSourceNodeId() { return "watch"; }
        };

        service.onMessageReceived(message);
        assertEquals(List.of(message), received);
    }
}
