/*
 * Builds DebugMenuActivity through create() alone and checks that it is already finishing, so no
 * later lifecycle step is needed to see it close.
 */
package com.welrovan.jimmyjohns.ui.activities.Debug;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The debug menu, started by its intent, closes itself in onCreate, so it never shows. */
@RunWith(RobolectricTestRunner.class)
public class DebugMenuActivityTest {

    @Test
    public void theDebugMenuClosesAtOnce() {
        DebugMenuActivity activity = Robolectric.buildActivity(DebugMenuActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
