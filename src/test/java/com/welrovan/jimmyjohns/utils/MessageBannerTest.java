/*
 * Shows an order-tracker push event as an in-app banner on a plain Robolectric activity and checks
 * that the banner text is the event title, that the phone number inside it carries a
 * PhoneNumberSpan, and that tapping the text runs the callback given to attemptSnackbarResolution.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.widget.TextView;

import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerUpdate;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.events.OrderTrackerNotificationEvent;

import java.util.ArrayList;

import app.resources.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageBannerTest {

    @Test
    public void aPushEventShowsItsTitleInABannerWhoseTapRunsTheAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String title = "Your order is ready. Questions? Call 555-123-4567";
        OrderTrackerNotificationEvent event = new OrderTrackerNotificationEvent(title,
                new OrderTrackerUpdate("token", "sub", new ArrayList<>(), OrderType.PICKUP));
        // A one-element array lets the lambda record the tap, since a local boolean cannot be
        // assigned from inside it.
        boolean[] opened = {false};
        event.attemptSnackbarResolution(activity, () -> opened[0] = true);
        // The looper is idled so any posted work that shows the banner runs before the view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = activity.findViewById(ResourceIds.messageText);
        assertEquals(title, message.getText().toString());
        Spanned text = (Spanned) message.getText();
        PhoneNumberSpan[] phone = text.getSpans(0, text.length(), PhoneNumberSpan.class);
        // The span must cover exactly the number, not the words around it.
        assertEquals("555-123-4567", text.subSequence(text.getSpanStart(phone[0]), text.getSpanEnd(phone[0])).toString());
        // Clicking the message text itself must run the action.
        message.performClick();
        assertTrue(opened[0]);
    }
}
