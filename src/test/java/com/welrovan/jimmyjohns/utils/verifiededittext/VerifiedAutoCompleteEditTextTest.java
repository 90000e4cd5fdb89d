/*
 * Checks VerifiedAutoCompleteEditText's required flag and checked state. A required field reports
 * nothing until validate() runs. After that, every text change re-validates and appends the valid
 * or invalid string to its accessibility text. Both flags travel in the saved instance state.
 */
package com.welrovan.jimmyjohns.utils.verifiededittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.StringIds;

@RunWith(RobolectricTestRunner.class)
public class VerifiedAutoCompleteEditTextTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat);

    private VerifiedAutoCompleteEditText field(boolean required) {
        return new VerifiedAutoCompleteEditText(context, Robolectric.buildAttributeSet()
                .addAttribute(com.jimmyjohns.R.attr.attr_7f04051e, String.valueOf(required)).build());
    }

    private static String announced(VerifiedAutoCompleteEditText field) {
        CharSequence text = field.createAccessibilityNodeInfo().getText();
        // Returns an empty string when the node has no text, so a field that has not shown its
        // state compares equal to empty.
        return text == null ? "" : text.toString();
    }

    @Test
    public void requiredFieldShowsItsStateOnlyOnceChecked() {
        VerifiedAutoCompleteEditText field = field(true);
        // validateWithNotify(false) gives the result without showing it, so nothing is announced
        // yet.
        assertFalse(field.validateWithNotify(false));
        assertEquals("", announced(field));
        assertFalse(field.validate());
        assertTrue(announced(field).endsWith(", " + context.getString(StringIds.invalidInput)));
        field.setText(" \tab \n");
        assertEquals("ab", field.getTextTrim());
        // getTextTrim strips the tabs, spaces and newline, but the announcement uses the raw text
        // followed by the state.
        assertEquals(" \tab \n, " + context.getString(StringIds.validInput), announced(field));
        assertTrue(field(false).validate());
    }

    @Test
    public void requiredAndCheckedSurviveRestore() {
        VerifiedAutoCompleteEditText field = field(true);
        field.validate();
        Parcelable state = field.onSaveInstanceState();
        // The restoring field is built as not required, so only the restored state can make the
        // empty text invalid.
        VerifiedAutoCompleteEditText restored = field(false);
        restored.onRestoreInstanceState(state);
        restored.setText("");
        assertTrue(announced(restored).endsWith(", " + context.getString(StringIds.invalidInput)));
        assertFalse(restored.validateWithNotify(false));
    }
}
