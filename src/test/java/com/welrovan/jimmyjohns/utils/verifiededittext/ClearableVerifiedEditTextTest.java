/*
 * Checks ClearableVerifiedEditText, which wraps a HidableVerifiedEditText with a clear button. XML
 * attributes become the inner field's hint, IME action and input type. Gaining focus shows the
 * clear button and clicking it empties the text. Losing focus hides the button and validates the
 * required field, whose accessibility text then carries the invalid-input string.
 */
package com.welrovan.jimmyjohns.utils.verifiededittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.HidableVerifiedEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.ResourceIds;
import app.resources.StringIds;

@RunWith(RobolectricTestRunner.class)
public class ClearableVerifiedEditTextTest {
    /**
     * The AppCompat theme wrapper gives the built views a theme to resolve their attributes
     * against.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat);

    @Test
    public void focusShowsClearButtonAndLeavingValidates() {
        ClearableVerifiedEditText view = new ClearableVerifiedEditText(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.attr_7f04034e, "Zip")
                .addAttribute(R.attr.attr_7f04036b, "actionDone")
                .addAttribute(R.attr.attr_7f040376, "numberSigned")
                .addAttribute(R.attr.attr_7f04051e, "true")
                .addAttribute(R.attr.attr_7f040675, "2").build());
        HidableVerifiedEditText field = view.editText;
        View clear = view.findViewById(ResourceIds.clearButton);
        assertEquals("Zip", field.getHint().toString());
        assertEquals(EditorInfo.IME_ACTION_DONE, field.getImeOptions());
        // The input type ends up as the bare number class, without the signed flag named in the
        // attributes.
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
        field.getOnFocusChangeListener().onFocusChange(field, true);
        assertEquals(View.VISIBLE, clear.getVisibility());
        view.setText("1234");
        clear.performClick();
        assertEquals("", view.getTextTrim());
        // Losing focus with empty text marks the required field invalid, which the accessibility
        // check below reads.
        field.getOnFocusChangeListener().onFocusChange(field, false);
        assertEquals(View.GONE, clear.getVisibility());
        assertTrue(field.createAccessibilityNodeInfo().getText().toString()
                .endsWith(context.getString(StringIds.invalidInput)));
        view.setText("12345");
        assertTrue(view.clearText());
    }
}
