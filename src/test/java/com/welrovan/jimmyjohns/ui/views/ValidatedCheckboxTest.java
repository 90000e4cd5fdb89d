/*
 * Builds ValidatedCheckbox directly from the application context and drives it through invalid,
 * saved and restored, and checked states. The error icon found by ResourceIds.imageCheckRowIcon
 * follows the valid flag. The valid flag survives onSaveInstanceState into a second instance.
 * Ticking the box both clears the error and reaches the pass-through listener.
 */
package com.welrovan.jimmyjohns.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.ResourceIds;

/** The terms box of account creation: an error mark that a tick clears, kept across recreation. */
@RunWith(RobolectricTestRunner.class)
public class ValidatedCheckboxTest {

    @Test
    public void tickClearsTheErrorAndPassesTheChangeOn() {
        Application app = RuntimeEnvironment.getApplication();
        // The theme is set on the application before any box is built, since the boxes take the
        // application as their context.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        ValidatedCheckbox box = new ValidatedCheckbox(app, null);
        List<Boolean> changes = new ArrayList<>();
        box.setPassThroughListener((v, checked) -> changes.add(checked));
        View icon = box.findViewById(ResourceIds.imageCheckRowIcon);

        // Marking the box invalid shows the error icon without reaching the listener, which is why
        // the list ends up with a single entry.
        box.setIsValid(false);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The saved state carries the invalid flag, so a new box restored from it reports invalid
        // without setIsValid being called.
        Parcelable saved = box.onSaveInstanceState();
        ValidatedCheckbox restored = new ValidatedCheckbox(app, null);
        restored.onRestoreInstanceState(saved);
        assertFalse(restored.getIsValid());

        // Checking makes the box valid and hides the icon, and the listener gets exactly one call,
        // with true.
        box.setChecked(true);
        assertTrue(box.isChecked());
        assertTrue(box.getIsValid());
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(List.of(true), changes);
    }
}
