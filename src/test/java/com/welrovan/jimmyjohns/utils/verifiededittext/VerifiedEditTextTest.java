/*
 * Checks how VerifiedEditText shows validation as a compound drawable and filters input by the
 * verification type given in XML. The state icon goes in the right slot, combined with any
 * drawable set there, or in the left slot when the gravity is END. validateAndHide and
 * enableAutoHide take the icon away again.
 */
package com.welrovan.jimmyjohns.utils.verifiededittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;

import com.welrovan.jimmyjohns.ui.views.HidableVerifiedEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.StringIds;

@RunWith(RobolectricTestRunner.class)
public class VerifiedEditTextTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat);

    private HidableVerifiedEditText field(boolean required, int type) {
        return new HidableVerifiedEditText(context, Robolectric.buildAttributeSet()
                .addAttribute(com.jimmyjohns.R.attr.attr_7f04051e, String.valueOf(required))
                .addAttribute(com.jimmyjohns.R.attr.attr_7f040675, String.valueOf(type)).build());
    }

    private static String announced(VerifiedEditText field) {
        CharSequence text = field.createAccessibilityNodeInfo().getText();
        return text == null ? "" : text.toString();
    }

    @Test
    public void requiredFieldShowsIconBesideItsOwnDrawableOnceChecked() {
        HidableVerifiedEditText field = field(true, VerifiedEditText.VerificationType.CUSTOM.ordinal());
        Drawable own = new ColorDrawable();
        field.setCompoundDrawablesWithIntrinsicBounds(null, null, own, null);
        assertFalse(field.validateWithNotify(false));
        // Index 2 of getCompoundDrawables is the right slot; an unnotified check leaves the
        // field's own drawable there.
        assertSame(own, field.getCompoundDrawables()[2]);
        assertFalse(field.validate());
        // After validate(), the invalid state puts a bare BitmapDrawable in the slot, not a layer
        // with the own drawable.
        assertTrue(field.getCompoundDrawables()[2] instanceof BitmapDrawable);
        assertTrue(announced(field).endsWith(", " + context.getString(StringIds.invalidInput)));
        field.setText("x");
        LayerDrawable shown = (LayerDrawable) field.getCompoundDrawables()[2];
        // Once the field is valid, a LayerDrawable holds the own drawable as its first layer.
        assertSame(own, shown.getDrawable(0));
        assertTrue(announced(field).endsWith(", " + context.getString(StringIds.validInput)));
        assertTrue(field.validateAndHide());
        assertSame(own, field.getCompoundDrawables()[2]);

        HidableVerifiedEditText right = field(true, VerifiedEditText.VerificationType.CUSTOM.ordinal());
        right.setGravity(Gravity.END);
        right.validate();
        // With END gravity the state icon moves to the left slot, index 0, and the right slot
        // stays empty.
        assertTrue(right.getCompoundDrawables()[0] != null && right.getCompoundDrawables()[2] == null);
        right.enableAutoHide();
        assertNull(right.getCompoundDrawables()[0]);
        right.setText("x");
        right.setText("");
        assertNull(right.getCompoundDrawables()[0]);
        // Under auto-hide, later text changes keep the icon away, and the accessibility text
        // carries no state.
        assertEquals("", announced(right));
    }

    @Test
    public void verificationTypeFromXmlFiltersAndChecks() {
        HidableVerifiedEditText zip = field(false, VerifiedEditText.VerificationType.ZIPCODE.ordinal());
        assertTrue(zip.validate());
        zip.setText("12a34");
        // The zip code filter rejects the whole text 12a34 rather than dropping the letter.
        assertEquals("", zip.getTextTrim());
        zip.setText("1234");
        // Four digits fail validation, while five pass.
        assertFalse(zip.validate());
        zip.setText("");
        zip.setText("12345");
        assertTrue(zip.validate());
        // An out-of-range verification type ordinal of 99 throws while the view is constructed.
        assertThrows(IllegalArgumentException.class, () -> field(false, 99));
    }
}
