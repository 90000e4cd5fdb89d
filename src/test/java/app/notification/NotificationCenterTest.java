/*
 * Checks that a listener which registers another listener during delivery does not stop later
 * listeners from getting that same message. The received list must hold ready exactly once.
 */
package app.notification;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class NotificationCenterTest {

    @Test
    public void listenerAddedByAHandlerLeavesTheRestNotified() {
        NotificationCenter center = new NotificationCenter(new AtomicInteger());
        List<Object> received = new ArrayList<>();
        center.addListener(message -> center.addListener(later -> { }));
        center.addListener(received::add);

        center.notifyListeners("ready");

        assertEquals(List.of("ready"), received);
    }
}
