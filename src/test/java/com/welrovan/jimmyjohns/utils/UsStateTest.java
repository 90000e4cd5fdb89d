/*
 * Checks UsState lookup. findByName matches a state's code or name regardless of case and
 * surrounding spaces, returns UNKNOWN for the name Unknown, and returns null for unmatched or null
 * input.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsStateTest {

    @Test
    public void findsByCodeOrNameIgnoringCaseAndSpaces() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(UsState.OH, UsState.findByName("oh", context));
        // The padded, lower-case full name still finds DC.
        assertEquals(UsState.DC, UsState.findByName(" district of columbia ", context));
        assertEquals("New Hampshire", UsState.NH.getName(context));
        assertEquals("AP", UsState.AP.getCode(context));
        assertEquals(UsState.UNKNOWN, UsState.findByName("Unknown", context));
        assertNull(UsState.findByName("Ontario", context));
        assertNull(UsState.findByName(null, context));
    }
}
