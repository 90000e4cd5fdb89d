/*
 * Checks that ProgressDial.setProgress invalidates the view immediately.
 */
package com.welrovan.jimmyjohns.ui.fragments.LegacyMellaTra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialTest {

    @Test
    public void newProgressRedrawsTheDialWithoutAnAnimation() {
        ProgressDial dial = new ProgressDial(RuntimeEnvironment.getApplication(), null);
        // Clears any invalidation left from construction, so only the setProgress call can set the
        // flag.
        shadowOf(dial).clearWasInvalidated();
        dial.setProgress(100, 40);
        assertTrue(shadowOf(dial).wasInvalidated());
    }
}
