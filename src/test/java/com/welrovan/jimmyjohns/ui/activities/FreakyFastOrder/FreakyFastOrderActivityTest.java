/*
 * Builds FreakyFastOrderActivity with no extras and checks that the fragment tagged
 * FFO_ROOT_FRAGMENT_TAG is a FreakyFastOrderRootFragment and that its empty-state header reads
 * no_fave_items. It then sends the home menu item and expects the activity to finish.
 */
package com.welrovan.jimmyjohns.ui.activities.FreakyFastOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.screens.FreakyFast.FreakyFastOrderRootFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quick reorder host shows its root screen (a guest has no faves to reorder); the up arrow closes it. */
@RunWith(RobolectricTestRunner.class)
public class FreakyFastOrderActivityTest {

    @Test
    public void theHostShowsTheRootScreenAndUpClosesIt() {
        // The shared BackendServer is obtained before the activity is built, so it already exists
        // when the screen starts.
        server.BackendServer.shared();
        FreakyFastOrderActivity activity = Robolectric.buildActivity(FreakyFastOrderActivity.class).setup().get();
        // Drains posted main-looper work before the fragment lookup and the header text are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("FFO_ROOT_FRAGMENT_TAG") instanceof FreakyFastOrderRootFragment);
        TextView header = activity.findViewById(R.id.emptyStateHeaderMessage);
        assertEquals(activity.getString(R.string.no_fave_items), header.getText().toString());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
