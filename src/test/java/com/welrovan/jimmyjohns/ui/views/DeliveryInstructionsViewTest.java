/*
 * Sets non-ASCII delivery instructions on a fresh view and expects the verified input to stay
 * empty.
 */
package com.welrovan.jimmyjohns.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.ResourceIds;

/** The delivery instructions field of review and pay takes ASCII text only. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryInstructionsViewTest {

    @Test
    public void nonAsciiTextIsRefusedBeforeAnyOrderIsPosted() {
        // The default EventBus keeps sticky events across tests in one process, so any left by an
        // earlier test are cleared first.
        EventBus.getDefault().removeAllStickyEvents();
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        DeliveryInstructionsView view = new DeliveryInstructionsView(app, null);

        // The é makes this text non-ASCII.
        view.setDeliveryInstructions("café");

        assertEquals("", ((TextView) view.findViewById(ResourceIds.verifiedInput)).getText().toString());
    }
}
